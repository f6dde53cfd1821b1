/*
 * Caps ticks across one shared list of check boxes; after each change it recounts every ticked box
 * in the list rather than keeping a running total.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.sydano.sydano.widgets.WidgetConfigActivity;

import java.util.ArrayList;

// Compare 는 최대 4개까지. 다섯 번째 체크는 되돌리고 알린다.
public final class CompareCheckListener implements CompoundButton.OnCheckedChangeListener {
    private static final int MAX_COMPARED = 4;
    private final ArrayList<CheckBox> boxes;
    private final WidgetConfigActivity activity;

    public CompareCheckListener(ArrayList<CheckBox> boxes, WidgetConfigActivity activity) {
        this.boxes = boxes;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int checked = 0;
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                checked++;
            }
        }
        // The count already includes the new tick, so with four ticked a fifth gives five and is
        // undone; the undo calls back with isChecked false, which skips this branch.
        if (isChecked && checked > MAX_COMPARED) {
            button.setChecked(false);
            Toast.makeText(activity, "최대 " + MAX_COMPARED + "개까지 비교할 수 있어요", Toast.LENGTH_SHORT).show();
        }
    }
}
