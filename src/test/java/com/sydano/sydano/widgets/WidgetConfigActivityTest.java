/*
 * Robolectric tests for the widget configuration screen. Each test writes a snapshot, places a
 * widget, opens WidgetConfigActivity with that widget's id, and works the controls by their child
 * index in the screen's column. It then checks what the store saved, the activity's result, the
 * redraw broadcast, the capped check boxes and the empty and missing-id cases.
 */
package com.sydano.sydano.widgets;

import static com.sydano.sydano.widgets.WidgetsTest.day;
import static com.sydano.sydano.widgets.WidgetsTest.text;
import static com.sydano.sydano.WidgetHost.writeSnapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sydano.sydano.R;
import com.sydano.sydano.WidgetHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import unnamed.WidgetSelectionStore;

@RunWith(RobolectricTestRunner.class)
public final class WidgetConfigActivityTest {
    // The screen's column: title, then the list, then the done button.
    private static ViewGroup open(Class<?> provider, int widgetId) throws Exception {
        // Placing first binds the id, so ConfigDoneListener finds provider info and sends the
        // redraw.
        WidgetHost.place(provider, widgetId);
        Activity activity = Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        // The column is the first child of the content view's first child; for the compare screen
        // the check boxes sit directly in it from index 1.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void radioChoiceIsSavedAndTheWidgetRedrawn() throws Exception {
        // Unquoted keys and single-quoted strings are accepted by org.json's lenient parser.
        writeSnapshot("{sources:[{id:'mine',label:'내 일정'},{id:'person:a',label:'엄마',events:{" + day(0) + ":[{title:'요가'}]}}]}");
        ViewGroup column = open(TodayWidgetProvider.class, 11);
        ViewGroup radios = (ViewGroup) column.getChildAt(1);
        // With nothing saved for id 11 the radio for mine, the first source, starts checked.
        assertTrue(((CompoundButton) radios.getChildAt(0)).isChecked());
        radios.getChildAt(1).performClick();
        // Child 2 is the done button.
        column.getChildAt(2).performClick();

        assertEquals(Arrays.asList("person:a"), WidgetSelectionStore.load(WidgetHost.context(), 11));
        Activity activity = (Activity) column.getContext();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(11, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());
        // The redraw was only recorded, not delivered, so the last broadcast is handed over by
        // hand to check that it reaches widget 11.
        List<Intent> sent = shadowOf(WidgetHost.context()).getBroadcastIntents();
        WidgetHost.deliver(sent.get(sent.size() - 1));
        // "요가" is person:a's event for today, so the redrawn widget shows the saved source instead
        // of mine.
        assertEquals("요가", text(shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(11), R.id.today_chip));
    }

    @Test
    public void compareChecksMineAndFirstPersonAndCapsAtFour() throws Exception {
        // Six sources, mine, x, person:a, person:b, person:c and person:d, become boxes at
        // children 1 to 6.
        writeSnapshot("{sources:[{id:'mine',label:'나'},{id:'x',label:'x'}," + WidgetsTest.PEOPLE
                + ",{id:'person:c',label:'c'},{id:'person:d',label:'d'}]}");
        ViewGroup column = open(CompareWidgetProvider.class, 12);
        // Defaults: mine (1) and the first person source (3) are ticked, while x (2), which is
        // neither, is not.
        assertTrue(checked(column, 1));
        assertFalse(checked(column, 2));
        assertTrue(checked(column, 3));
        assertFalse(checked(column, 4));
        // Ticking x and person:b brings the count to four; ticking person:c makes five, so it is
        // undone and the toast shows.
        for (int i : new int[]{2, 4, 5}) {
            column.getChildAt(i).performClick();
        }
        assertTrue(checked(column, 4));
        assertFalse(checked(column, 5));
        assertEquals("최대 4개까지 비교할 수 있어요", ShadowToast.getTextOfLatestToast());
    }

    private static boolean checked(ViewGroup column, int index) {
        return ((CompoundButton) column.getChildAt(index)).isChecked();
    }

    @Test
    public void withoutIdItFinishesCancelledAndWithoutSchedulesItSaysSo() throws Exception {
        // Without EXTRA_APPWIDGET_ID the screen cancels and finishes during setup.
        Activity activity = Robolectric.buildActivity(WidgetConfigActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // An empty snapshot has no sources, so the list slot holds the empty-message text.
        writeSnapshot("{}");
        ViewGroup column = open(TodayWidgetProvider.class, 13);
        assertEquals(WidgetHost.context().getString(R.string.widget_config_empty), ((TextView) column.getChildAt(1)).getText().toString());
    }
}
