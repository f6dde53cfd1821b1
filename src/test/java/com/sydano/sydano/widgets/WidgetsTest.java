package com.sydano.sydano.widgets;

import static com.sydano.sydano.WidgetHost.date;
import static com.sydano.sydano.WidgetHost.place;
import static com.sydano.sydano.WidgetHost.tap;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public final class WidgetsTest {
    private static final String PEOPLE = "{\"id\":\"person:a\",\"label\":\"엄마\",\"shortLabel\":\"엄\",\"events\":{}},"
            + "{\"id\":\"person:b\",\"label\":\"아빠\",\"shortLabel\":\"아\",\"events\":{}}";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View child(View root, int id, int index) {
        return ((ViewGroup) root.findViewById(id)).getChildAt(index);
    }

    @Test
    public void todayShowsFirstEventTomorrowAndOpensTheApp() throws Exception {
        writeSnapshot("{\"sources\":[{\"id\":\"mine\",\"label\":\"내 일정\",\"stamp\":\"9:41 갱신\",\"events\":{"
                + "\"" + date(0) + "\":[{\"title\":\"치과\",\"startTime\":\"10:30\",\"color\":\"#E4572E\"},{\"title\":\"장보기\"}],"
                + "\"" + date(1) + "\":[{\"title\":\"회의\",\"startTime\":\"09:00\"}]}}]}");
        View widget = place(TodayWidgetProvider.class, 1);
        assertEquals("치과", text(widget, R.id.today_chip));
        assertEquals("10:30 시작", text(widget, R.id.today_time));
        assertEquals("내일 회의 09:00", text(widget, R.id.today_tomorrow));
        assertEquals("9:41 갱신", text(widget, R.id.widget_stamp));
        Intent open = tap(widget);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertNull(open.getData());

        writeSnapshot("{\"sources\":[{\"id\":\"mine\",\"label\":\"내 일정\",\"events\":{"
                + "\"" + date(0) + "\":[{\"title\":\"휴가\"}],\"" + date(1) + "\":[{\"title\":\"여행\"}]}}]}");
        widget = place(TodayWidgetProvider.class, 2);
        assertEquals("종일", text(widget, R.id.today_time));
        assertEquals("내일 여행", text(widget, R.id.today_tomorrow));
        assertEquals(View.GONE, widget.findViewById(R.id.widget_stamp).getVisibility());

        writeSnapshot("{}");
        widget = place(TodayWidgetProvider.class, 3);
        assertEquals("오늘은 일정 없음", text(widget, R.id.today_chip));
        assertEquals("내일 일정 없음", text(widget, R.id.today_tomorrow));
    }

    @Test
    public void weeklyShowsSevenDaysWithChipAndMoreOnTheEventDay() throws Exception {
        writeSnapshot("{\"sources\":[{\"id\":\"mine\",\"label\":\"내 일정\",\"events\":{\"" + date(0)
                + "\":[{\"title\":\"치과\"},{\"title\":\"장보기\"},{\"title\":\"운동\"}]}}]}");
        View widget = place(WeeklyWidgetProvider.class, 4);
        int todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(7, ((ViewGroup) widget.findViewById(R.id.widget_days)).getChildCount());
        for (int i = 0; i < 7; i++) {
            View cell = child(widget, R.id.widget_days, i);
            assertEquals(new String[]{"일", "월", "화", "수", "목", "금", "토"}[i], text(cell, R.id.cell_weekday));
            assertEquals(i == todayIndex ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.cell_chip).getVisibility());
            assertEquals(i == todayIndex ? "+2" : "", text(cell, R.id.cell_more));
        }
        assertEquals("치과", text(child(widget, R.id.widget_days, todayIndex), R.id.cell_chip));
        assertEquals(0xFFD32F2F, ((TextView) child(widget, R.id.widget_days, 0).findViewById(R.id.cell_weekday)).getCurrentTextColor());
    }

    @Test
    public void monthlyDrawsTheGridFromTheFirstWeekday() throws Exception {
        writeSnapshot("{\"sources\":[{\"id\":\"mine\",\"label\":\"내 일정\",\"events\":{\"" + date(0)
                + "\":[{\"title\":\"치과\"}]}}]}");
        View widget = place(MonthlyWidgetProvider.class, 5);
        Calendar today = Calendar.getInstance();
        int lead = (today.get(Calendar.DAY_OF_WEEK) - today.get(Calendar.DAY_OF_MONTH) % 7 + 7) % 7;
        int cellOfToday = lead + today.get(Calendar.DAY_OF_MONTH) - 1;
        assertEquals(today.get(Calendar.MONTH) + 1 + "월", text(widget, R.id.widget_title));
        assertEquals((lead + today.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7,
                ((ViewGroup) widget.findViewById(R.id.widget_rows)).getChildCount());
        View todayCell = ((ViewGroup) child(widget, R.id.widget_rows, cellOfToday / 7)).getChildAt(cellOfToday % 7);
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(todayCell, R.id.cell_date));
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.cell_chip).getVisibility());
        assertEquals("", text(todayCell, R.id.cell_chip));
        View firstCell = ((ViewGroup) child(widget, R.id.widget_rows, 0)).getChildAt(lead);
        assertEquals("1", text(firstCell, R.id.cell_date));
        if (lead > 0) {
            View blank = ((ViewGroup) child(widget, R.id.widget_rows, 0)).getChildAt(0);
            assertEquals(View.INVISIBLE, blank.findViewById(R.id.cell_date).getVisibility());
        }
    }

    @Test
    public void compareShowsSavedOrderOrMineAndFirstPersonAndHintBelowTwo() throws Exception {
        writeSnapshot("{\"sources\":[{\"id\":\"mine\",\"label\":\"내 일정\",\"shortLabel\":\"나\",\"events\":{}}," + PEOPLE + "]}");
        View widget = place(CompareWidgetProvider.class, 6);
        assertEquals("나", text(child(widget, R.id.compare_rows, 0), R.id.row_name));
        assertEquals("엄", text(child(widget, R.id.compare_rows, 1), R.id.row_name));
        assertEquals(View.GONE, widget.findViewById(R.id.compare_hint).getVisibility());
        assertEquals(7, ((ViewGroup) child(widget, R.id.compare_header, 0).findViewById(R.id.row_cells)).getChildCount());

        unnamed.WidgetSelectionStore.save(com.sydano.sydano.WidgetHost.context(), 7, java.util.Arrays.asList("person:b", "mine"));
        widget = place(CompareWidgetProvider.class, 7);
        assertEquals("아", text(child(widget, R.id.compare_rows, 0), R.id.row_name));
        assertEquals("나", text(child(widget, R.id.compare_rows, 1), R.id.row_name));

        writeSnapshot("{\"sources\":[" + PEOPLE + "]}");
        widget = place(CompareWidgetProvider.class, 8);
        assertEquals(1, ((ViewGroup) widget.findViewById(R.id.compare_rows)).getChildCount());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.compare_hint).getVisibility());
    }

    @Test
    public void voiceTapOpensTheAppEntryWithTheVoiceUri() throws Exception {
        Intent open = tap(place(VoiceWidgetProvider.class, 9));
        assertEquals(Uri.parse("sydano://voice?homeWidget"), open.getData());
        MainActivity app = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(Uri.parse("sydano://voice?homeWidget"), app.getIntent().getData());
    }
}
