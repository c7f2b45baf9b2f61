/*
 * Lexical model keyed by the constructor's id, with a file name and a trait map that keeps traits
 * in the order they were first added.
 */
package input;

import java.util.LinkedHashMap;
import java.util.Map;

public class LexicalModel {
  private String id;
  private String filename;
  private Map traits = new LinkedHashMap();

  public LexicalModel(String id) {
    this.id = id;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  // A later trait of the same name replaces the earlier one.
  public void put(String name, String value) {
    this.traits.put(name, value);
  }
}
