/*
 * Implemented by the owner of a message dialog to hear each button click and each option check or
 * uncheck.
 */
package app.audio.ui;

import app.dialog.style.DialogButton;

/**
 * Receives the button clicks and option changes of a message dialog.
 */
public interface MessageCallback {

    void onButtonClicked(MessageDialogFragment dialog, DialogButton button);

    void onOptionToggled(MessageDialogFragment dialog, int optionId, boolean checked);

}
