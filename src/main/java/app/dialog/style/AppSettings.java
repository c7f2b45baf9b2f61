/*
 * Holds application settings with their defaults: manual updates, asset scope for both downloading
 * and streaming, notifications on, offline off, and empty text for language, region and theme.
 * Each setter overwrites its field as given, without checks, so it can store null.
 */
package app.dialog.style;

public class AppSettings {
  private String primaryLocale = null;
  private String secondaryLocale = null;
  private ParamMap extras = null;
  private UpdateMode updateMode = UpdateMode.MANUAL;
  private CacheScope downloadScope = CacheScope.ASSET;
  private CacheScope streamScope = CacheScope.ASSET;
  private String language = "";
  private String region = "";
  private Boolean notifications = Boolean.TRUE;
  private DisplaySettings display = new DisplaySettings();
  private boolean offline = false;
  private String theme = "";

  public AppSettings() {
    // extras starts as an empty ParamMap, replacing the null given in its declaration.
    this.extras = new ParamMap();
  }

  public void setDownloadScope(CacheScope cacheScope) {
    this.downloadScope = cacheScope;
  }

  public void setUpdateMode(UpdateMode mode) {
    this.updateMode = mode;
  }

  public void setOffline(boolean offline) {
    this.offline = offline;
  }

  public void setTheme(String str) {
    this.theme = str;
  }

  public void setRegion(String str) {
    this.region = str;
  }

  public void setLanguage(String str) {
    this.language = str;
  }

  public void setNotifications(Boolean bool) {
    this.notifications = bool;
  }

  public void setStreamScope(CacheScope cacheScope) {
    this.streamScope = cacheScope;
  }
}
