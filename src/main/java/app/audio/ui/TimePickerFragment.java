/*
 * Opens a time picker at the setting's stored "HH:mm" time, writes the picked time back in the
 * same form and then notifies the host.
 */
package app.audio.ui;

import app.settings.SettingDialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Chooses the time of a time setting, stored as "HH:mm".
 */
public class TimePickerFragment extends SettingDialog implements TimePickerDialog.OnTimeSetListener {

    public static TimePickerFragment newInstance(int index) {

        return withIndex(new TimePickerFragment(), index);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A time not stored yet starts at midnight.
        String[] time = getPreferences().getString(getItem().getKey(), "00:00").split(":");

        // The hour and minute are the two parts around the colon, and the clock follows the
        // device's 24-hour setting.
        return new TimePickerDialog(requireActivity(), this, Integer.parseInt(time[0]), Integer.parseInt(time[1]),
                DateFormat.is24HourFormat(requireActivity()));

    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Locale.US keeps the digits ASCII and %02d pads them, so 7:05 is stored as "07:05" and
        // reads back through the split above.
        getPreferences().putString(getItem().getKey(), String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
        notifyChanged();

    }

}
