/*
 * Turns the JSON snapshot into a WidgetSnapshot: for each entry of "sources" it keeps, per date
 * key, only the first event and a count of the rest, and passes the optional theme string through
 * unchecked.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// "snapshot" 키의 JSON 을 읽는다. 없거나 읽을 수 없으면 일정도 테마도 없는 스냅샷.
public final class SnapshotParser {
    private static final String DEFAULT_COLOR = "#2E6BE4";

    public static WidgetSnapshot parse(SharedPreferences prefs) {
        ArrayList<ScheduleSource> sources = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(prefs.getString("snapshot", "{}"));
            JSONArray list = root.optJSONArray("sources");
            // A missing or non-array "sources" yields no sources but keeps the theme.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject source = list.getJSONObject(i);
                HashMap<String, DayEvent> days = new HashMap<>();
                JSONObject events = source.optJSONObject("events");
                // A source without "events" gets an empty day map instead of failing.
                Iterator<String> dates = events != null ? events.keys() : new ArrayList<String>().iterator();
                while (dates.hasNext()) {
                    String date = dates.next();
                    JSONArray day = events.getJSONArray(date);
                    // Dates with an empty array are left out, so eventOn returns null for them, as
                    // for absent dates.
                    if (day.length() > 0) {
                        JSONObject first = day.getJSONObject(0);
                        // Three entries give more = 2; an absent "color" falls back to
                        // DEFAULT_COLOR; an absent startTime stays null.
                        days.put(date, new DayEvent(first.getString("title"), first.optString("startTime", null),
                                Color.parseColor(first.optString("color", DEFAULT_COLOR)), day.length() - 1));
                    }
                }
                // shortLabel defaults to the full label.
                String label = source.getString("label");
                sources.add(new ScheduleSource(source.getString("id"), label, source.optString("shortLabel", label),
                        source.optString("stamp", null), days));
            }
            return new WidgetSnapshot(sources, root.optString("theme", null));
        } catch (JSONException | IllegalArgumentException e) {
            return new WidgetSnapshot(new ArrayList<>(), null);
        }
    }
}
