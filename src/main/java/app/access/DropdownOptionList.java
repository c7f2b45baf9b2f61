/*
 * Ordered list of dropdown options; addOption creates an option, appends it and returns it so the
 * caller can go on to set it up.
 */
package app.access;

import java.util.ArrayList;

public class DropdownOptionList
        extends ArrayList {

    // addOption //////////////////////////////////////////////////////////////

    public DropdownOption addOption(String value, String label) {
        DropdownOption result;

        result = new DropdownOption(value, label);
        add(result);

        return result;
    } // addOption

} // DropdownOptionList
