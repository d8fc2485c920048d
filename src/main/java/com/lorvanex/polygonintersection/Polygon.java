package com.lorvanex.polygonintersection;

import com.lorvanex.j2se.Vector;

/**
 * Points are Vector2D entries. Edges are derived from the points and must be rebuilt after the
 * points change.
 */
public class Polygon
{
	
	/**
	 * The algorithm requires the polygon have the vertices in clockwise or counter clockwise order.
	 * If they are not in that order, for example they are in a butterfly order, then just reorder.
	 */
	private Vector points;
	
	/**
	 * The edges are only created once, if created at all, so other methods can utilize the data.
	 * Thus, if the points change, the edges need to be rebuilt.
	 */
	private Vector edges;
	
	/**
	 * The center mass
	 */
	private Vector2D center_;
	
	/**
	 * Face's normal.
	 */
	private Vector3D normal_;
	
	public Polygon()
	{
		points = new Vector();
		edges = null;
		center_ = new Vector2D();
	}
	
	/**
	 * Will calculate all the polygon edges in this polygon.
	 * 
	 * If the edges already exist, they are recalculated in place so they will be updated.
	 */
	public void BuildEdges()
	{
		// The first call, and any call after points were added or removed, allocates one edge per
		// point. Other calls reuse those edge objects.
		if (edges == null || edges.size() != points.size())
		{
			edges = new Vector();
			
			Vector2D p1;
			Vector2D p2;
			for (int i = 0; i < points.size(); i++)
			{
				p1 = (Vector2D)points.get(i);
				// Edge i runs from point i to point i+1, and the last edge wraps back to point 0.
				// For example, (0,0),(2,0),(2,1) gives edges (2,0),(0,1),(-2,-1).
				if ((i + 1) >= points.size())
					p2 = (Vector2D)points.get(0);
				else
					p2 = (Vector2D)points.get(i + 1);
			
				Vector2D edge = new Vector2D();
				
				Vector2D.subtract(edge, p2, p1);
				
				edges.add(edge);
			}
		}
		else
		{
			Vector2D p1;
			Vector2D p2;
			for (int i = 0; i < points.size(); i++)
			{
				p1 = (Vector2D)points.get(i);
				if ((i + 1) >= points.size())
					p2 = (Vector2D)points.get(0);
				else
					p2 = (Vector2D)points.get(i + 1);
			
				Vector2D.subtract((Vector2D)edges.get(i), p2, p1);
			}
		}
	}
	
	public Vector Edges()
	{
		return edges;
	}
	
	public Vector Points()
	{
		return points;
	}
	
	public Vector2D Center()
	{
		float x = 0;
		float y = 0;
		for (int i = 0; i < points.size(); i++)
		{
			x += ((Vector2D)points.get(i)).X;
			y += ((Vector2D)points.get(i)).Y;
		}
		// This is the mean of the vertices, not the area centroid. With no points it divides by
		// zero and yields NaN.
		center_.X = x / points.size();
		center_.Y = y / points.size();
		// The shared center_ object is returned, so the next call overwrites what callers are
		// holding.
		return center_;
	}
	
	/**
	 * Polygon's center will end up in exact location stated by x, y values.
	 */
	public void move(double x, double y)
	{
		Vector2D cm = Center();
		// The shift is target minus current center. For example, moving center (1,1) to (4,3)
		// offsets by (3,2).
		Offset(x - cm.X, y - cm.Y);
	}
	
	/**
	 * Will offset the entire polygon in world space.
	 * 
	 * @param offset
	 */
	public void Offset(Vector2D offset)
	{
		Offset(offset.X, offset.Y);
	}
	
	public void Offset(double x, double y)
	{
		Vector2D p;
		for (int i = 0; i < points.size(); i++)
		{
			p = ((Vector2D)points.get(i));
			// Edges are point differences, so a pure offset leaves them valid without a rebuild.
			p.X += x;
			p.Y += y;
		}
	}
	
	/**
	 * Output polygon to {x1, y1} {x2, y2} {x3, y3} etc..
	 */
	@Override
	public String toString()
	{
		String sPoints = "";
		
		for (int j = 0; j < points.size(); j++)
		{			
			if (sPoints != "")
				sPoints = sPoints + " ";
			sPoints = sPoints + "{" + points.get(j).toString() + "}";
		}
		
		return sPoints;
	}
	
	public Vector3D getNormal()
	{
		return normal_;
	}
	
	public void setNormal(Vector3D normal)
	{
		normal_ = normal;
	}
}
