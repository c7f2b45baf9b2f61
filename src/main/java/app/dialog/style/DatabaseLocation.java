/*
 * A single location constant whose text getValue returns, for comparison with what the definition
 * holds.
 */
package app.dialog.style;

/**
 * Where the users database is kept; the value is what the users-database-path feature holds.
 */
public enum DatabaseLocation {
  TOP_LEVEL("top-level");

  private final String value;

  private DatabaseLocation(String str) {
    this.value = str;
  }

  public String getValue() {
    return this.value;
  }
}
