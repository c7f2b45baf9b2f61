/*
 * Lists the input types a registration field may have, each with the code stored in settings, and
 * maps codes back to types.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum InputType {
    TEXT("text"),
    NUMBER("number"),
    EMAIL_ADDRESS("email"),
    TELEPHONE_NUMBER("tel"),
    URL("url"),
    DROPDOWN_LIST("list");

    private String code;

    /**
     * Reverse lookup from code to constant, filled once by the static block after all constants
     * exist.
     */
    private static final Map byCode = new HashMap();

    static {
        for (InputType v : EnumSet.allOf(InputType.class)) {
            byCode.put(v.getCode(), v);
        }
    }

    // InputType //////////////////////////////////////////////////////////////

    InputType(String code) {
        this.code = code;
    } // InputType

    // fromCode ///////////////////////////////////////////////////////////////

    public static InputType fromCode(String code) {
        InputType result;

        // A null code and an unknown code both give null; UserDetail.setType turns either into
        // TEXT.
        if (code != null)
            result = (InputType) byCode.get(code);
        else
            result = null;

        return result;
    } // fromCode

    // getCode ////////////////////////////////////////////////////////////////

    public String getCode() {
        return code;
    } // getCode

} // InputType
