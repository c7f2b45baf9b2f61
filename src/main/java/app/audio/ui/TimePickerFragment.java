package app.audio.ui;

import app.common.AppEventListener;
import app.dialog.style.Preferences;
import app.main.AudioApplication;
import app.session.AppController;
import app.settings.SettingItem;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

/**
 * Chooses the time of a time setting. The time is stored as "HH:mm" in the session preferences
 * under the setting's key, and the listener hears of the change.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private AppEventListener listener;
    private SettingItem      item;
    private Preferences      preferences;

    public static TimePickerFragment newInstance(int index) {

        TimePickerFragment fragment = new TimePickerFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;

    }

    public void setListener(AppEventListener listener) {

        this.listener = listener;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AppController controller = ((AudioApplication) requireActivity().getApplication()).getController();
        item = controller.getSettingItems().get(requireArguments().getInt("index"));
        preferences = controller.getSession().getPreferences();

        // A time not stored yet starts at midnight.
        String[] time = preferences.getString(item.getKey(), "00:00").split(":");

        return new TimePickerDialog(requireActivity(), this, Integer.parseInt(time[0]), Integer.parseInt(time[1]),
                DateFormat.is24HourFormat(requireActivity()));

    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        preferences.putString(item.getKey(), String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
        if (listener != null) listener.onSettingChanged(item);

    }

}
