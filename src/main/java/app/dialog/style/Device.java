/*
 * One allowed device, named at construction, with up to four ids filled in by setters.
 */
package app.dialog.style;

import util.TextUtil;

/**
 * A device allowed to use the app. Any of its ids identifies it.
 */
public class Device {
  private String androidId;
  private String deviceId;
  private String imei;
  private String name;
  private String serial;

  public Device(String str) {
    this.name = str;
  }

  /**
   * True when the code equals one of the ids this entry holds. An empty code identifies no device.
   */
  public boolean hasId(String code) {
    // An id that was never set stays null and never matches, because equals with null is false.
    // The ids are compared in this order: device id, IMEI, serial, Android id.
    return TextUtil.isNotEmpty(code) && (code.equals(this.deviceId) || code.equals(this.imei) || code.equals(this.serial) || code.equals(this.androidId));
  }

  public String getName() {
    return this.name;
  }

  public void setAndroidId(String str) {
    this.androidId = str;
  }

  public void setDeviceId(String str) {
    this.deviceId = str;
  }

  public void setImei(String str) {
    this.imei = str;
  }

  public void setName(String str) {
    this.name = str;
  }

  public void setSerial(String str) {
    this.serial = str;
  }
}
