package com.sydano.sydano;

import static org.robolectric.Shadows.shadowOf;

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

import java.util.Calendar;
import java.util.Locale;

// The launcher's part under Robolectric: the snapshot the engine side writes, a widget bound
// with the manifest's provider, and the update broadcast for its id.
public final class WidgetHost {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void writeSnapshot(String json) {
        context().getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
                .edit().putString("snapshot", json).commit();
    }

    // "yyyy-MM-dd" of today plus days, as the snapshot's event keys.
    public static String date(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return String.format(Locale.US, "%tF", day);
    }

    public static View place(Class<?> provider, int widgetId) throws ReflectiveOperationException {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        for (ResolveInfo receiver : context().getPackageManager()
                .queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE), 0)) {
            if (receiver.activityInfo.name.equals(provider.getName())) {
                info.provider = new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name);
            }
        }
        shadowOf(AppWidgetManager.getInstance(context())).addBoundWidget(widgetId, info);
        deliver(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        return view(widgetId);
    }

    // Hands an explicit broadcast to a new instance of the receiver it names, as Android does:
    // Robolectric's sendBroadcast hands it to every receiver whose filter matches the action.
    public static void deliver(Intent intent) throws ReflectiveOperationException {
        ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                .onReceive(context(), intent);
    }

    public static View view(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(context())).getViewFor(widgetId);
    }

    // Taps the widget and gives the intent it started.
    public static Intent tap(View widget) {
        widget.findViewById(R.id.widget_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
