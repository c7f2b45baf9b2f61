/*
 * Builds an AlertDialog from a MessageBuilder: a message text, an optional horizontal progress
 * bar, one check box per option and up to three buttons. The builder is held only in a field, so a
 * fragment recreated by the system has none and closes itself in onCreate. Clicks and toggles go
 * to the builder's MessageCallback and DialogListener when they are set. Progress reaches the bar
 * either through the listener or directly through showProgress.
 */
package app.audio.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.style.DialogButton;
import app.dialog.style.ProgressStyle;

import java.util.Map;

/**
 * Shows a MessageBuilder: its title and text, a progress bar that setProgress moves, its checkable
 * options and its buttons (the first is the positive button, the second the negative and the
 * third the neutral one). Every button closes the dialog after its listeners have run.
 */
public class MessageDialogFragment extends DialogFragment {

    /**
     * Set only by newInstance, never saved in the arguments, so it is lost when the system
     * recreates the fragment.
     */
    private MessageBuilder builder;
    private ProgressBar    progressBar = null;

    public static MessageDialogFragment newInstance(MessageBuilder builder) {

        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.builder = builder;
        // Back and outside touches do not close the dialog; only a button does.
        fragment.setCancelable(false);

        return fragment;

    }

    public MessageBuilder getBuilder() {

        return builder;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Recreated by the system (after a rotation) the fragment lacks its builder: it closes.
        if (builder == null) {

            // Turning off the dialog keeps onCreateDialog, which reads the builder, from running.
            setShowsDialog(false);
            dismiss();

        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = requireContext();
        // 16 dp converted to pixels; at density 2.0 that is 32 px.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);

        TextView text = new TextView(context);
        text.setText(builder.getMessage());
        layout.addView(text);

        if (builder.getProgressStyle() != ProgressStyle.NONE) {

            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // Only INDETERMINATE animates without a value; any other style is a bar from 0 to 100.
            progressBar.setIndeterminate(builder.getProgressStyle() == ProgressStyle.INDETERMINATE);
            progressBar.setMax(100);
            layout.addView(progressBar);

        }

        for (Map.Entry<Integer, String> option : builder.getOptions().entrySet()) {

            int optionId = option.getKey();
            CheckBox box = new CheckBox(context);
            box.setText(option.getValue());
            box.setChecked(builder.isChecked(optionId));
            // The listener is attached after the initial state is set, so restoring that state
            // reports no toggle.
            box.setOnCheckedChangeListener((view, checked) -> {

                // Only the callback keeps the builder's checked map up to date; without one the
                // new state is not stored.
                if (builder.getCallback() != null) builder.getCallback().onOptionToggled(this, optionId, checked);

            });
            layout.addView(box);

        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setView(layout);
        if (builder.hasTitle()) dialog.setTitle(builder.getTitle());

        int index = 0;

        // An EnumSet iterates in DialogButton's declaration order, so the order of that enum
        // decides which button is positive, negative or neutral.
        for (DialogButton button : builder.getButtons()) {

            String label = getButtonLabel(button);

            if (index == 0) dialog.setPositiveButton(label, (d, which) -> onButton(button));
            else if (index == 1) dialog.setNegativeButton(label, (d, which) -> onButton(button));
            else dialog.setNeutralButton(label, (d, which) -> onButton(button));

            index++;

        }

        return dialog.create();

    }

    /**
     * Reports a new progress value, to the listener when there is one, else straight to the bar.
     */
    public void setProgress(int value) {

        // A listener can take over progress display; DialogListenerDefaults passes the value on to
        // showProgress.
        if (builder.getListener() != null) {

            builder.getListener().onProgressChanged(this, value, true);

        } else {

            showProgress(value, true);

        }

    }

    public void showProgress(int progress, boolean visible) {

        // Does nothing when the style is NONE or before onCreateDialog has built the bar.
        if (progressBar != null) {

            progressBar.setProgress(progress);
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);

        }

    }

    private void onButton(DialogButton button) {

        // The callback runs before the listener; AlertDialog closes the dialog itself after this
        // returns.
        if (builder.getCallback() != null) builder.getCallback().onButtonClicked(this, button);
        if (builder.getListener() != null) builder.getListener().onButtonClick(this, button);

    }

    private String getButtonLabel(DialogButton button) {

        switch (button) {

            case OK:
                return getString(android.R.string.ok);

            case CANCEL:
                return getString(android.R.string.cancel);

            case YES:
                return getString(android.R.string.yes);

            case NO:
                return getString(android.R.string.no);

            default:
                // Buttons without a system string use their own value as the label.
                return button.getValue();

        }

    }

}
