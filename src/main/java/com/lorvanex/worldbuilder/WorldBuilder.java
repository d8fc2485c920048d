/*
 * Builds a 3D scene out of triangles. Each draw method breaks a box, pyramid, plane, cylinder,
 * sphere or dome into triangles and passes their corners, three at a time, to addVertex, which
 * appends them to vertex and texture-coordinate arrays shared by all methods. A pen position set
 * by move3DPenTo anchors the two line-drawing methods, and some overloads also add an xz footprint
 * Polygon to a Vector the caller supplies. Once drawing is done, createOPenGLArrays derives
 * sequential index and random color arrays, or getIPhoneOpenGLESSourceCode writes the same data
 * out as C-style array text. Vertices are only ever appended, never removed, so the output covers
 * everything drawn since construction.
 */
package com.lorvanex.worldbuilder;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Polygon;
import com.lorvanex.polygonintersection.Vector2D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.Random;

/**
 * Vertex n is stored as three floats starting at vertices[3*n] and, when texturing is on, two
 * floats starting at textureCoordinates[2*n], where n is numVertexAdded_ before the write; that
 * shared count keeps the two arrays aligned.
 */
public class WorldBuilder  implements IWorldBuilder{
	
	/**
	 * The first allocation holds this many vertices, which is 5700 floats in vertices and 3800 in
	 * textureCoordinates.
	 */
	public static final int INITIAL_NUM_VERTICES=1900;
	public static final int NO_TEXTURE = -1;
	/**
	 * Stored as both texture components of every vertex added through the three-argument
	 * addVertex, whenever texturing is enabled.
	 */
	public static final int NO_TEXTURE_COORDINATE = -1000;
	public static boolean ENABLE_QUADS =true;
	/**
	 * Read once in the constructor, to decide whether textureCoordinates is allocated, and again
	 * on every addVertex; it must keep the value it had when an instance was built, or addVertex
	 * would write to an array that was never created.
	 */
	public static boolean ENABLE_TEXTURING =true; 
	
	
	/**
	 * World units per meter, so KILOMETER works out to 1000 * 0.05 = 50 world units.
	 */
	public static double METER=0.05;
	public static double KILOMETER = 1000*METER;
	public static double FEET_PER_METER = 3.28084;
	public static double METERS_PER_FOOT = 0.3048;
	public static double FOOT = METERS_PER_FOOT;
	/**
	 * Multiply degrees by this to get radians; for example, 90 * DEG2RAD = PI/2, as used by the
	 * ring loops below.
	 */
	public static double DEG2RAD = Math.PI / 180;
	
	// Arrays used to hand the built geometry to OpenGL
	public float[] colors_;
	/**
	 * Stays null until createOPenGLArrays runs, and holds one short per vertex.
	 */
	public short[] indicies_;
	/**
	 * Counts the vertices written so far; it also serves as the write cursor into both packed
	 * arrays, and entries past it are unused capacity.
	 */
	private int numVertexAdded_ = 0;
	
	/**
	 * Packed x, y, z triples; only the first 3 * numVertexAdded_ floats are meaningful.
	 */
	public float[] vertices = null;
	/**
	 * Packed s, t pairs; only the first 2 * numVertexAdded_ floats are meaningful.
	 */
	public float[] textureCoordinates = null; 
	

	
	/**
	 * The pen starts at the origin. Only move3DPenTo changes it, and the two offset-based line
	 * methods read it without moving it.
	 */
	private double currentXPenPosition_ = 0;
	private double currentYPenPosition_ = 0;
	private double currentZPenPosition_ = 0;
	
	public WorldBuilder()
	{
		// Both branches give vertices the same initial size; only the texture array depends on the
		// flag.
		if(ENABLE_TEXTURING)
		{
			vertices = new float[INITIAL_NUM_VERTICES*3];
			textureCoordinates = new float[INITIAL_NUM_VERTICES*2];
		}
		else
		{
			vertices = new float[INITIAL_NUM_VERTICES*3];
		}
	}
	private void addVertex(double x, double y, double z)
	{
		// Vertices drawn without a texture still take a slot in textureCoordinates, so the texture
		// array stays index-aligned with vertices.
		addVertex(x, y, z, NO_TEXTURE_COORDINATE, NO_TEXTURE_COORDINATE);
	}
	
	/**
	 * The arrays start at INITIAL_NUM_VERTICES and double whenever they are full.
	 */
	private void addVertex(double x, double y, double z, double s, double l)
	{
		// Every call adds exactly three floats, so the used length reaches the capacity exactly,
		// and an equality test is enough to detect that the array is full.
		if (numVertexAdded_*3 == vertices.length)
		{
			// copyOf keeps the existing contents and zero-fills the new tail, so vertices already
			// written stay at the same index; the texture array grows in the same step to stay
			// aligned.
			vertices = java.util.Arrays.copyOf(vertices, vertices.length*2);
			if (ENABLE_TEXTURING)
				textureCoordinates = java.util.Arrays.copyOf(textureCoordinates, textureCoordinates.length*2);
		}
		// Coordinates are narrowed from double to float here, so any precision beyond float is
		// lost.
		vertices[numVertexAdded_*3] = (float) x;
		vertices[numVertexAdded_*3+1] = (float) y;
		vertices[numVertexAdded_*3+2] = (float) z;
		
		if(ENABLE_TEXTURING)
		{
			textureCoordinates[numVertexAdded_*2] = (float)s;
			textureCoordinates[numVertexAdded_*2 + 1] = (float)l;
		}
		
		// The count goes up only after both arrays have been written, so the index used above
		// always points at the slot being filled.
		numVertexAdded_++;
	}
	
	public void draw3DLineOnZPlane(double x, double y, double width, double height, double slopeInDegrees) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void draw3DLineOnZPlane(double x, double y, double width, double height) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	
	/**
	 * Sets the point that draw3DLineOnZPlaneXDir and draw3DLineOnZPlaneYDir draw from; it adds no
	 * geometry.
	 */
	public void move3DPenTo( double x, double y, double z) throws Exception
	{
		currentXPenPosition_ = x ;
		currentYPenPosition_ = y;
		currentZPenPosition_ = z;
	}
	
	
	public void move3DPenTo( double x, double y)throws Exception
	{
		throw new Exception("Not implemented.");
	}

	
	/*
	 * The xoffset, yoffset, zoffset reference a box dimension, and we will draw from the current pen position.
	 */
	public void draw3DLineOnZPlaneXDir( double xoffset, double yoffset, double zoffset)  throws Exception
	{
		// The box starts at the pen in x and is centered on the pen in y and z. For example, with
		// the pen at (0,0,0) and offsets (4,2,2), the box spans x 0..4, y -1..1 and z -1..1.
		drawBox( currentXPenPosition_, currentYPenPosition_ - yoffset/2, currentZPenPosition_ - zoffset/2, xoffset, yoffset, zoffset);
	}
	
