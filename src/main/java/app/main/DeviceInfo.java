/*
 * Holds the device name as a plain mutable value that starts empty, never null, until the setter
 * runs.
 */
package app.main;

/**
 * What the app knows of this device: the name the access settings give it.
 */
public class DeviceInfo {

    private String deviceName = "";

    public String getDeviceName() {

        return deviceName;

    }

    public void setDeviceName(String deviceName) {

        this.deviceName = deviceName;

    }

}
