package app.dialog.style;

/**
 * The publishing settings' display block; nothing is read from it yet.
 */
public class DisplaySettings {
}
