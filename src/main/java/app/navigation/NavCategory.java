/*
 * A two-way split that MenuEntry derives from an item's type, and that MainActivity uses to pick
 * the home player.
 */
package app.navigation;

/**
 * What a bottom navigation entry shows: audio entries play a file, the others open a screen.
 */
public enum NavCategory {
  AUDIO,
  OTHER
}
