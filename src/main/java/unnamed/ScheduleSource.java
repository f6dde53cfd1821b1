/*
 * One schedule's labels plus a per-date lookup of its lead event; SnapshotParser fills it and the
 * widgets read it through eventOn.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

// 일정 하나 — 내 일정("mine") 또는 다른 사람("person:<key>").
public final class ScheduleSource {
    public final String id;
    public final String label;
    public final String shortLabel;
    public final String stamp;
    // "yyyy-MM-dd" → 그날 대표 일정
    private final Map<String, DayEvent> days;

    public ScheduleSource(String id, String label, String shortLabel, String stamp, Map<String, DayEvent> days) {
        this.id = id;
        this.label = label;
        this.shortLabel = shortLabel;
        this.stamp = stamp;
        this.days = days;
    }

    // 그날 첫 일정(나머지 개수 포함), 없으면 null.
    public final DayEvent eventOn(Calendar day) {
        // The key comes from the calendar's own fields, so time of day is ignored; MONTH is
        // 0-based, hence +1, so March with day 5 ends in "-03-05". Locale.US keeps the digits
        // ASCII.
        return days.get(String.format(Locale.US, "%04d-%02d-%02d",
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
    }
}
