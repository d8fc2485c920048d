/*
 * Adds public x, y, z position and height fields to Polygon.
 */
package com.lorvanex.shootingrange3d;

import com.lorvanex.polygonintersection.Polygon;

public class BrickPolygon extends Polygon
{
   public double x_;
   public double y_;
   public double z_;
   public double height_;
}
