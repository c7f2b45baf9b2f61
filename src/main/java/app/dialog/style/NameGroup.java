/*
 * Collects LocalizedNames in the order they are added. addName parses the text and returns the new
 * name.
 */
package app.dialog.style;

import java.util.ArrayList;
import java.util.List;

public class NameGroup {
  private List names = new ArrayList();

  public LocalizedName addName(String str) {
    LocalizedName localizedName = new LocalizedName(str);
    this.names.add(localizedName);
    return localizedName;
  }
}
