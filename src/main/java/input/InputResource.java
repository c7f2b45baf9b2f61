/*
 * Keyboard record keyed by the id given to the constructor; the file, script and space-bar fields
 * are set one by one, and traits go into an insertion-ordered map.
 */
package input;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A keyboard: its file (and script, for a .js file), space bar and traits.
 */
public class InputResource {
  private String id;
  private String filename;
  private String script;
  private SpaceBarType spaceBarType;
  /**
   * Free text kept next to spaceBarType; nothing here checks that the two agree.
   */
  private String spaceBarValue;
  private Map traits = new LinkedHashMap();

  public InputResource(String id) {
    this.id = id;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public void setScript(String script) {
    this.script = script;
  }

  public void setSpaceBarType(SpaceBarType spaceBarType) {
    this.spaceBarType = spaceBarType;
  }

  public void setSpaceBarValue(String spaceBarValue) {
    this.spaceBarValue = spaceBarValue;
  }

  // A later trait of the same name replaces the earlier one.
  public void put(String name, String value) {
    this.traits.put(name, value);
  }
}
