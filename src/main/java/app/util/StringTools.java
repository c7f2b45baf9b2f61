/*
 * Small string helpers: the emptiness checks pass straight to TextUtil, and the other two split
 * text into lines or into fixed-size groups.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.TextUtil;

/**
 * String helpers of the access pages.
 */
public class StringTools {

    // isNotEmpty /////////////////////////////////////////////////////////////

    public static boolean isNotEmpty(String text) {
        return TextUtil.isNotEmpty(text);
    } // isNotEmpty

    // isEmpty ////////////////////////////////////////////////////////////////

    public static boolean isEmpty(String text) {
        return TextUtil.isEmpty(text);
    } // isEmpty

    // splitLines /////////////////////////////////////////////////////////////

    public static List<String> splitLines(String text) {
        // Empty lines are kept, so "a\n\nb" gives "a", "", "b". \r\n counts as one line end.
        return new ArrayList<>(Arrays.asList(text.split("\r?\n", -1)));
    } // splitLines

    // groupCharacters ////////////////////////////////////////////////////////

    public static String groupCharacters(String text, int size) {
        // Splits the text into groups of size characters, separated by a space; the last group
        // may be shorter. For example, ("ABCDE", 2) gives "AB CD E".
        StringBuilder result;

        result = new StringBuilder();

        // size must be positive; with 0 the index never moves forward.
        for (int i = 0; i < text.length(); i += size) {
            // A space goes before every group but the first, so there is none at either end.
            if (i > 0)
                result.append(' ');

            // Math.min stops the last group at the end of the text; an empty text gives an empty
            // result, since the loop never runs.
            result.append(text, i, Math.min(i + size, text.length()));
        }

        return result.toString();
    } // groupCharacters

} // StringTools
