/*
 * Static helpers that write messages to standard output, print stack traces, show a one-button
 * alert dialog, or log a message prefixed with the current time.
 */
package com.lorvanex.j2se;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorvanex.j2se.util.DateUtilities;

import java.util.Date;

public class Log
{
	public static void printDebugMsg(String msg)
	{
		System.out.println(msg);
	}
	
	public static void printTI92PlusLogMsg(String string) {
        System.out.println(string);
    }

    public static void printMsg(String string) {
        System.out.println(string);
    }
	
	public static void printCaughtExceptionMsg(Throwable throwable) {
        throwable.printStackTrace();
    }
	
	public static void printMsg(Exception e) {
		e.printStackTrace() ;
	}
	
	/**
	 * Builds and shows the dialog at once, so the context must be able to host a window. The OK
	 * button only dismisses it.
	 */
	public static void quickDialogMessage(Context context, String title, String message) {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
		alertBox.setTitle(title);
		alertBox.setMessage(message);
		alertBox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    	dialog.dismiss();
		    }
		});
		alertBox.show();
	}
	
	public static void performanceDebugMsg(String msg) {
		Date now = new Date();
		// The pattern gives weekday, day, month, year and 24-hour time with milliseconds after a
		// final colon. Another colon then separates the message.
		printDebugMsg(DateUtilities.getDateFormat(now, "EEE, d MMM yyyy HH:mm:ss:S") + ':' + msg);
	}
}
