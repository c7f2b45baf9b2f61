/*
 * A four-by-four keypad calculator that evaluates left to right, with no operator precedence.
 * onKey updates three pieces of shared state: typed, the raw key sequence; entry, the number being
 * typed; and total with its pending operator. An operator or '=' first folds the entry into the
 * total through applyEntry. On '=' the raw sequence since the last '=' or C is passed to the
 * listener's onLanguageChanged. The listener must be set before '=' is pressed.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A plain calculator that stands in front of the app. Each '=' reports what was typed since the
 * last '=' or C to the listener, which lets the user in when that is the security PIN.
 */
public class CalculatorFragment extends AudioFragment {

    /**
     * This class calls only onLanguageChanged, with the keys typed before '='; onOptionSelected is
     * never called here.
     */
    public interface SettingsListener {

        void onLanguageChanged(@NonNull String language);

        void onOptionSelected(int id);

    }

    /**
     * Row-major order: with four columns, each group of four becomes one row of the keypad.
     */
    private static final String[] KEYS = {
            "7", "8", "9", "/",
            "4", "5", "6", "*",
            "1", "2", "3", "-",
            "C", "0", "=", "+"};

    private SettingsListener listener;
    private TextView display;
    /**
     * Collects digits and operators but neither C nor '=', so pressing 1, 2, +, 3, = reports
     * "12+3".
     */
    private final StringBuilder typed = new StringBuilder();
    /**
     * Digits of the number being typed; empty after an operator, '=' or C.
     */
    private String entry = "";
    private double total = 0;
    /**
     * 0 means no pending operator, so the next entry replaces the total instead of combining with
     * it.
     */
    private char operator = 0;

    public static CalculatorFragment newInstance() {

        return new CalculatorFragment();

    }

    public void setListener(SettingsListener listener) {

        this.listener = listener;

    }

    @Override
    public int getLayoutId() {

        return 5;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        display = new TextView(requireContext());
        display.setGravity(Gravity.END);
        display.setTextSize(36);
        display.setText("0");
        layout.addView(display);

        GridLayout keypad = new GridLayout(requireContext());
        keypad.setColumnCount(4);
        // Each button passes only the first character of its key, which is enough because every
        // key is one character.
        for (final String key : KEYS) {

            Button button = new Button(requireContext());
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    onKey(key.charAt(0));

                }

            });
            keypad.addView(button);

        }
        layout.addView(keypad);

        return layout;

    }

    private void onKey(char key) {

        // C clears both the calculation and the reported sequence.
        if (key == 'C') {

            typed.setLength(0);
            entry = "";
            total = 0;
            operator = 0;
            display.setText("0");

        } else if (Character.isDigit(key)) {

            typed.append(key);
            entry += key;
            display.setText(entry);

        } else if (key == '=') {

            // The sequence is taken and cleared before the calculation. With 7, *, 6, =: the '*'
            // sets total 7, the '=' makes it 42, shows "42" and reports "7*6".
            String input = typed.toString();
            typed.setLength(0);
            applyEntry();
            operator = 0;
            display.setText(format(total));
            listener.onLanguageChanged(input);

        } else {

            typed.append(key);
            applyEntry();
            operator = key;
            display.setText(format(total));

        }

    }

    /**
     * Applies the pending operator to the running total and the number just entered. Without an
     * entry the total stays, so a result can be calculated on.
     */
    private void applyEntry() {

        // Two operators in a row only replace the pending operator; '=' right after '=' keeps the
        // total.
        if (entry.isEmpty()) return;

        double value = Double.parseDouble(entry);
        entry = "";

        switch (operator) {
            case '+':
                total += value;
                break;
            case '-':
                total -= value;
                break;
            case '*':
                total *= value;
                break;
            case '/':
                // Double division by zero gives Infinity or NaN, which format then shows as
                // Double.toString text.
                total /= value;
                break;
            default:
                total = value;
                break;
        }

    }

    private static String format(double value) {

        // Whole finite values drop the ".0", so 42.0 shows as "42". NaN fails the equality test
        // and infinity is excluded, so both reach Double.toString.
        if (value == Math.rint(value) && !Double.isInfinite(value)) return Long.toString((long) value);

        return Double.toString(value);

    }

}