	public void drawPiramid( double x, double y, double z, double xoffset, double yoffset, double zoffset, Vector xzpolygons) throws Exception
	{
		// The triangles come from the six-argument overload; the base square added below is kept
		// only as a polygon, because addVertex is false.
		drawPiramid( x, y, z, xoffset, yoffset, zoffset );
		// We also have to create the plane for the base of the piramid
		Polygon polygon = buildSquarePolygon( x, y, z, xoffset, zoffset, false, false);
		// The footprint covers x..x+xoffset by z..z+zoffset; the pyramid's apex and height play no
		// part in it.
		xzpolygons.add(polygon);	
	}
	
	public void addSquareBoundary( double x, double y, double z, double xoffset, double yoffset, double zoffset, Vector xzpolygons, boolean addVertex) throws Exception
	{
		// Records an x..x+xoffset by z..z+zoffset rectangle in the xz plane, and draws it at
		// height y only when addVertex is true.
		Polygon polygon = buildSquarePolygon( x, y, z, xoffset, zoffset, addVertex, false);
		xzpolygons.add(polygon);
	}
	
	public void addCorralBoundary( double x, double y, double z, double xoffset, double yoffset, double zoffset, Vector xzpolygons, boolean addVertex, double fenceThickness) throws Exception
	{
		// Build square for left side
		Polygon leftSide = buildSquarePolygon( x - fenceThickness, y, z, fenceThickness, zoffset, addVertex, false);
		// Each strip's normal points toward the enclosed rectangle: the left strip faces +x, the
		// right strip -x, the strip before z faces +z and the strip after z+zoffset faces -z.
		leftSide.setNormal(new Vector3D(1,0,0));
		// Build square for right side
		Polygon rightSide = buildSquarePolygon( x + xoffset, y, z, fenceThickness, zoffset, addVertex, false);
		rightSide.setNormal(new Vector3D(-1,0,0));
		// Build square for up
		Polygon upperSide = buildSquarePolygon( x , y, z - fenceThickness, xoffset, fenceThickness, addVertex, false);
		upperSide.setNormal(new Vector3D(0,0,1));
		// Build square for bottom
		Polygon bottomSide = buildSquarePolygon( x , y, z + zoffset, xoffset, fenceThickness, addVertex, false);
		bottomSide.setNormal(new Vector3D(0,0,-1));
		// The strips are added to the caller's vector in the order left, right, upper, bottom.
		xzpolygons.add(leftSide);
		xzpolygons.add(rightSide);
		xzpolygons.add(upperSide);
		xzpolygons.add(bottomSide);
	}
	
	// This is really to add the triangles that draw a piramid at point references by x,y,z and with height yoffset
	public void drawPiramid( double x, double y, double z, double xoffset, double yoffset, double zoffset) throws Exception
	{
		// Corners 1 to 4 form the base square at height y, running (x,z), (x+xoffset,z),
		// (x+xoffset,z+zoffset), (x,z+zoffset).
		double xv1 = x;
		double yv1 = y;
		double zv1 = z;
		  
		// base of the piramid
		double xv2 = x + xoffset;
		double yv2 = yv1;
		double zv2 = zv1;
	
		double xv3 = x + xoffset;
		double yv3 = y;
		double zv3 = z + zoffset;
		
		double xv4 = x;
		double yv4 = y;
		double zv4 = z + zoffset;
		
		// The apex sits above the middle of the base; for a base of 2 by 2 at the origin with
		// yoffset 3, it lands at (1,3,1).
		double xv5 = x + xoffset/2;
		double yv5 = y + yoffset;
		double zv5 = z + zoffset/2;
		 
		// Adds four side triangles, each made of a base edge plus the apex, for 12 vertices; the
		// base itself gets no triangles.
		addVertex( xv1, yv1, zv1); addVertex( xv5, yv5, zv5); addVertex( xv2, yv2, zv2);
		addVertex( xv2, yv2, zv2); addVertex( xv5, yv5, zv5); addVertex( xv3, yv3, zv3);
		addVertex( xv3, yv3, zv3); addVertex( xv5, yv5, zv5); addVertex( xv4, yv4, zv4);
		addVertex( xv4, yv4, zv4); addVertex( xv5, yv5, zv5); addVertex( xv1, yv1, zv1);
		return;
	}
	
	
	public void drawBox( double x, double y, double z, double xoffset, double yoffset, double zoffset, Vector xzpolygons) throws Exception
	{
		drawBox( x, y, z, xoffset, yoffset, zoffset);
		// We also have to create the plane for the bottom side of the box only
		Polygon polygon = buildSquarePolygon( x, y, z, xoffset, zoffset, false, false);
		// Only the bottom face is stored as an xz polygon, and it is not drawn a second time,
		// since addVertex is false.
		xzpolygons.add(polygon);
	}
	
