/*
 * Stand-in for the device's EGL context (tests only): EGL10's own constants build one, and the
 * real one fails without the device's native GL. Its GL is the recording stand-in of EGLContext.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext
{
	public EGLContextImpl(long context)
	{
	}

	@Override
	public GL getGL()
	{
		return GL_STAND_IN;
	}
}
