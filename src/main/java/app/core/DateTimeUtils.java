/*
 * Gathers calendar and clock helpers behind one shared instance: fixed millisecond spans,
 * local-midnight boundaries for same-day, yesterday, previous-week and previous-month tests,
 * display strings chosen by how far back a timestamp lies, and AppCompat night-mode selection.
 * Methods such as isToday, isYesterday and isInPreviousWeek read the clock and delegate to a twin
 * that takes the reference moment as an argument. Boundaries come from a default-time-zone
 * Calendar truncated by clearTime, then compared as raw milliseconds. Only the constant spans are
 * stored; each call builds its own Calendar and formatters.
 */
package app.core;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import app.resources.StringIds;
import app.theme.ThemeMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtils {
   /**
    * The private constructor leaves this as the only instance; callers reach every method through
    * it.
    */
   public static final DateTimeUtils INSTANCE = new DateTimeUtils();
   private static final long MILLIS_PER_SECOND = 1000L;
   private static final long MILLIS_PER_MINUTE = 60L * MILLIS_PER_SECOND;
   private static final long MILLIS_PER_HOUR;
   private static final long MILLIS_PER_DAY;
   private static final long MILLIS_PER_YEAR;
   private static final long MILLIS_PER_WEEK;
   private static final long MILLIS_PER_TWO_WEEKS;

   static {
      // Each span is derived from the one before, so these assignments must keep their order: hour
      // 3,600,000, day 86,400,000, week 604,800,000, two weeks 1,209,600,000.
      MILLIS_PER_HOUR = 60L * MILLIS_PER_MINUTE;
      MILLIS_PER_DAY = MILLIS_PER_HOUR * 24L;
      // A flat 365 days, 31,536,000,000 ms with no leap day, used as the one-year cutoff in both
      // formatters.
      MILLIS_PER_YEAR = 365L * MILLIS_PER_DAY;
      MILLIS_PER_WEEK = MILLIS_PER_DAY * 7L;
      MILLIS_PER_TWO_WEEKS = MILLIS_PER_WEEK * 2L;
   }

   private DateTimeUtils() {
   }

   /**
    * Truncates to local midnight.
    */
   private final void clearTime(Calendar calendar) {
      // Changes the caller's Calendar in place. Clearing MILLISECOND as well matters because
      // isSameDay and isYesterdayOf compare exact millisecond values, so any leftover fraction of
      // a second would make equal days differ.
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
   }

   /**
    * Picks one of three modes and sets it as the process default and, for a non-null activity with
    * a delegate, as that activity's local mode. DAY_NIGHT follows the system where BuildVersion
    * reports support; elsewhere DAY_NIGHT becomes YES during isNightTime hours and NO otherwise,
    * e.g. YES at 22:00 and NO at 14:00. ALWAYS_LIGHT always gives NO, and any other value, null
    * included, gives YES.
    */
   public final void applyNightMode(final AppCompatActivity activity, final ThemeMode base) {
      // An activity, when given, gets the same mode.
      if (BuildVersion.INSTANCE.supportsSystemNightMode() && base == ThemeMode.DAY_NIGHT) {
         AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
         // A null activity changes only the process default.
         if (activity != null) {
            AppCompatDelegate delegate = activity.getDelegate();
            if (delegate != null) {
               delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
         }
      } else if (base != ThemeMode.ALWAYS_LIGHT && (base != ThemeMode.DAY_NIGHT || isNightTime())) {
         AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
         if (activity != null) {
            AppCompatDelegate delegate = activity.getDelegate();
            if (delegate != null) {
               delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
         }
      } else {
         AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
         if (activity != null) {
            AppCompatDelegate delegate = activity.getDelegate();
            if (delegate != null) {
               delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
         }
      }
   }

   /**
    * Reads the clock once as the reference moment; the today cutoff inside formatDateTimeRelative
    * still comes from getStartOfToday's own clock read.
    */
   public final String formatDateTimeRelativeToNow(final Context context, long timeMillis) {
      long currTimeMillis = INSTANCE.getCurrentTimeMillis();
      return formatDateTimeRelative(context, timeMillis, currTimeMillis);
   }

   /**
    * Equals System.currentTimeMillis, read through a new Date.
    */
   public final long getCurrentTimeMillis() {
      return (new Date()).getTime();
   }

   /**
    * Measured from the present, so the target is the given hour tomorrow even when that hour is
    * still ahead today.
    */
   public final long getMillisUntilHour(final int hour) {
      return getMillisUntilHourFrom(hour, Calendar.getInstance().getTimeInMillis());
   }

   // Time from the given moment until the given hour on the following day.
   public final long getMillisUntilHourFrom(final int hour, long timeMillis) {
      Calendar cal = Calendar.getInstance();
      cal.setTime(new Date(timeMillis));
      // Always moves to the next day first: from 06:00 with hour 8 the result is 26 hours,
      // 93,600,000 ms, not 2 hours. An hour outside 0 to 23 rolls over in the lenient calendar, so
      // 24 lands on 00:00 two days later.
      cal.add(Calendar.DAY_OF_YEAR, 1);
      cal.set(Calendar.HOUR_OF_DAY, hour);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      // MILLISECOND keeps its value from timeMillis, so the sub-second part cancels out; a
      // daylight-saving change in between lengthens or shortens the span by that shift.
      return cal.getTimeInMillis() - timeMillis;
   }

   /**
    * Order matters: an end before the start gives false. With start 0, an end of 900,000 is true
    * and 899,999 is false.
    */
   public final boolean isAtLeast15MinutesApart(final long startTimeMillis, final long endTimeMillis) {
      return endTimeMillis >= startTimeMillis + 15L * MILLIS_PER_MINUTE;
   }

   /**
    * Night covers hours 0 through 5 and 20 through 23, so 05:59 is night, 06:00 is day and 20:00
    * is night again.
    */
   public final boolean isNightHour(final Calendar cal) {
      int hour = cal.get(Calendar.HOUR_OF_DAY);
      return hour <= 5 || hour >= 20;
   }

   /**
    * Uses the current moment in the default time zone.
    */
   public final boolean isNightTime() {
      Calendar cal = Calendar.getInstance();
      return isNightHour(cal);
   }

   /**
    * Both moments are cut to local midnight, so argument order does not matter: 23:59 and 00:01 on
    * the next day give different midnights and false.
    */
   public final boolean isSameDay(final long timeMillis, final long timeMillisToCompare) {
      Calendar today = Calendar.getInstance();
      today.setTimeInMillis(timeMillisToCompare);
      this.clearTime(today);
      Calendar date = Calendar.getInstance();
      date.setTimeInMillis(timeMillis);
      this.clearTime(date);
      return today.getTimeInMillis() == date.getTimeInMillis();
   }

   /**
    * The formatters below use this as their today cutoff whatever reference moment they are given.
    */
   public final long getStartOfToday() {
      Calendar calendar = Calendar.getInstance();
      this.clearTime(calendar);
      return calendar.getTimeInMillis();
   }

   public final boolean isYesterday(final long timeMillis) {
      return isYesterdayOf(timeMillis, getCurrentTimeMillis());
   }

   public final boolean isYesterdayOf(final long timeMillis, final long timeMillisToCompare) {
      Calendar yesterday = Calendar.getInstance();
      yesterday.setTimeInMillis(timeMillisToCompare);
      this.clearTime(yesterday);
      // On January 1 the lenient calendar turns day 0 into December 31.
      yesterday.set(Calendar.DAY_OF_YEAR, yesterday.get(Calendar.DAY_OF_YEAR) - 1);
      Calendar date = Calendar.getInstance();
      date.setTimeInMillis(timeMillis);
      this.clearTime(date);
      // Both sides are local midnights: with a reference at 15:00 on some day, any moment on the
      // day before matches, 00:00 included, while the same day or two days back do not.
      return yesterday.getTimeInMillis() == date.getTimeInMillis();
   }

   /**
    * Follows the device's 24-hour setting: 14:05 shows as 14:05 or, in an English locale, as 2:05
    * PM.
    */
   public final String formatClockTime(final Context context, final Date date) {
      return DateFormat.is24HourFormat(context)
         ? DateFormat.format("HH:mm", date).toString()
         : DateFormat.format("h:mm a", date).toString();
   }

   /**
    * Buckets are tested in order and the first match wins: within 2 minutes before the reference,
    * or after it, gives the just-now string; after today's local midnight gives the clock time;
    * within 7 days adds the short weekday; within 365 days adds month and day; older adds the year
    * too. With now as the reference on a Wednesday at noon, in 12-hour English, 11:59 is just now,
    * 09:00 that day is 9:00 AM, and Monday 09:30 is Mon, 9:30 AM.
    */
   public final String formatDateTimeRelative(final Context context, final long timeMillis, final long timeMillisToCompare) {
      String result;
      Date date = new Date(timeMillis);
      // Strict comparison: exactly 120,000 ms before the reference falls through to the later
      // buckets.
      if (timeMillis > timeMillisToCompare - 2L * MILLIS_PER_MINUTE) {
         result = context.getString(StringIds.justNow);
      } else if (timeMillis > getStartOfToday()) {
         result = formatClockTime(context, date);
      } else if (timeMillis > timeMillisToCompare - 7L * MILLIS_PER_DAY) {
         // A new SimpleDateFormat per call means no formatter instance is shared between calls or
         // threads.
         result = (new SimpleDateFormat("E", Locale.getDefault())).format(date) + ", " + formatClockTime(context, date);
      } else if (timeMillis > timeMillisToCompare - MILLIS_PER_YEAR) {
         result = (new SimpleDateFormat("MMM d", Locale.getDefault())).format(date) + ", " + formatClockTime(context, date);
      } else {
         result = (new SimpleDateFormat("MMM d, yyyy", Locale.getDefault())).format(date) + ", " + formatClockTime(context, date);
      }

      return result == null ? "" : result;
   }

   /**
    * Same cutoffs as formatDateTimeRelative without the just-now bucket, and only today's entries
    * show a clock time; older ones show just the weekday, month and day, or month, day and year.
    * Any moment after today's midnight, future moments included, shows as a clock time.
    */
   public final String formatRelativeTime(final Context context, final long timeMillis, final long timeMillisToCompare) {
      String result;
      Date date = new Date(timeMillis);
      if (timeMillis > getStartOfToday()) {
         result = formatClockTime(context, date);
      } else if (timeMillis > timeMillisToCompare - 7L * MILLIS_PER_DAY) {
         result = (new SimpleDateFormat("E", Locale.getDefault())).format(date);
      } else if (timeMillis > timeMillisToCompare - MILLIS_PER_YEAR) {
         result = (new SimpleDateFormat("MMM d", Locale.getDefault())).format(date);
      } else {
         result = (new SimpleDateFormat("MMM d, yyyy", Locale.getDefault())).format(date);
      }

      return result == null ? "" : result;
   }

   public final long getMillisPerDay() {
      return MILLIS_PER_DAY;
   }

   public final long getMillisPerHour() {
      return MILLIS_PER_HOUR;
   }

   public final long getMillisPerMinute() {
      return MILLIS_PER_MINUTE;
   }

   public final long getMillisPerSecond() {
      return MILLIS_PER_SECOND;
   }

   public final long getMillisPerWeek() {
      return MILLIS_PER_WEEK;
   }

   public final long getMillisPerYear() {
      return MILLIS_PER_YEAR;
   }

   public final long getMillisPerTwoWeeks() {
      return MILLIS_PER_TWO_WEEKS;
   }

   public final boolean isInPreviousMonth(long timeMillis) {
      long currTimeMillis = getCurrentTimeMillis();
      return isInPreviousMonthOf(timeMillis, currTimeMillis);
   }

   /**
    * Tests a trailing window, not a calendar month: it is open below at local midnight of the same
    * day of month one month before the reference, and open above at the reference itself. A
    * reference on the 15th at 10:00 accepts anything after the 15th of the previous month at 00:00
    * and before the reference. When the previous month is too short for the reference day, the
    * lenient calendar rolls the bound forward, so day 31 after a 28-day month gives day 3 of the
    * reference month.
    */
   public final boolean isInPreviousMonthOf(final long timeMillis, final long timeMillisToCompare) {
      Calendar date = Calendar.getInstance();
      date.setTimeInMillis(timeMillisToCompare);
      this.clearTime(date);
      // January steps back to December.
      if (date.get(Calendar.MONTH) == Calendar.JANUARY) {
         // The year is lowered along with the month so the bound lands in December of the prior
         // year.
         date.set(Calendar.YEAR, date.get(Calendar.YEAR) - 1);
         date.set(Calendar.MONTH, Calendar.DECEMBER);
      } else {
         date.set(Calendar.MONTH, date.get(Calendar.MONTH) - 1);
      }

      // The bound itself is excluded, so exactly that midnight gives false.
      if (timeMillis <= date.getTimeInMillis()) {
         return false;
      } else {
         // The reference moment and anything after it give false.
         return timeMillis < timeMillisToCompare;
      }
   }

   public final boolean isInPreviousWeek(long timeMillis) {
      long currTimeMillis = getCurrentTimeMillis();
      return isInPreviousWeekOf(timeMillis, currTimeMillis);
   }

   /**
    * Same open window as isInPreviousMonthOf with the bound one week back: a reference on a
    * Wednesday at 10:00 accepts moments after the previous Wednesday's 00:00 and before the
    * reference. In the first week of the year, week 0 rolls back into the previous year through
    * the lenient calendar.
    */
   public final boolean isInPreviousWeekOf(final long timeMillis, final long timeMillisToCompare) {
      Calendar date = Calendar.getInstance();
      date.setTimeInMillis(timeMillisToCompare);
      this.clearTime(date);
      // This gives the same weekday one week earlier at midnight, then the same open window.
      date.set(Calendar.WEEK_OF_YEAR, date.get(Calendar.WEEK_OF_YEAR) - 1);
      if (timeMillis <= date.getTimeInMillis()) {
         return false;
      } else {
         return timeMillis < timeMillisToCompare;
      }
   }

   public final boolean isToday(final long timeMillis) {
      long currTimeMillis = getCurrentTimeMillis();
      return isSameDay(timeMillis, currTimeMillis);
   }
}
