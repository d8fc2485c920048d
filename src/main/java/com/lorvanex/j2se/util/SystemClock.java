package com.lorvanex.j2se.util;

public class SystemClock
{
	/**
	 * Used to get a time in milliseconds independent of the Date and Time of the system.
	 * 
	 * NOTE: The System Time may go back in time as settings may be changed 
	 * by users; this clock does not.
	 * 
	 * @return milliseconds since boot
	 */
	public static double getTime()
	{
		// elapsedRealtime counts from boot, including deep sleep, and its long result is widened
		// to double here.
		return android.os.SystemClock.elapsedRealtime();
	}
}
