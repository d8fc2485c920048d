/*
 * Drives OpenGL ES rendering from its own thread, which follows the view's surface lifecycle. The
 * SurfaceHolder callbacks only update GLThread's lock-guarded flags and size, then wake it. run()
 * waits until a surface with positive width and height exists and sets up EGL on its first frame.
 * It then hands the renderer surfaceCreated, sizeChanged and drawFrame calls and swaps buffers.
 * Losing the surface releases EGL, and requestExitAndWait stops the loop and joins. setRenderer
 * must come before any surface callback, since each callback uses mGLThread.
 */
package com.lorvanex.android.shootingrange3d2;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvanex.j2se.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's view. Its GL thread renders with EGL10 onto the view's surface, frame after frame,
 * while the surface exists.
 */
class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	public static Activity parentActivity_ ;
	
	GLThread mGLThread ;
	
	public GLSurfaceView(Context context)
	{
		super(context) ;
		this.getHolder().addCallback(this) ;
	}
	
	public void setRenderer(Renderer renderer)
	{
		this.mGLThread = new GLThread(renderer) ;
		// The thread starts at once but blocks in run() until a surface of positive size is
		// reported.
		this.mGLThread.start() ;
	}
	
	public void surfaceCreated(SurfaceHolder holder)
	{
		this.mGLThread.setSurface(true) ;
	}
	
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		this.mGLThread.setSurface(false) ;
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		this.mGLThread.setSize(w, h) ;
	}
	
	/**
	 * Every method runs on the GL thread; sizeChanged follows surfaceCreated on each new context
	 * and each later size change, and each drawFrame is followed by a buffer swap.
	 */
	public interface Renderer
	{
		int[] getConfigSpec() ;
		
		void surfaceCreated(GL10 gl) ;
		
		void sizeChanged(GL10 gl, int width, int height) ;
		
		void drawFrame(GL10 gl) ;
	}
	
	class GLThread extends Thread
	{
		private final Renderer renderer_ ;
		/**
		 * These five fields are only read or written while holding this thread's monitor.
		 */
		private boolean done_ = false ;
		private boolean hasSurface_ = false ;
		private boolean sizeChanged_ = false ;
		private int width_ = 0 ;
		private int height_ = 0 ;
		
		/**
		 * Touched only from run(); a non-null context_ means all four EGL objects are live.
		 */
		private EGL10 egl_ ;
		private EGLDisplay display_ ;
		private EGLContext context_ ;
		private EGLSurface surface_ ;
		
		GLThread(Renderer renderer)
		{
			super("GLThread") ;
			this.renderer_ = renderer ;
		}
		
		synchronized void setSurface(boolean hasSurface)
		{
			this.hasSurface_ = hasSurface ;
			// A new surface forces a sizeChanged call even when its size equals the old one;
			// losing the surface drops any pending change.
			this.sizeChanged_ = hasSurface ;
			this.notifyAll() ;
		}
		
		synchronized void setSize(int w, int h)
		{
			this.width_ = w ;
			this.height_ = h ;
			this.sizeChanged_ = true ;
			this.notifyAll() ;
		}
		
		/**
		 * Ends the loop and returns once the thread has released EGL and ended.
		 */
		public void requestExitAndWait()
		{
			synchronized (this)
			{
				this.done_ = true ;
				this.notifyAll() ;
			}
			try
			{
				// Blocks until run() has returned, after its finally block released EGL; called
				// from the GL thread itself it would never return.
				this.join() ;
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag; the method then returns without the thread having
				// ended.
				Thread.currentThread().interrupt() ;
			}
		}
		
		@Override
		public void run()
		{
			try
			{
				while (true)
				{
					boolean sizeChanged ;
					int w, h ;
					synchronized (this)
					{
						// Example: after surfaceCreated but before surfaceChanged, width_ is still
						// 0, so the thread keeps waiting.
						while (!this.done_ && !(this.hasSurface_ && this.width_ > 0 && this.height_ > 0))
						{
							if (!this.hasSurface_)
							{
								// On the first wake-up after the view reports its surface gone,
								// the EGL surface and context are torn down.
								this.releaseEGL() ;
							}
							this.wait() ;
						}
						if (this.done_)
						{
							break ;
						}
						// Taking and clearing the flag under the lock means a size change that
						// arrives while a frame draws is seen on the next frame, not lost.
						sizeChanged = this.sizeChanged_ ;
						this.sizeChanged_ = false ;
						w = this.width_ ;
						h = this.height_ ;
					}
					
					if (this.context_ == null)
					{
						this.startEGL() ;
						this.renderer_.surfaceCreated((GL10) this.context_.getGL()) ;
						// A fresh context has no size state, so the renderer always gets the size
						// right after surfaceCreated.
						sizeChanged = true ;
					}
					GL10 gl = (GL10) this.context_.getGL() ;
					if (sizeChanged)
					{
						this.renderer_.sizeChanged(gl, w, h) ;
					}
					this.renderer_.drawFrame(gl) ;
					this.egl_.eglSwapBuffers(this.display_, this.surface_) ;
				}
			}
			catch (Throwable t)
			{
				Log.printCaughtExceptionMsg(t) ;
			}
			finally
			{
				this.releaseEGL() ;
			}
		}
		
		private void startEGL()
		{
			this.egl_ = (EGL10) EGLContext.getEGL() ;
			this.display_ = this.egl_.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY) ;
			this.egl_.eglInitialize(this.display_, new int[2]) ;
			
			EGLConfig[] configs = new EGLConfig[1] ;
			// Asks for at most one config matching the renderer's attribute list; only configs[0]
			// is used.
			this.egl_.eglChooseConfig(this.display_, this.renderer_.getConfigSpec(), configs, 1, new int[1]) ;
			this.context_ = this.egl_.eglCreateContext(this.display_, configs[0], EGL10.EGL_NO_CONTEXT, null) ;
			this.surface_ = this.egl_.eglCreateWindowSurface(this.display_, configs[0], GLSurfaceView.this.getHolder(), null) ;
			this.egl_.eglMakeCurrent(this.display_, this.surface_, this.surface_, this.context_) ;
		}
		
		private void releaseEGL()
		{
			// Does nothing once released, so the wait loop and the finally block may both call it.
			if (this.context_ != null)
			{
				this.egl_.eglMakeCurrent(this.display_, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT) ;
				this.egl_.eglDestroySurface(this.display_, this.surface_) ;
				this.egl_.eglDestroyContext(this.display_, this.context_) ;
				this.egl_.eglTerminate(this.display_) ;
				this.context_ = null ;
			}
		}
	}
}