	public void drawBoxWithTextures( double x, double y, double z, double xoffset, double yoffset, double zoffset, Vector xzpolygons) throws Exception
	{
		drawBoxWithTextures( x, y, z, xoffset, yoffset, zoffset);
		// We also have to create the plane for the bottom side of the box only
		Polygon polygon = buildSquarePolygon( x, y, z, xoffset, zoffset, false, false);
		// The footprint matches the textured box's bottom face, from x..x+xoffset by z..z+zoffset.
		xzpolygons.add(polygon);
	}
	public void drawBoxWithTextures( double x, double y, double z, double xoffset, double yoffset, double zoffset ) throws Exception
	{
		// Same corners and triangle order as drawBox, but each of the six faces is mapped to the
		// whole 0..1 texture square, giving 36 textured vertices.
		double xv1 = x;
		double yv1 = y;
		double zv1 = z;
		  
		// bottom of cube
		double xv2 = x + xoffset;
		double yv2 = yv1;
		double zv2 = zv1;
	
		double xv3 = x + xoffset;
		double yv3 = y;
		double zv3 = z + zoffset;
		
		double xv4 = x;
		double yv4 = y;
		double zv4 = z + zoffset;
		
		
		 
		// top of cube
		double xv5 = xv1;
		double yv5 = y + yoffset;
		double zv5 = zv1;
		
		double xv6 = xv2;
		double yv6 = yv5;
		double zv6 = zv2;
		
		double xv7 =  xv3;
		double yv7 = yv5;
		double zv7 = zv3;
		
		double xv8 = xv4;
		double yv8 = yv5;
		double zv8 = zv4;
		
		// The two corners of the unit texture square; every face below picks its corners from
		// these four combinations.
		double xtex0 = 0;
		double ytex0 = 0;
		
		double xtex1 = 1.0;
		double ytex1 = 1.0;
		// Now add the triangles
		
		// bottom second triangle
		addVertex( xv1, yv1, zv1, xtex0, ytex1);addVertex( xv3, yv3, zv3, xtex1, ytex0);addVertex( xv2, yv2, zv2, xtex1, ytex1);
		// This second triangle shares corners 1 and 3 with the first, so the pair splits the
		// bottom along its 1-3 diagonal.
		addVertex( xv1, yv1,zv1, xtex0, ytex1);addVertex( xv4, yv4, zv4, xtex0, ytex0);addVertex( xv3, yv3, zv3, xtex1, ytex0);
		
		// top fourth triangle
		addVertex( xv5, yv5, zv5, xtex0, ytex1);addVertex(xv6, yv6, zv6, xtex1, ytex1);addVertex( xv7,yv7, zv7, xtex1, ytex0);
		addVertex( xv5, yv5, zv5, xtex0, ytex1);addVertex(xv7, yv7, zv7, xtex1, ytex0);addVertex( xv8,yv8, zv8, xtex0, ytex0);
		
		// back fourth triangle
		addVertex( xv8,yv8, zv8, xtex0, ytex1);addVertex( xv7,yv7, zv7, xtex1, ytex1);addVertex( xv4, yv4, zv4, xtex0, ytex0);
		// Back face: corner 4 gets (0,0) and corner 7 gets (1,1) in both triangles, so the texture
		// runs the same way across the whole face.
		addVertex( xv4, yv4, zv4, xtex0, ytex0);addVertex( xv7, yv7, zv7, xtex1, ytex1);addVertex( xv3,yv3, zv3, xtex1, ytex0);
		
		// front face
		addVertex( xv1,yv1, zv1, xtex0, ytex0);addVertex( xv2,yv2, zv2, xtex1, ytex0);addVertex(  xv6, yv6, zv6, xtex1, ytex1);
		// Front face: the bottom edge, 1 to 2, gets t = 0 and the top edge, 5 to 6, gets t = 1.
		addVertex( xv1,yv1, zv1, xtex0, ytex0);addVertex( xv6,yv6, zv6, xtex1, ytex1);addVertex( xv5, yv5, zv5, xtex0, ytex1);
		
		// right face
		addVertex( xv1,yv1, zv1, xtex0, ytex0);addVertex( xv4, yv4, zv4, xtex1, ytex0);addVertex( xv8,yv8, zv8, xtex1, ytex1);
		addVertex( xv1, yv1, zv1, xtex0, ytex0);addVertex(  xv8,yv8, zv8, xtex1, ytex1);addVertex( xv5, yv5, zv5, xtex0, ytex1);
		
		// and the left sde
		addVertex( xv2,yv2, zv2, xtex1, ytex0);addVertex( xv3,yv3, zv3, xtex0, ytex0);addVertex( xv7, yv7, zv7, xtex0, ytex1); 
		addVertex( xv2,yv2, zv2, xtex1, ytex0);addVertex( xv7, yv7, zv7, xtex0, ytex1);addVertex( xv6, yv6, zv6, xtex1, ytex1);
	}

	
	public void drawBox( double x, double y, double z, double xoffset, double yoffset, double zoffset ) throws Exception
	{
		// Corners 1 to 4 are the bottom rectangle at y, and corners 5 to 8 are the same xz points
		// at y + yoffset.
		double xv1 = x;
		double yv1 = y;
		double zv1 = z;
		  
		// bottom of cube
		double xv2 = x + xoffset;
		double yv2 = yv1;
		double zv2 = zv1;
	
		double xv3 = x + xoffset;
		double yv3 = y;
		double zv3 = z + zoffset;
		
		double xv4 = x;
		double yv4 = y;
		double zv4 = z + zoffset;
		
		
		 
		// top of cube
		double xv5 = xv1;
		// Each top corner sits directly above the bottom corner with the number four lower, and
		// the face triangles below rely on that pairing.
		double yv5 = y + yoffset;
		double zv5 = zv1;
		
		double xv6 = xv2;
		double yv6 = yv5;
		double zv6 = zv2;
		
		double xv7 =  xv3;
		double yv7 = yv5;
		double zv7 = zv3;
		
		double xv8 = xv4;
		double yv8 = yv5;
		double zv8 = zv4;
		
		
		// Now add the triangles
		
		// bottom second triangle
		addVertex( xv1, yv1, zv1);addVertex( xv3, yv3, zv3);addVertex( xv2, yv2, zv2);
		// The bottom is listed 1,3,2 then 1,4,3. The top below uses 5,6,7 then 5,7,8, the opposite
		// turn, so the two caps face opposite ways.
		addVertex( xv1, yv1,zv1);addVertex( xv4, yv4, zv4);addVertex( xv3, yv3, zv3);
		
		// top fourth triangle
		addVertex( xv5, yv5, zv5);addVertex(xv6, yv6, zv6);addVertex( xv7,yv7, zv7);
		// Twelve triangles in all are emitted, two per face, which adds 36 vertices per box.
		addVertex( xv5, yv5, zv5);addVertex(xv7, yv7, zv7);addVertex( xv8,yv8, zv8);
		
		// back fourth triangle
		addVertex( xv8,yv8, zv8);addVertex( xv7,yv7, zv7);addVertex( xv4, yv4, zv4);
		addVertex( xv4, yv4, zv4);addVertex( xv7, yv7, zv7);addVertex( xv3,yv3, zv3);
		
		// front face
		addVertex( xv1,yv1, zv1);addVertex( xv2,yv2, zv2);addVertex(  xv6, yv6, zv6);
		addVertex( xv1,yv1, zv1);addVertex( xv6,yv6, zv6);addVertex( xv5, yv5, zv5);
		
		// right face
		addVertex( xv1,yv1, zv1);addVertex( xv4, yv4, zv4);addVertex( xv8,yv8, zv8);
		addVertex( xv1, yv1, zv1);addVertex(  xv8,yv8, zv8);addVertex( xv5, yv5, zv5);
		
		// and the left sde
		addVertex( xv2,yv2, zv2);addVertex( xv3,yv3, zv3);addVertex( xv7, yv7, zv7); 
		addVertex( xv2,yv2, zv2);addVertex( xv7, yv7, zv7);addVertex( xv6, yv6, zv6);

		return;
	}

	
	
