/*
 * Draws the current month as a grid of week rows, Sunday first, with one event chip per date for
 * the single source resolved for this widget. It counts the blank cells before the 1st and the
 * number of rows needed, then walks every cell position. Positions outside the month are left
 * blank but still take up their slot. Tapping the widget opens the app with no deep link.
 */
package com.sydano.sydano.widgets;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.sydano.sydano.R;

import java.util.Calendar;

import unnamed.DayEvent;
import unnamed.LaunchIntents;
import unnamed.ScheduleSource;
import unnamed.ScheduleWidgetProvider;
import unnamed.WidgetRender;
import unnamed.WidgetSnapshot;

// Monthly calendar — 월 달력을 그리드로, 날짜 칸에 그날 대표 이벤트 칩 1개만.
public final class MonthlyWidgetProvider extends ScheduleWidgetProvider {
    @Override
    public final RemoteViews buildViews(Context context, int appWidgetId, WidgetSnapshot snapshot) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_monthly);
        WidgetRender.applyTheme(views, snapshot.theme);
        // root 탭 → 홈으로 연다.
        views.setOnClickPendingIntent(R.id.widget_root, LaunchIntents.create(context, null));
        // `resolveSource` may return null, and every later use of `source` is guarded so the grid
        // still renders, just without events or a stamp.
        ScheduleSource source = ScheduleWidgetProvider.resolveSource(context, appWidgetId, snapshot);
        Calendar today = WidgetRender.today();
        // The calendar is cloned so that moving it to day 1 leaves `today` intact for the title
        // and the today check.
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, a month whose 1st falls on a Wednesday (`DAY_OF_WEEK` 4) gets 3 leading
        // blanks.
        int lead = first.get(Calendar.DAY_OF_WEEK) - 1; // 1일의 일요일 기준 앞 빈칸
        // This is a ceiling division. A lead of 3 and 31 days give (3+31+6)/7 = 5 rows, a lead of
        // 6 and 31 days give 6 rows, and a lead of 0 with 28 days gives 4 rows.
        int rows = (lead + daysInMonth + 6) / 7;

        // `Calendar.MONTH` is zero-based. The `+ 1` is evaluated as integer addition before the
        // string is concatenated, so March shows 3.
        views.setTextViewText(R.id.widget_title, today.get(Calendar.MONTH) + 1 + "\uc6d4");
        WidgetRender.bindStamp(views, source != null ? source.stamp : null);

        views.removeAllViews(R.id.widget_rows);
        for (int r = 0; r < rows; r++) {
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_month_row);
            for (int c = 0; c < 7; c++) {
                // `day` is a zero-based offset from the 1st. With a lead of 3, row 0 column 3
                // gives 0, which is the 1st, and earlier columns go negative.
                int day = r * 7 + c - lead;
                RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.widget_month_cell);
                if (day >= 0 && day < daysInMonth) {
                    Calendar cal = WidgetRender.addDays(first, day);
                    DayEvent event = source != null ? source.eventOn(cal) : null;
                    boolean isToday = WidgetRender.isSameDay(cal, today);
                    cell.setTextViewText(R.id.cell_date, String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                    // A resource id of 0 removes the background, so only today's date gets the
                    // highlight drawable.
                    cell.setInt(R.id.cell_date, "setBackgroundResource", isToday ? R.drawable.widget_today : 0);
                    WidgetRender.bindChip(cell, R.id.cell_chip, event, false);
                    WidgetRender.bindMore(cell, event);
                } else {
                    // 이번 달 밖의 칸은 비워 둔다.
                    cell.setViewVisibility(R.id.cell_date, View.INVISIBLE);
                    cell.setViewVisibility(R.id.cell_chip, View.INVISIBLE);
                    cell.setTextViewText(R.id.cell_more, "");
                }
                row.addView(R.id.widget_row, cell);
            }
            views.addView(R.id.widget_rows, row);
        }
        return views;
    }
}
