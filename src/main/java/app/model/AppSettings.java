/*
 * Holds what the access screens need from the app definition's security block. The collections are
 * created empty and final, so a parser fills them in place, and only the mode, key and PIN have
 * setters. The code length, whether there is a key, and whether the permission is needed are
 * computed from the fields on each call.
 */
package app.model;

import app.access.UserDetailList;
import app.dialog.style.DeviceList;
import app.dialog.style.LocaleBundle;
import app.dialog.style.ParamMap;

import styling.StyleList;

import util.TextUtil;

/**
 * The security block of the app definition: who may use the app and the texts, fields and styles
 * of the access screens.
 */
public class AppSettings {
  /**
   * Without a mode from the definition, any device may use the app.
   */
  private AccessMode accessMode = AccessMode.ANY_DEVICE;
  private final DeviceList devices = new DeviceList();
  private final ParamMap features = new ParamMap();
  /**
   * The key and the PIN start as null, so their getters return null until the setters run.
   */
  private String key;
  private String pin;
  private final StyleList styles = new StyleList();
  private final LocaleBundle translations = new LocaleBundle();
  private final UserDetailList userDetails = new UserDetailList();

  public AccessMode getAccessMode() {
    return this.accessMode;
  }

  /**
   * The number of digits of an access code: the access-code-length feature, 6 without it.
   */
  public int getCodeLength() {
    return this.features.getNumber("access-code-length", 6);
  }

  public DeviceList getDevices() {
    return this.devices;
  }

  public ParamMap getFeatures() {
    return this.features;
  }

  public String getKey() {
    return this.key;
  }

  // The code that the calculator screen takes to open the app.
  public String getPin() {
    return this.pin;
  }

  public StyleList getStyles() {
    return this.styles;
  }

  public LocaleBundle getTranslations() {
    return this.translations;
  }

  public UserDetailList getUserDetails() {
    return this.userDetails;
  }

  public boolean hasKey() {
    return TextUtil.isNotEmpty(this.key);
  }

  /**
   * The modes that look this device up by its ids need the permission to read them.
   */
  public boolean isPermissionRequired() {
    // ANY_DEVICE, REGISTER, CALCULATOR and a null mode all need no permission.
    return this.accessMode == AccessMode.RESTRICTED_DEVICES || this.accessMode == AccessMode.CODE_REQUIRED;
  }

  public void setAccessMode(AccessMode mode) {
    this.accessMode = mode;
  }

  public void setKey(String str) {
    this.key = str;
  }

  public void setPin(String str) {
    this.pin = str;
  }
}
