/*
 * Bundles what DeviceState needs to check and ask for the READ_PHONE_STATE permission: the asking
 * activity and request code 200, the code MainActivity matches when the permission is refused.
 */
package app.main;

import android.Manifest;

/**
 * The permission the access check needs to read this device's identity, asked for by the
 * activity with request code 200.
 */
public class PermissionRequest {

    private final BaseDrawerActivity activity;

    public PermissionRequest(BaseDrawerActivity activity) {

        this.activity = activity;

    }

    public BaseDrawerActivity getActivity() {

        return activity;

    }

    public String getPermission() {

        return Manifest.permission.READ_PHONE_STATE;

    }

    public int getRequestCode() {

        return 200;

    }

}
