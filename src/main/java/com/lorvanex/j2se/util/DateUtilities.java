package com.lorvanex.j2se.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilities
{
	/**
	 * The pattern ends in a single S, the millisecond field, so 5 ms prints as "5", not "005". A
	 * colon separates it from the seconds.
	 */
	public static final String DATE_LOG_PERFORMANCE = "EEE, d MMM yyyy HH:mm:ss:S";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";

	/**
	 * Will return a Date object representation of the passed in String dateString.
	 * The dateFormat string needs to be specified for this to work.
	 *
	 * @throws Exception if the string cannot be parsed with the given format
	 */
	public static Date parseDate(final String dateString, final String dateFormat)
		throws Exception
	{
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe.
		// Parsing throws ParseException when the text does not start with a match.
		DateFormat formatter = new SimpleDateFormat(dateFormat);

		return formatter.parse(dateString);
	}

	/**
	 * Will return the date formatted with the given pattern.
	 */
	public static String getDateFormat(final Date date, final String dateFormat)
	{
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

		return formatter.format(date);
	}
}
