package unnamed;

// 하루의 대표 일정. startTime 이 null 이면 종일 일정.
public final class DayEvent {
    public final String title;
    public final String startTime;
    public final int color;
    // 그날 이 일정 말고 더 있는 일정 수
    public final int more;

    public DayEvent(String title, String startTime, int color, int more) {
        this.title = title;
        this.startTime = startTime;
        this.color = color;
        this.more = more;
    }
}
