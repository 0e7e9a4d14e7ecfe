/*
 * Computes whole-day differences between two dates, as Date or Calendar, from their millisecond
 * timestamps.
 */
package com.libs.date;

import java.util.Calendar;
import java.util.Date;

public class ClickDate {
    public static int getDaysDifference(Date fromDate, Date toDate) {
        if (fromDate == null || toDate == null)
            return 0;
        // Divides by 86,400,000 ms and truncates toward zero, so 36 hours gives 1, -36 hours gives
        // -1; null gives 0.
        return (int) ((toDate.getTime() - fromDate.getTime()) / (1000 * 60 * 60 * 24));
    }

    public static int getDaysDifference(Calendar fromDate, Calendar toDate) {
        if (fromDate == null || toDate == null)
            return 0;
        return (int) ((toDate.getTimeInMillis() - fromDate.getTimeInMillis()) / (1000 * 60 * 60 * 24));
    }
}
