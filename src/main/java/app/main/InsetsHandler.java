/*
 * Receives a screen's left, right and bottom inset sizes; calling it has no effect.
 */
package app.main;

/**
 * Told of the system bar insets a screen received, in pixels. Nothing else lays out around them,
 * so it keeps nothing.
 */
public class InsetsHandler {

    public void applyInsets(int left, int right, int bottom) {

    }

}
