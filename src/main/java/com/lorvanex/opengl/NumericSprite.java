/*
 * Builds one texture holding labels for the digits 0 to 9, then draws the stored value by placing
 * those digit labels side by side. initialize must run with a current GL context before draw or
 * shutdown.
 */
package com.lorvanex.opengl;

import android.graphics.Paint;

import com.lorvanex.openglj2se.LabelMaker;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a whole number from the labels of its digits 0 to 9.
 */
public class NumericSprite
{
	private LabelMaker labelMaker_;
	private final int[] digitIds_ = new int[10];
	/**
	 * Kept so that a mode set before initialize still reaches the LabelMaker it creates.
	 */
	private boolean landscapeMode_ = false;
	private int value_ = 0;
	
	public void initialize(GL10 gl, Paint paint)
	{
		labelMaker_ = new LabelMaker(true, 256, 64);
		labelMaker_.setLandscapeMode(landscapeMode_);
		labelMaker_.initialize(gl);
		labelMaker_.beginAdding(gl);
		for (int i = 0; i < 10; i++)
		{
			digitIds_[i] = labelMaker_.add(gl, Integer.toString(i), paint);
		}
		labelMaker_.endAdding(gl);
	}
	
	public void shutdown(GL10 gl)
	{
		labelMaker_.shutdown(gl);
	}
	
	public void setLandscapeMode(boolean landscapeMode)
	{
		landscapeMode_ = landscapeMode;
		if (labelMaker_ != null)
		{
			labelMaker_.setLandscapeMode(landscapeMode);
		}
	}
	
	public void setValue(int value)
	{
		value_ = value;
	}
	
	/**
	 * Draws the value's decimal digits from pixel (x, y) rightwards.
	 */
	public void draw(GL10 gl, float x, float y, float width, float height)
	{
		String digits = Integer.toString(value_);
		labelMaker_.beginDrawing(gl, (int) width, (int) height);
		// Example: value 305 gives "305", drawn as the labels for 3, 0 and 5, each starting where
		// the previous one's width ended; only non-negative values map every character to a digit.
		for (int i = 0; i < digits.length(); i++)
		{
			int digitId = digitIds_[digits.charAt(i) - '0'];
			labelMaker_.draw(gl, x, y, digitId);
			x += labelMaker_.getWidth(digitId);
		}
		labelMaker_.endDrawing(gl);
	}
}
