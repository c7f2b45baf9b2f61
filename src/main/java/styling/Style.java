/*
 * Named CSS style with an ordered property list and some metadata. setDeclaration parses a
 * declaration string into properties through addProperty, and renderStyle turns the list back into
 * one rule, resolving theme colours and scaling pixel font sizes. modified, predefined and scopes
 * are only stored by this class.
 */
package styling;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import app.config.ThemeColors;
import app.form.RenderMode;

/**
 * A named set of CSS properties, such as "ui.bar.action" or "div.message-title". Values may name
 * colours of the theme (words ending in "Color"), which are resolved when the style is rendered.
 */
public class Style {
  private final String name;
  private String description;
  private String category;
  private StyleType type;
  /**
   * Final, and handed out by getProperties, so callers change the list in place; properties stay
   * in the order their names were first declared.
   */
  private final List<StyleProperty> properties = new ArrayList<>();
  private boolean modified;
  private boolean predefined;
  private EnumSet<StyleScope> scopes = EnumSet.noneOf(StyleScope.class);

  public Style(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setType(StyleType type) {
    this.type = type;
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }

  public void setPredefined(boolean predefined) {
    this.predefined = predefined;
  }

  public void setScopes(EnumSet<StyleScope> scopes) {
    this.scopes = scopes;
  }

  public List<StyleProperty> getProperties() {
    return properties;
  }

  /**
   * A property already present takes the new value, so the last declaration of a name wins.
   */
  public void addProperty(String name, String value) {
    // Linear scan by exact name; a replaced property keeps its original position in the list.
    for (StyleProperty property : properties) {
      if (property.getName().equals(name)) {
        property.setValue(value);
        return;
      }
    }
    properties.add(new StyleProperty(name, value));
  }

  /**
   * Replaces the properties with those of a CSS declaration such as "color: red; margin: 0;".
   * Parts without a colon are skipped.
   */
  public void setDeclaration(String declaration) {
    // Clearing first makes this a full replacement rather than a merge with the earlier
    // properties.
    properties.clear();
    // Only the first colon splits a part, so "background: url(a:b)" keeps "url(a:b)" as its value;
    // a colon at index 0 would give an empty name and is skipped. A null declaration throws.
    for (String part : declaration.split(";")) {
      int colon = part.indexOf(':');
      if (colon > 0)
        addProperty(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
    }
  }

  /**
   * Writes the style as one CSS rule into output (which is cleared first) and returns it. Colour
   * names take the theme's value, and pixel font sizes are scaled by displayScale, a percentage:
   * "font-size: 16px" at 150 gives "font-size: 24px".
   */
  public String renderStyle(ThemeColors theme, int displayScale, RenderMode mode, StringBuilder output) {
    // Clearing lets one builder be reused across calls; the returned String is a separate copy of
    // its contents.
    output.setLength(0);
    output.append(name).append(" {");
    for (StyleProperty property : properties) {
      output.append(' ').append(property.getName()).append(':');
      // Values are split on single spaces and each word is handled alone, so only whole words
      // ending in "Color" are looked up in the theme.
      for (String word : property.getValue().split(" ")) {
        // The size is scaled in float and then rounded: "15px" at 150 gives 22.5 and becomes 23px,
        // and a word like "1.5em" is left as it is. A non-numeric word ending in px throws
        // NumberFormatException.
        if (word.endsWith("Color"))
          word = theme.getValue(word, word);
        else if (property.getName().equals("font-size") && word.endsWith("px"))
          word = Math.round(Float.parseFloat(word.substring(0, word.length() - 2)) * displayScale / 100) + "px";
        output.append(' ').append(word);
      }
      output.append(';');
    }
    output.append(" }");
    return output.toString();
  }
}
