/*
 * Holds a user's details as an ordered list of code/value pairs, with map-like access by code: put
 * updates or appends, getValue reads with "" for a missing code, and hasValue tests for a
 * non-empty value.
 */
package app.access;

import java.util.ArrayList;

import app.util.StringTools;

public class DetailList
        extends ArrayList {

    // findDetail /////////////////////////////////////////////////////////////

    private Detail findDetail(String code) {
        Detail result;

        result = null;

        // Linear scan returning the first detail with an equal code, or null when none matches.
        for (Detail detail: (Iterable<Detail>) this) {
            if (detail.getCode().equals(code)) {
                result = detail;
                break;
            }
        }

        return result;
    } // findDetail

    // createDetail ///////////////////////////////////////////////////////////

    public Detail createDetail(String code, String value) {
        Detail result;

        // Appends without a duplicate check; put is the path that keeps codes unique.
        result = new Detail(code, value);
        add(result);

        return result;
    } // createDetail

    // put ////////////////////////////////////////////////////////////////////

    public void put(String code, String value) {
        Detail detail;

        detail = findDetail(code);

        // An existing code keeps its position in the list and only its value changes.
        if (detail != null)
            detail.setValue(value);
        else
            createDetail(code, value);
    } // put

    // getValue ///////////////////////////////////////////////////////////////

    public String getValue(String code) {
        String result;
        Detail detail;

        detail = findDetail(code);

        // A missing code gives "" rather than null, so fillPlaceholders can escape the result
        // directly.
        if (detail != null)
            result = detail.getValue();
        else
            result = "";

        return result;
    } // getValue

    // hasValue ///////////////////////////////////////////////////////////////

    public boolean hasValue(String code) {
        Detail detail;

        detail = findDetail(code);

        // False both for a missing code and for a code whose value is empty.
        return detail != null && StringTools.isNotEmpty(detail.getValue());
    } // hasValue

} // DetailList
