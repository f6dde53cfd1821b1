/*
 * Keeps each widget's id list as one newline-joined string under "widget_<id>" in a separate
 * preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 위젯마다 고른 일정 id 들을 순서대로 저장한다.
public final class WidgetSelectionStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("WidgetSelections", Context.MODE_PRIVATE);
    }

    public static List<String> load(Context context, int widgetId) {
        String saved = prefs(context).getString("widget_" + widgetId, "");
        // Saving an empty list stores "", which loads back as an empty list rather than [""]. The
        // result is a new ArrayList the caller may change.
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    public static void save(Context context, int widgetId, List<String> ids) {
        // apply() updates the in-memory value at once and writes to disk later, so a load right
        // after sees it.
        prefs(context).edit().putString("widget_" + widgetId, String.join("\n", ids)).apply();
    }
}
