/*
 * Generates a grid city as 3D geometry. Blocks are laid out along x with neighborhood streets
 * between them, and along z with boulevards between rows. Each block is filled either with box
 * buildings or with facade planes along its four edges. Every draw call goes into the single
 * WorldBuilder in wb_, so geometry builds up across calls and can only be printed after the city
 * is built. The polygon variant walks the same grid but returns one square Polygon per block
 * instead of drawing.
 */
package com.lorvanex.worldbuilder;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Polygon;
import com.lorvanex.polygonintersection.Vector2D;

public class CityBuilder {
    
    public static int MULTIPLICATIVE = 2;
    public static final double CITY_SCALAR = 10.0;
    public static final double CITY_WIDTH_BLOCKS = 10.0;
    public static final double CITY_LENGTH_BLOCKS = 10.0;
    
    public static final double BOULEVARD_STREET_WIDTH_TOLERANCE = .1; 
    public static final double BOULEVARD_SIDE_WALK_PERCENTAGE = .001;//1/10 of 1 percent
    
    public static final double NEIGHBORHOOD_STREET_WIDTH_TOLERANCE = .01; 
    public static final double NEIGHBORHOOD_SIDE_WALK_PERCENTAGE = .01;
    public static final double BLOCK_TOLERANCE = .1;
    public static final double BUILDINGS_PER_BLOCK_WIDTH = 11.0;
    public static final double BUILDINGS_PER_BLOCK_LENGTH = 35.0;
    public static final double AVERAGE_BUILDING_STORIES = 3;
    public static final double AVERAGE_BUILDING_STORIES_TOLERANCE = .01;
    public static final double AVERAGE_HIGH_RISE_BUILDING_STORIES = 20;
    public static final double HIGH_RISE_BUILDING_STORIES_TOLERANCE = .1;
    public static final int MIN_BUILDING_STORIES = 0;
    public static final int MAX_BUILDING_STORIES = 5;
    public static final double TOLERANCE_OF_HIGH_RISE_BUILDING_CLUSTERS = .01;
    public static final double RADIUS_PERCENTAGE_OF_HIGH_RISE_BUILDING_CLUSTERS = .001;
    public static final double PERCENTAGE_OF_LARGEST_PARK = .1;
    
	public static final double CITY_X = 0.0;
	public static final double CITY_Y = 0.0;
	public static final double CITY_Z = 0.0;
	public static final double CITY_WIDTH = 3.0 * WorldBuilder.KILOMETER;
	public static final double CITY_HEIGHT = 3.0 * WorldBuilder.KILOMETER;
	
	public static final double BOULEVARD_STREET_WIDTH = 50.0 * WorldBuilder.METER;
	public static final double NEIGHBORHOOD_STREET_WIDTH = 38.0 * WorldBuilder.METER;
	public static final double BLOCK_WIDTH = 137.0 * WorldBuilder.METER;
	public static final double BLOCK_LENGTH = 450.0 * WorldBuilder.METER;
	public static final double BUILDING_WIDTH = 11.0 * WorldBuilder.METER;//11meters
	/**
	 * This is 68.5 METER, the z step of the left and right facades in buildBlockPhasadOnly.
	 */
	public static final double BUILDING_LENGTH = BLOCK_WIDTH/2;
	public static final double BUILDING_STORY_HEIGHT = 5.0 * WorldBuilder.METER;//5 meters
	
	/**
	 * The city's origin and extent, set once in the constructor and read by every grid walk.
	 */
	private double x_ = 0;
	private double y_ = 0;
	private double z_ = 0;
	private double width_ = 0;//on x-axis
	private double length_ = 0;//on z-axis
	
	/**
	 * Collects all drawn geometry for this CityBuilder.
	 */
	WorldBuilder wb_ = new WorldBuilder();
	
	public CityBuilder() {
		
		x_ = CITY_X;//starting point for city
		y_ = CITY_Y;//starting point for y-axis
		z_ = CITY_Z;//starting point for z-axis
		width_ = CITY_WIDTH;
		length_ = CITY_HEIGHT;
	}

	
	public static void main(String[] args)
	{
		try
		{
			CityBuilder cb = new CityBuilder();
			// Printing has to follow the build, since wb_ holds only what was drawn before the
			// print call.
			cb.buildMatrixCityPhasadOnly(cb.width_, cb.length_);
			cb.wb_.printIPhoneOpenGLESSourceCode();
		}
		catch(Exception e)
		{
			Log.printCaughtExceptionMsg(e);
		}
	}

	
	/**
	 * Returns a right triangle with its corner at the origin and legs of 3 along each axis.
	 */
	public Polygon getPlayer()
	{
		Polygon p = new Polygon();
		
		p.Points().add(new Vector2D(0.0, 0.0));
		p.Points().add(new Vector2D(0.0, 3.0));
		p.Points().add(new Vector2D(3.0, 0.0));
		
		return p;
	}
	
	public void buildMatrixCity()throws Exception
	{
		//build a matrix of blocks
		buildMatrixCity(width_, length_);
	}
	
