/*
 * Robolectric tests that write a snapshot, place one widget provider, and read the rendered views
 * by id. They cover the today and tomorrow texts, the weekly strip, the monthly grid, the compare
 * rows and the taps. Snapshots are keyed from the current date through day(), so the expected
 * cells follow the clock. Every placement uses a new widget id, and a second snapshot in the same
 * test is written before the next placement.
 */
package com.sydano.sydano.widgets;

import static com.sydano.sydano.WidgetHost.place;
import static com.sydano.sydano.WidgetHost.writeSnapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydano.sydano.MainActivity;
import com.sydano.sydano.R;
import com.sydano.sydano.WidgetHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import unnamed.WidgetSelectionStore;

@RunWith(RobolectricTestRunner.class)
public final class WidgetsTest {
    /**
     * Two person sources with short labels; WidgetConfigActivityTest reuses them.
     */
    static final String PEOPLE = "{id:'person:a',label:'엄마',shortLabel:'엄'},{id:'person:b',label:'아빠',shortLabel:'아'}";

    // The snapshot's key for today plus days.
    static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // %tF gives yyyy-MM-dd, the same key eventOn builds; the single quotes let it stand as a
        // JSON key, and day(1) is tomorrow.
        return String.format(Locale.US, "'%tF'", day);
    }

    static String snapshot(String mineEvents) {
        // Only mine carries the stamp and the given events; the two people have none.
        return "{sources:[{id:'mine',label:'내 일정',shortLabel:'나',stamp:'9:41 갱신',events:{" + mineEvents + "}}," + PEOPLE + "]}";
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View child(View root, int id, int index) {
        return ((ViewGroup) root.findViewById(id)).getChildAt(index);
    }

    private static int count(View root, int id) {
        return ((ViewGroup) root.findViewById(id)).getChildCount();
    }

    @Test
    public void todayShowsFirstEventTomorrowAndOpensTheApp() throws Exception {
        // Today has two events, so the chip shows the first; tomorrow's event starts at 09:00.
        writeSnapshot(snapshot(day(0) + ":[{title:'치과',startTime:'10:30'},{title:'장보기'}]," + day(1) + ":[{title:'회의',startTime:'09:00'}]"));
        View widget = place(TodayWidgetProvider.class, 1);
        assertEquals("치과", text(widget, R.id.today_chip));
        // A startTime "10:30" shows as "10:30 시작"; an event without one shows "종일", as checked
        // further down.
        assertEquals("10:30 시작", text(widget, R.id.today_time));
        assertEquals("내일 회의 09:00", text(widget, R.id.today_tomorrow));
        assertEquals("9:41 갱신", text(widget, R.id.widget_stamp));
        Intent open = WidgetHost.tap(widget);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The today widget's tap opens MainActivity with no data uri.
        assertNull(open.getData());

        writeSnapshot(snapshot(day(0) + ":[{title:'휴가'}]," + day(1) + ":[{title:'여행'}]"));
        widget = place(TodayWidgetProvider.class, 2);
        assertEquals("종일", text(widget, R.id.today_time));
        assertEquals("내일 여행", text(widget, R.id.today_tomorrow));

        // With an empty snapshot there is no mine source, so placeholder texts show and the stamp
        // is GONE.
        writeSnapshot("{}");
        widget = place(TodayWidgetProvider.class, 3);
        assertEquals("오늘은 일정 없음", text(widget, R.id.today_chip));
        assertEquals("내일 일정 없음", text(widget, R.id.today_tomorrow));
        assertEquals(View.GONE, widget.findViewById(R.id.widget_stamp).getVisibility());
    }

    @Test
    public void weeklyShowsSevenDaysWithChipAndMoreOnTheEventDay() throws Exception {
        writeSnapshot(snapshot(day(0) + ":[{title:'치과'},{title:'장보기'},{title:'운동'}]"));
        View widget = place(WeeklyWidgetProvider.class, 4);
        // DAY_OF_WEEK is 1 for Sunday, so this is today's position in a week strip that starts on
        // Sunday.
        int todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(7, count(widget, R.id.widget_days));
        for (int i = 0; i < 7; i++) {
            View cell = child(widget, R.id.widget_days, i);
            assertEquals(i == todayIndex ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.cell_chip).getVisibility());
            // Three events today give "+2"; the other cells have hidden chips and empty labels.
            assertEquals(i == todayIndex ? "+2" : "", text(cell, R.id.cell_more));
        }
        assertEquals("치과", text(child(widget, R.id.widget_days, todayIndex), R.id.cell_chip));
        assertEquals("일", text(child(widget, R.id.widget_days, 0), R.id.cell_weekday));
    }

    @Test
    public void monthlyDrawsTheGridFromTheFirstWeekday() throws Exception {
        writeSnapshot(snapshot(day(0) + ":[{title:'치과'}]"));
        View widget = place(MonthlyWidgetProvider.class, 5);
        Calendar today = Calendar.getInstance();
        // The weekday column (0 = Sunday) of the 1st: the 10th on a Wednesday (DAY_OF_WEEK 4)
        // gives (4 - 3 + 7) % 7 = 1, so the 1st is a Monday.
        int lead = (today.get(Calendar.DAY_OF_WEEK) - today.get(Calendar.DAY_OF_MONTH) % 7 + 7) % 7;
        // Today's cell counted row by row from the grid's start; /7 and %7 give its row and column
        // below.
        int todayCell = lead + today.get(Calendar.DAY_OF_MONTH) - 1;
        assertEquals(today.get(Calendar.MONTH) + 1 + "월", text(widget, R.id.widget_title));
        // Rows are the ceiling of (lead + days in month) / 7: lead 1 and 31 days give (1 + 31 + 6)
        // / 7 = 5.
        assertEquals((lead + today.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7, count(widget, R.id.widget_rows));
        View row = child(widget, R.id.widget_rows, 0);
        assertEquals("1", text(child(row, R.id.widget_row, lead), R.id.cell_date));
        // Cells before the 1st keep their slot but hide the date.
        assertEquals(lead > 0 ? View.INVISIBLE : View.VISIBLE, child(row, R.id.widget_row, 0).findViewById(R.id.cell_date).getVisibility());
        View cell = child(child(widget, R.id.widget_rows, todayCell / 7), R.id.widget_row, todayCell % 7);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.cell_chip).getVisibility());
        // Monthly chips are coloured blocks without a title.
        assertEquals("", text(cell, R.id.cell_chip));
    }

    @Test
    public void compareShowsSavedOrderOrMineAndFirstPersonAndHintBelowTwo() throws Exception {
        writeSnapshot(snapshot(""));
        View widget = place(CompareWidgetProvider.class, 6);
        // The header's first child holds seven day cells.
        assertEquals(7, count(child(widget, R.id.compare_header, 0), R.id.row_cells));
        // With nothing saved, the rows are mine and then the first person, shown by shortLabel.
        assertEquals("나", text(child(widget, R.id.compare_rows, 0), R.id.row_name));
        assertEquals("엄", text(child(widget, R.id.compare_rows, 1), R.id.row_name));
        assertEquals(View.GONE, widget.findViewById(R.id.compare_hint).getVisibility());

        // A saved order, person:b before mine, is drawn as saved.
        WidgetSelectionStore.save(WidgetHost.context(), 7, Arrays.asList("person:b", "mine"));
        widget = place(CompareWidgetProvider.class, 7);
        assertEquals("아", text(child(widget, R.id.compare_rows, 0), R.id.row_name));
        assertEquals("나", text(child(widget, R.id.compare_rows, 1), R.id.row_name));

        // Without a mine source only one row is built and the hint appears.
        writeSnapshot("{sources:[" + PEOPLE + "]}");
        widget = place(CompareWidgetProvider.class, 8);
        assertEquals(1, count(widget, R.id.compare_rows));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.compare_hint).getVisibility());
    }

    @Test
    public void voiceTapOpensTheAppEntryWithTheVoiceUri() throws Exception {
        // The voice widget needs no snapshot; its tap carries the voice uri.
        Intent open = WidgetHost.tap(place(VoiceWidgetProvider.class, 9));
        assertEquals(Uri.parse("sydano://voice?homeWidget"), open.getData());
        // The launched MainActivity keeps the intent's data, so the app side can read that uri.
        MainActivity app = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(Uri.parse("sydano://voice?homeWidget"), app.getIntent().getData());
    }
}
