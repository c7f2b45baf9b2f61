/*
 * Writing system keyed by its code, gathering its uses, an enabled flag, text direction, font
 * settings, a keyboard id, features, and two localized texts for display names and abbreviations.
 * The collections are created with the object and returned by reference for callers to fill.
 */
package writing;

import java.util.EnumSet;

import app.dialog.style.ParamMap;
import app.dialog.style.TextDirection;

/**
 * A language and script, identified by its code, with the uses it serves.
 */
public class WritingSystem {
  private String code;
  /**
   * An EnumSet ignores repeats, so adding the same type twice leaves a single entry.
   */
  private EnumSet<WritingSystemType> types = EnumSet.noneOf(WritingSystemType.class);
  /**
   * Enabled until setEnabled(false) is called.
   */
  private boolean enabled = true;
  private TextDirection textDirection;
  /**
   * Stays 0 when never set.
   */
  private int fontRelativeSize;
  private String fontFamily;
  private String keyboardId;
  private ParamMap features = new ParamMap();
  private LocalizedText displayNames = new LocalizedText();
  private LocalizedText abbreviations = new LocalizedText();

  public WritingSystem(String code) {
    this.code = code;
  }

  public String getCode() {
    return this.code;
  }

  public void addType(WritingSystemType type) {
    this.types.add(type);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public TextDirection getTextDirection() {
    return this.textDirection;
  }

  public void setTextDirection(TextDirection textDirection) {
    this.textDirection = textDirection;
  }

  public void setFontRelativeSize(int fontRelativeSize) {
    this.fontRelativeSize = fontRelativeSize;
  }

  public void setFontFamily(String fontFamily) {
    this.fontFamily = fontFamily;
  }

  public void setKeyboardId(String keyboardId) {
    this.keyboardId = keyboardId;
  }

  public ParamMap getFeatures() {
    return this.features;
  }

  public LocalizedText getDisplayNames() {
    return this.displayNames;
  }

  public LocalizedText getAbbreviations() {
    return this.abbreviations;
  }
}
