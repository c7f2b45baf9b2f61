/*
 * A mutable description of one message dialog that MessageDialogFragment reads when it builds its
 * view. Options and their checked states are kept in two maps keyed by option id, both in
 * insertion order. Option changes are written back through setChecked, usually from
 * MessageCallbacks.applyDefault. The listener and the callback are optional; the dialog skips
 * whichever is null.
 */
package app.audio.ui;

import app.dialog.style.DialogButton;
import app.dialog.style.ProgressStyle;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The content of a message dialog: title, text, buttons, progress style and checkable options,
 * with the listeners that receive what the user does.
 */
public class MessageBuilder {

    private final String title;
    private final String message;
    /**
     * By default a dialog has no progress bar and no buttons.
     */
    private ProgressStyle         progressStyle = ProgressStyle.NONE;
    private EnumSet<DialogButton> buttons       = EnumSet.noneOf(DialogButton.class);
    /**
     * Insertion order is the order in which the check boxes appear; both maps share the same keys
     * through addOption.
     */
    private final Map<Integer, String>  options = new LinkedHashMap<>();
    private final Map<Integer, Boolean> checked = new LinkedHashMap<>();
    private DialogListener  listener = null;
    private MessageCallback callback = null;

    public MessageBuilder(String title, String message) {

        this.title = title;
        this.message = message;

    }

    public String getTitle() {

        return title;

    }

    public boolean hasTitle() {

        // Null and empty titles both mean the dialog shows no title.
        return title != null && !title.isEmpty();

    }

    public String getMessage() {

        return message;

    }

    /**
     * Plain messages are logged; progress dialogs are not.
     */
    public boolean isLogged() {

        return progressStyle == ProgressStyle.NONE;

    }

    public ProgressStyle getProgressStyle() {

        return progressStyle;

    }

    public void setProgressStyle(ProgressStyle progressStyle) {

        this.progressStyle = progressStyle;

    }

    public EnumSet<DialogButton> getButtons() {

        return buttons;

    }

    public void setButtons(EnumSet<DialogButton> buttons) {

        // The caller's set itself is kept, so changes to it before the dialog is built show up in
        // that dialog.
        this.buttons = buttons;

    }

    /**
     * Adds a checkable option, shown unchecked below the text.
     */
    public void addOption(int id, String label) {

        options.put(id, label);
        // Adding an existing id again keeps its place in the order, takes the new label and resets
        // it to unchecked.
        checked.put(id, false);

    }

    public Map<Integer, String> getOptions() {

        return options;

    }

    public boolean isChecked(int id) {

        // An id that was never added gives null here, and unboxing it throws NullPointerException.
        return checked.get(id);

    }

    public void setChecked(int id, boolean value) {

        // An unknown id is added only to the checked map, so it gets no check box.
        checked.put(id, value);

    }

    public DialogListener getListener() {

        return listener;

    }

    public void setListener(DialogListener listener) {

        this.listener = listener;

    }

    public MessageCallback getCallback() {

        return callback;

    }

    public void setCallback(MessageCallback callback) {

        this.callback = callback;

    }

}
