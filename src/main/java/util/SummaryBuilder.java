/*
 * Collects lines and wraps them in a Summary; the Summary keeps this builder's own list, so lines
 * added after build also appear in it.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class SummaryBuilder {
  private final List<String> lines = new ArrayList<>();

  /**
   * Only the text is kept; the summary shows its entries in the order added.
   */
  public void add(int size, String text) {
    lines.add(text);
  }

  public Summary build() {
    return new Summary(lines);
  }
}
