package app.filesafe;

import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils {
	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * Returns the date object corresponding to preceding occurrence of the
	 * specified date of the month. To calculate the target date, we move up the
	 * date to the first of the month, then back up the specified number of days
	 * and month.
	 * 
	 * @param d
	 *            the reference date.
	 * @param date
	 *            the date of the month to move to.
	 * @return the date object with preceding occurrence of the specified
	 *         date of the month.
	 */
	public static Date moveToDayOfMonth(Date d, int date) {
		// Worked examples: on 20 Mar with target day 10 this gives 10 Mar; on 5 Mar it gives 10
		// Feb; an equal day only drops the time of day. newCal uses the default time zone.
		GregorianCalendar newCal = new GregorianCalendar();
		newCal.setTime(d);
		if (d.getDate() != date) {
			if (d.getDate() > date) {
				// move the calendar to the date
				newCal.set(GregorianCalendar.DATE, date);
			}
			else {
				int monthLength = newCal
						.getActualMaximum(GregorianCalendar.DATE);
				// Target day past this month's end: 30 Apr with day 31 stays in April and clamps
				// to 30 Apr, because a short month's last day counts as the occurrence; 15 Apr
				// with day 31 steps back to 31 Mar.
				if (monthLength < date) {
					if (d.getDate() != monthLength) {
						newCal.add(GregorianCalendar.MONTH, -1);
					}
				}
				else {
					newCal.add(GregorianCalendar.MONTH, -1);
				}

				// the two common denominator (1, date)
				newCal.set(GregorianCalendar.DATE, 1);
				// move the calendar to the date
				newCal = clampDayOfMonth(newCal, date);
			}
		}
		return truncateToDay(newCal).getTime();
	}

	/**
	 * Returns the next occurance of the specified date of the month following
	 * the specified reference date. To calculate the target date, we move up to
	 * the first of the month, then up the specified number of days and month.
	 * 
	 * @param d
	 *            the reference date.
	 * @param date
	 *            the date of the month to move to.
	 * @return the Date object for the next occurrence of the specified date of
	 *         the month.
	 */
	public static Date moveToNextMonthDay(Date d, int date) {
		GregorianCalendar newCal = new GregorianCalendar();
		newCal.setTime(d);
		// Always returns a date strictly after the reference day: equal day jumps a month, so 10
		// Mar with day 10 gives 10 Apr.
		if (d.getDate() != date) {
			// Examples: 5 Mar with day 10 gives 10 Mar; 15 Apr with day 31 clamps to 30 Apr; 30
			// Apr with day 31, already the last day, moves on to 31 May.
			if (d.getDate() < date) {
				int monthLength = newCal
						.getActualMaximum(GregorianCalendar.DATE);

				if (monthLength < date) {
					if (d.getDate() == monthLength) {
						newCal.add(GregorianCalendar.MONTH, 1);
					}
				}

				newCal.set(GregorianCalendar.DATE, 1);
				// move the calendar to the date
				newCal = clampDayOfMonth(newCal, date);
			}
			else {
				// move the calendar to the first
				newCal.set(GregorianCalendar.DATE, 1);
				// move the month forward
				newCal.add(GregorianCalendar.MONTH, 1);
				// move the calendar to the date
				newCal = clampDayOfMonth(newCal, date);
			}
		}
		else {
			// move the calendar to the first
			newCal.set(GregorianCalendar.DATE, 1);
			// move the month forward
			newCal.add(GregorianCalendar.MONTH, 1);
			// move the calendar to the date
			newCal = clampDayOfMonth(newCal, date);
		}
		return truncateToDay(newCal).getTime();
	}

	/**
	 * Returns the date object corresponding to preceding occurrence of the
	 * specified date of the month. To calculate the target date, we move up the
	 * date to the first of the month, then back up the specified number of days
	 * and month.
	 * 
	 * @param d
	 *            the reference date.
	 * @param date
	 *            the date of the month to move to.
	 * @return the date object with preceding occurrence of the specified
	 *         date of the month.
	 */
	public static GregorianCalendar moveToDayOfMonthCalendar(
			GregorianCalendar d, int date) {
		// The input calendar is copied by millis and never modified; the copy takes the default
		// time zone and locale, not those of d.
		GregorianCalendar newCal = new GregorianCalendar();
		newCal.setTimeInMillis(d.getTimeInMillis());

		if (newCal.get(GregorianCalendar.DATE) != date) {
			if (newCal.get(GregorianCalendar.DATE) > date) {
				// move the calendar to the date
				newCal.set(GregorianCalendar.DATE, date);
			}
			else {
				int monthLength = newCal
						.getActualMaximum(GregorianCalendar.DATE);
				if (monthLength < date) {
					if (newCal.get(GregorianCalendar.DATE) != monthLength) {
						newCal.add(GregorianCalendar.MONTH, -1);
					}
				}
				else {
					newCal.add(GregorianCalendar.MONTH, -1);
				}

				// the two common denominator (1, date)
				newCal.set(GregorianCalendar.DATE, 1);
				// move the calendar to the date
				newCal = clampDayOfMonth(newCal, date);
			}
		}
		return truncateToDay(newCal);
	}

	/**
	 * Returns the next occurance of the specified date of the month following
	 * the specified reference date. To calculate the target date, we move up to
	 * the first of the month, then up the specified number of days and month.
	 * 
	 * @param d
	 *            the reference date.
	 * @param date
	 *            the date of the month to move to.
	 * @return the Date object for the next occurrence of the specified date of
	 *         the month.
	 */
	public static GregorianCalendar moveToNextMonthDayCalendar(
			GregorianCalendar d, int date) {
		// Same rules as moveToNextMonthDay; d itself is left unchanged.
		GregorianCalendar newCal = new GregorianCalendar();
		newCal.setTimeInMillis(d.getTimeInMillis());

		if (newCal.get(GregorianCalendar.DATE) != date) {
			if (newCal.get(GregorianCalendar.DATE) < date) {
				int monthLength = newCal
						.getActualMaximum(GregorianCalendar.DATE);

				if (monthLength < date) {
					if (newCal.get(GregorianCalendar.DATE) == monthLength) {
						newCal.add(GregorianCalendar.MONTH, 1);
					}
				}

				newCal.set(GregorianCalendar.DATE, 1);
				// move the calendar to the date
				newCal = clampDayOfMonth(newCal, date);
			}
			else {
				// move the calendar to the first
				newCal.set(GregorianCalendar.DATE, 1);
				// move the month forward
				newCal.add(GregorianCalendar.MONTH, 1);
				// move the calendar to the date
				newCal = clampDayOfMonth(newCal, date);
			}
		}
		else {
			// move the calendar to the first
			newCal.set(GregorianCalendar.DATE, 1);
			// move the month forward
			newCal.add(GregorianCalendar.MONTH, 1);
			// move the calendar to the date
			newCal = clampDayOfMonth(newCal, date);
		}
		return truncateToDay(newCal);
	}

	/**
	 * Returns the days of a month time span defined by the specified selection
	 * day of the month.
	 * 
	 * @param selectDateOfMonth
	 *            the day of the month that starts the span.
	 */
	public static List<GregorianCalendar> getMonthGridDays(
			int selectDateOfMonth) {
		// The span runs from the latest occurrence of the day up to and including the next one; on
		// 20 Mar with day 10 that is 10 Mar through 10 Apr, 32 entries.
		GregorianCalendar currDay = moveToDayOfMonthCalendar(
				new GregorianCalendar(), selectDateOfMonth);

		GregorianCalendar nextPeriod = moveToNextMonthDayCalendar(
				new GregorianCalendar(), selectDateOfMonth);

		GregorianCalendar yesterday = new GregorianCalendar();

		List<GregorianCalendar> rtn = new ArrayList<GregorianCalendar>(35);
		// The check comes before each add, so the entry equal to nextPeriod is still added and
		// ends the loop.
		for (; (yesterday.before(nextPeriod)); currDay.add(GregorianCalendar.DAY_OF_MONTH, 1)) {
			yesterday = (GregorianCalendar) currDay.clone();
			rtn.add(yesterday);
		}
		return rtn;
	}

	/**
	 * Returns the number of dates before the future date.
	 * 
	 * @param firstDays
	 *            the dates for the days in the month.
	 * @param futureDate
	 *            a future date.
	 * @return the number of dates before the future date.
	 */
	public static int countDatesBefore(List<Date> firstDays, Date futureDate) {
		// Counts only dates strictly earlier than futureDate; an equal date is not counted and
		// list order does not matter.
		int noOfDays = 0;
		for (Date d : firstDays) {
			noOfDays = futureDate.after(d) ? noOfDays + 1 : noOfDays;
		}
		return noOfDays;
	}

	/**
	 * Checks whether the date lies between the first and the last date of the
	 * list, both included.
	 */
	public static boolean isWithinRange(List<Date> dates, Date now) {
		// dates must be non-empty and ascending; the first and last entries are taken as the
		// bounds.
		long rangeStart = dates.get(0).getTime();
		long rangeEnd = dates.get(dates.size() - 1).getTime();
		long nowMillis = now.getTime();
		return ((rangeStart <= nowMillis) && (nowMillis <= rangeEnd));
	}

	public static long startOfDay(Date date) {
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.setTime(date);
		GregorianCalendar startOfDay = truncateToDay(gregorianCalendar);

		return startOfDay.getTime().getTime();
	}

	

	/**
	 * Hour 24 rolls over on a lenient calendar, so the result is the next day's midnight, an
	 * exclusive end; any time on 5 Mar gives 6 Mar 00:00.
	 */
	public static long endOfDay(Date date) {
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.setTime(date);
		GregorianCalendar endOfDay = truncateToDay(gregorianCalendar);
		endOfDay.set(GregorianCalendar.HOUR_OF_DAY, 24);
		return endOfDay.getTime().getTime();
	}

	public static int getMonthLength(Date date) {
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.setTime(date);
		return gregorianCalendar.getActualMaximum(GregorianCalendar.DATE);
	}

	/**
	 * Adjust the calendar to the specified day instead of rolling over to next
	 * date; a day past the end of the month becomes the last day of the month.
	 * 
	 * @param c
	 *            the calendar.
	 * @param dayOfMonth
	 *            the day of the month to move to.
	 * @return the calendar object moved to the date.
	 */
	private static GregorianCalendar clampDayOfMonth(GregorianCalendar c,
			int dayOfMonth) {
		int maxDays = c.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
		if (maxDays >= dayOfMonth) {
			c.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);
		}
		else {
			c.set(GregorianCalendar.DAY_OF_MONTH, maxDays);
		}
		return c;
	}

	/**
	 * Sets the calendar to the last millisecond of the day.
	 */
	public static GregorianCalendar setToEndOfDay(GregorianCalendar c) {
		c.set(GregorianCalendar.HOUR_OF_DAY,
				c.getActualMaximum(GregorianCalendar.HOUR_OF_DAY));
		c.set(GregorianCalendar.HOUR,
				c.getActualMaximum(GregorianCalendar.HOUR));
		c.set(GregorianCalendar.AM_PM, GregorianCalendar.PM);
		c.set(GregorianCalendar.MINUTE,
				c.getActualMaximum(GregorianCalendar.MINUTE));
		c.set(GregorianCalendar.SECOND,
				c.getActualMaximum(GregorianCalendar.SECOND));
		c.set(GregorianCalendar.MILLISECOND,
				c.getActualMaximum(GregorianCalendar.MILLISECOND));
		return c;
	}

	/**
	 * Truncate the date to the day timestamp. Note that this will just truncate
	 * time and not perform any time zone conversion.
	 * 
	 * @param c
	 *            the timestamp to truncate.
	 * @return the timestamp truncated to 00:00:00.0
	 */
	public static GregorianCalendar truncateToDay(GregorianCalendar c) {
		// Modifies and returns the same calendar object passed in.
		c.clear(GregorianCalendar.HOUR_OF_DAY);
		c.clear(GregorianCalendar.HOUR);
		c.clear(GregorianCalendar.MINUTE);
		c.clear(GregorianCalendar.SECOND);
		c.clear(GregorianCalendar.MILLISECOND);
		return c;
	}

	/**
	 * Checks if two dates are on the same day (timestamp info truncated).
	 * 
	 * @param l
	 *            a date
	 * @param r
	 *            another date
	 * @return whether the dates are on the same day (truncated before the day)
	 */
	public static boolean isSameDayIgnoringTime(Date l, Date r) {
		GregorianCalendar left = new GregorianCalendar();
		GregorianCalendar right = new GregorianCalendar();
		left.setTime(l);
		truncateToDay(left);
		right.setTime((r));
		truncateToDay(right);

		return left.getTimeInMillis() == right.getTimeInMillis();
	}

	public static boolean isSameDayMillis(long l, long r) {
		GregorianCalendar left = new GregorianCalendar();
		GregorianCalendar right = new GregorianCalendar();
		left.setTimeInMillis(l);
		truncateToDay(left);
		right.setTimeInMillis((r));
		truncateToDay(right);

		return left.getTimeInMillis() == right.getTimeInMillis();
	}

	/**
	 * 判断时间戳是否是同一年份
	 */
	public static boolean isSameYear(long l, long r) {
		GregorianCalendar left = new GregorianCalendar();
		GregorianCalendar right = new GregorianCalendar();
		left.setTimeInMillis(l);
		right.setTimeInMillis((r));

		return left.get(GregorianCalendar.YEAR) == right
				.get(GregorianCalendar.YEAR);
	}

	/**
	 * Returns l minus r in whole days, positive when l is later; 5 Mar against 2 Mar gives 3.
	 */
	public static int daysBetween(long l, long r) {
		GregorianCalendar left = new GregorianCalendar();
		GregorianCalendar right = new GregorianCalendar();
		left.setTimeInMillis(l);
		truncateToDay(left);
		right.setTimeInMillis((r));
		truncateToDay(right);

		long diffMillis = left.getTimeInMillis() - right.getTimeInMillis();
		// The divisor is 86,400,000 ms; rounding absorbs a daylight saving hour in the span.
		int diffDays = (int) Math.round(diffMillis / (1000.0 * 60 * 60 * 24));

		return diffDays;
	}

	public static String formatDate(long time) {
		// A zero timestamp means unset and formats as an empty string.
		if (time == 0) {
			return "";
		}
		return DateFormat.format(DATE_PATTERN, time).toString();
	}

	/**
	 * Compares year, month and day of month in the default time zone.
	 */
	public static boolean isSameDate(Date one, Date two) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(one);

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int date = cal.get(Calendar.DATE);

		Calendar compare = Calendar.getInstance();
		compare.setTime(two);

		return (year == compare.get(Calendar.YEAR))
				&& (month == compare.get(Calendar.MONTH))
				&& (date == compare.get(Calendar.DATE));
	}

	public static boolean isSameDateMillis(long oneMillis, long twoMillis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(oneMillis);

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int date = cal.get(Calendar.DATE);

		Calendar compare = Calendar.getInstance();
		compare.setTimeInMillis(twoMillis);

		return (year == compare.get(Calendar.YEAR))
				&& (month == compare.get(Calendar.MONTH))
				&& (date == compare.get(Calendar.DATE));
	}
}
