/*
 * Holds reminder interval sets in minutes, built from private named constants, with 0 standing for
 * no reminder. Callers pick one of the public arrays. The array references are final, but their
 * elements can still be changed by any caller.
 */
package com.ralvano.lago.app.enums;

public final class ReminderIntervals {

    // Intervals in minutes

    private static final int NO_REMINDER = 0;

    private static final int MINUTES_10 = 10;

    private static final int MINUTES_15 = 15;

    private static final int MINUTES_30 = 30;

    private static final int HOUR_1 = 60;

    private static final int HOURS_2 = 120;

    private static final int DAY_1 = 1440;

    private static final int DAYS_3 = 4320;

    // Predefined reminder sets
    public static final int[] INTERVALS_SEVEN = { NO_REMINDER, MINUTES_10, MINUTES_30, HOUR_1, HOURS_2,
            DAY_1, DAYS_3 };
    public static final int[] INTERVALS_SHORT = { MINUTES_10, MINUTES_30, HOUR_1, HOURS_2 };
    public static final int[] INTERVALS_FIVE = { NO_REMINDER, MINUTES_10, MINUTES_30, HOUR_1, HOURS_2 };
    /**
     * Only this set holds 15 minutes; every other set uses 10 minutes instead.
     */
    public static final int[] INTERVALS_LONG = { MINUTES_15, HOUR_1, DAY_1 };

    /**
     * All reminder intervals except no reminder.
     */
    public static final int[] ALL_INTERVALS = { MINUTES_10, MINUTES_30, HOUR_1, HOURS_2, DAY_1, DAYS_3 };
}