	// Draws a rectangle as two triangles.
	public void drawPlane(double x1, double y1, double z1, 
			              double x2, double y2, double z2,
			              double x3, double y3, double z3,
			              double x4, double y4, double z4
			             ) throws Exception
	{
		// The rectangle is split along the 1-3 diagonal, with the same vertex order as the bottom
		// of drawBox, for six vertices.
		addVertex( x1, y1, z1);addVertex( x3, y3, z3);addVertex( x2, y2, z2);// front
		addVertex( x1, y1, z1);addVertex( x4, y4, z4);addVertex( x3, y3, z3);
	}
	
	public void drawPlaneWithTextures(double x1, double y1, double z1, 
            double x2, double y2, double z2,
            double x3, double y3, double z3,
            double x4, double y4, double z4
           ) throws Exception
	{
		// The full unit texture square is stretched over the rectangle.
		double xtex0 = 0;
		double ytex0 = 0;

		double xtex1 = 1.0;
		double ytex1 = 1.0; 
		
		// Unlike drawPlane, this splits along the 2-4 diagonal and lists corners in the opposite
		// turn. Corner 1 gets (0,1), 2 gets (1,1), 3 gets (1,0) and 4 gets (0,0).
		addVertex( x1, y1, z1, xtex0, ytex1); addVertex( x2, y2, z2, xtex1, ytex1); addVertex( x4,y4, z4, xtex0, ytex0);
		addVertex( x2, y2, z2, xtex1, ytex1); addVertex( x3, y3, z3, xtex1, ytex0); addVertex( x4,y4, z4, xtex0, ytex0);
	}
	
	
	public void drawPlaneWithTextures(double xc, double yc, double zc, 
            double xWidth, double yHeight, 
            double xtex0, double ytex0, double xtex1, double ytex1) throws Exception
	{
		// calculate the 4 coordinates and call the other drawsurfacewith textures function
		double x1 = xc - xWidth/2; 
		// The corners run lower-left, lower-right, upper-right, upper-left in the plane z = zc;
		// with center (0,0), width 2 and height 4, they are (-1,-2), (1,-2), (1,2), (-1,2).
		double y1 = yc - yHeight/2; 
		double z1 = zc;
		
		double x2 = xc + xWidth/2; 
		double y2 = yc - yHeight/2; 
		double z2 = zc;
		
		double x3 = xc + xWidth/2; 
		double y3 = yc + yHeight/2; 
		double z3 = zc;
		
		double x4 = xc - xWidth/2; 
		double y4 = yc + yHeight/2; 
		double z4 = zc;
  
		// Hands the corners on to the overload that takes a texture range, so the lower corners
		// receive ytex1 and the upper corners ytex0.
		drawPlaneWithTextures( x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4, xtex0, ytex0, xtex1, ytex1);
	}
	
	public void drawPlaneWithTextures(double x1, double y1, double z1, 
            double x2, double y2, double z2,
            double x3, double y3, double z3,
            double x4, double y4, double z4,
            double xtex0, double ytex0, double xtex1, double ytex1
           ) throws Exception
	{
		// The Vertices are put togther like polygons (go counter clock wise)
		// Draw the appropriate vertices mapped in order to the appropriate texture
		addVertex( x1, y1, z1, xtex0, ytex1); addVertex( x2, y2, z2, xtex1, ytex1); addVertex( x4,y4, z4, xtex0, ytex0);
		// Corner 1 gets (xtex0,ytex1), 2 gets (xtex1,ytex1), 3 gets (xtex1,ytex0) and 4 gets
		// (xtex0,ytex0), so the texture's t range is laid in the reverse direction from corner 1
		// to corner 4.
		addVertex( x2, y2, z2, xtex1, ytex1); addVertex( x3, y3, z3, xtex1, ytex0); addVertex( x4,y4, z4, xtex0, ytex0);
	}
	
