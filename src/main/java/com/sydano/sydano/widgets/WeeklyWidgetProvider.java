/*
 * Draws a one-week planner for the resolved source. The week starts on Sunday, and each of the
 * seven day cells shows a coloured weekday label, the date with a today highlight, and an event
 * chip plus its extra line. A subtitle shows today's month and day. Tapping the widget opens the
 * app with no deep link.
 */
package com.sydano.sydano.widgets;

import android.content.Context;
import android.widget.RemoteViews;

import com.sydano.sydano.R;

import java.util.Calendar;

import unnamed.DayEvent;
import unnamed.LaunchIntents;
import unnamed.ScheduleSource;
import unnamed.ScheduleWidgetProvider;
import unnamed.WidgetRender;
import unnamed.WidgetSnapshot;

// Weekly planner — 이번 주 일요일 기준 7일 + 이벤트 칩 1개씩.
public final class WeeklyWidgetProvider extends ScheduleWidgetProvider {
    @Override
    public final RemoteViews buildViews(Context context, int appWidgetId, WidgetSnapshot snapshot) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weekly);
        WidgetRender.applyTheme(views, snapshot.theme);
        // root 탭 → 홈으로 연다.
        views.setOnClickPendingIntent(R.id.widget_root, LaunchIntents.create(context, null));
        // A null source is allowed: the stamp is cleared and every day's event is null.
        ScheduleSource source = ScheduleWidgetProvider.resolveSource(context, appWidgetId, snapshot);
        Calendar today = WidgetRender.today();
        WidgetRender.bindStamp(views, source != null ? source.stamp : null);
        // The month is zero-based, and `+ 1` is evaluated numerically before concatenation.
        views.setTextViewText(R.id.widget_subtitle, today.get(Calendar.MONTH) + 1 + "\uc6d4 " + today.get(Calendar.DAY_OF_MONTH) + "\uc77c");

        views.removeAllViews(R.id.widget_days);
        // 이번 주 일요일
        Calendar weekStart = WidgetRender.addDays(today, -(today.get(Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 7; i++) {
            Calendar day = WidgetRender.addDays(weekStart, i);
            DayEvent event;
            if (source != null) {
                event = source.eventOn(day);
            } else {
                event = null;
            }
            RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.widget_day_cell);
            // 요일 머리 — 일요일/토요일은 전용 색.
            cell.setTextViewText(R.id.cell_weekday, WidgetRender.WEEKDAY_LABELS[i]);
            // Index 0 is Sunday and index 6 is Saturday, because the week starts on Sunday. Unlike
            // the compare header, no today colour applies here.
            cell.setTextColor(
                    R.id.cell_weekday,
                    i != 0 ? i != 6 ? WidgetRender.WEEKDAY_TEXT_COLOR : WidgetRender.SATURDAY_TEXT_COLOR
                            : WidgetRender.SUNDAY_TEXT_COLOR);
            boolean isToday = WidgetRender.isSameDay(day, today);
            cell.setTextViewText(R.id.cell_date, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // A resource of 0 removes the background, so only today's date shows the highlight.
            cell.setInt(R.id.cell_date, "setBackgroundResource", isToday ? R.drawable.widget_today : 0);
            // `bindChip` and `bindMore` both receive the possibly null event for this day.
            WidgetRender.bindChip(cell, R.id.cell_chip, event, true);
            WidgetRender.bindMore(cell, event);
            views.addView(R.id.widget_days, cell);
        }
        return views;
    }
}
