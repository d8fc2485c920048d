/*
 * Tests PolygonCollision on axis-aligned squares: whether two polygons overlap now, whether they
 * will after moving by a velocity, and the smallest translation that separates them. It also
 * checks that edges must be rebuilt whenever the points change.
 */
package com.lorvanex.polygonintersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PolygonIntersectionTest
{
	private static Polygon square(double x, double y, double size)
	{
		Polygon polygon = new Polygon();
		polygon.Points().add(new Vector2D(x, y));
		polygon.Points().add(new Vector2D(x + size, y));
		polygon.Points().add(new Vector2D(x + size, y + size));
		polygon.Points().add(new Vector2D(x, y + size));
		// PolygonCollision works on edges, so BuildEdges must follow the last point added.
		polygon.BuildEdges();
		return polygon;
	}

	private static PolygonCollisionResult collide(Polygon a, Polygon b, double vx, double vy) throws Exception
	{
		PolygonCollisionResult result = new PolygonCollisionResult();
		new PolygonIntersection().PolygonCollision(a, b, new Vector2D(vx, vy), result);
		return result;
	}

	@Test
	public void overlappingSquaresIntersectAndArePushedApartTheShortestWay() throws Exception
	{
		// The squares span x 1.5 to 3.5 against 0 to 2, an overlap of 0.5, and y 0.25 to 2.25
		// against 0 to 2, an overlap of 1.75, so the push is 0.5 along x, away from the second
		// square.
		PolygonCollisionResult result = collide(square(1.5, 0.25, 2), square(0, 0, 2), 0, 0);
		assertTrue(result.Intersect);
		assertTrue(result.WillIntersect);
		assertEquals(0.5, result.MinimumTranslationVector.X, 1e-9);
		assertEquals(0, result.MinimumTranslationVector.Y, 1e-9);
	}

	@Test
	public void squaresApartStayApartUnlessTheVelocityBringsThemTogether() throws Exception
	{
		PolygonCollisionResult apart = collide(square(5, 0, 2), square(0, 0, 2), 0, 0);
		assertFalse(apart.Intersect);
		assertFalse(apart.WillIntersect);
		// The gap is 5 - 2 = 3; moving 4 left puts the first square at 1 to 3, overlapping by 1,
		// which is the expected push.
		PolygonCollisionResult meeting = collide(square(5, 0, 2), square(0, 0, 2), -4, 0);
		assertFalse(meeting.Intersect);
		assertTrue(meeting.WillIntersect);
		assertEquals(1, meeting.MinimumTranslationVector.X, 1e-9);
	}

	@Test
	public void edgesAreRebuiltAfterPointsAreAddedOrRemoved() throws Exception
	{
		Polygon polygon = new Polygon();
		polygon.Points().add(new Vector2D(0, 0));
		polygon.Points().add(new Vector2D(2, 0));
		polygon.Points().add(new Vector2D(2, 2));
		polygon.BuildEdges();
		polygon.Points().add(new Vector2D(0, 2));
		polygon.BuildEdges();
		PolygonCollisionResult result = collide(square(1.5, 0.25, 2), polygon, 0, 0);
		assertTrue(result.Intersect);
		assertEquals(0.5, result.MinimumTranslationVector.X, 1e-9);
		// Removing the fourth point leaves a triangle, and rebuilding gives it 3 edges.
		polygon.Points().remove(3);
		polygon.BuildEdges();
		assertEquals(3, polygon.Edges().size());
	}

	@Test(expected = Exception.class)
	public void edgesMustBeBuilt() throws Exception
	{
		Polygon unbuilt = new Polygon();
		unbuilt.Points().add(new Vector2D(0, 0));
		// A single point whose edges were never built makes PolygonCollision throw.
		collide(unbuilt, square(0, 0, 1), 0, 0);
	}
}
