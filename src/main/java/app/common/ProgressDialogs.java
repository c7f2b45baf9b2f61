/*
 * Shows a dialog holding only a spinner, which the user cannot cancel. show displays it at once,
 * and the caller must keep the returned handle to dismiss it.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small dialog with a spinning progress bar, shown while the app works.
 */
public class ProgressDialogs {

    private final Dialog dialog;

    private ProgressDialogs(Dialog dialog) {

        this.dialog = dialog;

    }

    public static ProgressDialogs show(Context context) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // The back button and taps outside the dialog cannot close it.
        dialog.setCancelable(false);
        dialog.show();

        return new ProgressDialogs(dialog);

    }

    public void dismiss() {

        dialog.dismiss();

    }

}
