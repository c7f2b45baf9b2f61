/*
 * Implemented by the owner of a progress dialog to hear which button was clicked and each progress
 * update.
 */
package app.audio.ui;

import app.dialog.style.DialogButton;

/**
 * Receives the button clicks and progress of a progress dialog.
 */
public interface DialogListener {

    void onButtonClick(MessageDialogFragment dialog, DialogButton button);

    void onProgressChanged(MessageDialogFragment dialog, int progress, boolean visible);

}
