/*
 * Answers the access check's device questions: whether runtime permissions apply on this Android
 * version, whether a PermissionRequest's permission is granted, how to ask for it, and which IDs
 * identify the device. The request goes through the request's activity with its request code, so
 * the result comes back to that activity's permission callback.
 */
package app.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This device's identity as the access check sees it, and the runtime permission it needs.
 */
public class DeviceState {

    private final Context context;

    public DeviceState(Context context) {

        this.context = context;

    }

    /**
     * Runtime permissions exist from Android 6.
     */
    public boolean needsPermission() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    }

    public boolean hasPermission(PermissionRequest request) {

        return ContextCompat.checkSelfPermission(context, request.getPermission()) == PackageManager.PERMISSION_GRANTED;

    }

    public void requestPermission(PermissionRequest request) {

        ActivityCompat.requestPermissions(request.getActivity(), new String[] {request.getPermission()}, request.getRequestCode());

    }

    public boolean hasDeviceCodes() {

        // The list is built anew on each call, so this always reflects the current Android ID.
        return !getDeviceCodes().isEmpty();

    }

    /**
     * The IDs of this device: its Android ID, when it has one.
     */
    public List<String> getDeviceCodes() {

        List<String> codes = new ArrayList<>();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // An ID that StringUtils.isNotEmpty rejects is left out, so the list is then empty and
        // hasDeviceCodes returns false.
        if (StringUtils.isNotEmpty(androidId)) codes.add(androidId);

        return codes;

    }

}
