package com.lorvanex.polygonintersection;

/**
 * The interval range that bounds a polygon projected onto an axis.
 */
public class MinMax
{
	/**
	 * Minimum distance of polygon in world space projected onto an axis.
	 */
	public double min_;
	
	/**
	 * Maximum distance of polygon in world space projected onto an axis.
	 */
	public double max_;
}
