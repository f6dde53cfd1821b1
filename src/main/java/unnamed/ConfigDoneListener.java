/*
 * Runs when the configuration screen's done button is pressed: it takes the ids the reader
 * collects and stores them under the activity's widget id, then asks that widget's provider to
 * update, then hands the id back to the launcher.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.View;

import com.sydano.sydano.widgets.WidgetConfigActivity;

// 완료: 선택을 저장하고, 그 위젯을 바로 다시 그리게 한 뒤 RESULT_OK 로 닫는다.
public final class ConfigDoneListener implements View.OnClickListener {
    private final WidgetConfigActivity activity;
    private final SelectionReader reader;

    public ConfigDoneListener(WidgetConfigActivity activity, SelectionReader reader) {
        this.activity = activity;
        this.reader = reader;
    }

    @Override
    public final void onClick(View view) {
        int widgetId = activity.widgetId;
        // Saved before the broadcast because the provider's update reads the store through
        // resolveSource.
        WidgetSelectionStore.save(activity, widgetId, reader.read());
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(activity).getAppWidgetInfo(widgetId);
        // Null when no widget is bound to this id; then no update is sent, but the choice is still
        // saved and the screen still returns OK.
        if (info != null) {
            // The explicit component and a one-element id array limit the redraw to this widget
            // alone.
            activity.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        activity.finish();
    }
}
