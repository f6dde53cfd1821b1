/*
 * Preview driver: it reads the snapshot file as UTF-8 and writes it before any widget is placed,
 * then places the five providers with ids 1 to 5 through WidgetHost. For each widget it walks the
 * hosted view tree recursively to print the visible text, and it reports the component and data of
 * the activity its tap starts.
 */
package com.sydano.sydano;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydano.sydano.widgets.CompareWidgetProvider;
import com.sydano.sydano.widgets.MonthlyWidgetProvider;
import com.sydano.sydano.widgets.TodayWidgetProvider;
import com.sydano.sydano.widgets.VoiceWidgetProvider;
import com.sydano.sydano.widgets.WeeklyWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.StringJoiner;

// The start: mvn test -Dtest=HomeScreen -Dsnapshot=PATH places the five widgets on that snapshot
// as the launcher does and prints what each shows, row by row, and what its tap opens.
@RunWith(RobolectricTestRunner.class)
public final class HomeScreen {
    @Test
    public void show() throws Exception {
        // Without -Dsnapshot the property is null and Paths.get throws before anything is placed.
        WidgetHost.writeSnapshot(new String(Files.readAllBytes(Paths.get(System.getProperty("snapshot"))), StandardCharsets.UTF_8));
        Class<?>[] widgets = {TodayWidgetProvider.class, WeeklyWidgetProvider.class, MonthlyWidgetProvider.class,
                CompareWidgetProvider.class, VoiceWidgetProvider.class};
        for (int i = 0; i < widgets.length; i++) {
            // A distinct id per provider gives each widget its own bound slot in the shadow
            // manager.
            View widget = WidgetHost.place(widgets[i], i + 1);
            Intent tap = WidgetHost.tap(widget);
            // The print reads the started intent's component, so each widget's tap must start an
            // activity.
            System.out.println("== " + widgets[i].getSimpleName() + "\n" + texts(widget, false)
                    + "\n-> " + tap.getComponent().getShortClassName() + " " + tap.getData() + "\n");
        }
    }

    // The shown texts: a horizontal row on one line, "·" for its blank cells.
    private static String texts(View view, boolean inRow) {
        // INVISIBLE and GONE views print nothing, nor does anything beneath them.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        } else if (!(view instanceof ViewGroup)) {
            return "";
        }
        ViewGroup group = (ViewGroup) view;
        // Only horizontal LinearLayouts count as rows; their children join with " | ", anything
        // nested inside a row with a space, and other groups one per line.
        boolean row = group instanceof LinearLayout && ((LinearLayout) group).getOrientation() == LinearLayout.HORIZONTAL;
        StringJoiner out = new StringJoiner(inRow ? " " : row ? " | " : "\n");
        for (int i = 0; i < group.getChildCount(); i++) {
            String text = texts(group.getChildAt(i), inRow || row);
            // Inside a row every child keeps its slot, so columns line up: cells "일", "", "치과"
            // print "일 | · | 치과"; outside rows blank children are dropped.
            if (row || !text.isEmpty()) {
                out.add(text.isEmpty() ? "·" : text);
            }
        }
        return out.toString();
    }
}
