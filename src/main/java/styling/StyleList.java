/*
 * Ordered list of Style objects in which an entry with a null name marks a category heading; the
 * find method and the add methods all scan or append to this same list.
 */
package styling;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Styles in the order they were added. Category headings are entries without a name.
 */
public class StyleList extends ArrayList {
  /**
   * Returns the first style with the given name, or null.
   */
  public Style findStyle(String name) {
    Iterator it = iterator();
    while (it.hasNext()) {
      Style style = (Style) it.next();
      // equals is called on the argument, so heading entries with null names never match; a null
      // argument throws.
      if (name.equals(style.getName())) {
        return style;
      }
    }
    return null;
  }

  /**
   * Returns the existing style, or appends a new empty one at the end, so repeated calls with the
   * same name never create a duplicate.
   */
  public Style getOrAddStyle(String name) {
    Style style = findStyle(name);
    if (style == null) {
      style = new Style(name);
      add(style);
    }
    return style;
  }

  public Style addStyle(String name, String caption, String declaration, String type) {
    Style style = new Style(name);
    style.setDescription(caption);
    style.setDeclaration(declaration);
    style.setType(StyleType.fromValue(type));
    add(style);
    return style;
  }

  public Style addCategory(String caption) {
    Style style = new Style(null);
    style.setDescription(caption);
    add(style);
    return style;
  }
}
