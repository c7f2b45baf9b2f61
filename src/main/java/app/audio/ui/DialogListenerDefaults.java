/*
 * Holds a static fallback for onProgressChanged that passes the value and visibility straight to
 * the dialog's showProgress, which does nothing when the dialog has no bar.
 */
package app.audio.ui;

/**
 * Default handling for dialog listeners.
 */
public class DialogListenerDefaults {

    /**
     * Moves the dialog's progress bar to the new value.
     */
    public static void onProgressChanged(DialogListener listener, MessageDialogFragment dialog, int progress, boolean visible) {

        dialog.showProgress(progress, visible);

    }

}
