/*
 * Runs a ShootingRange3D game, built by a Robolectric activity, one frame at a time. Before each
 * drawFrame the test moves Robolectric's clock by hand, then checks scoring, lives, levels, state
 * changes, sounds and the textures and labels that frames draw. Private game fields are read and
 * written through ReflectionHelpers. Input reaches the game as taps through Device.play or as key
 * events dispatched to the activity. Draw checks read back the GL calls that EGLContext.GL_CALLS
 * records; start() empties that list so each test sees only the calls of its own frames.
 */
package com.lorvanex.shootingrange3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.lorvanex.android.shootingrange3d2.Device;
import com.lorvanex.android.shootingrange3d2.R;
import com.lorvanex.android.shootingrange3d2.ShootingRange3D;
import com.lorvanex.android.shootingrange3d2.ShootingRange3DActivity;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.openglj2se.GLUtilities;
import com.lorvanex.worldbuilder.WorldBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * The engine's rules in the game the activity builds, its frames drawn here on the GL stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenGL3DEngineTest
{
	private ActivityController<ShootingRange3DActivity> controller_;
	private ShootingRange3D game_;
	/**
	 * Every call made on this GL is appended to EGLContext.GL_CALLS, which the draw tests scan
	 * afterwards.
	 */
	private final GL10 gl_ = (GL10) EGLContext.GL_STAND_IN;

	@Before
	public void start() throws Exception
	{
		controller_ = Robolectric.buildActivity(ShootingRange3DActivity.class).setup();
		// Device.game reads the activity's private renderer_ field and returns that renderer's
		// game_, so the test drives the same game object the activity holds.
		game_ = Device.game(controller_.get());
		// GL setup and a 480 by 320 projection must happen before the first drawFrame.
		game_.initializeGL(gl_);
		game_.setProjectionMatrix(gl_, 480, 320);
		// Drops the calls made by the setup above, so scans such as labelQuads start at the first
		// frame the test draws.
		EGLContext.GL_CALLS.clear();
	}

	@After
	public void end()
	{
		// DEMO_MODE is static and one test turns it off, so resetting it here keeps that change
		// out of the tests that follow.
		OpenGL3DEngine.DEMO_MODE = true;
		controller_.pause();
	}

	private void frame(long milliseconds) throws Exception
	{
		// The clock moves before the frame is drawn. Waits are given one millisecond past a whole
		// span, such as 3001 or 2001, so that frame falls just after the span.
		ShadowSystemClock.advanceBy(Duration.ofMillis(milliseconds));
		game_.drawFrame(gl_);
	}

	private void tap(int x, int y) throws Exception
	{
		// Device.play sends ACTION_DOWN then ACTION_UP at the same point and time.
		Device.play(controller_, new String[] { "tap", "" + x, "" + y });
	}

	private void startPlaying() throws Exception
	{
		// The tap and the first 33 ms frame start the countdown; the frame 3001 ms later must find
		// it over, which the assertion checks.
		tap(120, 160);
		frame(33);
		frame(3001);
		assertEquals(OpenGL3DEngine.PLAYING_GAME_STATE, game_.gameState_);
	}

	private Vector targets()
	{
		// The result is the game's own Vector rather than a copy, so tests that add or remove
		// elements change what the next frame processes.
		return ReflectionHelpers.getField(game_, "bullsEyeActive_");
	}

	private Game3DWorldBuilder world()
	{
		return ReflectionHelpers.getField(game_, "game3DWorldBuilder_");
	}

	private int lives()
	{
		return ReflectionHelpers.getField(game_, "livesLeft_");
	}

	private void holdInFront(Aircraft target)
	{
		// Puts the target on the camera's x and y at z 4, so a bullet fired straight ahead meets
		// it, and the MAX_VALUE time limit keeps it from running out while the test waits.
		target.xPos_ = game_.camaraPositionX;
		target.yPos_ = game_.camaraPositionY;
		target.zPos_ = 4;
		target.bullsEyeTimeLimit_ = Double.MAX_VALUE;
	}

	/**
	 * Holds the target still in front of the camera, fires with the D-pad and lets the bullet fly.
	 */
	private void shoot(Aircraft target) throws Exception
	{
		holdInFront(target);
		// One press of the centre key fires one bullet, so played(R.raw.gun) counts 1 after a
		// single shoot.
		controller_.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		// In these tests, four 33 ms frames are enough for the bullet to reach the target and for
		// the hit to be scored, as the assertions after each shoot show.
		for (int i = 0; i < 4; i++)
		{
			frame(33);
		}
	}

	private void escape(Aircraft target) throws Exception
	{
		// A z just past Game3DWorldBuilder.LENGTH and a zero time limit make the next frame treat
		// the target as escaped.
		target.zPos_ = Game3DWorldBuilder.LENGTH + 0.01;
		target.bullsEyeTimeLimit_ = 0;
		frame(33);
	}

	private int played(int sound)
	{
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(game_, "soundPool_"));
		// Counts Robolectric's recorded playbacks of one resource in the game's private
		// soundPool_. The counts add up over the whole test, so later assertions include earlier
		// plays.
		return pool.getResourcePlaybacks(sound).size();
	}

	@Test
	public void theWorldsPartsHaveTexturedRangesAndAFrameDrawsThem() throws Exception
	{
		Game3DWorldBuilder world = world();
		OGL3DObject[] parts = { world.skyOGL3DObject_, world.worldTerrain_, world.corralFloorOGL3DObject_,
				world.bullsEyeOGL3DObject_, world.ballOGL3DObject_, world.bulletOGL3DObject_, world.crossHairsOGL3DObject_,
				world.playEasyButtonOGL3DObject_, world.playMediumButtonOGL3DObject_, world.playHardButtonOGL3DObject_ };
		for (OGL3DObject part : parts)
		{
			// Each part must be non-empty, with its index range inside the index buffer and a
			// texture assigned.
			assertTrue(part.getSize() > 0);
			assertTrue(part.getEndIndex() <= part.getIndexBuffer().capacity());
			assertNotEquals(-1, part.getTextureId());
			for (int i = part.getStartIndex(); i < part.getEndIndex(); i++)
			{
				int vertex = part.getIndexBuffer().get(i);
				// With three floats per vertex, the z of vertex v sits at 3v+2; for v = 10 that is
				// float 32, which needs a capacity of at least 33.
				assertTrue(3 * vertex + 2 < part.getVertexBuffer().capacity());
				// The u coordinate at 2v must have been set; an untextured vertex keeps
				// NO_TEXTURE_COORDINATE.
				assertNotEquals(WorldBuilder.NO_TEXTURE_COORDINATE, part.getTextureBuffer().get(2 * vertex), 0);
			}
		}
		// Each image loads by its file's name.
		GLUtilities.loadImageIntoTexture("playmediumbutton.png");
		frame(33);
		// Each draw as the texture bound for it and the number of indices drawn.
		List<String> drawn = new ArrayList<String>();
		Object texture = null;
		for (Object[] call : EGLContext.GL_CALLS)
		{
			// glBindTexture(target, texture) is recorded as { name, target, texture }, so call[2]
			// is the texture name that later draws use.
			if (call[0].equals("glBindTexture")) texture = call[2];
			// glDrawElements(mode, count, type, indices) is recorded with the index count in
			// call[2], so an entry such as "3:36" means 36 indices drawn with texture 3.
			if (call[0].equals("glDrawElements")) drawn.add(texture + ":" + call[2]);
		}
		// Only these five parts are required among the draws of this first frame.
		for (OGL3DObject part : new OGL3DObject[] { world.corralFloorOGL3DObject_, world.skyOGL3DObject_,
				world.worldTerrain_, world.ballOGL3DObject_, world.playEasyButtonOGL3DObject_ })
		{
			assertTrue(drawn.contains(part.getTextureId() + ":" + part.getSize()));
		}
	}

	/**
	 * The quads that the frame's labels draw: { x, y, width, first texture pixel }, in pixels.
	 */
	private List<float[]> labelQuads(int strikeWidth)
	{
		// Uses the most recent vertex and texture-coordinate pointers at each glDrawArrays. A draw
		// that comes before both pointers have been recorded as float arrays throws a
		// NullPointerException.
		List<float[]> quads = new ArrayList<float[]>();
		float[] vertices = null;
		float[] texture = null;
		for (Object[] call : EGLContext.GL_CALLS)
		{
			// call[4] is the pointer argument. It is a float[] only when the buffer held at most
			// 16 floats at the time of the call, which a label quad does.
			if (call[0].equals("glVertexPointer") && call[4] instanceof float[]) vertices = (float[]) call[4];
			if (call[0].equals("glTexCoordPointer") && call[4] instanceof float[]) texture = (float[]) call[4];
			if (call[0].equals("glDrawArrays"))
			{
				// The width is the second vertex's x minus the first's. Multiplying u by
				// strikeWidth turns it into pixels; for example, u 0.25 of a 512-pixel texture is
				// 128.
				quads.add(new float[] { vertices[0], vertices[1], vertices[2] - vertices[0], texture[0] * strikeWidth });
			}
		}
		return quads;
	}

	private static float width(String text)
	{
		Paint paint = new Paint();
		paint.setTextSize(24);
		paint.setAntiAlias(true);
		// Uses a 24-size antialiased Paint and rounds up, so label widths can be compared exactly.
		return (float) Math.ceil(paint.measureText(text));
	}

	@Test
	public void theLabelsShowTheCopyrightThenTheScoreAndLives() throws Exception
	{
		frame(33);
		List<float[]> title = labelQuads(512);
		// The title frame draws a single label, at (10, 270).
		assertEquals(1, title.size());
		assertEquals(10f, title.get(0)[0], 0);
		assertEquals(270f, title.get(0)[1], 0);
		assertEquals(width("Copyright (c) 2009 Example Studio"), title.get(0)[2], 0);

		startPlaying();
		game_.score_ = 10;
		// Clears the title and countdown calls so that the five quads counted below come from one
		// playing frame.
		EGLContext.GL_CALLS.clear();
		frame(33);
		List<float[]> playing = labelQuads(512);
		assertEquals(5, playing.size());
		assertEquals(width("Score: "), playing.get(0)[2], 0);
		// The lives label starts at x 200, after the score label at index 0.
		assertEquals(200f, playing.get(1)[0], 0);
		assertEquals(width("Lives:"), playing.get(1)[2], 0);
		// The digits 1 and 0 of the score, then the 2 of the lives, from the digits' own texture.
		List<float[]> digits = labelQuads(256);
		// Index 2 is the score's first digit, the 1, drawn at x 80. The digits texture starts it
		// after the width of "0", so the digits sit in that texture in numeric order.
		assertEquals(80f, digits.get(2)[0], 0);
		assertEquals(width("0"), digits.get(2)[3], 0);
		assertEquals(0f, digits.get(3)[3], 0);
		assertEquals(280f, digits.get(4)[0], 0);
		// The lives digit 2, drawn at x 280, starts after the widths of "0" and "1".
		assertEquals(width("0") + width("1"), digits.get(4)[3], 0);
	}

	@Test
	public void aHitScoresSpinsTheTargetAndSendsItBackAndTheGoalCompletesTheLevel() throws Exception
	{
		startPlaying();
		// A limit of 1 makes a single hit complete the level.
		game_.currentLevelLimit_ = 1;
		Aircraft target = (Aircraft) targets().get(0);
		shoot(target);
		assertEquals(10, game_.score_);
		assertTrue(target.isHit_);
		// The bullet that hits is removed.
		assertEquals(0, game_.bullets_.size());
		// With DEMO_MODE on, the completed level gives the demo state.
		assertEquals(OpenGL3DEngine.DEMO_LEVEL_COMPLETED_STATE, game_.gameState_);
		frame(33);
		assertTrue(target.spinningAngle_ > 0);
		// A 2001 ms wait ends the hit: the target is no longer hit and is back at
		// bullsEyeStartPosition_.
		frame(2001);
		assertFalse(target.isHit_);
		assertEquals(game_.bullsEyeStartPosition_, target.zPos_, 0);
		assertEquals(1, played(R.raw.gun));
		assertEquals(1, played(R.raw.hit));
	}

	@Test
	public void aTargetEscapingInTheFrameOfTheLastHitCostsNoLife() throws Exception
	{
		startPlaying();
		game_.currentLevelLimit_ = 1;
		holdInFront((Aircraft) targets().get(0));
		Bullet bullet = new Bullet();
		bullet.x_ = game_.camaraPositionX;
		bullet.y_ = game_.camaraPositionY;
		// The bullet starts 0.5 in front of the target held at z 4 and moves toward it, so the
		// same frame scores the last hit and sees the second target escape.
		bullet.z_ = 4.5f;
		bullet.zVelocity_ = -60;
		game_.bullets_.add(bullet);
		Aircraft escaping = game_.createBullsEye(Aircraft.TELEPORTATION_RANDOM_PATH);
		targets().add(escaping);
		escape(escaping);
		assertEquals(OpenGL3DEngine.DEMO_LEVEL_COMPLETED_STATE, game_.gameState_);
		// Lives stay at the starting 2: completing the level in that frame outweighs the escape.
		assertEquals(2, lives());
	}

	@Test
	public void theLastLevelOfALoopIsStillInThatLoop() throws Exception
	{
		game_.dificulty_ = OpenGL3DEngine.MEDIUM_GAME;
		// For MEDIUM_GAME, level 11 still has a limit of 30 and level 12 moves to 40.
		game_.setGameLevel(11);
		assertEquals(30, game_.currentLevelLimit_);
		game_.setGameLevel(12);
		assertEquals(40, game_.currentLevelLimit_);
	}

	@Test
	public void everyThreeHundredAndFiftyPointsGiveALifeUpToTen() throws Exception
	{
		startPlaying();
		Aircraft target = (Aircraft) targets().get(0);
		game_.score_ = 345;
		// Worked example: 345 + 10 = 355 passes 350, so lives go from 2 to 3 and the oneup sound
		// plays.
		shoot(target);
		assertEquals(3, lives());
		assertEquals(1, played(R.raw.oneup));
		// Waits for the hit target to return so it can be shot again.
		frame(2001);
		ReflectionHelpers.setField(game_, "livesLeft_", 10);
		game_.score_ = 700;
		// 700 + 10 = 710 passes 700, but with lives already at 10 nothing is added and no second
		// oneup plays.
		shoot(target);
		assertEquals(710, game_.score_);
		assertEquals(10, lives());
		assertEquals(1, played(R.raw.oneup));
	}

	@Test
	public void anEscapedTargetCostsALifeAndWithNoneLeftTheGameEndsUntilATap() throws Exception
	{
		startPlaying();
		Aircraft target = (Aircraft) targets().get(0);
		escape(target);
		// An escape takes lives from 2 to 1 and returns the target to its start position.
		assertEquals(1, lives());
		assertEquals(game_.bullsEyeStartPosition_, target.zPos_, 0);
		assertEquals(1, played(R.raw.lifelost));
		ReflectionHelpers.setField(game_, "livesLeft_", 0);
		game_.score_ = 30;
		// An escape with no lives left ends the game instead of taking a life.
		escape(target);
		assertEquals(OpenGL3DEngine.DEMO_OVER_STATE, game_.gameState_);
		assertTrue(game_.showPlayButton());
		// The tap at (240, 160) starts a new game from scratch, as the assertions below show:
		// MEDIUM_GAME, level 1, score 0 and lives 2.
		tap(240, 160);
		assertEquals(OpenGL3DEngine.STARTING_COUNT_DOWN, game_.gameState_);
		assertEquals(OpenGL3DEngine.MEDIUM_GAME, game_.dificulty_);
		assertEquals(1, game_.gameLevel_);
		assertEquals(0, game_.score_);
		assertEquals(2, lives());
	}

	@Test
	public void afterLevelFourABonusMinuteLeadsToLevelFive() throws Exception
	{
		// With demo mode off, completing a level gives LEVEL_COMPLETED_STATE and offers the bonus
		// round.
		OpenGL3DEngine.DEMO_MODE = false;
		startPlaying();
		game_.gameLevel_ = 4;
		game_.currentLevelLimit_ = 1;
		shoot((Aircraft) targets().get(0));
		assertEquals(OpenGL3DEngine.LEVEL_COMPLETED_STATE, game_.gameState_);
		tap(360, 160);
		assertEquals(OpenGL3DEngine.STARTING_BONUS_COUNT_DOWN, game_.gameState_);
		// The bonus countdown starts with five targets.
		assertEquals(5, targets().size());
		frame(33);
		assertEquals(OpenGL3DEngine.BONUS_COUNTDOWN_STARTED_STATE, game_.gameState_);
		// One frame ends the countdown and the next enters bonus play.
		frame(3001);
		frame(33);
		assertEquals(OpenGL3DEngine.PLAYING_BONUS_GAME_STATE, game_.gameState_);
		// Bonus play is still running 59000 ms in and ends after 1001 ms more.
		frame(59000);
		assertEquals(OpenGL3DEngine.PLAYING_BONUS_GAME_STATE, game_.gameState_);
		frame(1001);
		assertEquals(OpenGL3DEngine.BONUS_LEVEL_COMPLETED_STATE, game_.gameState_);
		tap(120, 160);
		assertEquals(OpenGL3DEngine.STARTING_COUNT_DOWN, game_.gameState_);
		assertEquals(5, game_.gameLevel_);
	}

	@Test
	public void aStateChangeTheEngineDoesNotAllowThrowsAndKeepsTheState() throws Exception
	{
		try
		{
			game_.changeState(OpenGL3DEngine.PLAYING_GAME_STATE);
			// fail() throws an AssertionError, which is an Error, so the catch of Exception does
			// not take it and the test fails if changeState accepts the change.
			fail();
		}
		catch (Exception expected)
		{
			assertEquals(OpenGL3DEngine.NOT_PLAYING_GAME_STATE, game_.gameState_);
		}
	}

	@Test
	public void eachEventPlaysItsOwnSound() throws Exception
	{
		startPlaying();
		Aircraft ball = (Aircraft) targets().get(0);
		ball.playBouncingSound_ = true;
		frame(33);
		assertEquals(1, played(R.raw.bounce));
		// Removes the ball so that only the new target can trigger the next sound.
		targets().removeAllElements();
		targets().add(game_.createBullsEye(Aircraft.TELEPORTATION_RANDOM_PATH));
		frame(33);
		assertEquals(1, played(R.raw.teleport));
		targets().removeAllElements();
		targets().add(game_.createBullsEye(Aircraft.BEZIER_RANDOM_PATH1));
		frame(33);
		// The bezier target's sound comes only after a second frame.
		frame(33);
		assertEquals(1, played(R.raw.bezier));
		// None of the shot, hit, extra-life or life-lost sounds may play when nothing is fired or
		// escapes.
		assertEquals(0, played(R.raw.gun) + played(R.raw.hit) + played(R.raw.oneup) + played(R.raw.lifelost));
	}
}
