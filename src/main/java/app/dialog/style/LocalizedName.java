/*
 * Splits a display name on "|" into a trimmed primary part and a trimmed secondary part, so "a |
 * b" gives "a" and "b".
 */
package app.dialog.style;

import java.util.List;

import util.StringHelper;

public class LocalizedName {
  private String primary;
  private String secondary;

  public LocalizedName(String str) {
    // Text with no "|", or text that starts with one, is kept whole and untrimmed as both parts.
    if (!str.contains("|") || str.startsWith("|")) {
      this.primary = str;
      this.secondary = str;
      return;
    }
    List parts = StringHelper.split(str, '|');
    this.primary = ((String) parts.get(0)).trim();
    if (parts.size() > 1) {
      this.secondary = ((String) parts.get(1)).trim();
    }
  }
}
