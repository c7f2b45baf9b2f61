/*
 * Builds two buttons. One sends a text share with the app name and the store address for this
 * package. The other copies the installed app file into Downloads and sends it. On Android 10 and
 * later the copy goes through the media store and needs no permission. Below that, the write
 * permission is checked first; when it is missing it is requested and the share stops until the
 * activity calls onPermissionGranted, which starts it again from the top. Errors during the copy
 * are shown to the user and nothing is sent.
 */
package app.audio.ui;

import app.common.FileUtils;
import app.session.AppController;
import app.util.Translator;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Offers sharing the app: a link to its store page, or its own app file, saved to the Downloads
 * folder first. Below Android 10 saving needs the storage permission; the activity hands its grant
 * (request 203) back to onPermissionGranted, which carries on with the share.
 */
public class ShareFragment extends AudioFragment {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @Override
    public int getLayoutId() {

        return 4;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        styleView(layout);

        Button link = new Button(getActivity());
        link.setText(Translator.INSTANCE.translate("Share_Link"));
        link.setOnClickListener(view -> shareLink());
        layout.addView(link);

        Button file = new Button(getActivity());
        file.setText(Translator.INSTANCE.translate("Share_App_File"));
        file.setOnClickListener(view -> shareAppFile());
        layout.addView(file);

        return layout;

    }

    /**
     * Runs the whole share again from the permission check.
     */
    public void onPermissionGranted() {

        shareAppFile();

    }

    private void shareLink() {

        AppController controller = getAppState();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, controller.getAppName());
        // The address ends with the package name, so it points at this app's own store page.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + controller.getPackageName());
        startActivity(Intent.createChooser(intent, controller.getAppName()));

    }

    private void shareAppFile() {

        // Only versions below Android 10 need the permission, because later ones write to
        // Downloads through the media store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(requireActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 203);
            // Nothing is copied here; the activity's grant callback restarts the share.
            return;

        }

        String name = getAppState().getAppName() + ".apk";
        // sourceDir is the path of the installed app file, which is the source of the copy.
        File apk = new File(requireActivity().getApplicationInfo().sourceDir);

        try (InputStream input = new FileInputStream(apk)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, name);
                values.put(MediaStore.Downloads.MIME_TYPE, APK_TYPE);
                // The new Downloads entry is named after the app, so an app named "Player" gives
                // "Player.apk".
                Uri uri = requireActivity().getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                try (OutputStream output = requireActivity().getContentResolver().openOutputStream(uri)) {

                    FileUtils.copy(input, output);

                }
                // The output stream is already closed at this point, so the shared entry holds the
                // whole file.
                sendFile(uri);

            } else {

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
                try (OutputStream output = new FileOutputStream(file)) {

                    FileUtils.copy(input, output);

                }
                // The scanner gives the content URI that other apps may read.
                MediaScannerConnection.scanFile(getActivity(), new String[] { file.getPath() }, new String[] { APK_TYPE },
                        (path, uri) -> requireActivity().runOnUiThread(() -> sendFile(uri)));

            }

        } catch (IOException | RuntimeException e) {

            // Both IOException and RuntimeException end here, so a failed write or media store
            // call shows its message instead of propagating.
            showError(e.getMessage());

        }

    }

    private void sendFile(Uri uri) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(APK_TYPE);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without storage access of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getAppState().getAppName()));

    }

}
