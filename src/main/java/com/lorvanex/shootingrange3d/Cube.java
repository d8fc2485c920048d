/*
 * Builds a cube's fixed-point vertex, color and index data once, in native-order direct buffers,
 * and draw hands them to OpenGL ES to render twelve triangles. The buffers are never changed after
 * construction, so draw can be called every frame. The caller must already have enabled the vertex
 * and color arrays.
 */
package com.lorvanex.shootingrange3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

class Cube
{
    public Cube()
    {
    	// 0x10000 is 1.0 in GL_FIXED 16.16 format, so the vertices span -1 to 1 on each axis.
    	int one = 0x10000;
        int vertices[] = {
                -one, -one, -one,
                one, -one, -one,
                one,  one, -one,
                -one,  one, -one,
                -one, -one,  one,
                one, -one,  one,
                one,  one,  one,
                -one,  one,  one,
        };

        // One RGBA color per vertex, on the same fixed-point scale.
        int colors[] = new int[] {
        		0,    0,    0,  one,
        		one,    0,    0,  one,
                  one,  one,    0,  one,
                    0,  one,    0,  one,
                    0,    0,  one,  one,
                  one,    0,  one,  one,
                  one,  one,  one,  one,
                    0,  one,  one,  one,
        };

        // Two triangles for each of the six faces give the 36 indices that draw uses.
        short indices[] = new short[] {
                0, 4, 5, 0, 5, 1,
                1, 5, 6, 1, 6, 2,
                2, 6, 7, 2, 7, 3,
                3, 7, 4, 3, 4, 0,
                4, 7, 6, 4, 6, 5,
                3, 0, 1, 3, 1, 2
        };
        
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        // GL reads the raw memory, so the buffer needs native byte order. position(0) rewinds it
        // after put.
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asIntBuffer();
        mVertexBuffer.put(vertices);
        mVertexBuffer.position(0);

        ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length * 4);
        cbb.order(ByteOrder.nativeOrder());
        mColorBuffer = cbb.asIntBuffer();
        mColorBuffer.put(colors);
        mColorBuffer.position(0);
        
        // Each short takes two bytes.
        ByteBuffer bcc = ByteBuffer.allocateDirect(indices.length * 2);
        bcc.order(ByteOrder.nativeOrder());
        mIndexBuffer = bcc.asShortBuffer();
        mIndexBuffer.put(indices);
        mIndexBuffer.position(0);
    }
    
    public void draw(GL10 gl)
    {
        gl.glVertexPointer(3, GL10.GL_FIXED, 0, mVertexBuffer);
        gl.glColorPointer(4, GL10.GL_FIXED, 0, mColorBuffer);
        // The count 36 must match the length of indices.
        gl.glDrawElements(GL10.GL_TRIANGLES, 36, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
    }
    
    private IntBuffer mVertexBuffer;
    private IntBuffer mColorBuffer;
    private ShortBuffer mIndexBuffer;
}
