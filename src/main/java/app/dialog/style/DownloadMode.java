/*
 * Maps the download modes none, download and stream to their text forms and back.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DownloadMode {
  NONE("none"),
  DOWNLOAD("download"),
  STREAM("stream");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (DownloadMode downloadMode : EnumSet.allOf(DownloadMode.class)) {
      byValue.put(downloadMode.getValue(), downloadMode);
    }
  }

  private DownloadMode(String str) {
    this.value = str;
  }

  /**
   * Matches exactly and case-sensitively. Both "Stream" and null give null, not NONE.
   */
  public static DownloadMode fromValue(String str) {
    if (str != null) {
      return (DownloadMode) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
