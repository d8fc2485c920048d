/*
 * Uploads drawable images into OpenGL textures using the static mContext, which must be set first.
 * A file-name overload maps each known name to its resource id and forwards to the id overload.
 * That overload decodes the raw resource into a Bitmap, uploads it as level 0 of the texture bound
 * to GL_TEXTURE_2D, and then recycles the bitmap, so the caller must bind the target texture
 * first.
 */
package com.lorvanex.openglj2se;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.lorvanex.android.shootingrange3d2.R;
import com.lorvanex.j2se.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class GLUtilities 
{
	/**
	 * Supplies getResources(); both loading paths end in the id overload, which throws if this is
	 * null.
	 */
	public static Context mContext; // This needs to be set.
	
	/**
	 * Will take in the id of a resource and load that image into OpenGL
	 */
	public static void loadImageIntoTexture(int imageID)
		throws Exception
	{
		if (mContext == null)
		{
			throw new Exception("Context has not been set.");
		}
		
		Bitmap bitmap = null;
		InputStream is = mContext.getResources().openRawResource(imageID);	
		try 
		{
			bitmap = BitmapFactory.decodeStream(is);						
		} 
		finally 
		{
			try 
			{
				// A close failure is only logged and not rethrown, so an already decoded bitmap is
				// still uploaded.
				is.close();
		    } 
			catch(IOException e) 
			{
				Log.printCaughtExceptionMsg(e);
		    }
		}
		
        // Build Texture from loaded bitmap for the currently-bind texture ID.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // Recycling after the upload frees the bitmap's pixel memory; the texture keeps its own
        // copy, so the bitmap must not be used afterwards.
        bitmap.recycle();
	}
	
	/**
	 * Loads the drawable that matches the given image file name.
	 */
	public static void loadImageIntoTexture(String imageID)
		throws Exception
	{
		// Matching is exact and case-sensitive; for example "Target.png" falls through every
		// branch to the final else and throws.
		if (imageID.equals("blueski.png"))
		{
			loadImageIntoTexture(R.drawable.blueski);
		}
		else if (imageID.equals("metal128x128.png"))
		{
			loadImageIntoTexture(R.drawable.metal128x128);
		}
		else if (imageID.equals("target.png"))
		{
			loadImageIntoTexture(R.drawable.target);
		}
		else if (imageID.equals("swirledsandbrick.png"))
		{
			loadImageIntoTexture(R.drawable.swirledsandbrick);
		}
		else if (imageID.equals("playeasybutton.png"))
		{
			loadImageIntoTexture(R.drawable.playeasybutton);
		}
		else if (imageID.equals("playmediumbutton.png"))
		{
			loadImageIntoTexture(R.drawable.playmediumbutton);
		}
		else if (imageID.equals("playhardbutton.png"))
		{
			loadImageIntoTexture(R.drawable.playhardbutton);
		}
		else if (imageID.equals("rockynarrows.png"))
		{
			loadImageIntoTexture(R.drawable.rockynarrows);
		}
		else if (imageID.equals("crosshairs.png"))
		{
			loadImageIntoTexture(R.drawable.crosshairs);
		}
		else
		{
			throw new Exception("Image="+imageID+" not recognized.");
		}
	}
	
	public static int getMetalImageID()
		throws Exception
	{
		return R.drawable.metal128x128;
	}
	
	public static int getBlueSkiImageID()
		throws Exception
	{
		return R.drawable.blueski;
	}
}
