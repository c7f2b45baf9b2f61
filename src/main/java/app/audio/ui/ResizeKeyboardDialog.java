/*
 * Shows a seek bar for the keyboard-size setting and, on OK, stores the chosen percent and tells
 * the host; Cancel stores nothing.
 */
package app.audio.ui;

import app.dialog.style.Preferences;
import app.settings.SettingDialog;
import app.settings.SettingItem;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * Chooses the size of the keyboard, in percent of its normal height (50 to 150).
 */
public class ResizeKeyboardDialog extends SettingDialog {

    public static ResizeKeyboardDialog newInstance(int index) {

        return withIndex(new ResizeKeyboardDialog(), index);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final SettingItem item = getItem();
        final Preferences preferences = getPreferences();

        final SeekBar seekBar = new SeekBar(requireActivity());
        // The bar runs from 0 to 100 and is offset by 50 both ways, so it covers 50 to 150
        // percent.
        seekBar.setMax(100);
        // The stored value is read as an integer string, so a stored 120 puts the bar at 70.
        seekBar.setProgress(Integer.parseInt(item.getValue(preferences)) - 50);

        return new AlertDialog.Builder(requireActivity())
                .setTitle(item.getTitle())
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {

                    // Progress 70 is stored as the int 120, and notifyChanged comes after the
                    // write so the host reads the new value.
                    preferences.putInt(item.getKey(), seekBar.getProgress() + 50);
                    notifyChanged();

                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();

    }

}
