/*
 * Holds one code/value pair of a user's details; the code is fixed by the constructor, while
 * setValue replaces the value on the same instance, so every holder of that instance sees the new
 * value.
 */
package app.access;

/**
 * One code/value pair of a user's details.
 */
public class Detail {

    /**
     * No setter exists for the code, so a detail keeps the code it was built with.
     */
    private String code;
    private String value;

    // Detail /////////////////////////////////////////////////////////////////

    public Detail(String code, String value) {
        this.code = code;
        this.value = value;
    } // Detail

    // getCode ////////////////////////////////////////////////////////////////

    public String getCode() {
        return code;
    } // getCode

    // getValue ///////////////////////////////////////////////////////////////

    public String getValue() {
        return value;
    } // getValue

    // setValue ///////////////////////////////////////////////////////////////

    public void setValue(String value) {
        this.value = value;
    } // setValue

} // Detail
