package com.lorvanex.polygonintersection;

/**
 * A simple point with double coordinates.
 */
public class PointF
{
	double x_;
	double y_;
	
	/**
	 * The fields and constructor are package-private, so only this package can create or read
	 * these points.
	 */
	PointF(double x, double y)
	{
		x_ = x;
		y_ = y;
	}
	
}
