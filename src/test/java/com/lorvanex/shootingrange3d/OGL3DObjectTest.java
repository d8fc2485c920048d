/*
 * Tests OGL3DObject and Cube against gl_, whose calls EGLContext.GL_CALLS records as the method
 * name followed by its arguments. last finds the newest call of a given name, or null.
 */
package com.lorvanex.shootingrange3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvanex.opengl.OGL3DObject;

import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;

public class OGL3DObjectTest
{
	private final GL10 gl_ = (GL10) EGLContext.GL_STAND_IN;

	@Before
	public void clear()
	{
		EGLContext.GL_CALLS.clear();
	}

	private static Object[] last(String name)
	{
		Object[] found = null;
		for (Object[] call : EGLContext.GL_CALLS)
		{
			if (call[0].equals(name)) found = call;
		}
		return found;
	}

	@Test
	public void anObjectDrawsItsOwnRangeWithItsTexture() throws Exception
	{
		OGL3DObject object = new OGL3DObject();
		object.setIndexBuffer(ShortBuffer.allocate(12));
		object.setStartIndex(6);
		object.setEndIndex(12);
		try
		{
			// Drawing before setTextureId must throw.
			object.draw(gl_);
			throw new AssertionError("drew without a texture");
		}
		catch (Exception expected)
		{
		}
		object.setTextureId(7);
		object.draw(gl_);
		assertEquals(7, last("glBindTexture")[2]);
		Object[] drawn = last("glDrawElements");
		// glDrawElements gets end minus start, 12 - 6 = 6 indices, read from the index buffer
		// positioned at the start, 6.
		assertEquals(6, drawn[2]);
		assertEquals(6, ((ShortBuffer) drawn[4]).position());

		EGLContext.GL_CALLS.clear();
		object.setStartIndex(3);
		object.beginDraw(gl_);
		// beginDraw only prepares; draw2 issues the draw, here 12 - 3 = 9 indices from position 3.
		assertEquals(null, last("glDrawElements"));
		object.draw2(gl_);
		assertEquals(9, last("glDrawElements")[2]);
		assertEquals(3, ((ShortBuffer) last("glDrawElements")[4]).position());
	}

	@Test
	public void theCubeDrawsItsThirtySixIndices()
	{
		new Cube().draw(gl_);
		Object[] drawn = last("glDrawElements");
		// The count and the buffer's remaining indices are both 36, so the whole index buffer is
		// drawn from its start.
		assertEquals(36, drawn[2]);
		assertEquals(36, ((ShortBuffer) drawn[4]).remaining());
		assertTrue(last("glColorPointer") != null);
	}
}
