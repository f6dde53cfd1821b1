/*
 * Reads the chosen schedule ids from the configuration controls; each control holds its id as a
 * String tag, and kind decides how source is cast.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

// 설정 화면에서 고른 일정 id 들. 7: CheckBox 목록(체크된 것 모두, 목록 순), 8: RadioGroup(체크된 하나).
public final class SelectionReader {
    private final int kind;
    private final Object source;

    public SelectionReader(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    public final List<String> read() {
        ArrayList<String> ids = new ArrayList<>();
        // Any kind other than 7 is treated as a RadioGroup.
        if (kind == 7) {
            for (CheckBox box : (List<CheckBox>) source) {
                if (box.isChecked()) {
                    ids.add((String) box.getTag());
                }
            }
        } else {
            RadioGroup group = (RadioGroup) source;
            // With nothing checked the id is -1 (View.NO_ID), findViewById gives null, and the
            // list stays empty.
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked != null) {
                ids.add((String) checked.getTag());
            }
        }
        return ids;
    }
}
