/*
 * Declares pen-style 3D drawing operations: positioning a pen, drawing lines on a Z plane along x
 * or y by a distance, optionally with a direction or height, and drawing boxes from a position
 * with width, height and depth. Every operation can throw Exception, so callers must handle or
 * declare it.
 */
package com.lorvanex.worldbuilder;

public interface IWorldBuilder {

	 public void move3DPenTo(double x, double y, double z)throws Exception;
	 public void move3DPenTo(double x, double y)throws Exception;
	 public void draw3DLineOnZPlane(double x1, double y1, double z1, double distance)throws Exception;
	 public void draw3DLineOnZPlane(double x1, double y1, double z1, double distance, double direction)throws Exception;
	 public void draw3DLineOnZPlaneXDir(double distance, double y, double z)throws Exception;
	 public void draw3DLineOnZPlaneYDir(double distance, double z, double x)throws Exception;
	 public void draw3DLineOnZPlaneXDir(double distance, double y, double z, double height)throws Exception;
	 public void draw3DLineOnZPlaneYDir(double distance, double z, double x, double height)throws Exception;
	 public void drawBox(double x, double y, double z, double width, double height, double depth)throws Exception;
}
