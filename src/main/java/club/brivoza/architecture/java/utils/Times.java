/*
 * Time unit constants in nanoseconds and milliseconds, 1-based month and day-of-week numbers, and
 * clock helpers built on shared static state. currentOffset shifts every current() reading and so
 * every nanoStamp. nanoStamp keeps the last millisecond stamp and a counter. getYear, getMonth and
 * getDay reuse one static Calendar in the default time zone.
 */
package club.brivoza.architecture.java.utils;

import club.brivoza.architecture.android.tools.logger.L;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Times {
	public static final long MSEC_NANO = 1000000;
	
	public static final long SECOND_NANO = MSEC_NANO * 1000;
	public static final long MINUTE_NANO = SECOND_NANO * 60;
	public static final long HOUR_NANO = MINUTE_NANO * 60;
	public static final long DAY_NANO = HOUR_NANO * 24;
	public static final long WEEK_NANO = DAY_NANO * 7;
	
	public static final long MONTH_MAX_NANO = DAY_NANO * 31;
	public static final long MONTH_MIN_NANO = DAY_NANO * 28;
	/**
	 * The int 2629800 is promoted to long before the multiplication, so the product
	 * 2,629,800,000,000,000 does not overflow.
	 */
	public static final long MONTH_AVRG_NANO = 2629800 * 1000000000l; // 30.4375 days
	
	public static final long YEAR_MIN_NANO = DAY_NANO * 365;
	public static final long YEAR_MAX_NANO = YEAR_MIN_NANO + DAY_NANO;
	public static final long YEAR_AVRG_NANO = 31557600 * 1000000000l; // 365.25 days
	
	public static final long SECOND_MSEC = 1000;
	public static final long MINUTE_MSEC = SECOND_MSEC * 60;
	public static final long HOUR_MSEC = MINUTE_MSEC * 60;
	public static final long DAY_MSEC = HOUR_MSEC * 24;
	public static final long WEEK_MSEC = DAY_MSEC * 7;
	
	public static final long MONTH_MAX_MSEC = DAY_MSEC * 31;
	public static final long MONTH_MIN_MSEC = DAY_MSEC * 28;
	public static final long MONTH_AVRG_MSEC = 2629800L * 1000; // 30.4375 days
	
	public static final long YEAR_MIN_MSEC = DAY_MSEC * 365;
	public static final long YEAR_MAX_MSEC = YEAR_MIN_MSEC + DAY_MSEC;
	public static final long YEAR_AVRG_MSEC = 31557600L * 1000; // 365.25 days
	
	/**
	 * Months run from 1 to 12, one more than Calendar's 0-based months, matching what getMonth
	 * returns.
	 */
	public static final int JANUARY = 1;
	public static final int FEBRUARY = 2;
	public static final int MARCH = 3;
	public static final int APRIL = 4;
	public static final int MAY = 5;
	public static final int JUNE = 6;
	public static final int JULY = 7;
	public static final int AUGUST = 8;
	public static final int SEPTEMBER = 9;
	public static final int OCTOBER = 10;
	public static final int NOVEMBER = 11;
	public static final int DECEMBER = 12;
	
	/**
	 * These equal Calendar's own day-of-week values, SUNDAY 1 through SATURDAY 7.
	 */
	public static final int SUNDAY = 1;
	public static final int MONDAY = 2;
	public static final int TUESDAY = 3;
	public static final int WEDNESDAY = 4;
	public static final int THURSDAY = 5;
	public static final int FRIDAY = 6;
	public static final int SATURDAY = 7;
	
	private static final Calendar calendar = Calendar.getInstance();
	/**
	 * Milliseconds added to every current() reading; the two offset methods set it or shift it.
	 */
	private static long currentOffset = 0;
	private static long lastStamp = 0;
	/**
	 * Nanoseconds added to lastStamp for repeat calls within one millisecond.
	 */
	private static long stampCounter = 0;

	/**
	 * @return the system time in UNIX milliseconds shifted by the current offset
	 */
	public static long current() {
		return System.currentTimeMillis() + currentOffset;
	}

	public static long nano() {
		return System.nanoTime();
	}
	
	public static long nanoStamp() {
		// Scales milliseconds to nanoseconds, then spreads calls made in the same millisecond 1000
		// ns apart: three calls at 5 ms give 5,000,000, 5,001,000 and 5,002,000, and lastStamp
		// keeps the bare 5,000,000 so the comparison keeps matching.
		long now = current() * MSEC_NANO;
		
		if (now == lastStamp) {
			stampCounter += 1000;
			now += stampCounter;
		} else {
			lastStamp = now;
			stampCounter = 0;
		}
		
		return now;
	}
	
	public static int getYear(long mseconds) {
		// Negative times, which fall before 1970, are rejected, and the shared calendar is
		// overwritten on each call.
		Asserts.isTrue(mseconds >= 0);
		calendar.setTimeInMillis(mseconds);
		return calendar.get(Calendar.YEAR);
	}
	
	public static int getMonth(long mseconds) {
		Asserts.isTrue(mseconds >= 0);
		calendar.setTimeInMillis(mseconds);
		// Calendar.MONTH is 0-based, so January reads 0 and is returned as 1.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public static int getDay(long mseconds) {
		Asserts.isTrue(mseconds >= 0);
		calendar.setTimeInMillis(mseconds);
		return calendar.get(Calendar.DATE);
	}
	
	public static long getMidnight() {
		// Built from the plain system clock in the default time zone, without currentOffset;
		// zeroing the time fields gives the start of today.
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
	
	public static void setCurrentOffset(long value) {
		L.e("TODO: add error description", value);
		// Replaces the offset, while addCurrentOffset below adds to it; later current() and
		// nanoStamp() readings move by value milliseconds.
		currentOffset = value;
	}
	
	public static void addCurrentOffset(long value) {
		L.e("TODO: add error description", value);
		currentOffset += value;
	}
}
