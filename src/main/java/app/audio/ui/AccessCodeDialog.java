/*
 * Full-screen dialog that asks for the access code. It renders the AccessPage input page in an
 * AccessPageView and reads the code from the form's submitted URL. It asks the host's Callback
 * whether the code is valid and, on success, closes and reports the code. The Callback must be set
 * before the view is created, because onCreateView and onCancel call it without a null check.
 */
package app.audio.ui;

import app.access.AccessPage;

import app.main.AudioApplication;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Full-screen dialog of the code-required mode: shows this device's id and takes the access code.
 */
public class AccessCodeDialog extends DialogFragment {

    /**
     * The host supplies the device id, judges each entered code and hears whether the user got
     * through or cancelled.
     */
    public interface Callback {

        String getDeviceId();

        void onCodeAccepted(String code);

        boolean isCodeValid(String code);

        void onCancelled();

    }

    private Callback callback;

    /**
     * The status bar height goes into the arguments, so it survives recreation; it becomes the
     * page's top padding.
     */
    public static AccessCodeDialog newInstance(int statusBarHeight) {

        AccessCodeDialog dialog = new AccessCodeDialog();
        Bundle args = new Bundle();
        args.putInt("status-bar-height", statusBarHeight);
        dialog.setArguments(args);
        return dialog;

    }

    public void setCallback(Callback callback) {

        this.callback = callback;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A light, title-less theme without an action bar lets the page fill the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The same id appears on the rendered page and is the text that SHARE offers to other
        // apps.
        String deviceId = callback.getDeviceId();
        AudioApplication app = (AudioApplication) requireContext().getApplicationContext();
        // The page's form submits the entered code as its field "code".
        AccessPageView page = new AccessPageView(requireContext(), url -> onCodeEntered(Uri.parse(url).getQueryParameter("code")));
        page.setShareText(deviceId);
        page.setPadding(0, requireArguments().getInt("status-bar-height"), 0, 0);
        page.show(new AccessPage(app.getController()).renderAccessInputPage(deviceId));

        return page;

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {

        super.onCancel(dialog);
        // Cancelling, for example with the back key, is reported so the host can decide what
        // happens next.
        callback.onCancelled();

    }

    private void onCodeEntered(String code) {

        // A refused code leaves the dialog open for another try.
        if (callback.isCodeValid(code)) {

            // Dismissing with state loss allowed works even after the activity has saved its
            // state; the callback runs after the dismiss has been requested.
            dismissAllowingStateLoss();
            callback.onCodeAccepted(code);

        } else {

            Toast.makeText(getContext(), "The access code is not valid.", Toast.LENGTH_LONG).show();

        }

    }

}
