package com.lorvanex.openglj2se;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import com.lorvanex.j2se.Vector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws text labels over the 3D scene. Every label is painted once into its own part of one
 * strikeWidth by strikeHeight texture, and is drawn as a textured quad in screen pixels.
 */
public class LabelMaker
{
	private final boolean fullColor_;
	private final int strikeWidth_;
	private final int strikeHeight_;
	private boolean landscapeMode_ = false;
	
	private int textureId_ = -1;
	private Bitmap bitmap_;
	private Canvas canvas_;
	private int u_;
	private int v_;
	private int lineHeight_;
	/**
	 * One int[] { u, v, width, height } per label, in texture pixels.
	 */
	private final Vector labels_ = new Vector();
	
	private final FloatBuffer vertexBuffer_ = newFloatBuffer(8);
	private final FloatBuffer textureBuffer_ = newFloatBuffer(8);
	
	public LabelMaker(boolean fullColor, int strikeWidth, int strikeHeight)
	{
		fullColor_ = fullColor;
		strikeWidth_ = strikeWidth;
		strikeHeight_ = strikeHeight;
	}
	
	public void setLandscapeMode(boolean landscapeMode)
	{
		landscapeMode_ = landscapeMode;
	}
	
	public void initialize(GL10 gl)
	{
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		textureId_ = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	}
	
	public void shutdown(GL10 gl)
	{
		if (textureId_ != -1)
		{
			gl.glDeleteTextures(1, new int[] { textureId_ }, 0);
			textureId_ = -1;
		}
	}
	
	public void beginAdding(GL10 gl)
	{
		bitmap_ = Bitmap.createBitmap(strikeWidth_, strikeHeight_,
				fullColor_ ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ALPHA_8);
		canvas_ = new Canvas(bitmap_);
		labels_.removeAllElements();
		u_ = 0;
		v_ = 0;
		lineHeight_ = 0;
	}
	
	/**
	 * Paints the text at the next free place of the texture and returns the label's id.
	 */
	public int add(GL10 gl, String text, Paint paint)
	{
		int ascent = (int) Math.ceil(-paint.ascent());
		int width = (int) Math.ceil(paint.measureText(text));
		int height = ascent + (int) Math.ceil(paint.descent());
		if (u_ + width > strikeWidth_)
		{
			u_ = 0;
			v_ += lineHeight_;
			lineHeight_ = 0;
		}
		if (width > strikeWidth_ || v_ + height > strikeHeight_)
		{
			throw new IllegalArgumentException("Out of texture space for label \"" + text + "\".");
		}
		canvas_.drawText(text, u_, v_ + ascent, paint);
		labels_.add(new int[] { u_, v_, width, height });
		u_ += width;
		lineHeight_ = Math.max(lineHeight_, height);
		return labels_.size() - 1;
	}
	
	public void endAdding(GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_, 0);
		bitmap_.recycle();
		bitmap_ = null;
		canvas_ = null;
	}
	
	public float getWidth(int labelId)
	{
		return ((int[]) labels_.get(labelId))[2];
	}
	
	/**
	 * Sets a pixel projection over the width by height screen, turned as the engine turns its
	 * projection in landscape mode. endDrawing puts the matrices and GL state back.
	 */
	public void beginDrawing(GL10 gl, int width, int height)
	{
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		if (landscapeMode_)
		{
			gl.glRotatef(-90.0f, 0, 0, 1);
			gl.glOrthof(0, height, 0, width, -1, 1);
		}
		else
		{
			gl.glOrthof(0, width, 0, height, -1, 1);
		}
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
	}
	
	/**
	 * Draws the label with its lower left corner at pixel (x, y).
	 */
	public void draw(GL10 gl, float x, float y, int labelId)
	{
		int[] label = (int[]) labels_.get(labelId);
		float u0 = label[0] / (float) strikeWidth_;
		float u1 = (label[0] + label[2]) / (float) strikeWidth_;
		float vTop = label[1] / (float) strikeHeight_;
		float vBottom = (label[1] + label[3]) / (float) strikeHeight_;
		vertexBuffer_.put(new float[] { x, y, x + label[2], y, x, y + label[3], x + label[2], y + label[3] }).position(0);
		textureBuffer_.put(new float[] { u0, vBottom, u1, vBottom, u0, vTop, u1, vTop }).position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer_);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	public void endDrawing(GL10 gl)
	{
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
	
	private static FloatBuffer newFloatBuffer(int length)
	{
		return ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
