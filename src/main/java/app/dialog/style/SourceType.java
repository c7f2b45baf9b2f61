/*
 * Maps the source type text of the definition to a constant, using a table built when the enum
 * loads; getValue gives the text back.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Where an audio source keeps its files.
 */
public enum SourceType {
  ASSETS("assets"),
  FOLDER("folder"),
  DOWNLOAD("download"),
  FCBH("fcbh");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (SourceType sourceType : EnumSet.allOf(SourceType.class)) {
      byValue.put(sourceType.getValue(), sourceType);
    }
  }

  private SourceType(String str) {
    this.value = str;
  }

  /**
   * Unknown text and null both give null.
   */
  public static SourceType fromValue(String str) {
    if (str != null) {
      // The match is case-sensitive: "folder" gives FOLDER, while "Folder" gives null, as does any
      // unlisted text.
      return (SourceType) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
