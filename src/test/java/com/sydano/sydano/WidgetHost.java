/*
 * Lets tests act as a launcher under Robolectric. writeSnapshot fills the preferences the
 * providers read, place binds an id to the provider registered in the manifest and delivers one
 * update, and tap clicks the root and returns the activity started. Providers read the snapshot
 * only during an update, so a snapshot must be written before place is called for it to show.
 */
package com.sydano.sydano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

// The launcher's part under Robolectric: the snapshot that the engine side writes, a widget
// bound with the manifest's provider, and the update broadcast for its id.
public final class WidgetHost {
    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void writeSnapshot(String json) {
        // commit() writes synchronously, so the next update reads this JSON.
        context().getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
                .edit().putString("snapshot", json).commit();
    }

    public static View place(Class<?> provider, int widgetId) throws ReflectiveOperationException {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // Finds the provider among manifest receivers for the update action; for an unregistered
        // class, provider stays null and the delivery below throws.
        for (ResolveInfo receiver : context().getPackageManager()
                .queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE), 0)) {
            if (receiver.activityInfo.name.equals(provider.getName())) {
                info.provider = new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name);
            }
        }
        // Binding first lets getAppWidgetInfo and getViewFor find this id.
        shadowOf(AppWidgetManager.getInstance(context())).addBoundWidget(widgetId, info);
        // Handed straight to the provider rather than sent, so only this provider gets it.
        deliver(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        // The view the shadow manager built from the RemoteViews that the provider passed to
        // updateAppWidget.
        return shadowOf(AppWidgetManager.getInstance(context())).getViewFor(widgetId);
    }

    // Hands an explicit broadcast to a new instance of the receiver that it names, as Android
    // does; Robolectric's sendBroadcast hands it to every receiver whose filter has the action.
    public static void deliver(Intent intent) throws ReflectiveOperationException {
        ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                .onReceive(context(), intent);
    }

    // Taps the widget and gives the intent that it started.
    public static Intent tap(View widget) {
        // Clicking widget_root fires the PendingIntent bound to it; idling the main looper lets
        // the start complete before it is read.
        widget.findViewById(R.id.widget_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent off the shadow's queue, or gives null if nothing started.
        return shadowOf(context()).getNextStartedActivity();
    }
}
