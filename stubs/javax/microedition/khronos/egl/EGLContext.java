/*
 * Stand-in for the device's EGL and OpenGL ES (tests only): Robolectric has no EGL, and the real
 * getEGL() fails with UnsatisfiedLinkError. Its EGL10 succeeds at every call; its GL draws
 * nothing, hands out texture names from glGenTextures and records every call in GL_CALLS. A buffer
 * swap is the display's refresh: it waits one frame and moves Robolectric's clock on by as much.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public abstract class EGLContext
{
	public static final long FRAME_MILLISECONDS = 1000 / 30;

	/**
	 * Each GL call: its name, then its arguments. A float buffer of at most 16 values is recorded
	 * as a copy of them, as they were at the call.
	 */
	public static final List<Object[]> GL_CALLS = Collections.synchronizedList(new ArrayList<Object[]>());

	private static final AtomicInteger TEXTURE_NAMES = new AtomicInteger();

	public static final GL GL_STAND_IN = (GL) stand(GL10.class);

	private static final EGL10 EGL_STAND_IN = (EGL10) stand(EGL10.class);

	public static EGL getEGL()
	{
		return EGL_STAND_IN;
	}

	public abstract GL getGL();

	private static Object stand(Class<?> type)
	{
		return Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> answer(type, proxy, method, args));
	}

	private static Object answer(Class<?> type, Object proxy, Method method, Object[] args) throws Exception
	{
		String name = method.getName();
		if (name.equals("equals")) return proxy == args[0];
		if (name.equals("hashCode")) return System.identityHashCode(proxy);
		if (name.equals("toString")) return type.getSimpleName() + " stand-in";
		if (type == GL10.class)
		{
			Object[] call = new Object[1 + (args == null ? 0 : args.length)];
			call[0] = name;
			for (int i = 1; i < call.length; i++)
			{
				Object arg = args[i - 1];
				if (arg instanceof FloatBuffer && ((Buffer) arg).remaining() <= 16)
				{
					float[] values = new float[((Buffer) arg).remaining()];
					((FloatBuffer) arg).duplicate().get(values);
					arg = values;
				}
				call[i] = arg;
			}
			GL_CALLS.add(call);
			if (name.equals("glGenTextures"))
			{
				for (int i = 0; i < (Integer) args[0]; i++)
				{
					((int[]) args[1])[(Integer) args[2] + i] = TEXTURE_NAMES.incrementAndGet();
				}
			}
		}
		else if (name.equals("eglGetDisplay"))
		{
			return new EGLDisplay() { };
		}
		else if (name.equals("eglChooseConfig"))
		{
			((EGLConfig[]) args[2])[0] = new EGLConfig() { };
			((int[]) args[4])[0] = 1;
		}
		else if (name.equals("eglCreateContext"))
		{
			return new com.google.android.gles_jni.EGLContextImpl(1);
		}
		else if (name.equals("eglCreateWindowSurface"))
		{
			return new EGLSurface() { };
		}
		else if (name.equals("eglSwapBuffers"))
		{
			Thread.sleep(FRAME_MILLISECONDS);
			// Robolectric's clock lives in the sandbox's class loader, the one the game runs in.
			Class.forName("org.robolectric.shadows.ShadowSystemClock", true, Thread.currentThread().getContextClassLoader())
					.getMethod("advanceBy", Duration.class).invoke(null, Duration.ofMillis(FRAME_MILLISECONDS));
		}
		else if (name.equals("eglGetError"))
		{
			return EGL10.EGL_SUCCESS;
		}
		Class<?> result = method.getReturnType();
		return result == boolean.class ? Boolean.TRUE : result == int.class ? (Object) 0 : null;
	}
}
