/*
 * Adapts one ShootingRange3D engine to the GL surface's renderer callbacks and to accelerometer
 * updates. The engine is created in the constructor, and each callback forwards to it. Frame and
 * resize failures are logged and swallowed. A failure during surface creation is logged and
 * rethrown.
 */
package com.lorvanex.android.shootingrange3d2;

import android.content.Context;
import android.graphics.Paint;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

import com.lorvanex.j2se.Log;
import com.lorvanex.openglj2se.GLUtilities;

import javax.microedition.khronos.opengles.GL10;

class PolyBreaker3DRenderer implements GLSurfaceView.Renderer, SensorListener
{
	public ShootingRange3D game_ ;
	
    public PolyBreaker3DRenderer(boolean useTranslucentBackground, Context context) 
    {
    	try
    	{
	   		// Label paint: 24-pixel, anti-aliased, opaque black text, handed to the engine.
	   		Paint labelPaint = new Paint();
	        labelPaint.setTextSize(24);
	        labelPaint.setAntiAlias(true);
	        labelPaint.setARGB(0xff, 0x00, 0x00, 0x00);
	
	        this.game_ = new ShootingRange3D(labelPaint);
	        // This is a static field, so the context is shared by every user of GLUtilities.
	        GLUtilities.mContext = context ;
    	}
    	catch (Exception e)
    	{
    		Log.printMsg(e) ;
    	}
    }

	public void drawFrame(GL10 gl) 
    {
		try
		{
			this.game_.drawFrame(gl);
		}
		catch (Exception e)
		{
			Log.printCaughtExceptionMsg(e) ;
		}
    }

	public int[] getConfigSpec() 
    {
		return this.game_.getConfigSpec() ;
    }

	public void sizeChanged(GL10 gl, int w, int h) 
    {
    	try
    	{
	    	this.game_.setProjectionMatrix(gl, w, h);
    	}
    	catch (Exception e)
    	{
    		Log.printCaughtExceptionMsg(e) ;
    	}
    }

	public void surfaceCreated(GL10 gl) 
    {
    	try
    	{
	        this.game_.initializeGL(gl);
    	}
    	catch (Exception e)
    	{
    		Log.printCaughtExceptionMsg(e);
    		// Unlike the other callbacks, setup failures are not swallowed: wrapping the exception
    		// in an Error lets it escape the caller.
    		throw new Error(e);
    	}
    }
	
	public void onSensorChanged(int sensor, float[] values) 
	{
		// Locks on the renderer so two accelerometer callbacks never update the game at once.
		synchronized (this)
		{
			if (sensor == SensorManager.SENSOR_ACCELEROMETER)
			{
				this.game_.updateAccelerometer(values[0], values[1], values[2]) ;
			}
		}
	}
	
	public void onAccuracyChanged(int sensor, int accuracy) 
	{
	}
}