	public void drawPlaneWithTextures(double x1, double y1, double z1, 
            double x2, double y2, double z2,
            double x3, double y3, double z3,
            double x4, double y4, double z4,
            double xtex1, double ytex1, double xtex2, double ytex2,
            double xtex3, double ytex3, double xtex4, double ytex4
           ) throws Exception
	{
		// The Vertices are put togther like polygons (go counter clock wise)
		// Draw the appropriate vertices mapped in order to the appropriate texture
		addVertex( x1, y1, z1, xtex1, ytex1); addVertex( x2, y2, z2, xtex2, ytex2); addVertex( x4,y4, z4, xtex4, ytex4);
		// Each corner carries its own texture pair, which lets callers map a curved patch rather
		// than only an axis-aligned range; the split is the same 2-4 diagonal.
		addVertex( x2, y2, z2, xtex2, ytex2); addVertex( x3, y3, z3, xtex3, ytex3); addVertex( x4,y4, z4, xtex4, ytex4);
	}
	
	
	// Draws the side faces of a cylinder around the vertical line through x, z, from y up to y + yoffset
	public void drawCilinderWithTextures(double x, double y, double z, 
										 double radius, double yoffset, 
										 int numFaces,
										 double xtex0, double ytex0, double xtex1, double ytex1) throws Exception
	{
		// With fewer than three faces the side walls could not enclose an area.
		if(numFaces < 3)
			throw new Exception("numFaces cannot be less than three");
		
		// we will draw multiple rectangles in xz coordinates
		double deltaDegree = 360.0/numFaces;
		double degInRad = 0 ;
		// The first edge starts at angle 0, which is the point (radius, 0) relative to the axis.
		double previousX = Math.cos(degInRad)*radius;
		double previousZ = Math.sin(degInRad)*radius;
		
		// The texture's s range 0..1 is shared out evenly around the cylinder; with 4 faces each
		// quad covers 0.25 of it.
		double deltaXTexture = 1.0/numFaces;
		double previousXTexture = 0;
		for(int i=1; i <=numFaces; i++)
		{		
			// Angles are computed from i rather than built up step by step, so at i = numFaces the
			// angle is exactly 360 degrees and the last face ends back at angle 0, apart from
			// rounding in cos and sin.
			degInRad = i*deltaDegree*DEG2RAD;
			
			double newX = Math.cos(degInRad)*radius;
			double newZ = Math.sin(degInRad)*radius;
			
			// The s value is built up by repeated addition, so the last face ends near 1.0.
			double newXTexture = previousXTexture + deltaXTexture;
			// we want to calculate the x,y,z,coordinats to draw this plane
			this.drawPlaneWithTextures(previousX + x, y, previousZ + z, 
									   newX + x, y, newZ + z,
			   		                   newX + x, y + yoffset, newZ + z,
			   		                   previousX + x, y + yoffset, previousZ + z,
			   		                   previousXTexture, 0, newXTexture, 1);
			       
			// Each face's new edge becomes the next face's starting edge, so neighbouring faces
			// share edges exactly. In total, 6 * numFaces vertices are added, with no caps.
			previousX = newX;
			previousZ = newZ;
			previousXTexture = newXTexture;
		}
	}
	
	
	// The x and y textures correspond to the position in the rectangular map where the center of the ball lies,(center of xz plane)
	// and the radius texture corresponds to the radiustexture relative to a xy coordinate,i.e., 0.5 is the center, and 1.0 
	// is the edge of the texture.
	public void drawSphereWithTexturesInefficient(double xc, double yc, double zc, 
										double radius,
										int numLongitudeLines, // horizontal lines
										int numLatitudeLines, // vertical lines
										double xctex, double yctex, double radiustex
										
			                            ) throws Exception
	{
		// Only a texture centered at (0.5, 0.5) with radius 1.0 is accepted; any other value
		// throws before any vertex is added.
		if(radiustex != 1.0)
			throw new Exception("Not implemented.");
		if(xctex != 0.5)
			throw new Exception("Not implemented.");
		if(yctex != .5)
			throw new Exception("Not implemented.");
		
		// Both counts must be at least three, or the method throws before drawing.
		if(numLatitudeLines < 3)
			throw new Exception("numLatitudeLines cannot be less than three");
		if(numLongitudeLines <3)
			throw new Exception("numLongitudeLines cannot be less than one");
	
		// numLatitudeLines sets the angular step and numLongitudeLines the number of height bands;
		// with 12 and 10, the step is 30 degrees and each band is radius/5 tall.
		double deltaDegree = 360.0/numLatitudeLines;
		double deltaLongitude = (2*radius)/numLongitudeLines;
		
		// try to resolve the line that lowest
		double previousY = -radius;
		// The lowest ring has radius 0, so the first band closes at the bottom pole.
		double jRadius1 = 0;
		for(int j=1; j <=numLongitudeLines; j++)
		{
			// newY rises from -radius by equal steps and reaches +radius after numLongitudeLines
			// bands, apart from rounding.
			double newY = previousY + deltaLongitude;
			// The ring radius at height newY comes from the sphere equation; for radius 1 and newY
			// 0.6, it is sqrt(1 - 0.36) = 0.8.
			double jRadius2 =  Math.sqrt(radius*radius - newY*newY );
			
			// Now draw the circle at y references by previousY, with radius jRadius1
			double degInRad = 0;
			double previousXR1 = Math.cos(degInRad)*jRadius1;
			double previousZR1 = Math.sin(degInRad)*jRadius1;
			
			double previousXR2 = Math.cos(degInRad)*jRadius2;
			double previousZR2 = Math.sin(degInRad)*jRadius2;
			double distanceInTextures = 1.0/numLatitudeLines;
			// Each quad joins the lower ring, of radius jRadius1, to the upper ring, of radius
			// jRadius2. The texture is projected from above, with s = (x + r)/(2r) and t = 1 - (z
			// + r)/(2r); for example, x = r, z = 0 gives (1, 0.5), and the axis gives (0.5, 0.5).
			for(int i=1; i <=numLatitudeLines; i++)
			{
				degInRad = i*deltaDegree*DEG2RAD;
				double newXR1 = Math.cos(degInRad)*jRadius1;
				double newZR1 = Math.sin(degInRad)*jRadius1;
				
				double newXR2 = Math.cos(degInRad)*jRadius2;
				double newZR2 = Math.sin(degInRad)*jRadius2;
				
				
				
				// We now have to build de Polygon with texture coordinates
				drawPlaneWithTextures( previousXR1 + xc, 	previousY + yc, 	previousZR1 + zc,
									   newXR1 + xc, 		previousY + yc, 	newZR1 + zc, 
									   newXR2 + xc, 	newY + yc, 	newZR2 + zc,
   		                               previousXR2 + xc, 	newY + yc, 	previousZR2 + zc,
   		                               // the textures coordinates
   		                               (previousXR1 + radius)/(2*radius) , 1 - (previousZR1 + radius)/(2*radius),
   		                               (newXR1+	radius)/(2*radius), 1 - (newZR1+radius)/(2*radius),
   		                               (newXR2 + radius)/(2*radius), 1 - (newZR2 + radius)/(2*radius),
   		                               (previousXR2+ radius)/(2*radius), 1 - (previousZR2 + radius)/(2*radius)
								     );
			           
				previousXR1 = newXR1;
				previousZR1 = newZR1;
					
				previousXR2= newXR2;
				previousZR2 = newZR2;
			}	
			// The upper ring becomes the next band's lower ring, so bands share edges. The sphere
			// adds 6 * numLongitudeLines * numLatitudeLines vertices, for example 720 for 10 by
			// 12.
			previousY = newY;
			jRadius1 = jRadius2;
		}
	}
	
