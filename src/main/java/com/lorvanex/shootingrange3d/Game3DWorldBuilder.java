/*
 * Builds all of the range's geometry one part at a time through WorldBuilder's drawing methods,
 * then copies the accumulated vertex data into direct buffers. After each draw call, nextPart
 * records the vertices added since the previous part as that OGL3DObject's index range. So each
 * draw must be followed by exactly one nextPart, in this order. The parts differ only by range,
 * and all of them share the same vertex, texture, colour and index buffers.
 */
package com.lorvanex.shootingrange3d;

import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.worldbuilder.WorldBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The shooting range's geometry: every part is built with textures into one set of OpenGL
 * buffers, and each OGL3DObject draws its own range of them.
 */
public class Game3DWorldBuilder extends WorldBuilder
{
	public static final double WIDTH = 100 * METER;
	public static final double LENGTH = 150 * METER;
	public static final double HEIGHT = 100 * METER;
	public static final float BULLS_EYE_WIDTH = 20 * (float) METER;
	public static final float BULLS_EYE_HEIGHT = 20 * (float) METER;
	
	/**
	 * A play button is 50 pixels of a 320 pixel high screen at 20 metres in front of the camera.
	 */
	private static final double BUTTON_SIZE = 20 * METER * 50 / 160.0;
	private static final double SKY_RADIUS = 2 * KILOMETER;
	
	public OGL3DObject skyOGL3DObject_;
	public OGL3DObject worldTerrain_;
	public OGL3DObject corralFloorOGL3DObject_;
	public OGL3DObject bullsEyeOGL3DObject_;
	public OGL3DObject ballOGL3DObject_;
	public OGL3DObject bulletOGL3DObject_;
	public OGL3DObject crossHairsOGL3DObject_;
	public OGL3DObject playEasyButtonOGL3DObject_;
	public OGL3DObject playMediumButtonOGL3DObject_;
	public OGL3DObject playHardButtonOGL3DObject_;
	
	/**
	 * Vertex number where the next part begins; nextPart moves it to the current vertex count.
	 */
	private int start_ = 0;
	
	public Game3DWorldBuilder() throws Exception
	{
		// Sky sphere centred on the middle of the range's floor, SKY_RADIUS (2 KILOMETER) out.
		drawSphereWithTexturesInefficient(WIDTH / 2, 0, LENGTH / 2, SKY_RADIUS, 8, 8, 0.5, 0.5, 1.0);
		skyOGL3DObject_ = nextPart();
		// The land reaches as far as the sky, a little below the range's floor.
		drawPlaneWithTextures(WIDTH / 2 - SKY_RADIUS, -METER, LENGTH / 2 + SKY_RADIUS,
				WIDTH / 2 + SKY_RADIUS, -METER, LENGTH / 2 + SKY_RADIUS,
				WIDTH / 2 + SKY_RADIUS, -METER, LENGTH / 2 - SKY_RADIUS,
				WIDTH / 2 - SKY_RADIUS, -METER, LENGTH / 2 - SKY_RADIUS,
				0, 0, 40, 40);
		worldTerrain_ = nextPart();
		// The floor spans exactly x 0 to WIDTH and z 0 to LENGTH at height 0.
		drawPlaneWithTextures(0, 0, LENGTH, WIDTH, 0, LENGTH, WIDTH, 0, 0, 0, 0, 0, 0, 0, 4, 6);
		corralFloorOGL3DObject_ = nextPart();
		drawPlaneWithTextures(0, 0, 0, BULLS_EYE_WIDTH, BULLS_EYE_HEIGHT, 0, 0, 1, 1);
		bullsEyeOGL3DObject_ = nextPart();
		// Ball of radius BULLS_EYE_HEIGHT / 2, that is 10 METER, centred on the origin.
		drawSphereWithTexturesInefficient(0, 0, 0, BULLS_EYE_HEIGHT / 2, 8, 8, 0.5, 0.5, 1.0);
		ballOGL3DObject_ = nextPart();
		// A box with METER sides starting at -METER / 2 on each axis, so the bullet is centred on
		// the origin.
		drawBoxWithTextures(-METER / 2, -METER / 2, -METER / 2, METER, METER, METER);
		bulletOGL3DObject_ = nextPart();
		drawPlaneWithTextures(0, 0, 0, 2 * METER, 2 * METER, 0, 0, 1, 1);
		crossHairsOGL3DObject_ = nextPart();
		// The three buttons share the same geometry but are separate parts, each BUTTON_SIZE
		// square, which works out to 20 * 50 / 160 = 6.25 METER.
		drawPlaneWithTextures(0, 0, 0, BUTTON_SIZE, BUTTON_SIZE, 0, 0, 1, 1);
		playEasyButtonOGL3DObject_ = nextPart();
		drawPlaneWithTextures(0, 0, 0, BUTTON_SIZE, BUTTON_SIZE, 0, 0, 1, 1);
		playMediumButtonOGL3DObject_ = nextPart();
		drawPlaneWithTextures(0, 0, 0, BUTTON_SIZE, BUTTON_SIZE, 0, 0, 1, 1);
		playHardButtonOGL3DObject_ = nextPart();
		
		createOPenGLArrays();
		// Each vertex has 3 position floats, 2 texture floats and 4 colour floats; only the first
		// n entries of each array are copied.
		int n = getNumVertexAdded();
		FloatBuffer vertexBuffer = floatBuffer(vertices, n * 3);
		FloatBuffer textureBuffer = floatBuffer(textureCoordinates, n * 2);
		FloatBuffer colorBuffer = floatBuffer(colors_, n * 4);
		ShortBuffer indexBuffer = ByteBuffer.allocateDirect(n * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indexBuffer.put(indicies_, 0, n).position(0);
		
		OGL3DObject[] parts = { skyOGL3DObject_, worldTerrain_, corralFloorOGL3DObject_,
				bullsEyeOGL3DObject_, ballOGL3DObject_, bulletOGL3DObject_, crossHairsOGL3DObject_,
				playEasyButtonOGL3DObject_, playMediumButtonOGL3DObject_, playHardButtonOGL3DObject_ };
		for (int i = 0; i < parts.length; i++)
		{
			parts[i].setVertexBuffer(vertexBuffer);
			parts[i].setTextureBuffer(textureBuffer);
			parts[i].setColorBuffer(colorBuffer);
			parts[i].setIndexBuffer(indexBuffer);
		}
	}
	
	/**
	 * The part drawn since the last call: indices equal vertex numbers, as createOPenGLArrays
	 * makes them.
	 */
	private OGL3DObject nextPart()
	{
		OGL3DObject part = new OGL3DObject();
		// Example: if the sky added 400 vertices, it gets start 0 and end 400, and the land starts
		// at 400; the end is exclusive, as a start of 6 and an end of 12 draw 6 indices in
		// OGL3DObjectTest.
		part.setStartIndex(start_);
		start_ = getNumVertexAdded();
		part.setEndIndex(start_);
		return part;
	}
	
	private static FloatBuffer floatBuffer(float[] values, int length)
	{
		// GL reads vertex arrays from direct native-order buffers; the position is reset to 0 so
		// reading starts at the first value.
		FloatBuffer buffer = ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values, 0, length).position(0);
		return buffer;
	}
}