	private void buildMatrixCity(double width, double length)throws Exception
	{
		double xoffset = x_, zoffset = z_;
		// A row starts only while the block and the boulevard after it end strictly before z_ +
		// length. xoffset resets to x_ at the start of each row.
		while(zoffset + BLOCK_LENGTH + BOULEVARD_STREET_WIDTH < z_ + length)
		{	
			xoffset = x_;
			// With a 175 METER step over a 700 METER width, blocks go at 0, 175 and 350. The
			// offset 525 fails because 525 + 175 is not below 700.
			while(xoffset + BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH < x_ + width)
			{
				buildBlock(xoffset, zoffset, BLOCK_WIDTH, BLOCK_LENGTH);
				xoffset+=(BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH);
			}
			
			zoffset+=(BLOCK_LENGTH + BOULEVARD_STREET_WIDTH);
		}
	}
	
	/**
	 * builds a city from BLOCK_WIDTH, BLOCK_LENGTH, NEIGHBORHOOD_STREET_WIDTH, and BOULEVARD_STREET_WIDTH.
	 * one square polygon is output per block.
	 */
	public Vector buildMatrixCityPolygons() throws Exception
	{
		return this.buildMatrixCityPhasadOnlyPolygons();
	}
	
	/**
	 * Walks the same grid as buildMatrixCity but draws nothing. It returns one square Polygon per
	 * block at height y_, in row order: every x position for the first z row, then the next row.
	 */
	public Vector buildMatrixCityPhasadOnlyPolygons() throws Exception
	{
		Vector polygons = new Vector();//contains vertices in Polygon class to make calculations easier
		double xoffset = x_, zoffset = z_;
		while(zoffset + BLOCK_LENGTH + BOULEVARD_STREET_WIDTH < z_ + length_)
		{	
			 xoffset = x_;
			while(xoffset + BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH < x_ + width_)
			{
				Polygon polygon = wb_.buildSquarePolygon(xoffset, y_, zoffset, BLOCK_WIDTH, BLOCK_LENGTH,false,false);
				polygons.add(polygon);
				
				//set offset to the next available block position
				
				xoffset+=(BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH);
			}
			
			//set offset to the next available block position
			
			zoffset+=(BLOCK_LENGTH + BOULEVARD_STREET_WIDTH);
		}
		
		return polygons;
	}
	
	private void buildMatrixCityPhasadOnly(double width, double length)throws Exception
	{
		double xoffset = x_, zoffset = z_;
		while(zoffset + BLOCK_LENGTH + BOULEVARD_STREET_WIDTH < z_ + length)
		{	
			xoffset = x_;
			while(xoffset + BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH < x_ + width)
			{
				//build block
				buildBlockPhasadOnly(xoffset, zoffset, BLOCK_WIDTH, BLOCK_LENGTH);
				
				//set offset to the next available block position
				
				xoffset+=(BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH);
			}
			
			//set offset to the next available block position
			
			zoffset+=(BLOCK_LENGTH + BOULEVARD_STREET_WIDTH);
		}
	}
	
	/**
	 * Logs the centre of the first street crossing past the block at the origin. That is 137 + 19
	 * = 156 METER in x and 450 + 25 = 475 METER in z.
	 */
	public void printPlayerPosition()
	{
		double x = x_ + BLOCK_WIDTH + (NEIGHBORHOOD_STREET_WIDTH/2);
		double z = z_ + BLOCK_LENGTH + (BOULEVARD_STREET_WIDTH/2);
		
		
		Log.printMsg("x=" + x +",z="+ z);
	}
	
