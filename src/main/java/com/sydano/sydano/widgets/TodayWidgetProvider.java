/*
 * Builds the small today widget. It shows today's date, today's event for the resolved source as a
 * large chip with its start time, and a one-line summary of tomorrow's event. Both events come
 * from `ScheduleSource.eventOn`, and each falls back to a no-schedule text when the source or the
 * event is missing. Tapping the widget opens the app with no deep link.
 */
package com.sydano.sydano.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.sydano.sydano.R;

import java.util.Calendar;

import unnamed.DayEvent;
import unnamed.LaunchIntents;
import unnamed.ScheduleSource;
import unnamed.ScheduleWidgetProvider;
import unnamed.Texts;
import unnamed.WidgetRender;
import unnamed.WidgetSnapshot;

// Small today — 오늘 대표 일정 한 줄 + 날짜 + 내일 한 줄.
public final class TodayWidgetProvider extends ScheduleWidgetProvider {
    @Override
    public final RemoteViews buildViews(Context context, int appWidgetId, WidgetSnapshot snapshot) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_small_today);
        WidgetRender.applyTheme(views, snapshot.theme);
        // `tomorrow` stays null when no source resolves, which leads to the no-schedule tail
        // below.
        DayEvent tomorrow = null;
        // root 탭 → 홈으로 연다.
        views.setOnClickPendingIntent(R.id.widget_root, LaunchIntents.create(context, null));
        ScheduleSource source = ScheduleWidgetProvider.resolveSource(context, appWidgetId, snapshot);
        Calendar today = WidgetRender.today();
        DayEvent chip;
        if (source != null) {
            chip = source.eventOn(today);
        } else {
            chip = null;
        }

        // The month and day numbers are added before concatenation, so the month shows one-based,
        // as in 3 plus the suffix for March.
        views.setTextViewText(R.id.today_date, today.get(Calendar.MONTH) + 1 + "\uc6d4 " + today.get(Calendar.DAY_OF_MONTH) + "\uc77c");
        WidgetRender.bindStamp(views, source != null ? source.stamp : null);

        // In the empty state the chip becomes plain text: strong colour, transparent background
        // and 16sp. The time line is cleared so no value remains from an earlier render.
        if (chip == null) {
            views.setTextViewText(R.id.today_chip, "\uc624\ub298\uc740 \uc77c\uc815 \uc5c6\uc74c");
            views.setTextColor(R.id.today_chip, WidgetRender.STRONG_TEXT_COLOR);
            views.setInt(R.id.today_chip, "setBackgroundColor", Color.TRANSPARENT); // 빈 상태는 배경 뺌
            views.setTextViewTextSize(R.id.today_chip, TypedValue.COMPLEX_UNIT_SP, 16f);
            views.setTextViewText(R.id.today_time, "");
        } else {
            WidgetRender.bindChip(views, R.id.today_chip, chip, true);
            // The text size is set in both branches, 16sp when empty and 24sp when there is an
            // event, so the chip never keeps the other state's size.
            views.setTextViewTextSize(R.id.today_chip, TypedValue.COMPLEX_UNIT_SP, 24f);
            // 시작 시각이 없으면 종일 일정으로 보여 준다.
            String time = chip.startTime;
            // A null `startTime` shows the all-day label. Otherwise the time is followed by a
            // suffix.
            views.setTextViewText(R.id.today_time, time != null ? time.concat(" \uc2dc\uc791") : "\uc885\uc77c");
        }

        // 내일 한 줄 — 이름 + 시각(시각이 없으면 이름만).
        if (source != null) {
            tomorrow = source.eventOn(WidgetRender.addDays(today, 1));
        }
        String tail;
        if (tomorrow == null) {
            tail = "\uc77c\uc815 \uc5c6\uc74c";
        } else {
            String time = tomorrow.startTime;
            String title = tomorrow.title;
            // Tomorrow's title and time are joined with one space. Without a time, only the title
            // is shown.
            tail = time != null ? Texts.join(title, " ", time) : title;
        }
        views.setTextViewText(R.id.today_tomorrow, "\ub0b4\uc77c ".concat(tail));
        return views;
    }
}
