/*
 * Draws the voice-entry widget: a static layout whose root opens the app on the voice deep link.
 * Unlike the schedule widgets, it handles `onUpdate` itself and never reads snapshot data.
 */
package com.sydano.sydano.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

import com.sydano.sydano.R;

import unnamed.LaunchIntents;

// "음성으로 기록하기" — 마이크 하나가 전부. 누르면 sydano://voice?homeWidget 로 진입한다.
// 이 위젯은 스냅샷을 읽지 않는다.
public final class VoiceWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // A single PendingIntent is built once and shared by every widget instance in this update.
        PendingIntent intent = LaunchIntents.create(context, Uri.parse("sydano://voice?homeWidget"));

        // Each id gets a fresh RemoteViews with the same layout and click target, pushed straight
        // to the manager.
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_voice);
            views.setOnClickPendingIntent(R.id.widget_root, intent);
            manager.updateAppWidget(widgetId, views);
        }
    }
}