	public void drawArchitecturalSphereWithTexturesInefficient(double xc, double yc, double zc, 
			double radius,
			int numLongitudeLines, // horizontal lines
			int numLatitudeLines, // vertical lines
			double xtex0, double ytex0, double xtex1, double ytex1
            ) throws Exception
	{
		if(numLatitudeLines < 3)
			throw new Exception("numLatitudeLines cannot be less than three");
		if(numLongitudeLines <3)
			throw new Exception("numLongitudeLines cannot be less than one");
	
		double deltaDegree = 360.0/numLatitudeLines;
		double deltaLongitude = (2*radius)/numLongitudeLines;
		
		// try to resolve the line that lowest
		double previousY = -radius;
		// The geometry matches drawSphereWithTexturesInefficient: bands from -radius to +radius,
		// starting at the bottom pole.
		double jRadius1 = 0;
		for(int j=1; j <=numLongitudeLines; j++)
		{
			double newY = previousY + deltaLongitude;
			double jRadius2 =  Math.sqrt(radius*radius - newY*newY );
			
			// Now draw the circle at y references by previousY, with radius jRadius1
			double degInRad = 0 ;
			double previousXR1 = Math.cos(degInRad)*jRadius1;
			double previousZR1 = Math.sin(degInRad)*jRadius1;
			
			double previousXR2 = Math.cos(degInRad)*jRadius2;
			double previousZR2 = Math.sin(degInRad)*jRadius2;
			double deltaXTexture = 1.0/numLatitudeLines;
			// The s value restarts at 0 on every band, so each band wraps the texture's full width
			// once around the sphere.
			double previousXTexture = 0;

			for(int i=1; i <=numLatitudeLines; i++)
			{
				degInRad = i*deltaDegree*DEG2RAD;
				double newXR1 = Math.cos(degInRad)*jRadius1;
				double newZR1 = Math.sin(degInRad)*jRadius1;
				
				double newXR2 = Math.cos(degInRad)*jRadius2;
				double newZR2 = Math.sin(degInRad)*jRadius2;
				
				// Each quad gets an s slice of 1/numLatitudeLines, while t always runs the full
				// 0..1 range, so every band repeats the whole texture height.
				double newXTexture = previousXTexture + deltaXTexture;
				
				
				// We now have to build de Polygon with texture coordinates
				drawPlaneWithTextures( previousXR1 + xc, 	previousY + yc, 	previousZR1 + zc,
									   newXR1 + xc, 		previousY + yc, 	newZR1 + zc, 
									   newXR2 + xc, 	newY + yc, 	newZR2 + zc,
   		                               previousXR2 + xc, 	newY + yc, 	previousZR2 + zc,
   		                               // the textures coordinates
   		                               previousXTexture , 0,
   		                               newXTexture, 1
								     );
			           
				previousXR1 = newXR1;
				previousZR1 = newZR1;
					
				previousXR2= newXR2;
				previousZR2 = newZR2;
				
				previousXTexture = newXTexture;
			}	
			previousY = newY;
			jRadius1 = jRadius2;
		}
	}


	public void drawCoolArchitecturalDomeWithTexturesInneficient(double xc, double yc, double zc, 
			double radius,
			int numLongitudeLines, // horizontal lines
			int numLatitudeLines, // vertical lines
			double xtex0, double ytex0, double xtex1, double ytex1
            ) throws Exception
	{
		if(numLatitudeLines < 3)
			throw new Exception("numLatitudeLines cannot be less than three");
		if(numLongitudeLines <3)
			throw new Exception("numLongitudeLines cannot be less than one");
	
		double deltaDegree = 360.0/numLatitudeLines;
		// Only the upper half is covered: the steps are radius/numLongitudeLines tall and start at
		// y = 0.
		double deltaLongitude = (radius)/numLongitudeLines;
		
		// try to resolve the line that lowest
		double previousY = 0;
		// Because the first ring has radius 0 at height yc, the lowest band joins the center point
		// to the first ring, radius/numLongitudeLines up, which closes the shape underneath.
		double jRadius1 = 0;
		for(int j=1; j <=numLongitudeLines; j++)
		{
			double newY = previousY + deltaLongitude;
			// The last newY equals radius, apart from rounding, so the top ring shrinks to the
			// pole.
			double jRadius2 =  Math.sqrt(radius*radius - newY*newY );
			
			// Now draw the circle at y references by previousY, with radius jRadius1
			double degInRad = 0 ;
			double previousXR1 = Math.cos(degInRad)*jRadius1;
			double previousZR1 = Math.sin(degInRad)*jRadius1;
			
			double previousXR2 = Math.cos(degInRad)*jRadius2;
			double previousZR2 = Math.sin(degInRad)*jRadius2;
			double deltaXTexture = 1.0/numLatitudeLines;
			double previousXTexture = 0;

			for(int i=1; i <=numLatitudeLines; i++)
			{
				degInRad = i*deltaDegree*DEG2RAD;
				double newXR1 = Math.cos(degInRad)*jRadius1;
				double newZR1 = Math.sin(degInRad)*jRadius1;
				
				double newXR2 = Math.cos(degInRad)*jRadius2;
				double newZR2 = Math.sin(degInRad)*jRadius2;
				
				// The texture is laid out per band exactly as in
				// drawArchitecturalSphereWithTexturesInefficient.
				double newXTexture = previousXTexture + deltaXTexture;
				
				
				// We now have to build de Polygon with texture coordinates
				drawPlaneWithTextures( previousXR1 + xc, 	previousY + yc, 	previousZR1 + zc,
									   newXR1 + xc, 		previousY + yc, 	newZR1 + zc, 
									   newXR2 + xc, 	newY + yc, 	newZR2 + zc,
   		                               previousXR2 + xc, 	newY + yc, 	previousZR2 + zc,
   		                               // the textures coordinates
   		                               previousXTexture , 0,
   		                               newXTexture, 1
								     );
			           
				previousXR1 = newXR1;
				previousZR1 = newZR1;
					
				previousXR2= newXR2;
				previousZR2 = newZR2;
				
				previousXTexture = newXTexture;
			}	
			previousY = newY;
			jRadius1 = jRadius2;
		}
	}


