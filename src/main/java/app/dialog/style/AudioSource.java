/*
 * Holds one audio source of the definition: its type, plus the folder, address and access methods
 * used to reach its files. It is created through AudioSourceList and then filled in with setters.
 */
package app.dialog.style;

import java.util.EnumSet;

/**
 * Where audio tracks come from: the app's assets, a folder on the device, or a download address.
 */
public class AudioSource {
  /**
   * Starts as an empty set and is never null; the getter returns this same set, so callers add
   * modes to it directly.
   */
  private EnumSet<DownloadMode> accessMethods = EnumSet.noneOf(DownloadMode.class);
  private String address;
  private String damId;
  private boolean defaultSource;
  private String folder;
  private String id;
  private String key;
  private String name;
  private SourceType type;

  /**
   * The id is null for sources made with addByType. The type is null for sources made with addById
   * until setType is called.
   */
  public AudioSource(String id, SourceType sourceType) {
    this.id = id;
    this.type = sourceType;
  }

  public EnumSet<DownloadMode> getAccessMethods() {
    return this.accessMethods;
  }

  /**
   * The address that track paths are appended to when downloading.
   */
  public String getBaseUrl() {
    return this.address;
  }

  public String getFolder() {
    return this.folder;
  }

  public SourceType getType() {
    return this.type;
  }

  public boolean isDefault() {
    return this.defaultSource;
  }

  public void setAddress(String str) {
    this.address = str;
  }

  public void setDamId(String str) {
    this.damId = str;
  }

  public void setDefault(boolean defaultSource) {
    this.defaultSource = defaultSource;
  }

  public void setFolder(String str) {
    this.folder = str;
  }

  public void setKey(String str) {
    this.key = str;
  }

  public void setName(String str) {
    this.name = str;
  }

  public void setType(SourceType sourceType) {
    this.type = sourceType;
  }
}
