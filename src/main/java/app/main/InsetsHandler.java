package app.main;

/**
 * Keeps the last system bar insets a screen received, in pixels.
 */
public class InsetsHandler {

    private int left   = 0;
    private int right  = 0;
    private int bottom = 0;

    public void applyInsets(int left, int right, int bottom) {

        this.left = left;
        this.right = right;
        this.bottom = bottom;

    }

}
