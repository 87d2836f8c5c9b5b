package com.dalsalia.protostar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";

    /** Seconds to subtract from epoch seconds to count from local midnight (minus the zone offset). */
    public static long sTimeDiff = -TimeZone.getDefault().getRawOffset() / 1000;

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY, Locale.US).format(new Date());
    }

    /** Parses a yyyy-MM-dd date; null when it does not parse. */
    public static Date stringSetDate(String date) {
        try {
            return new SimpleDateFormat(DAY, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Day of the week, 1 = Monday ... 7 = Sunday. */
    public static int getWeekOfDate() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    public static boolean isSameDay(Date a, Date b) {
        SimpleDateFormat f = new SimpleDateFormat(DAY, Locale.US);
        return f.format(a).equals(f.format(b));
    }
}
