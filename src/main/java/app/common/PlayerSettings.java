/*
 * An empty holder for player settings, built with no arguments.
 */
package app.common;

/**
 * The player's settings, held by the application.
 */
public class PlayerSettings {
    public PlayerSettings() {
    }
}
