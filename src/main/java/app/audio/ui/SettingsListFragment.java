package app.audio.ui;

import app.common.AppEventListener;
import app.dialog.style.Preferences;
import app.main.AudioApplication;
import app.session.AppController;
import app.settings.SettingItem;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The values of a list setting, one to choose. The chosen value is stored in the session
 * preferences under the setting's key, and the listener hears of the change.
 */
public class SettingsListFragment extends DialogFragment {

    private AppEventListener listener;

    public static SettingsListFragment newInstance(int index) {

        SettingsListFragment fragment = new SettingsListFragment();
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
        final SettingItem item = controller.getSettingItems().get(requireArguments().getInt("index"));
        final Preferences preferences = controller.getSession().getPreferences();

        int checked = item.getValues().indexOf(preferences.getString(item.getKey(), ""));
        String[] names = item.getNames().toArray(new String[0]);

        return new AlertDialog.Builder(requireActivity())
                .setTitle(item.getTitle())
                .setSingleChoiceItems(names, checked, (dialog, which) -> {

                    preferences.putString(item.getKey(), item.getValues().get(which));
                    // The activity closes this list when it hears of the change.
                    if (listener != null) listener.onSettingChanged(item);
                    else dismiss();

                })
                .create();

    }

}
