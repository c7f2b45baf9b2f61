/*
 * An ordered list of NameGroups, where addGroup appends an empty group and returns it.
 */
package app.dialog.style;

import java.util.ArrayList;

public class NameGroupList extends ArrayList {
  public NameGroup addGroup() {
    NameGroup nameGroup = new NameGroup();
    add(nameGroup);
    return nameGroup;
  }
}
