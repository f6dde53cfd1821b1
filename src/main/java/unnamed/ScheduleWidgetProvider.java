/*
 * Base for the home-screen widgets: each update reads the snapshot once from
 * "HomeWidgetPreferences" and has the subclass build views for every requested id. resolveSource
 * picks which schedule a single widget shows.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import kotlin.collections.CollectionsKt;

public abstract class ScheduleWidgetProvider extends AppWidgetProvider {
    /**
     * Called once per id with the same snapshot, whose source list may be empty.
     */
    public abstract RemoteViews buildViews(Context context, int appWidgetId, WidgetSnapshot snapshot);

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        WidgetSnapshot snapshot = SnapshotParser.parse(
                context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE));
        for (int widgetId : appWidgetIds) {
            manager.updateAppWidget(widgetId, buildViews(context, widgetId, snapshot));
        }
    }

    // 위젯에 저장된 첫 일정, 없으면 내 일정. 둘 다 스냅샷에 없으면 null.
    public static ScheduleSource resolveSource(Context context, int appWidgetId, WidgetSnapshot snapshot) {
        // An empty saved list gives firstOrNull null, and findSource(null) matches nothing because
        // every parsed source has an id; a saved id that is no longer in the snapshot also falls
        // through to "mine".
        ScheduleSource saved = snapshot.findSource(CollectionsKt.firstOrNull(WidgetSelectionStore.load(context, appWidgetId)));
        return saved != null ? saved : snapshot.findSource("mine");
    }
}
