/*
 * Font entry whose family is fixed at construction; the file name, format and names are set
 * afterwards, and style declarations go into an ordered property map through addProperty.
 */
package fonts;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A font file of one family; properties are the style declarations read for it.
 */
public class Font {
  private String family;
  private String filename;
  private String format;
  private String displayName;
  private String fontName;
  /**
   * LinkedHashMap keeps properties in the order they were first added; adding a name again
   * replaces its value but keeps its first position.
   */
  private Map properties = new LinkedHashMap();

  public Font(String family) {
    this.family = family;
  }

  public String getFamily() {
    return this.family;
  }

  public String getFilename() {
    return this.filename;
  }

  public void addProperty(String name, String value) {
    this.properties.put(name, value);
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setFontName(String fontName) {
    this.fontName = fontName;
  }
}
