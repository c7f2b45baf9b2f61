package app.audio.ui;

import app.access.AccessPage;

import app.page.BasePage;

import app.main.AudioApplication;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Full-screen dialog of the code-required mode: shows this device's id and takes the access code.
 */
public class AccessCodeDialog extends DialogFragment {

    public interface Callback {

        String getDeviceId();

        void onCodeAccepted(String code);

        boolean isCodeValid(String code);

        void onCancelled();

    }

    private Callback callback;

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
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final String deviceId = callback.getDeviceId();
        AudioApplication app = (AudioApplication) requireContext().getApplicationContext();
        String html = new AccessPage(app.getController()).renderAccessInputPage(deviceId);

        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setPadding(0, requireArguments().getInt("status-bar-height"), 0, 0);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.endsWith("/SHARE")) {

                    shareText(deviceId);

                } else {

                    String code = Uri.parse(url).getQueryParameter("code");
                    if (code != null) onCodeEntered(code);

                }

                return true;

            }

        });
        webView.loadDataWithBaseURL(BasePage.ASSET_URL, html, "text/html", "utf-8", null);

        return webView;

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {

        super.onCancel(dialog);
        callback.onCancelled();

    }

    private void onCodeEntered(String code) {

        // A refused code leaves the dialog open for another try.
        if (callback.isCodeValid(code)) {

            dismissAllowingStateLoss();
            callback.onCodeAccepted(code);

        } else {

            Toast.makeText(getContext(), "The access code is not valid.", Toast.LENGTH_LONG).show();

        }

    }

    private void shareText(String text) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, null));

    }

}
