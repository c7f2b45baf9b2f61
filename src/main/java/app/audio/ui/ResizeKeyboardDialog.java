package app.audio.ui;

import app.common.AppEventListener;
import app.dialog.style.Preferences;
import app.main.AudioApplication;
import app.session.AppController;
import app.settings.SettingItem;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Chooses the size of the keyboard, in percent of its normal height (50 to 150). The size is
 * stored in the session preferences under the setting's key, and the listener hears of the change.
 */
public class ResizeKeyboardDialog extends DialogFragment {

    private AppEventListener listener;

    public static ResizeKeyboardDialog newInstance(int index) {

        ResizeKeyboardDialog dialog = new ResizeKeyboardDialog();
        Bundle args = new Bundle();
        args.putInt("index", index);
        dialog.setArguments(args);
        return dialog;

    }

    public void setListener(AppEventListener listener) {

        this.listener = listener;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AppController controller = ((AudioApplication) requireActivity().getApplication()).getController();
        final SettingItem item = controller.getSettingItems().get(requireArguments().getInt("index"));
        final Preferences preferences = controller.getSession().getPreferences();

        final SeekBar seekBar = new SeekBar(requireActivity());
        seekBar.setMax(100);
        seekBar.setProgress(preferences.getInt(item.getKey(), 100) - 50);

        return new AlertDialog.Builder(requireActivity())
                .setTitle(item.getTitle())
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {

                    preferences.putInt(item.getKey(), seekBar.getProgress() + 50);
                    if (listener != null) listener.onSettingChanged(item);

                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();

    }

}
