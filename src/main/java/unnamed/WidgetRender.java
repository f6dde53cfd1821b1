/*
 * Shared rendering helpers for the widgets. It does day arithmetic on Calendar values set to local
 * midnight, and it binds RemoteViews for the theme, event chips, the "+N" label and the update
 * stamp. The binders only write into views by id, so each widget's layout supplies those ids.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.sydano.sydano.R;

import java.util.Calendar;

public final class WidgetRender {
    // index 0 이 일요일
    public static final String[] WEEKDAY_LABELS = {"일", "월", "화", "수", "목", "금", "토"};
    public static final int STRONG_TEXT_COLOR = 0xFF17202E;
    public static final int WEEKDAY_TEXT_COLOR = 0xFF5B6472;
    public static final int SUNDAY_TEXT_COLOR = 0xFFD32F2F;
    public static final int SATURDAY_TEXT_COLOR = 0xFF1E5BC6;
    public static final int TODAY_HIGHLIGHT_COLOR = 0xFFCFE3FF;

    /**
     * Today's local date at 00:00:00.000, so values step and compare by whole days.
     */
    public static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    // 새 Calendar 를 돌려주고 인자는 그대로 둔다.
    public static Calendar addDays(Calendar day, int days) {
        Calendar moved = (Calendar) day.clone();
        moved.add(Calendar.DAY_OF_MONTH, days);
        return moved;
    }

    /**
     * Compares year and day of year only, each in its calendar's own time zone; hours are ignored.
     */
    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    // 테마 색을 widget_root 배경에 칠한다. null 이면 레이아웃 배경 그대로.
    public static void applyTheme(RemoteViews views, String theme) {
        if (theme != null) {
            // parseColor throws IllegalArgumentException for an unparseable string; SnapshotParser
            // does not check theme.
            setBackgroundTint(views, R.id.widget_root, Color.parseColor(theme));
        }
    }

    public static void setBackgroundTint(RemoteViews views, int viewId, int color) {
        // Reflective call to the view's setBackgroundColor, replacing its background with a plain
        // colour.
        views.setInt(viewId, "setBackgroundColor", color);
    }

    // 일정 색 위에 읽히는 글자색. 제목은 showTitle 일 때만.
    public static void bindChip(RemoteViews views, int viewId, DayEvent event, boolean showTitle) {
        if (event == null) {
            // INVISIBLE keeps the chip's space, so cells stay aligned.
            views.setViewVisibility(viewId, View.INVISIBLE);
            return;
        }
        views.setViewVisibility(viewId, View.VISIBLE);
        setBackgroundTint(views, viewId, event.color);
        // Light colours (luminance above 0.5, such as pale yellow) get dark text; darker ones get
        // white.
        views.setTextColor(viewId, Color.luminance(event.color) > 0.5f ? STRONG_TEXT_COLOR : Color.WHITE);
        // With showTitle false the chip is a coloured block with empty text.
        views.setTextViewText(viewId, showTitle ? event.title : "");
    }

    public static void bindMore(RemoteViews views, DayEvent event) {
        // A null event or more 0 clears the label; more 2 shows "+2".
        views.setTextViewText(R.id.cell_more, event != null && event.more > 0 ? "+" + event.more : "");
    }

    public static void bindStamp(RemoteViews views, String stamp) {
        // GONE frees the stamp's space when the snapshot has none.
        views.setViewVisibility(R.id.widget_stamp, stamp != null ? View.VISIBLE : View.GONE);
        views.setTextViewText(R.id.widget_stamp, stamp != null ? stamp : "");
    }
}
