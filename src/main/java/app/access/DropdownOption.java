/*
 * One choice of a dropdown user detail: the value to submit and a translatable label.
 */
package app.access;

import app.dialog.style.TranslationGroup;

import app.util.StringTools;

public class DropdownOption {

    private String value;
    private TranslationGroup label;

    // DropdownOption /////////////////////////////////////////////////////////

    public DropdownOption(String value, String label) {
        this.value = value;

        // The label group always exists but gets a default-key record only for non-empty text;
        // UserDetail.addOption passes "", so those options start with no label record.
        this.label = new TranslationGroup();
        if (StringTools.isNotEmpty(label))
            this.label.putRecord(TranslationGroup.defaultKey, label);
    }

    // getLabel ///////////////////////////////////////////////////////////////

    public TranslationGroup getLabel() {
        return label;
    } // getLabel

    // getValue ///////////////////////////////////////////////////////////////

    public String getValue() {
        return value;
    } // getValue

    // hasValue ///////////////////////////////////////////////////////////////

    public boolean hasValue() {
        // renderAddUserPage uses this to submit the label text instead when the value is empty.
        return StringTools.isNotEmpty(this.value);
    } // hasValue

} // DropdownOption
