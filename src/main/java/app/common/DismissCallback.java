/*
 * Lets a message dialog tell its caller that it was closed.
 */
package app.common;

/**
 * Called when a message dialog is closed with one of its buttons.
 */
public interface DismissCallback {

    void onDismiss();

}
