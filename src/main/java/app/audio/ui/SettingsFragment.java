/*
 * Builds a scrolling column of rows from the controller's setting items and redraws all of them
 * whenever a setting changes. Checkbox rows write their preference and notify the host activity
 * directly. Every other row shows its summary and, when tapped, asks the host to open the dialog
 * that matches the item type.
 */
package app.audio.ui;

import app.dialog.style.Preferences;
import app.main.BaseDrawerActivity;
import app.settings.SettingItem;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The app's settings: one row for each setting item of the controller, with its title and value.
 * A row opens the dialog that chooses its value; a checkbox row switches its value at once.
 */
public class SettingsFragment extends AudioFragment {

    /**
     * The column that holds the rows; null until onCreateView runs.
     */
    private LinearLayout layout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        styleView(layout);
        showItems();

        ScrollView view = new ScrollView(getActivity());
        view.addView(layout);
        return view;

    }

    /**
     * Called by the activity after a value changed. Every row is drawn again, since a new
     * interface language changes every title.
     */
    public void updateSetting(SettingItem item) {

        // Skipped when the view has not been created yet, since showItems needs the column.
        if (layout != null) showItems();

    }

    private void showItems() {

        // Old rows are removed first, so a redraw never duplicates a row.
        layout.removeAllViews();
        for (SettingItem item : getAppState().getSettingItems()) layout.addView(createRow(item));

    }

    private View createRow(final SettingItem item) {

        Preferences preferences = getSettings();
        // Each row gets 16 dp of padding at the sides and half of that, 8 dp, above and below.
        int padding = dpToPx(16);

        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);

        TextView title = new TextView(getActivity());
        title.setText(item.getTitle());
        title.setTextSize(18);
        title.setTextColor(getColorWithDefault("div.settings-title", "color", Color.BLACK));
        row.addView(title);

        if (item.getType() == SettingItem.Type.CHECKBOX) {

            CheckBox checkBox = new CheckBox(getActivity());
            // An item that was never stored shows as unchecked.
            checkBox.setChecked(preferences.getBoolean(item.getKey(), false));
            checkBox.setOnCheckedChangeListener((button, checked) -> {

                // The new state is written before the host hears of it, so the host reads the
                // changed value.
                getSettings().putBoolean(item.getKey(), checked);
                getHostActivity().onSettingChanged(item);

            });
            row.addView(checkBox);

        } else {

            TextView summary = new TextView(getActivity());
            summary.setText(item.getSummary(preferences));
            summary.setTextColor(getColorWithDefault("div.settings-summary", "color", Color.GRAY));
            row.addView(summary);
            // Only non-checkbox rows are clickable, because the checkbox handles its own taps.
            row.setOnClickListener(view -> openItem(item));

        }

        return row;

    }

    private void openItem(SettingItem item) {

        BaseDrawerActivity host = getHostActivity();

        // The host is passed both as the one that shows the dialog and as its listener. A type
        // with no case here has no dialog, so a tap on it does nothing.
        switch (item.getType()) {

            case LIST:
                host.showSettingsList(item, host);
                break;

            case TIME:
                host.showTimePicker(item, host);
                break;

            case KEYBOARD:
                host.showResizeKeyboardDialog(item, host);
                break;

            default:
                break;

        }

    }

}
