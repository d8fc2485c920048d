/*
 * Robolectric tests for the Android-facing pieces. They check that every generated resource id
 * resolves back to its own name and type, and that the tutorial and about screens show their text.
 * They also check that Log's quick dialog shows and closes, that assets are read only once
 * AndroidUtilities has a context, and that SystemClock follows the shadowed uptime.
 */
package com.lorvanex.android.shootingrange3d2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.widget.EditText;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.util.SystemClock;
import com.lorvanex.j2seandroid.AndroidUtilities;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest
{
	@Test
	public void everyIdOfRNamesItsPackagedResource() throws Exception
	{
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// Each nested class of R, such as R.id or R.string, names a resource type, and each static
		// int field in it must resolve to an entry of that name and type.
		for (Class<?> type : R.class.getClasses())
		{
			for (Field field : type.getFields())
			{
				int id = field.getInt(null);
				assertEquals(field.getName(), resources.getResourceEntryName(id));
				assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
			}
		}
	}

	@Test
	public void theTutorialTellsHowToPlay()
	{
		TutorialActivity activity = Robolectric.setupActivity(TutorialActivity.class);
		String text = ((EditText) activity.findViewById(R.id.TUTORIALTEXT)).getText().toString();
		assertEquals(activity.getString(R.string.tutorial_string), text);
		assertTrue(text.contains("D-pad") && text.contains("Tilt") && text.contains("bonus"));
	}

	@Test
	public void theAboutScreenSaysWhatTheGameIs()
	{
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		String text = ((EditText) activity.findViewById(R.id.ABOUTTEXT)).getText().toString();
		assertTrue(text.startsWith(activity.getString(R.string.app_name)));
		assertTrue(text.contains("Copyright (c) 2009 Example Studio"));
	}

	@Test
	public void aQuickDialogShowsItsMessage()
	{
		Log.quickDialogMessage(Robolectric.setupActivity(AboutActivity.class), "Title", "Message");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Message", org.robolectric.Shadows.shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs posted main-thread work, so the dismissal has taken effect before isShowing is
		// checked.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void anAssetIsReadAsTextOnceTheContextIsSet() throws Exception
	{
		// The context is a static field, so it is cleared first and set again below.
		AndroidUtilities.context_ = null;
		try
		{
			AndroidUtilities.getStringForAsset("greeting.txt");
			// AssertionError is an Error, not an Exception, so the catch below does not swallow
			// this failure.
			throw new AssertionError("read without a context");
		}
		catch (Exception expected)
		{
		}
		AndroidUtilities.context_ = RuntimeEnvironment.getApplication();
		assertEquals("A line of text\nand another.\n", AndroidUtilities.getStringForAsset("greeting.txt"));
	}

	@Test
	public void theClockFollowsTheDevicesUptime()
	{
		double before = SystemClock.getTime();
		ShadowSystemClock.advanceBy(Duration.ofMillis(250));
		// Advancing the shadowed clock by 250 ms must raise getTime by exactly 250, with no
		// tolerance.
		assertEquals(before + 250, SystemClock.getTime(), 0);
	}
}