	public void drawTopHemisphereWithTexturesInefficient(double xc, double yc, double zc, 
			double radius,
			int numLongitudeLines, // horizontal lines
			int numLatitudeLines, // vertical lines
			double xctex, double yctex, double radiustex
			
            ) throws Exception
	{
		// Like the full sphere, this accepts only a texture centered at (0.5, 0.5) with radius
		// 1.0.
		if(radiustex != 1.0)
			throw new Exception("Not implemented.");
		if(xctex != 0.5)
			throw new Exception("Not implemented.");
		if(yctex != .5)
			throw new Exception("Not implemented.");
		
		if(numLatitudeLines < 3)
			throw new Exception("numLatitudeLines cannot be less than three");
		if(numLongitudeLines <3)
			throw new Exception("numLongitudeLines cannot be less than one");
	
		double deltaDegree = 360.0/numLatitudeLines;
		// Covers the dome from y = 0 to y = radius in numLongitudeLines bands.
		double deltaLongitude = (radius)/numLongitudeLines;
		
		// try to resolve the line that lowest
		double previousY = 0;
		// A starting ring of radius 0 joins the center point at height yc to the first ring, as in
		// the architectural dome.
		double jRadius1 = 0;
		for(int j=1; j <=numLongitudeLines; j++)
		{
			double newY = previousY + deltaLongitude;
			// For radius 2 and 4 bands, the ring radii are sqrt(4 - 0.25) ≈ 1.94, sqrt(3) ≈ 1.73,
			// sqrt(1.75) ≈ 1.32 and 0.
			double jRadius2 =  Math.sqrt(radius*radius - newY*newY );
			
			// Now draw the circle at y references by previousY, with radius jRadius1
			double degInRad = 0;
			double previousXR1 = Math.cos(degInRad)*jRadius1;
			double previousZR1 = Math.sin(degInRad)*jRadius1;
			
			double previousXR2 = Math.cos(degInRad)*jRadius2;
			double previousZR2 = Math.sin(degInRad)*jRadius2;
			for(int i=1; i <=numLatitudeLines; i++)
			{
				degInRad = i*deltaDegree*DEG2RAD;
				double newXR1 = Math.cos(degInRad)*jRadius1;
				double newZR1 = Math.sin(degInRad)*jRadius1;
				
				double newXR2 = Math.cos(degInRad)*jRadius2;
				double newZR2 = Math.sin(degInRad)*jRadius2;
				
				
				
				// We now have to build de Polygon with texture coordinates
				drawPlaneWithTextures( previousXR1 + xc, 	previousY + yc, 	previousZR1 + zc,
									   newXR1 + xc, 		previousY + yc, 	newZR1 + zc, 
									   newXR2 + xc, 	newY + yc, 	newZR2 + zc,
   		                               previousXR2 + xc, 	newY + yc, 	previousZR2 + zc,
   		                               // the textures coordinates
   		                               (previousXR1 + radius)/(2*radius) , 1 - (previousZR1 + radius)/(2*radius),
   		                               (newXR1+	radius)/(2*radius), 1 - (newZR1+radius)/(2*radius),
   		                               (newXR2 + radius)/(2*radius), 1 - (newZR2 + radius)/(2*radius),
   		                               (previousXR2+ radius)/(2*radius), 1 - (previousZR2 + radius)/(2*radius)
								     );
			           
				previousXR1 = newXR1;
				previousZR1 = newZR1;
					
				previousXR2= newXR2;
				previousZR2 = newZR2;
			}	
			previousY = newY;
			jRadius1 = jRadius2;
		}
	}
	
	
	// Maps the dome to a rectangle
	public void drawTopHemisphereWithTexturesInefficient(double xc, double yc, double zc, 
			double radius,
			int numLongitudeLines, // horizontal lines
			int numLatitudeLines, // vertical lines
			double xtex1, double ytex1, double xtex2, double ytex2,
			double xtex3, double ytex3, double xtex4, double ytex4,
			boolean addBottom
            ) throws Exception
	{
		if(numLatitudeLines < 3)
			throw new Exception("numLatitudeLines cannot be less than three");
		if(numLongitudeLines <3)
			throw new Exception("numLongitudeLines cannot be less than one");
	
		// In this overload the roles are reversed: numLongitudeLines sets the angular step and
		// numLatitudeLines the number of height bands.
		double deltaDegree = 360.0/numLongitudeLines;
		// With numLatitudeLines 4, each band rises radius/4.
		double deltaLongitude = (radius)/numLatitudeLines;
		
		// try to resolve the line that lowest
		double previousY = 0;
		double jRadius1;
		// addBottom true starts at the center point, which closes the underside; false starts the
		// lowest band at the full-radius ring at height yc, which leaves the dome open below.
		if(addBottom)
			jRadius1 = 0;
		else
			jRadius1 = radius;
			
		// modify the textures accordingly
		double deltaXTexture = 1.0/numLongitudeLines;
		// The texture rectangle is divided into a grid with one column per angular step and one
		// row per band; with 8 steps and 4 bands, each quad covers 0.125 by 0.25.
		double deltaYTexture = 1.0/numLatitudeLines;
		// Texture rows are counted from 0 at the base and written as 1 - value, so the base band
		// maps to t from 1 to 0.75 and the pole to t = 0.
		double previousYTexture = 0;
		for(int j=1; j <=numLatitudeLines; j++)
		{
			// The row boundary is computed with the same step as the height, so texture rows stay
			// in line with geometric bands.
			double newYTexture = previousYTexture + deltaYTexture;
			double newY = previousY + deltaLongitude;
			// For radius 1 and the second of 4 bands, the rings are at y = 0.25 and y = 0.5, with
			// radii of about 0.968 and 0.866.
			double jRadius2 =  Math.sqrt(radius*radius - newY*newY );
			
			// Now draw the circle at y references by previousY, with radius jRadius1
			double degInRad = 0 ;
			double previousXR1 = Math.cos(degInRad)*jRadius1;
			double previousZR1 = Math.sin(degInRad)*jRadius1;
			
			double previousXR2 = Math.cos(degInRad)*jRadius2;
			double previousZR2 = Math.sin(degInRad)*jRadius2;
			
			// The s value restarts at 0 for each band, so every band wraps the texture's full
			// width once.
			double previousXTexture = 0;

			for(int i=1; i <=numLongitudeLines; i++)
			{
				degInRad = i*deltaDegree*DEG2RAD;
				double newXR1 = Math.cos(degInRad)*jRadius1;
				double newZR1 = Math.sin(degInRad)*jRadius1;
				
				double newXR2 = Math.cos(degInRad)*jRadius2;
				double newZR2 = Math.sin(degInRad)*jRadius2;
				
				// The four corners get (s0, 1-t0), (s1, 1-t0), (s1, 1-t1) and (s0, 1-t1), matching
				// the corner order of the quad.
				double newXTexture = previousXTexture + deltaXTexture;
				
				
				// We now have to build de Polygon with texture coordinates
				drawPlaneWithTextures( previousXR1 + xc, 	previousY + yc, 	previousZR1 + zc,
									   newXR1 + xc, 		previousY + yc, 	newZR1 + zc, 
									   newXR2 + xc, 	newY + yc, 	newZR2 + zc,
   		                               previousXR2 + xc, 	newY + yc, 	previousZR2 + zc,
   		                               // the textures coordinates
   		                               previousXTexture, 1 - previousYTexture,
   		                               newXTexture, 1 - previousYTexture,
   		                               newXTexture, 1 - newYTexture,
   		                               previousXTexture, 1 - newYTexture
								     );
			           
				previousXR1 = newXR1;
				previousZR1 = newZR1;
					
				previousXR2= newXR2;
				previousZR2 = newZR2;
				
				previousXTexture = newXTexture;
			}	
			// Both the height and the texture row move up together, so the next band starts where
			// this one ended.
			previousYTexture = newYTexture;
			previousY = newY;
			jRadius1 = jRadius2;
		}
	}
	
	public void drawTriangle(double x1, double y1, double z1, 
            double x2, double y2, double z2,
            double x3, double y3, double z3
           )
	{
		// Same vertex order as drawPlane's first triangle (1, 3, 2); this is also the only public
		// method that adds a single triple.
		addVertex( x1, y1, z1);
		addVertex( x3, y3, z3); 
		addVertex( x2, y2, z2); 
	}
	
