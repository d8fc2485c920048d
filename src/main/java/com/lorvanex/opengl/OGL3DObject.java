package com.lorvanex.opengl;

import com.lorvanex.worldbuilder.WorldBuilder;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A renderable object made of vertex, color, index and texture buffers.
 */
public class OGL3DObject
{
	public FloatBuffer vertexBuffer_;  // Buffer for vertex-array
	public FloatBuffer colorBuffer_;
	public ShortBuffer indexBuffer_;
	public FloatBuffer textureBuffer_;
	
	/**
	 * Indices from startIndex_ up to but not including endIndex_ are drawn. For example, start 6
	 * and end 12 draw 6 indices, which is two triangles.
	 */
	private int startIndex_;
	private int endIndex_;
	
    // Texture ID that is aquired from OpenGL for this image.
    private int textureId_ = -1;
    
    /**
     * Will return the number of indices drawn for this object.
     */
    public int getSize()
    {
    	return (endIndex_ - startIndex_);
    }
    
	public int getStartIndex() {
		return startIndex_;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex_ = startIndex;
	}

	public int getEndIndex() {
		return endIndex_;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex_ = endIndex;
	}
    
	/**
	 * Set the texture ID loaded into OpenGL
	 * Assumes only one texture is being used by this object.
	 * 
	 * Variable used to store the ID given by openGL for this texture.
	 * 
	 * @param textureId
	 */
	public void setTextureId(int textureId)
	{
		this.textureId_ = textureId;
	}
	
	/**
	 * Assumes one texture is being used and returns the id of that texture for this object.
	 */
	public int getTextureId()
	{
		return textureId_;
	}
	
	/**
	 * Sets up the texture or color state and draws the triangles between the start and end index.
	 */
	public void draw(GL10 gl)
		throws Exception
	{
		// The global flag chooses between texturing and per-vertex color. The texture path
		// requires setTextureId to have been called first, since -1 means unset.
		if (WorldBuilder.ENABLE_TEXTURING)
		{
			if (this.textureId_ == -1)
			{
				throw new Exception("texture id cannot be -1");
			}
			
			// GL_MODULATE multiplies each texel by the current color.
			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, 
			             GL10.GL_TEXTURE_ENV_MODE, 
			             GL10.GL_MODULATE);
			
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			// Set the active texture channel.
			gl.glActiveTexture(GL10.GL_TEXTURE0);
			
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId_);
					
			// Repeat the texture in both directions.
            gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
            // Each vertex has two packed floats (s, t), so the stride is 0.
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
		}
		
		if (!WorldBuilder.ENABLE_TEXTURING)
		{
			// Each vertex has four packed floats (RGBA).
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer_);
		}
		
        // Each vertex has three packed floats (x, y, z).
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
                
        // position() moves indexBuffer_ to startIndex_ and returns it, so drawing begins there.
        // The buffer keeps that position afterwards.
        gl.glDrawElements(GL10.GL_TRIANGLES, (endIndex_ - startIndex_), GL10.GL_UNSIGNED_SHORT, indexBuffer_.position(startIndex_));
	}
	
	/**
	 * Sets up the texture or color state and the vertex pointer; draw2() then issues the draw call.
	 */
	public void beginDraw(GL10 gl)
		throws Exception
	{
		if (WorldBuilder.ENABLE_TEXTURING)
		{
			if (this.textureId_ == -1)
			{
				throw new Exception("texture id cannot be -1");
			}
			
			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, 
			             GL10.GL_TEXTURE_ENV_MODE, 
			             GL10.GL_MODULATE);
			
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			// Set the active texture channel.
			gl.glActiveTexture(GL10.GL_TEXTURE0);
			
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId_);
					
			// Repeat the texture in both directions.
            gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
		}
		
		if (!WorldBuilder.ENABLE_TEXTURING)
		{
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer_);
		}
		
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
	}
	
	/**
	 * Call this only after beginDraw, which sets the pointers this draw reads.
	 */
	public void draw2(GL10 gl)
	{
		gl.glDrawElements(GL10.GL_TRIANGLES, (endIndex_ - startIndex_), GL10.GL_UNSIGNED_SHORT, indexBuffer_.position(startIndex_));
	}

	public ShortBuffer getIndexBuffer() {
		return indexBuffer_;
	}

	public void setIndexBuffer(ShortBuffer indexBuffer) {
		this.indexBuffer_ = indexBuffer;
	}

	public FloatBuffer getVertexBuffer() {
		return vertexBuffer_;
	}

	public void setVertexBuffer(FloatBuffer vertexBuffer) {
		this.vertexBuffer_ = vertexBuffer;
	}

	public FloatBuffer getColorBuffer() {
		return colorBuffer_;
	}

	public void setColorBuffer(FloatBuffer colorBuffer) {
		this.colorBuffer_ = colorBuffer;
	}

	public FloatBuffer getTextureBuffer() {
		return textureBuffer_;
	}

	public void setTextureBuffer(FloatBuffer textureBuffer) {
		this.textureBuffer_ = textureBuffer;
	}
}
