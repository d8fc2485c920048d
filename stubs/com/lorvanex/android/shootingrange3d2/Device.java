/*
 * Stand-in for the phone (run by hand, never by the test command): launches the game under
 * Robolectric, gives its view a 480 by 320 surface and an accelerometer, plays the input of the
 * system property "input" (commands split by ';') and prints what the game shows after each.
 */
package com.lorvanex.android.shootingrange3d2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.lorvanex.shootingrange3d.OpenGL3DEngine;

import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Device
{
	static final String[] SOUNDS = { "gun", "bezier", "bounce", "hit", "lifelost", "oneup", "teleport" };

	/**
	 * Launches the game with an accelerometer and a 480 by 320 surface for its view.
	 */
	public static ActivityController<ShootingRange3DActivity> launch() throws InterruptedException
	{
		ActivityController<ShootingRange3DActivity> controller = Robolectric.buildActivity(ShootingRange3DActivity.class);
		shadowOf(sensorManager(controller.get())).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller.setup();
		giveSurface(controller.get());
		return controller;
	}

	/**
	 * How many calls of that name the GL stand-in has had since the given one.
	 */
	public static long glCalls(String name, int from)
	{
		synchronized (EGLContext.GL_CALLS)
		{
			return EGLContext.GL_CALLS.subList(from, EGLContext.GL_CALLS.size()).stream().filter(call -> call[0].equals(name)).count();
		}
	}

	public static SensorManager sensorManager(Context context)
	{
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Returns once the view's GL thread has drawn a frame on the new surface.
	 */
	public static void giveSurface(ShootingRange3DActivity activity) throws InterruptedException
	{
		int calls = EGLContext.GL_CALLS.size();
		GLSurfaceView view = (GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// Here the callbacks are called by hand, each getting surfaceCreated and then
		// surfaceChanged with a fixed 480 by 320 RGB_565 surface, whereas on a device Android
		// calls them itself with the surface's own format and size.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
		{
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGB_565, 480, 320);
		}
		// No display drives frames here, so this loop polls the recorded GL calls once per frame
		// period until a glClear shows up after the count taken before the callbacks.
		while (glCalls("glClear", calls) == 0)
		{
			Thread.sleep(EGLContext.FRAME_MILLISECONDS);
		}
	}

	public static ShootingRange3D game(ShootingRange3DActivity activity)
	{
		PolyBreaker3DRenderer renderer = ReflectionHelpers.getField(activity, "renderer_");
		return renderer.game_;
	}

	public static void play(ActivityController<ShootingRange3DActivity> controller, String[] command) throws InterruptedException
	{
		ShootingRange3DActivity activity = controller.get();
		if (command[0].equals("tap"))
		{
			float x = Float.parseFloat(command[1]), y = Float.parseFloat(command[2]);
			long now = SystemClock.uptimeMillis();
			// Down and up carry the same time and no moves in between, so each tap takes no time,
			// unlike a finger on a screen.
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		}
		else if (command[0].equals("key"))
		{
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + command[1]);
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		else if (command[0].equals("tilt"))
		{
			shadowOf(sensorManager(activity)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setTimestamp(SystemClock.elapsedRealtimeNanos())
					.setValues(new float[] { Float.parseFloat(command[1]), Float.parseFloat(command[2]), Float.parseFloat(command[3]) })
					.build());
		}
		else if (command[0].equals("wait"))
		{
			Thread.sleep(Long.parseLong(command[1]));
		}
		else if (command[0].equals("pause"))
		{
			controller.pause();
		}
		else if (command[0].equals("focus"))
		{
			controller.resume().windowFocusChanged(true);
			giveSurface(activity);
		}
		else
		{
			throw new IllegalArgumentException("Unknown command: " + String.join(" ", command));
		}
	}

	public static String shows(ShootingRange3D game) throws Exception
	{
		String state = Integer.toString(game.gameState_);
		for (Field field : OpenGL3DEngine.class.getFields())
		{
			if ((field.getName().endsWith("_STATE") || field.getName().endsWith("COUNT_DOWN"))
					&& field.getType() == int.class && field.getInt(null) == game.gameState_)
			{
				state = field.getName();
			}
		}
		StringBuilder sounds = new StringBuilder();
		ShadowSoundPool pool = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(game, "soundPool_"));
		for (String sound : SOUNDS)
		{
			int played = pool.getResourcePlaybacks(R.raw.class.getField(sound).getInt(null)).size();
			sounds.append(played > 0 ? " " + sound + "=" + played : "");
		}
		return "state=" + state + " level=" + game.gameLevel_ + " score=" + game.score_
				+ " lives=" + ReflectionHelpers.getField(game, "livesLeft_")
				+ " targets=" + ((List<?>) ReflectionHelpers.getField(game, "bullsEyeActive_")).size()
				+ " bullets=" + game.bullets_.size() + " aim=" + game.horisontalAngle_ + "," + game.verticalAngle_ + " sounds:" + sounds;
	}

	@Test
	public void play() throws Exception
	{
		ActivityController<ShootingRange3DActivity> controller = launch();
		ShootingRange3D game = game(controller.get());
		System.out.println("start: " + shows(game));
		for (String input : System.getProperty("input", "").split(";"))
		{
			if (input.isBlank()) continue;
			int calls = EGLContext.GL_CALLS.size();
			play(controller, input.trim().split("\\s+"));
			System.out.println(input.trim() + ": " + shows(game) + " frames=" + glCalls("glClear", calls));
		}
		controller.pause();
	}
}
