/*
 * Base for dialogs that edit one setting item. A subclass is made through withIndex, which puts
 * the item's index in the fragment arguments, so Android keeps it when the fragment is re-created.
 * Item, preferences and controller are looked up through the hosting activity's application on
 * each call. After storing a value, the subclass calls notifyChanged.
 */
package app.settings;

import app.common.AppEventListener;
import app.dialog.style.Preferences;
import app.main.AudioApplication;
import app.session.AppController;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog that chooses the value of one of the controller's setting items, given by its index.
 * The value is stored in the session preferences under the item's key, and the listener hears of
 * the change.
 */
public abstract class SettingDialog extends DialogFragment {

    private AppEventListener listener;

    protected static <T extends SettingDialog> T withIndex(T dialog, int index) {

        Bundle args = new Bundle();
        args.putInt("index", index);
        dialog.setArguments(args);
        return dialog;

    }

    public void setListener(AppEventListener listener) {

        this.listener = listener;

    }

    protected SettingItem getItem() {

        // The index counts into the controller's setting item list, so that list must keep its
        // order between withIndex and this call; requireArguments throws if the dialog was not
        // made through withIndex.
        return getController().getSettingItems().get(requireArguments().getInt("index"));

    }

    protected Preferences getPreferences() {

        return getController().getSession().getPreferences();

    }

    protected void notifyChanged() {

        // Needs setListener to have been called first, since the listener is used without a check.
        listener.onSettingChanged(getItem());

    }

    private AppController getController() {

        // Works only while the dialog is attached to an activity whose application is an
        // AudioApplication; otherwise requireActivity or the cast throws.
        return ((AudioApplication) requireActivity().getApplication()).getController();

    }

}
