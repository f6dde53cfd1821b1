/*
 * Immutable value that SnapshotParser builds from the first entry of a day; color is an ARGB int
 * from Color.parseColor.
 */
package unnamed;

// 하루의 대표 일정과 그날 더 있는 일정 수(more). startTime 이 null 이면 종일 일정.
public final class DayEvent {
    public final String title;
    public final String startTime;
    public final int color;
    public final int more;

    public DayEvent(String title, String startTime, int color, int more) {
        this.title = title;
        this.startTime = startTime;
        this.color = color;
        this.more = more;
    }
}
