/*
 * Robolectric tests that launch the game activity and drive it through Device with space-separated
 * commands such as "tap 120 160", "wait 50", "tilt 3 -2 9.8", "key DPAD_UP", "pause" and "focus".
 * They observe the GL thread through EGLContext.GL_CALLS, where each recorded call is an Object[]
 * of the method name followed by its arguments. They observe the game through the fields of
 * ShootingRange3D.
 */
package com.lorvanex.android.shootingrange3d2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorvanex.shootingrange3d.Bullet;
import com.lorvanex.shootingrange3d.OpenGL3DEngine;

import javax.microedition.khronos.egl.EGLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game as the launcher starts it, its view's GL thread rendering on the GL stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShootingRange3DActivityTest
{
	private ActivityController<ShootingRange3DActivity> controller_;
	private ShootingRange3D game_;

	@Before
	public void launch() throws Exception
	{
		// GL_CALLS is static, so it is cleared before launch to hold only this test's calls.
		EGLContext.GL_CALLS.clear();
		controller_ = Device.launch();
		game_ = Device.game(controller_.get());
	}

	@After
	public void pause()
	{
		controller_.pause();
	}

	private GLSurfaceView view()
	{
		// The GLSurfaceView is the first child of the content root.
		return (GLSurfaceView) ((ViewGroup) controller_.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private void play(String command) throws InterruptedException
	{
		Device.play(controller_, command.split(" "));
	}

	/**
	 * The game's clock moves with the frames that the GL thread draws, however long they take.
	 */
	private void awaitState(int state) throws InterruptedException
	{
		// Gives up after 400 waits and lets the assertion below report the state reached.
		for (int i = 0; i < 400 && game_.gameState_ != state; i++)
		{
			play("wait 50");
		}
		assertEquals(state, game_.gameState_);
	}

	@Test
	public void startsFullScreenInLandscapeOnTheTitleScreen()
	{
		ShootingRange3DActivity activity = controller_.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(view().mGLThread.isAlive());
		assertEquals(OpenGL3DEngine.NOT_PLAYING_GAME_STATE, game_.gameState_);
		assertTrue(game_.showPlayButton());
	}

	@Test
	public void theGLThreadCreatesSizesAndDrawsOnTheSurface()
	{
		assertTrue(Device.glCalls("glGenTextures", 0) > 0);
		synchronized (EGLContext.GL_CALLS)
		{
			// Locked because the GL thread keeps appending while the stream reads; call[3] and
			// call[4] are glViewport's width and height, 480 by 320 in landscape.
			assertTrue(EGLContext.GL_CALLS.stream().anyMatch(call -> call[0].equals("glViewport")
					&& call[3].equals(480) && call[4].equals(320)));
		}
		assertTrue(game_.glProjectionMatrix_);
		assertTrue(Device.glCalls("glDrawElements", 0) > 0);
	}

	@Test
	public void aTapOnEasyStartsTheCountdownThenPlay() throws Exception
	{
		// A tap at (10, 10) hits no button, so the title screen stays; (120, 160) lands on the
		// easy button, as the difficulty checked below shows.
		play("tap 10 10");
		assertEquals(OpenGL3DEngine.NOT_PLAYING_GAME_STATE, game_.gameState_);
		play("tap 120 160");
		awaitState(OpenGL3DEngine.COUNTDOWN_STARTED_STATE);
		awaitState(OpenGL3DEngine.PLAYING_GAME_STATE);
		assertEquals(OpenGL3DEngine.EASY_GAME, game_.dificulty_);
	}

	@Test
	public void tiltingTurnsTheViewAndTheBullets() throws Exception
	{
		assertTrue(game_.useGravitySensor_);
		play("tap 120 160");
		awaitState(OpenGL3DEngine.PLAYING_GAME_STATE);
		play("tilt 3 -2 9.8");
		int calls = EGLContext.GL_CALLS.size();
		// Waits for three more glClear calls after the tilt, so frames with the new reading are
		// drawn before the angles are checked.
		while (Device.glCalls("glClear", calls) < 3)
		{
			play("wait 50");
		}
		assertNotEquals(0f, game_.horisontalAngle_);
		assertNotEquals(0f, game_.verticalAngle_);
		play("key DPAD_UP");
		Bullet bullet = (Bullet) game_.bullets_.get(game_.bullets_.size() - 1);
		// A tilted shot has a sideways or vertical speed above 1 in either direction.
		assertTrue(Math.abs(bullet.xVelocity_) > 1 || Math.abs(bullet.yVelocity_) > 1);
	}

	@Test
	public void theDPadFiresAndTheVolumeKeysAreLeftToTheWindow() throws Exception
	{
		play("tap 120 160");
		awaitState(OpenGL3DEngine.PLAYING_GAME_STATE);
		// Volume keys are not consumed, so onKeyDown returns false, the window handles them and
		// nothing is fired.
		assertFalse(controller_.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(game_.bullets_.isEmpty());
		assertTrue(controller_.get().onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		assertEquals(1, game_.bullets_.size());
	}

	@Test
	public void pausingEndsTheGLThreadAndFocusRendersTheSameGameAgain() throws Exception
	{
		GLSurfaceView first = view();
		play("tap 120 160");
		play("pause");
		assertFalse(first.mGLThread.isAlive());
		int calls = EGLContext.GL_CALLS.size();
		// Focus after pause puts a new view in place whose GL thread draws again, while the game
		// object, its state and the activity's renderer_ carry over.
		play("focus");
		assertNotSame(first, view());
		assertTrue(Device.glCalls("glClear", calls) > 0);
		assertSame(game_, Device.game(controller_.get()));
		assertTrue(game_.gameState_ != OpenGL3DEngine.NOT_PLAYING_GAME_STATE);
		assertSame(ReflectionHelpers.getField(controller_.get(), "renderer_"), ReflectionHelpers.getField(view().mGLThread, "renderer_"));
	}
}
