/*
 * String helpers that hand off to TextUtil or StringTools, plus repeating and zero-padding text.
 */
package app.util;

import util.TextUtil;

public class StringUtils {

    public static boolean isNotEmpty(String text) {

        return TextUtil.isNotEmpty(text);

    }

    /**
     * Repeats the text until it has at least the given length. Empty text gives zeros.
     */
    public static String extendToLength(String text, int length) {

        StringBuilder result = new StringBuilder(text);
        // Without the zero, the doubling loop below would never grow an empty builder. The text
        // doubles each round, so "ab" to length 5 goes "abab", then "abababab", which can be
        // longer than asked.
        if (result.length() == 0) result.append('0');

        while (result.length() < length) result.append(result);

        return result.toString();

    }

    /**
     * Text that is not a whole number gives 0.
     */
    public static int parseNumber(String text) {

        return TextUtil.toInt(text);

    }

    /**
     * Writes the number with leading zeros up to the given length, e.g. 42 and 5 give "00042".
     */
    public static String formatNumber(int number, int length) {

        // A number with more digits than the length is written in full, so 12345 with length 3
        // gives "12345".
        return String.format("%0" + length + "d", number);

    }

    public static String formatId(String id, int groupSize) {

        return StringTools.groupCharacters(id, groupSize);

    }

}
