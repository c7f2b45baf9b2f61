/*
 * Each use carries a lower-case text value; this enum offers no lookup from text back to a
 * constant.
 */
package writing;

// The uses of a writing system; a system can have several.
public enum WritingSystemType {
  VERNACULAR("vernacular"),
  GLOSS("gloss"),
  INTERFACE("interface");

  private final String value;

  private WritingSystemType(String str) {
    this.value = str;
  }

  public String getValue() {
    return this.value;
  }
}
