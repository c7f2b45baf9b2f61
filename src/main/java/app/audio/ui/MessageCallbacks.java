/*
 * Holds the standard reaction to an option toggle: it writes the new state back into the dialog's
 * MessageBuilder.
 */
package app.audio.ui;

/**
 * Default handling for message callbacks.
 */
public class MessageCallbacks {

    /**
     * Keeps the option's new state in the dialog's message.
     */
    public static void applyDefault(MessageCallback callback, MessageDialogFragment dialog, int optionId, boolean checked) {

        dialog.getBuilder().setChecked(optionId, checked);

    }

}
