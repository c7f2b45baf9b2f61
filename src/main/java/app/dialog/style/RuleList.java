/*
 * Ordered list of match rules; addRule creates a rule from its text and appends it. The readOnly
 * flag is only stored.
 */
package app.dialog.style;

import java.util.ArrayList;

// List of match rules
public class RuleList extends ArrayList {
  private boolean readOnly;

  public RuleList() {
    super();
    readOnly = false;
  }

  public MatchRule addRule(String value) {
    MatchRule rule = new MatchRule(value);
    add(rule);
    return rule;
  }

  public void setReadOnly(boolean value) {
    readOnly = value;
  }
}
