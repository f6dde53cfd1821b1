/*
 * Runs the setup screen a widget host launches for a new widget. It reads the widget id from the
 * intent, stores a cancelled result first, and works out from the provider's class name whether
 * the widget is the compare variant. It lists the sources parsed from the shared preferences, as
 * checkboxes for the compare widget or radio buttons otherwise, and pre-selects the saved or
 * default choice. The whole layout is built in code inside a ScrollView. The chosen controls are
 * wrapped in a `SelectionReader` and handed, with this activity, to the done button's
 * `ConfigDoneListener`.
 */
package com.sydano.sydano.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydano.sydano.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import unnamed.CompareCheckListener;
import unnamed.ConfigDoneListener;
import unnamed.ScheduleSource;
import unnamed.SelectionReader;
import unnamed.SnapshotParser;
import unnamed.WidgetSelectionStore;

// 위젯 설정 화면 — Compare 위젯은 여러 대상을 체크박스로, 그 밖의 위젯은 하나를 라디오버튼으로 고른다.
public final class WidgetConfigActivity extends Activity {
    /**
     * This mirrors the platform's invalid-id constant.
     */
    public static final int INVALID_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Set once in `onCreate`. It holds the invalid id when the intent carries no widget id.
     */
    public int widgetId;

    // dp 를 px 로 바꾼다.
    public final int dp(int value) {
        // `applyDimension` scales by the display density and the cast truncates, so `dp(24)` at
        // density 2.0 gives 48 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras;
        int id;
        // A missing intent, missing extras or a missing key all fall through to the invalid id.
        if (intent != null && (extras = intent.getExtras()) != null) {
            id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        } else {
            id = AppWidgetManager.INVALID_APPWIDGET_ID;
        }
        this.widgetId = id;

        // 먼저 "추가 취소"로 두어, 저장 없이 닫히면 OS 가 빈 위젯을 정리하게 한다.
        setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.widgetId));
        // With no usable id there is nothing to configure, so the activity closes, leaving the
        // cancelled result already set.
        if (this.widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        // `getAppWidgetInfo` can return null for an unknown id. In that case `className` is null,
        // `Objects.equals` is false, and the radio layout is used.
        AppWidgetProviderInfo setup = AppWidgetManager.getInstance(this).getAppWidgetInfo(this.widgetId);
        String className;
        if (setup != null && setup.provider != null) {
            className = setup.provider.getClassName();
        } else {
            className = null;
        }
        // The compare variant is detected by the provider's fully qualified class name.
        boolean isCompareVariant = Objects.equals(className, CompareWidgetProvider.class.getName());

        SharedPreferences prefs = getSharedPreferences("HomeWidgetPreferences", MODE_PRIVATE);
        // The source list is parsed directly from the stored preferences.
        List<ScheduleSource> entries = SnapshotParser.parse(prefs).sources;
        // This is the selection previously saved for this widget, which may be empty.
        List<String> selected = WidgetSelectionStore.load(this, this.widgetId);

        int pad = dp(24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText(getString(isCompareVariant ? R.string.widget_config_compare_title : R.string.widget_config_title));
        title.setTextColor(Color.parseColor("#17202E"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setPadding(0, 0, 0, dp(12));
        root.addView(title);

        // 고를 대상이 하나도 없으면 안내 한 줄.
        if (entries.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(getString(R.string.widget_config_empty));
            empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            root.addView(empty);
        }

        String initialSource = "mine";
        SelectionReader reader;
        if (isCompareVariant) {
            // 저장된 선택이 없으면 내 일정 + 첫 번째 사람을 기본으로 체크한다.
            if (selected.isEmpty()) {
                ScheduleSource firstPerson = null;
                for (ScheduleSource person : entries) {
                    if (person.id.startsWith("person:")) {
                        firstPerson = person;
                        break;
                    }
                }
                // "mine" is a non-null constant, so the default always includes it, plus the first
                // "person:" id when one exists. No box is checked for "mine" unless an entry has
                // that id.
                selected = CollectionsKt.listOfNotNull("mine", firstPerson != null ? firstPerson.id : null);
            }
            // All the boxes are created before any listener is attached, so each
            // `CompareCheckListener` receives the complete list.
            ArrayList<CheckBox> checkboxes = new ArrayList<>(entries.size());
            for (ScheduleSource person : entries) {
                CheckBox box = new CheckBox(this);
                box.setText(person.label);
                box.setChecked(selected.contains(person.id));
                box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                box.setMinHeight(dp(48));
                box.setTag(person.id);
                checkboxes.add(box);
            }
            for (CheckBox box : checkboxes) {
                // Each box gets its own listener instance, and all of them share the same
                // `checkboxes` list and this activity.
                box.setOnCheckedChangeListener(new CompareCheckListener(checkboxes, this));
                root.addView(box);
            }
            reader = new SelectionReader(7, checkboxes);
        } else {
            // 단일 선택(라디오버튼).
            RadioGroup radioGroup = new RadioGroup(this);
            // The first saved id, if any, replaces the default "mine". Later saved ids are ignored
            // in single-select mode.
            String firstSelected = CollectionsKt.firstOrNull(selected);
            if (firstSelected != null) {
                initialSource = firstSelected;
            }
            // The counter is incremented before `setId`, so the button ids run 1, 2, 3 and so on,
            // matching the argument passed to `check`.
            int nextRadioId = 0;
            for (ScheduleSource person : entries) {
                nextRadioId++;
                RadioButton button = new RadioButton(this);
                button.setId(nextRadioId);
                button.setText(person.label);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                button.setMinHeight(dp(48));
                button.setTag(person.id);
                radioGroup.addView(button);
                // If no entry matches `initialSource`, no button starts checked.
                if (person.id.equals(initialSource)) {
                    radioGroup.check(nextRadioId);
                }
            }
            root.addView(radioGroup);
            reader = new SelectionReader(8, radioGroup);
        }

        Button save = new Button(this);
        save.setText(getString(R.string.widget_config_done));
        // The done listener gets this activity and the reader for whichever control type was
        // built.
        save.setOnClickListener(new ConfigDoneListener(this, reader));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(16);
        root.addView(save, params);

        // The content is wrapped in a ScrollView so that long source lists and the done button
        // stay reachable.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
    }
}
