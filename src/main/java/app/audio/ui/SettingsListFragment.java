/*
 * Shows a list setting's names as single choices, stores the value at the chosen position and then
 * notifies the host; there is no OK button, so a tap saves at once.
 */
package app.audio.ui;

import app.dialog.style.Preferences;
import app.settings.SettingDialog;
import app.settings.SettingItem;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * The values of a list setting, one to choose; the current one is checked.
 */
public class SettingsListFragment extends SettingDialog {

    public static SettingsListFragment newInstance(int index) {

        return withIndex(new SettingsListFragment(), index);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final SettingItem item = getItem();
        final Preferences preferences = getPreferences();

        // Names and values are parallel lists. A stored value that is not among the values gives
        // -1, which leaves no choice checked.
        int checked = item.getValues().indexOf(item.getValue(preferences));
        String[] names = item.getNames().toArray(new String[0]);

        return new AlertDialog.Builder(requireActivity())
                .setTitle(item.getTitle())
                .setSingleChoiceItems(names, checked, (dialog, which) -> {

                    // The tapped position indexes the values, not the names, so the stored text is
                    // the value.
                    preferences.putString(item.getKey(), item.getValues().get(which));
                    // The activity closes this list when it hears of the change.
                    notifyChanged();

                })
                .create();

    }

}
