/*
 * Hosts the game on a full-screen landscape GL surface and routes input to it. onCreate publishes
 * the activity through static fields, which ShootingRange3D reads while loading sounds. It then
 * builds the renderer and registers it for accelerometer events. Pausing stops the GL thread and
 * drops the surface. Regaining window focus builds a new surface around the same renderer, so the
 * game object survives pauses. Taps reach the engine only while it shows play buttons, and any
 * D-pad key fires.
 */
package com.lorvanex.android.shootingrange3d2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2seandroid.AndroidUtilities;

public class ShootingRange3DActivity extends Activity 
{
	/**
	 * This is set first in onCreate because the ShootingRange3D constructor reads it to load
	 * samples. The renderer must therefore be built after it.
	 */
	public static Activity ACTIVITY ;
    
    private PolyBreaker3DRenderer renderer_;
    private GLSurfaceView mGLSurfaceView;

    @Override 
    protected void onCreate(Bundle savedInstanceState) 
    {
    	try
    	{
    		ACTIVITY = this ;
    		
	    	super.onCreate(savedInstanceState);
	        AndroidUtilities.context_ = this ;
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	
	        Log.printMsg("Calling on Create");
	
	        // Window features must be requested before setContentView, or Android throws.
	        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	
			// GLSurfaceView keeps a reference to its parent activity
			GLSurfaceView.parentActivity_ = this ;
			
	        this.mGLSurfaceView = new GLSurfaceView(this);
	        this.renderer_ = new PolyBreaker3DRenderer(false, this);
	        // Tilting aims only where the device has an accelerometer.
	        this.renderer_.game_.useGravitySensor_ = this.getSensorManager().registerListener(
	        		this.renderer_, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
	        this.mGLSurfaceView.setRenderer(this.renderer_);
	        this.setContentView(this.mGLSurfaceView);
    	}
    	catch (Throwable t)
    	{
    		// Any failure during creation is only logged, so the activity may stay open without
    		// content.
    		Log.printCaughtExceptionMsg(t) ;
    	}
    }

    protected void onPause() 
    {
        super.onPause();
        if (this.mGLSurfaceView != null)
        {
        	// Blocks until the GL thread ends. Clearing the field tells onWindowFocusChanged to
        	// rebuild the surface.
        	this.mGLSurfaceView.mGLThread.requestExitAndWait();
        	this.mGLSurfaceView = null ;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) 
    {
    	super.onWindowFocusChanged(hasFocus) ;
        // Rebuilds only after onPause has cleared the surface. Focus changes while a surface
        // exists do nothing.
        if (hasFocus && this.mGLSurfaceView == null)
        {
	        this.mGLSurfaceView = new GLSurfaceView(this);
	        this.mGLSurfaceView.setRenderer(this.renderer_);
	        this.setContentView(this.mGLSurfaceView);
        }
    }

    protected void onStop() 
    {
    	super.onStop();
    }
    
    protected void onDestroy()
    {
    	super.onDestroy();
    	// Undoes the registration made in onCreate, then frees the sound pool.
    	this.getSensorManager().unregisterListener(this.renderer_);
    	this.renderer_.game_.releaseSounds();
    }
    
    private SensorManager getSensorManager()
    {
    	return (SensorManager) this.getSystemService(SENSOR_SERVICE);
    }
    
    @Override public boolean onTouchEvent(MotionEvent event)
    {
    	// A tap starts a game only while the engine shows its play buttons.
    	try
    	{
    		ShootingRange3D game = this.renderer_.game_;
    		if (event.getAction() == MotionEvent.ACTION_DOWN && game.showPlayButton())
    		{
    			game.touch(event.getX(), event.getY());
    		}
    	}
    	catch (Exception e)
    	{
    		Log.printCaughtExceptionMsg(e);
    	}
    	// Consumes every touch, even one that was ignored or threw.
    	return true;
    }
    
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// The superclass sees every key first. Its result still decides the return value for keys
    	// other than the D-pad.
    	boolean handled = super.onKeyDown(keyCode, event) ;
    	boolean keyPadPressed = false ;
    	
    	// All five D-pad keys, including center, fire the same way. The direction is not passed to
    	// the engine.
    	if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode)
    	{
    		keyPadPressed = true ;
    	}	
    	else if (KeyEvent.KEYCODE_DPAD_UP == keyCode)
    	{
    		keyPadPressed = true ;
    	}
    	else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode)
    	{
    		keyPadPressed = true ;
    	}
    	else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode)
    	{
    		keyPadPressed = true ;
    	}
    	else if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode)
    	{
    		keyPadPressed = true ;
    	}
    	
    	if (keyPadPressed)
    	{
    		this.renderer_.game_.fire() ;
    	}
    	
    	// Other keys, such as volume, are left to the window unless the activity handled them.
        return keyPadPressed || handled;
    }
}
