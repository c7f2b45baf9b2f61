/*
 * Shows a numeric, masked PIN field with an OK button. OK compares the entry with the PIN stored
 * in the session settings. A match clears the layout and puts two admin buttons in its place.
 * Their clicks pass action 1 or 2 to the host activity, which must implement
 * DialogListeners.ItemListener.
 */
package app.audio.ui;

import app.dialogs.DialogListeners;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Asks for the security PIN. The right PIN offers the admin actions (1 add user, 2 users list),
 * which the activity carries out.
 */
public class PinEntryFragment extends AudioFragment {

    public interface FragmentListener {

        void onCloseRequested();

        void onDataRefreshed();

    }

    private LinearLayout layout;
    private EditText pinInput;

    public static PinEntryFragment newInstance(int pinMode) {

        // Both PIN modes offer the same admin actions.
        return new PinEntryFragment();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView prompt = new TextView(requireContext());
        prompt.setText("PIN");
        layout.addView(prompt);

        pinInput = new EditText(requireContext());
        // Digits only, and the entry is masked as it is typed.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        layout.addView(pinInput);

        addButton("OK", 0);

        return layout;

    }

    private void addButton(String label, final int action) {

        Button button = new Button(requireContext());
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Action 0 is the PIN check; any other action goes to the activity, and the cast
                // throws ClassCastException if the activity is not an ItemListener.
                if (action == 0) checkPin();
                else ((DialogListeners.ItemListener) requireActivity()).onActionChosen(action);

            }

        });
        layout.addView(button);

    }

    private void checkPin() {

        // Only the entry is trimmed; the stored PIN is compared exactly as it is kept.
        String pin = getAppState().getSession().getSettings().getPin();
        String entered = pinInput.getText().toString().trim();

        // An empty entry never passes, even when no PIN is defined.
        if (!entered.isEmpty() && entered.equals(pin)) {

            // The PIN field and its button give way to the admin actions.
            layout.removeAllViews();
            // The activity receives 1 for adding a user and 2 for the users list.
            addButton("Add user", 1);
            addButton("Users list", 2);

        } else {

            Toast.makeText(getContext(), "Wrong PIN.", Toast.LENGTH_LONG).show();

        }

    }

}
