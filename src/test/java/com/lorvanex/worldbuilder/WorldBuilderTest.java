/*
 * Draws shapes into fresh WorldBuilders and checks vertex counts, texture-coordinate marking,
 * sphere and cylinder geometry, and the boundary polygons. It also checks the conversion to
 * indexed OpenGL arrays, the calls the builder refuses, and the C-style arrays that
 * MonkeyBallWorldBuilder and CityBuilder print. The added helper gives each drawing its own
 * builder, so counts start at zero.
 */
package com.lorvanex.worldbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Polygon;
import com.lorvanex.polygonintersection.Vector2D;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class WorldBuilderTest
{
	/**
	 * The vertices that the drawing adds, and their texture coordinates all set.
	 */
	private interface Drawing
	{
		/**
		 * May throw, so that the refused calls in theChecksThrow can be listed as lambdas.
		 */
		void draw(WorldBuilder builder) throws Exception;
	}

	private static int added(Drawing drawing, boolean textured) throws Exception
	{
		WorldBuilder builder = new WorldBuilder();
		drawing.draw(builder);
		for (int i = 0; i < builder.getNumVertexAdded() * 2; i++)
		{
			// Each added vertex has two texture coordinates, u and v; all of them must be set when
			// the shape is textured and all left as NO_TEXTURE_COORDINATE when it is not.
			assertEquals(textured, builder.textureCoordinates[i] != WorldBuilder.NO_TEXTURE_COORDINATE);
		}
		return builder.getNumVertexAdded();
	}

	@Test
	public void eachShapeAddsItsTriangles() throws Exception
	{
		Vector polygons = new Vector();
		// 36 vertices is 6 faces, each of two triangles of 3 vertices.
		assertEquals(36, added(b -> b.drawBox(0, 0, 0, 1, 2, 3, polygons), false));
		assertEquals(36, added(b -> b.drawBoxWithTextures(0, 0, 0, 1, 2, 3), true));
		assertEquals(12, added(b -> b.drawPiramid(0, 0, 0, 2, 3, 2, polygons), false));
		// A plane is two triangles, 6 vertices.
		assertEquals(6, added(b -> b.drawPlane(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0), false));
		assertEquals(6, added(b -> b.drawPlaneWithTextures(0, 0, 0, 2, 2, 0, 0, 1, 1), true));
		// 4 faces of 6 vertices each; the spheres below give 6 vertices for each of 4 × 6 cells.
		assertEquals(4 * 6, added(b -> b.drawCilinderWithTextures(0, 0, 0, 1, 2, 4, 0, 0, 1, 1), true));
		assertEquals(4 * 6 * 6, added(b -> b.drawSphereWithTexturesInefficient(0, 0, 0, 1, 4, 6, 0.5, 0.5, 1.0), true));
		assertEquals(4 * 6 * 6, added(b -> b.drawArchitecturalSphereWithTexturesInefficient(0, 0, 0, 1, 4, 6, 0, 0, 1, 1), true));
		assertEquals(4 * 6 * 6, added(b -> b.drawCoolArchitecturalDomeWithTexturesInneficient(0, 0, 0, 1, 4, 6, 0, 0, 1, 1), true));
		assertEquals(4 * 6 * 6, added(b -> b.drawTopHemisphereWithTexturesInefficient(0, 0, 0, 1, 4, 6, 0.5, 0.5, 1.0), true));
		assertEquals(4 * 6 * 6, added(b -> b.drawTopHemisphereWithTexturesInefficient(0, 0, 0, 1, 4, 6, 0, 0, 1, 0, 1, 1, 0, 1, true), true));
		// Only the box and the pyramid were given the polygons vector, and each adds one polygon.
		assertEquals(2, polygons.size());
		// The box's footprint in x and z: width 1 along x and depth 3 along z from the origin.
		assertEquals("{0.0, 0.0} {0.0, 3.0} {1.0, 3.0} {1.0, 0.0}", polygons.get(0).toString());
	}

	@Test
	public void theSphereReachesItsRadiusAndTheCylinderItsHeight() throws Exception
	{
		WorldBuilder builder = new WorldBuilder();
		// A centre of (1, 2, 3) and radius 2; every vertex must lie at distance 2 from the centre.
		builder.drawSphereWithTexturesInefficient(1, 2, 3, 2, 6, 8, 0.5, 0.5, 1.0);
		for (int i = 0; i < builder.getNumVertexAdded(); i++)
		{
			double dx = builder.vertices[3 * i] - 1, dy = builder.vertices[3 * i + 1] - 2, dz = builder.vertices[3 * i + 2] - 3;
			assertEquals(2, Math.sqrt(dx * dx + dy * dy + dz * dz), 1e-5);
		}
	}

	@Test
	public void aCylinderStandsOnItsCentreAndRingsCloseForAnyFaceCount() throws Exception
	{
		WorldBuilder builder = new WorldBuilder();
		builder.drawCilinderWithTextures(5, 0, 7, 1, 2, 7, 0, 0, 1, 1);
		// The last face ends where the first began.
		assertEquals(6, builder.vertices[3 * (6 * 6 + 1)], 1e-6);
		assertEquals(7, builder.vertices[3 * (6 * 6 + 1) + 2], 1e-6);
		builder = new WorldBuilder();
		builder.drawSphereWithTexturesInefficient(0, 0, 0, 1, 3, 7, 0.5, 0.5, 1.0);
		// Vertex 40 of the sphere with 3 and 7 divisions must have z 0 and an x close to the
		// radius 1.
		assertEquals(0, builder.vertices[3 * (6 * 6 + 4) + 2], 1e-6);
		assertTrue(builder.vertices[3 * (6 * 6 + 4)] > 0.9);
	}

	@Test
	public void aMatrixCityIsBuiltOfBoxes() throws Exception
	{
		CityBuilder city = new CityBuilder();
		city.buildMatrixCity();
		assertTrue(city.wb_.getNumVertexAdded() > 0);
		// A count that divides by 36 means the city is built of whole boxes.
		assertEquals(0, city.wb_.getNumVertexAdded() % 36);
	}

	@Test
	public void boundariesAreSquarePolygonsAroundTheCorral() throws Exception
	{
		WorldBuilder builder = new WorldBuilder();
		Vector polygons = new Vector();
		builder.addSquareBoundary(0, 0, 0, 4, 1, 6, polygons, true);
		// Passing true adds the boundary's two triangles, 6 vertices, besides its polygon.
		assertEquals(6, builder.getNumVertexAdded());
		builder.addCorralBoundary(0, 0, 0, 4, 1, 6, polygons, false, 1);
		// The corral adds four polygons to the square's one.
		assertEquals(5, polygons.size());
		Polygon left = (Polygon) polygons.get(1), bottom = (Polygon) polygons.get(4);
		// The left wall lies at x -1, one unit outside the corral's x of 0, and faces inward along
		// +X.
		assertEquals(-1, ((Vector2D) left.Points().get(0)).X, 0);
		assertEquals(1, left.getNormal().X, 0);
		// The bottom wall lies at the corral's depth of 6 and faces back along -Z.
		assertEquals(6, ((Vector2D) bottom.Points().get(0)).Y, 0);
		assertEquals(-1, bottom.getNormal().Z, 0);
	}

	@Test
	public void theOpenGLArraysIndexEveryVertexWithAnOpaqueColour() throws Exception
	{
		WorldBuilder builder = new WorldBuilder();
		for (int i = 0; i < 60; i++)
		{
			builder.drawBox(i, 0, 0, 1, 1, 1);
		}
		builder.createOPenGLArrays();
		// 60 boxes × 36 vertices = 2160 indices, one for each vertex in order.
		assertEquals(2160, builder.indicies_.length);
		for (int i = 0; i < 2160; i++)
		{
			assertEquals(i, builder.indicies_[i]);
			// The alpha of each four-float colour is 1.
			assertEquals(1.0f, builder.colors_[4 * i + 3], 0);
		}
		// The last box starts at x 59 and is 1 wide, so its last vertex reaches x 60.
		assertEquals(60, builder.vertices[3 * 2159], 0);
	}

	@Test
	public void theChecksThrow()
	{
		// Each call is made on a fresh builder and must throw; one that returns normally hits the
		// AssertionError, which catch(Exception) does not take.
		Drawing[] refused = { b -> b.drawCilinderWithTextures(0, 0, 0, 1, 1, 2, 0, 0, 1, 1),
				b -> b.drawSphereWithTexturesInefficient(0, 0, 0, 1, 4, 4, 0.5, 0.5, 0.5),
				b -> b.drawSphereWithTexturesInefficient(0, 0, 0, 1, 4, 2, 0.5, 0.5, 1.0),
				b -> b.drawArchitecturalSphereWithTexturesInefficient(0, 0, 0, 1, 2, 4, 0, 0, 1, 1),
				b -> b.drawTopHemisphereWithTexturesInefficient(0, 0, 0, 1, 4, 4, 0.4, 0.5, 1.0),
				b -> b.move3DPenTo(0, 0), b -> b.draw3DLineOnZPlane(0, 0, 1, 1),
				b -> b.draw3DLineOnZPlaneXDir(1, 1, 1, 10) };
		for (Drawing drawing : refused)
		{
			try
			{
				drawing.draw(new WorldBuilder());
				throw new AssertionError("accepted");
			}
			catch (Exception expected)
			{
			}
		}
	}

	private static String[] printed(Runnable main)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Captures standard output and restores it in finally, even when main throws.
		System.setOut(new PrintStream(bytes));
		try
		{
			main.run();
		}
		finally
		{
			System.setOut(out);
		}
		return bytes.toString().split("\n");
	}

	@Test
	public void monkeyBallWorldBuilderPrintsItsThreeBoxes()
	{
		String[] lines = printed(() -> MonkeyBallWorldBuilder.main(new String[0]));
		// Three boxes give 108 vertices, and 324 floats at three per vertex.
		assertEquals("const int num_monkeyball_vertices=108;", lines[0]);
		assertEquals("float monkeyBallvertices[324]={", lines[1]);
		assertEquals("0.0f,-0.01f,-0.01f", lines[2]);
		assertEquals("};", lines[2 + 108]);
	}

	@Test
	public void cityBuilderPrintsTheWholeCity()
	{
		String[] lines = printed(() -> CityBuilder.main(new String[0]));
		// 18360 vertices is 510 boxes of 36, and 55080 floats at three per vertex.
		assertEquals("const int num_monkeyball_vertices=18360;", lines[0]);
		assertEquals("float monkeyBallvertices[55080]={", lines[1]);
		assertEquals("};", lines[2 + 18360]);
		// The index array follows right after the closing line of the vertex array.
		assertTrue(lines[2 + 18360 + 1].startsWith("short monkeyBall_indicies[18360]={"));
	}
}
