/*
 * Read-only view of summary lines; getLines returns a fresh copy on each call, so callers cannot
 * change the stored list through it.
 */
package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of a summary in the order they were added.
 */
public class Summary {
  private final List<String> lines;

  Summary(List<String> lines) {
    this.lines = lines;
  }

  public List<String> getLines() {
    return new ArrayList<>(lines);
  }
}
