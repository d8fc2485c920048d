/*
 * Holds the outcome PolygonIntersection.PolygonCollision writes for one polygon pair.
 */
package com.lorvanex.polygonintersection;

public class PolygonCollisionResult
{
	public boolean WillIntersect;

	public boolean Intersect;
	
	public final Vector2D MinimumTranslationVector = new Vector2D();
}