	/**
	 * Draws only vertical planes, MAX_BUILDING_STORIES stories high, along the four block edges.
	 * Two runs go along x at z and at z + length, stepping BUILDING_WIDTH. Two runs go along z at
	 * x and at x + width, stepping BUILDING_LENGTH. Run lengths are bounded by BLOCK_WIDTH and
	 * BLOCK_LENGTH, not by the width and length arguments.
	 */
	public void buildBlockPhasadOnly(double x, double z, double width, double length) throws Exception
	{	
		//draw 4 sides
		double xoffset = x;
		double zoffset = z;
		int numberOfFloors = MAX_BUILDING_STORIES;
		double buildingWidth = BUILDING_WIDTH;
		double buildingLength = BUILDING_LENGTH;
		
		if(buildingWidth < BUILDING_WIDTH)
			throw new Exception("Building width is too small.");
		
		if(buildingLength < BUILDING_LENGTH)
			throw new Exception("Building length is too small.");
		
		//upper half
		while(xoffset + buildingWidth < BLOCK_WIDTH + x)
		{
			// With 11 METER steps over 137 METER, offsets 0 through 121 pass, since 121 + 11 = 132
			// < 137. That gives 12 planes and leaves the last 5 METER open.
			wb_.drawPlane(	xoffset, y_, z, xoffset, y_ + (BUILDING_STORY_HEIGHT * numberOfFloors), z, 
					xoffset + buildingWidth, y_ + (BUILDING_STORY_HEIGHT * numberOfFloors), z, xoffset + buildingWidth, y_, z);
			
			//set x-offset
			xoffset+=buildingWidth;
		}
		
		xoffset = x;
		zoffset = z + length;
		
		//lower half
		while(xoffset + buildingWidth < BLOCK_WIDTH + x)
		{
			wb_.drawPlane(	xoffset, y_, zoffset, xoffset, y_ + (BUILDING_STORY_HEIGHT * numberOfFloors), zoffset, 
					xoffset + buildingWidth, y_ + (BUILDING_STORY_HEIGHT * numberOfFloors), zoffset, xoffset + buildingWidth, y_, zoffset);
			
			//set x-offset
			xoffset+=buildingWidth;
		}
		
		xoffset = x;
		zoffset = z;
		
		//left half
		while(zoffset + buildingLength < BLOCK_LENGTH + z)
		{
			// The left and right runs step 68.5 METER over 450 METER. Offsets 0 through 342.5
			// pass, giving 6 planes that reach 411 METER.
			wb_.drawPlane(	xoffset, y_, zoffset, xoffset, y_ + (BUILDING_STORY_HEIGHT * numberOfFloors), zoffset, 
					xoffset, y_ + (BUILDING_STORY_HEIGHT * numberOfFloors), zoffset + buildingLength, xoffset, y_, zoffset + buildingLength);
			
			//set z-offset
			zoffset+=buildingLength;
		}
		
		xoffset = x + width;
		zoffset = z;
		
		//right half
		while(zoffset + buildingLength < BLOCK_LENGTH + z)
		{
			wb_.drawPlane(	xoffset, y_, zoffset, xoffset, y_ + (BUILDING_STORY_HEIGHT * numberOfFloors), zoffset, 
					xoffset, y_ + (BUILDING_STORY_HEIGHT * numberOfFloors), zoffset + buildingLength, xoffset, y_, zoffset + buildingLength);
			
			//set z-offset
			zoffset+=buildingLength;
		}
	}

	
	/**
	 * Fills the block with a grid of AVERAGE_BUILDING_STORIES-story boxes. Width is divided by 11
	 * and length by 35, so the building sizes divide the block evenly. A block too small for 11
	 * METER footprints is rejected before anything is drawn. Rows advance in z, and xoffset resets
	 * to x after each row.
	 */
	public void buildBlock(double x, double z, double width, double length) throws Exception
	{	
		//determine number of buildings and there size
		int numberOfBuildingsX = (int)BUILDINGS_PER_BLOCK_WIDTH;
		int numberOfBuildingsZ = (int)BUILDINGS_PER_BLOCK_LENGTH;
		
		double xoffset = x;
		double zoffset = z;
		// For example, 137 / 11 ≈ 12.45 METER and 450 / 35 ≈ 12.86 METER, both above the 11 METER
		// minimum.
		double buildingWidth = width/numberOfBuildingsX;
		double buildingLength = length/numberOfBuildingsZ;
		
		if(buildingWidth < BUILDING_WIDTH)
			throw new Exception("Building width is too small.");
		
		// Both checks compare against BUILDING_WIDTH, so the minimum length is also 11 METER.
		if(buildingLength < BUILDING_WIDTH)
			throw new Exception("Building length is too small.");
		
		//build 3-story buildings
		while(zoffset + buildingLength < z + length)
		{
			// Since width is exactly 11 building widths, in exact arithmetic the strict < rejects
			// the slot ending at x + width, leaving 10 of 11 columns. Rounding can change that
			// count, and the same holds for the 35 rows. The guard before the x step repeats the
			// outer test, so xoffset always advances.
			while(xoffset + buildingWidth < x + width)
			{
				buildBuilding(xoffset, zoffset, buildingWidth, buildingLength, BUILDING_STORY_HEIGHT, (int)AVERAGE_BUILDING_STORIES);
				
				//set x-offset
				if(zoffset + buildingLength < z + length)
					xoffset+=buildingWidth;
			}
			
			zoffset+=buildingLength;
			xoffset = x;
		}
	}

	/**
	 * Draws one box from y_ whose height is storyHeight times numberStories, so 3 stories of 5
	 * METER give 15 METER. A story count of zero or less draws nothing.
	 */
	public void buildBuilding(double x, double z, double width, double length, double storyHeight, int numberStories)throws Exception
	{
		if(numberStories > 0)
			wb_.drawBox(x, y_, z, width, storyHeight * numberStories, length);
	}
	
	/**
	 * Draws one plane at a fixed x, spanning width along z and one storyHeight tall whatever
	 * numberStories is. numberStories only decides whether anything is drawn, and length is not
	 * read.
	 */
	public void buildBuildingPhasadOnly(double x, double z, double width, double length, double storyHeight, int numberStories)throws Exception
	{
		if(numberStories > 0)
			wb_.drawPlane(x, y_, z, x, y_ + storyHeight, z, x, y_ + storyHeight, z + width, x, y_, z + width);
	}
}
