/*
 * Represents a mutable 2D vector of doubles used for polygon points, edges and projection axes.
 * Operations that produce a vector, such as subtract(result, a, b) and multiply(result, a, b),
 * write into a caller-supplied object so repeated calls can reuse it; the overloads that would
 * return a new vector throw instead.
 */
package com.lorvanex.polygonintersection;

/**
 * An entire polygon can be represented by a series of these vectors.
 * The vectors can even be used to project onto the various axes.
 */
public class Vector2D 
{
	public Vector2D()
	{
		
	}
	
	public static Vector2D FromPoint(PointF point)
		throws Exception 
	{
		throw new Exception("Deprecated");
	}
	
	public static Vector2D FromPoint(int x, int y)
		throws Exception
	{
		throw new Exception("Deprecated");
	}
	
	public double X;
	public double Y;
	
	public Vector2D(double x, double y)
	{
		X = x;
		Y = y;
	}
	
	public float Magnitude()
        {
            // Sums the squares in double but returns float, so a 3, 4 vector gives exactly 5.0f
            // while other lengths may lose precision.
            return (float)Math.sqrt((X * X + Y * Y));
        }
        public void Normalize()
        {
            // Divides in place by the float magnitude; a zero-length vector yields NaN components
            // because 0/0 is NaN.
            float mag = Magnitude();
            X /= mag;
            Y /= mag;
        }

        public Vector2D GetNormalized()
        {
            this.Magnitude();
            throw new Error("Deprecated");
        }
        
        
        /**
         * The dot product is positive if the two vectors point in the same general direction
         * and negative if they point in opposite directions.
        */
       public double DotProduct(Vector2D vector)
        {
            // PolygonIntersection projects each point onto a unit axis with this, giving that
            // point's position along the axis.
            return X * vector.X + Y * vector.Y;
        }
         
        public float DistanceTo(Vector2D vector)
        {
            return (float)Math.sqrt((Math.pow(vector.X - X, 2) + Math.pow(vector.Y - Y, 2)));
        }

        public static Vector2D add(Vector2D a, Vector2D b)
        {
        	throw new Error("Deprecated");
        }
        
        public static Vector2D negative(Vector2D a)
        {
        	throw new Error("Deprecated");
        }
        
        public void negate()
        {
        	X = -X;
        	Y = -Y;
        }
        
        public static Vector2D subtract(Vector2D a, Vector2D b)
        {
        	throw new Error("Deprecated");
        }
        
        /**
         * Writes a - b into result; result may be a or b because each component is read before it
         * is written.
         */
        public static void subtract(Vector2D result, Vector2D a, Vector2D b)
    	{
    	    result.X = a.X - b.X;
    	    result.Y = a.Y - b.Y;
    	}
        
        public static Vector2D multiply(Vector2D a, float b)
        {
        	throw new Error("Deprecated");
        }

        public static Vector2D multiply(Vector2D a, int b)
        {
        	throw new Error("Deprecated");
        }

        public static Vector2D multiply(Vector2D a, double b)
    	{
        	throw new Error("Deprecated");
    	}
        
        /**
         * Scales a by b into result; for example a = (0.6, 0.8) and b = 2 gives (1.2, 1.6).
         */
        public static void multiply(Vector2D result, Vector2D a, double b)
    	{
    	    result.X = a.X * b;
    	    result.Y = a.Y * b;
    	}

        /**
         * Overloads rather than overrides Object.equals, so collections and calls through an
         * Object reference do not use this comparison.
         */
        public boolean equals(Vector2D v)
        {
            return this.X == v.X && this.Y == v.Y;
        }
        
                
        public boolean Equals(Vector2D v)
        {
            return this.X == v.X && this.Y == v.Y;
        }
        
        public int GetHashCode()
        {
        	throw new Error("Not implemented.");
        }
        
        public static boolean equal(Vector2D a, Vector2D b)
        {
            return a.X == b.X && a.Y == b.Y;
        }
        
        public static boolean notEqual(Vector2D a, Vector2D b)
        {
            return a.X != b.X || a.Y != b.Y;
        }
        
        @Override
        public String toString()
        {
        	return X + ", " + Y;
        }
    
}
