/*
 * Compares dates by calendar day, in the default time zone that Calendar.getInstance uses.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the users store.
 */
public class DateTools {

    // isSameDay //////////////////////////////////////////////////////////////

    public static boolean isSameDay(Date first, Date second) {
        // A missing date is on no day, so it matches nothing.
        boolean result;
        Calendar firstDay;
        Calendar secondDay;

        if (first != null && second != null) {
            firstDay = Calendar.getInstance();
            firstDay.setTime(first);

            secondDay = Calendar.getInstance();
            secondDay.setTime(second);

            // The year and the day of the year together name one day, so the same day number in
            // two different years does not match.
            result = firstDay.get(Calendar.YEAR) == secondDay.get(Calendar.YEAR)
                    && firstDay.get(Calendar.DAY_OF_YEAR) == secondDay.get(Calendar.DAY_OF_YEAR);
        }
        else
            result = false;

        return result;
    } // isSameDay

} // DateTools