	public void draw3DLineOnZPlaneYDir( double xoffset, double yoffset, double zoffset)  throws Exception
	{
		// The box is centered on the pen in x and z and rises from the pen's y by yoffset; the pen
		// itself does not move.
		drawBox( currentXPenPosition_ - xoffset/2, currentYPenPosition_, currentZPenPosition_ - zoffset/2, xoffset, yoffset, zoffset);
	}
	
	
	public void draw3DLineOnZPlaneXDir( double distance, double width, double height, double slopeInDegrees)  throws Exception
	{
		throw new Exception("Not implemented.");
	}
	public void draw3DLineOnZPlaneYDir( double distance, double width, double height, double slopeInDegrees)  throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	
	public void printIPhoneOpenGLESSourceCode() throws Exception
	{
		// Builds the whole text in memory first, then hands it to Log in a single call.
		StringBuffer buffer = new StringBuffer();
		getIPhoneOpenGLESSourceCode(buffer);
		Log.printMsg(buffer.toString());
	}
	
	public void getIPhoneOpenGLESSourceCode(StringBuffer buffer) throws Exception
	{
		// Each call creates a new generator, so colors differ between runs unless Random is seeded
		// elsewhere.
		Random random = new Random();
		
		// Start with the vertices
		buffer.append( "const int num_monkeyball_vertices=" + numVertexAdded_ + ";");
		// The vertex count is written before the arrays, so the text declares how many vertices
		// follow.
		buffer.append( '\n');
		// The declared size is three floats per vertex, which matches the number of values the
		// loop below writes.
		buffer.append( "float monkeyBallvertices[" + numVertexAdded_*3 + "]={");
		buffer.append( '\n');
		boolean first = true;
		// Separators go at the start of each line after the first, so no comma trails the last
		// vertex.
		for(int i=0; i < numVertexAdded_; i=i+1)
		{
			if(first)
				first = false;
			else
				buffer.append( "\n,");

			// Each value gets an f suffix so the emitted numbers are read as float literals.
			buffer.append( vertices[i*3] + "f," + vertices[i*3+ 1] + "f," + vertices[i*3+2] + "f" );
		}
		buffer.append( '\n');
		buffer.append("};");
		buffer.append( '\n');
		// One index is declared per vertex, which matches triangles drawn straight from the vertex
		// list.
		buffer.append("short monkeyBall_indicies[" + numVertexAdded_ + "]={");
		buffer.append( '\n');
		first = true;
		// Each pass writes three indices and advances i by three in total, so the index count must
		// be a multiple of three; every drawing method here adds vertices in threes.
		for(int i=0; i < numVertexAdded_; i=i+1)
		{
			if(first)
				first = false;
			else
				buffer.append( "\n,");
		
			// For 6 vertices, the two passes write "0,1,2" and "\n,3,4,5".
			buffer.append( i + "," );
			i = i+1;buffer.append( i + "," );
			i = i+1;buffer.append( i );
		}
		buffer.append( '\n');
		buffer.append("};");
		// Four floats per vertex, in RGBA order.
		buffer.append( "float monkeyBall_colors[" + numVertexAdded_*4 + "]={");
		buffer.append('\n');
		first = true;
		// Each vertex gets its own color, so neighbouring triangles are told apart by color rather
		// than by lighting.
		for(int i=0; i < numVertexAdded_; i=i+1)
		{ 
			if(first)
				first = false;
			else
				buffer.append( "\n,");
			// Red, green and blue come from the generator, while alpha is fixed at fully opaque.
			buffer.append( random.nextFloat()  + "f,");
			buffer.append( random.nextFloat()  + "f,");
			buffer.append( random.nextFloat()  + "f,");
			buffer.append( "1.0f");
		}
		buffer.append('\n');
		buffer.append( "};");
	}

	public int getNumVertexAdded()
	{
		// The number of vertices written so far, which is also the index count createOPenGLArrays
		// produces.
		return this.numVertexAdded_;
	}

	public  void createOPenGLArrays()
	{
		Random random = new Random();
		// Allocated fresh on every call, so any arrays from an earlier call are replaced.
		indicies_ = new short[numVertexAdded_];
		
		// Like the text export, each pass fills three slots, so indicies_[i] == i throughout. The
		// counter is a short, so the count must not go above Short.MAX_VALUE, or i wraps negative
		// before it reaches the count.
		for(short i=0; i < numVertexAdded_; i=(short)(i+ 1))
		{ 
			indicies_[i] =i; i =(short)(i+1);
			indicies_[i] =i; i =(short)(i+1);
			indicies_[i] =i;
		}
		
		// Colors are regenerated on every call, so the same geometry gets new colors each time.
		colors_ = new float[numVertexAdded_*4];
		// fill the colors with random values
		for(int i=0; i < numVertexAdded_; i=i+1)
		{ 
			// Four consecutive floats per vertex, starting at i*4, line up with the vertex order
			// in vertices.
			colors_[i*4] = random.nextFloat();
			colors_[i*4+1] = random.nextFloat();
			colors_[i*4+2] = random.nextFloat();
			// Alpha is always 1.0, so every vertex is opaque.
			colors_[i*4+3] = 1.0f;
		}
	}
	
	// offset describes a rectangle in XZ coordinate plane
	public Polygon buildSquarePolygon( double x, double y, double z, double width, double length, boolean addVertex, boolean withTexture) throws Exception
	{
		// The returned polygon lives in the xz plane only; y is used only when the rectangle is
		// also drawn.
		Polygon polygon = new Polygon();
		
		// The points run (x,z), (x,z+length), (x+width,z+length), (x+width,z); for x = 1, z = 2,
		// width 3 and length 4, that is (1,2), (1,6), (4,6), (4,2).
		polygon.Points().add( new Vector2D( x, z ) );
		polygon.Points().add( new Vector2D( x, z + length) );
		polygon.Points().add( new Vector2D( x + width, z + length ) );
		polygon.Points().add( new Vector2D( x + width, z) );

		// When addVertex is true, the same rectangle is also drawn at height y, with corners
		// passed in the polygon's order; withTexture only chooses between the plain and the
		// unit-textured plane method.
		if(addVertex)
			if(!withTexture)
				this.drawPlane( x, y, z, 
					         x, y, z + length ,
							 x + width, y, z + length,
							 x + width, y, z);
			else
				
				this.drawPlaneWithTextures( x, y, z, 
	  		         x, y, z + length ,
				     x + width, y, z + length,
					 x + width, y, z);
		return polygon;
	}
}
