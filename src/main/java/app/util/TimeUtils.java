/*
 * Date arithmetic on device time: differences in whole units, and the start of today.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * The time from start to end in whole units, rounded down.
     */
    public static long diff(Date start, Date end, TimeUnit unit) {

        // convert truncates toward zero, so 90 minutes in hours gives 1; an end before the start
        // gives a negative count.
        return unit.convert(end.getTime() - start.getTime(), TimeUnit.MILLISECONDS);

    }

    /**
     * Today at midnight.
     */
    public static Date today() {

        Calendar calendar = Calendar.getInstance();
        // Clears every field below the day, so the result is the first instant of today in the
        // default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();

    }

}
