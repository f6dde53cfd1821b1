/*
 * The parsed snapshot passed to every widget in one update pass: the sources in file order and an
 * optional theme colour string.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

// 앱 엔진 쪽이 "HomeWidgetPreferences" 에 남긴 일정 스냅샷.
public final class WidgetSnapshot {
    public final List<ScheduleSource> sources;
    public final String theme;

    public WidgetSnapshot(List<ScheduleSource> sources, String theme) {
        this.sources = sources;
        this.theme = theme;
    }

    /**
     * Linear search returning the first source with an equal id, or null; order matters only if
     * ids repeat.
     */
    public final ScheduleSource findSource(String id) {
        for (ScheduleSource source : sources) {
            if (Objects.equals(source.id, id)) {
                return source;
            }
        }
        return null;
    }
}
