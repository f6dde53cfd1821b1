/*
 * Draws a one-week comparison widget with one row per chosen source, each cell showing that
 * source's event for one day of the week starting on Sunday. It first builds a header row of seven
 * day labels, with today highlighted. It then picks the rows from the selection saved for this
 * widget id, or from a default of "mine" plus the first "person:" source. Each row's chips come
 * from `ScheduleSource.eventOn` for that day. A hint is shown whenever fewer than two rows were
 * found.
 */
package com.sydano.sydano.widgets;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.sydano.sydano.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.LaunchIntents;
import unnamed.ScheduleSource;
import unnamed.ScheduleWidgetProvider;
import unnamed.WidgetRender;
import unnamed.WidgetSelectionStore;
import unnamed.WidgetSnapshot;

// 여럿이 Compare — 한 주간 여러 사람의 일정을 일 × 사람 매트릭스 한 장에 띄운다.
// 무엇을 비교할지는 위젯 설정 화면(WidgetConfigActivity)에서 고른다.
public final class CompareWidgetProvider extends ScheduleWidgetProvider {
    @Override
    public final RemoteViews buildViews(Context context, int appWidgetId, WidgetSnapshot snapshot) {
        // The snapshot's source list serves both the default pick and the lookup of saved ids, so
        // ids missing from it produce no row.
        List<ScheduleSource> sources = snapshot.sources;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_compare);
        WidgetRender.applyTheme(views, snapshot.theme);
        views.setOnClickPendingIntent(R.id.widget_root, LaunchIntents.create(context, null));
        Calendar today = WidgetRender.today();
        // 이번 주 일요일
        Calendar weekStart = WidgetRender.addDays(today, -(today.get(Calendar.DAY_OF_WEEK) - 1));

        // 열 헤더 — 요일과 날짜. 오늘 열은 강조색과 배경 tint.
        views.removeAllViews(R.id.compare_header);
        // A single head row holds all seven header cells and is added once, after the loop fills
        // it.
        RemoteViews headRow = new RemoteViews(context.getPackageName(), R.layout.widget_compare_head_row);
        for (int i = 0; i < 7; i++) {
            Calendar day = WidgetRender.addDays(weekStart, i);
            boolean isToday = WidgetRender.isSameDay(day, today);
            RemoteViews head = new RemoteViews(context.getPackageName(), R.layout.widget_compare_head);
            head.setTextViewText(R.id.head_day, WidgetRender.WEEKDAY_LABELS[i] + " " + day.get(Calendar.DAY_OF_MONTH));
            // Today's colour takes priority over the weekend colours. Because the week starts on
            // Sunday, index 0 is Sunday and index 6 is Saturday.
            head.setTextColor(
                    R.id.head_day,
                    isToday ? WidgetRender.STRONG_TEXT_COLOR
                            : i != 0 ? i != 6 ? WidgetRender.WEEKDAY_TEXT_COLOR : WidgetRender.SATURDAY_TEXT_COLOR
                            : WidgetRender.SUNDAY_TEXT_COLOR);
            if (isToday) {
                WidgetRender.setBackgroundTint(head, R.id.head_day, WidgetRender.TODAY_HIGHLIGHT_COLOR);
            }
            headRow.addView(R.id.row_cells, head);
        }
        views.addView(R.id.compare_header, headRow);

        // This is the same per-widget selection that the config screen loads for this widget id.
        List<String> selected = WidgetSelectionStore.load(context, appWidgetId);
        List<ScheduleSource> people;
        if (selected.isEmpty()) {
            // 선택이 없으면 내 일정 + 첫 번째 사람
            ScheduleSource firstPerson = null;
            for (ScheduleSource source : sources) {
                // Only ids with the "person:" prefix count as people. The loop stops at the first
                // match, in snapshot order.
                if (source.id.startsWith("person:")) {
                    firstPerson = source;
                    break;
                }
            }
            // `listOfNotNull` drops a missing "mine" source or an absent first person, so the
            // default yields zero, one or two rows.
            people = CollectionsKt.listOfNotNull(snapshot.findSource("mine"), firstPerson);
        } else {
            people = new ArrayList<>();
            // Rows follow the saved order. A saved id with no matching source is skipped silently,
            // and a repeated id produces a repeated row.
            for (String id : selected) {
                ScheduleSource match = null;
                for (ScheduleSource source : sources) {
                    if (source.id.equals(id)) {
                        match = source;
                        break;
                    }
                }
                if (match != null) {
                    people.add(match);
                }
            }
        }

        // 본문은 사람 한 명당 한 줄, 이름 + 7일 칩.
        views.removeAllViews(R.id.compare_rows);
        for (ScheduleSource person : people) {
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_compare_row);
            row.setTextViewText(R.id.row_name, person.shortLabel);
            for (int i = 0; i < 7; i++) {
                RemoteViews chip = new RemoteViews(context.getPackageName(), R.layout.widget_compare_chip);
                // Each day gets its own chip. Days without an event pass null to `bindChip`.
                WidgetRender.bindChip(chip, R.id.cell_chip, person.eventOn(WidgetRender.addDays(weekStart, i)), true);
                row.addView(R.id.row_cells, chip);
            }
            views.addView(R.id.compare_rows, row);
        }
        // 비교 대상이 둘 미만일 때만 안내를 보인다.
        views.setViewVisibility(R.id.compare_hint, people.size() < 2 ? View.VISIBLE : View.GONE);
        return views;
    }
}
