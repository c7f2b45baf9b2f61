/*
 * Named color holding an ordered list of theme-to-value mappings; putMapping keeps at most one
 * mapping per theme, and copyFrom merges another color's values through putMapping.
 */
package palette;

import java.util.ArrayList;
import java.util.List;

/**
 * A named color with one value per theme.
 */
public class ColorDefinition {
  private String name;
  private List<ColorMapping> mappings = new ArrayList<>();

  public ColorDefinition(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public List<ColorMapping> getMappings() {
    return this.mappings;
  }

  /**
   * Replaces the value for the theme, or adds it when the theme has none yet.
   */
  public void putMapping(String theme, String value) {
    // Linear search that calls equals on each stored theme, so stored themes must be non-null.
    // Example: with light set to #fff, putMapping("light", "#eee") changes that mapping in place
    // and adds none.
    for (ColorMapping mapping : this.mappings) {
      if (mapping.getTheme().equals(theme)) {
        mapping.setValue(value);
        return;
      }
    }
    this.mappings.add(new ColorMapping(theme, value));
  }

  /**
   * Takes the other color's values theme by theme; the name stays, and themes the other color
   * lacks keep their values.
   */
  public void copyFrom(ColorDefinition other) {
    for (ColorMapping mapping : other.getMappings()) {
      putMapping(mapping.getTheme(), mapping.getValue());
    }
  }
}
