/*
 * Describes one field of the registration form: its input type, translatable title and
 * description, the code used for the field name and as the detail key, length limits, a required
 * flag and, for dropdowns, its options. renderAddUserPage reads the type, title, description, code
 * and options to write the field. Setup goes through UserDetailList.addDetail, setType and
 * addOption.
 */
package app.access;

import app.dialog.style.TranslationGroup;

import app.util.StringTools;

public class UserDetail {
    private InputType type;
    private TranslationGroup title;
    private TranslationGroup description;
    private String code;
    private int minLength;
    private int maxLength;
    private boolean required;
    private DropdownOptionList options;

    // UserDetail /////////////////////////////////////////////////////////////

    public UserDetail() {
        initialize();
    } // UserDetail

    // initialize /////////////////////////////////////////////////////////////

    private void initialize() {
        // Defaults: a TEXT field with empty title and description groups and a length range of 0
        // to 100; the code stays null until setCode.
        type = InputType.TEXT;

        title = new TranslationGroup();
        description = new TranslationGroup();

        minLength = 0;
        maxLength = 100;
    } // initialize

    // addOption //////////////////////////////////////////////////////////////

    public DropdownOption addOption(String value) {
        // Options added here get an empty label argument, so they store no default label record.
        return getOptions().addOption(value, "");
    } // addOption

    // getDescription /////////////////////////////////////////////////////////

    public TranslationGroup getDescription() {
        return description;
    } // getDescription

    // getCode ////////////////////////////////////////////////////////////////

    public String getCode() {
        return code;
    } // getCode

    // getType ////////////////////////////////////////////////////////////////

    public InputType getType() {
        return type;
    } // getType

    // getMaxLength ///////////////////////////////////////////////////////////

    public int getMaxLength() {
        return maxLength;
    } // getMaxLength

    // getMinLength ///////////////////////////////////////////////////////////

    public int getMinLength() {
        return minLength;
    } // getMinLength

    // getOptions /////////////////////////////////////////////////////////////

    public DropdownOptionList getOptions() {
        // Created on first use, so getOptions never returns null and addOption can always append.
        if (this.options == null)
            this.options = new DropdownOptionList();

        return this.options;
    } // getOptions

    // getTitle ///////////////////////////////////////////////////////////////

    public TranslationGroup getTitle() {
        return title;
    } // getTitle

    // hasDescription /////////////////////////////////////////////////////////

    public boolean hasDescription() {
        // True only when the description group holds a non-empty record; renderAddUserPage writes
        // the description div only then.
        return description != null && description.hasNonEmptyValue();
    } // hasDescription

    // isRequired /////////////////////////////////////////////////////////////

    public boolean isRequired() {
        return required;
    } // isRequired

    // setCode ////////////////////////////////////////////////////////////////

    public void setCode(String value) {
        this.code = value;
    } // setCode

    // setType ////////////////////////////////////////////////////////////////

    public void setType(String typeCode) {
        // Empty, null and unknown codes all end as TEXT: "tel" gives TELEPHONE_NUMBER, while an
        // unlisted code such as "date" gives TEXT.
        if (StringTools.isNotEmpty(typeCode))
            this.type = InputType.fromCode(typeCode);
        else
            this.type = null;

        if (this.type == null)
            this.type = InputType.TEXT;
    } // setType

    // setRequired ////////////////////////////////////////////////////////////

    public void setRequired(boolean value) {
        this.required = value;
    } // setRequired

    // setTitle ///////////////////////////////////////////////////////////////

    public void setTitle(String value) {
        // The title is stored under the group's default key, the same key DropdownOption uses for
        // labels.
        title.putRecord(TranslationGroup.defaultKey, value);
    } // setTitle

} // UserDetail
