/*
 * Represents a mutable 3D vector of doubles, which Polygon stores as its face normal. Its
 * arithmetic mirrors Vector2D with a Z component: subtract and multiply write into a
 * caller-supplied result, the overloads that would return a new vector throw, and equality
 * compares each component exactly.
 */
package com.lorvanex.polygonintersection;

/**
 * A three dimensional vector, used for example as a polygon's face normal.
 */
public class Vector3D 
{
	public Vector3D()
	{
		
	}
	
	public static Vector3D FromPoint(PointF point)
		throws Exception 
	{
		// Always throws, as does the three-int overload; build vectors with the (x, y, z)
		// constructor instead.
		throw new Exception("Deprecated");
	}
	
	public static Vector3D FromPoint(int x, int y, int z)
		throws Exception
	{
		throw new Exception("Deprecated");
	}
	
	public double X;
	public double Y;
	public double Z;
	
	public Vector3D(double x, double y, double z)
	{
		X = x;
		Y = y;
		Z = z;
	}
	
	public float Magnitude()
        {
            // Computes the length in double and narrows it to float; for (1, 2, 2) that is sqrt(9)
            // = 3.0f.
            return (float)Math.sqrt((X * X + Y * Y + Z * Z));
        }
        public void Normalize()
        {
            // A zero vector gives NaN in every component, because each component becomes 0/0.
            float mag = Magnitude();
            X /= mag;
            Y /= mag;
            Z /= mag;
        }

        public Vector3D GetNormalized()
        {
            this.Magnitude();
            throw new Error("Deprecated");
        }
        
        
        /**
         * The dot product is positive if the two vectors point in the same general direction
         * and negative if they point in opposite directions.
        */
       public double DotProduct(Vector3D vector)
        {
            // For unit vectors this is the cosine of the angle between them; for example (1, 0, 0)
            // with (0, 1, 0) gives 0.
            return X * vector.X + Y * vector.Y + Z * vector.Z;
        }
         
        public float DistanceTo(Vector3D vector)
        {
            // Uses Math.pow per component and narrows the result to float; from (0, 0, 0) to (2,
            // 3, 6) gives sqrt(4 + 9 + 36) = 7.0f.
            return (float)Math.sqrt((Math.pow(vector.X - X, 2) + Math.pow(vector.Y - Y, 2) + Math.pow(vector.Z - Z, 2)));
        }

        public static Vector3D add(Vector3D a, Vector3D b)
        {
        	throw new Error("Deprecated");
        }
        
        public static Vector3D negative(Vector3D a)
        {
        	throw new Error("Deprecated");
        }
        
        public void negate()
        {
        	X = -X;
        	Y = -Y;
        	Z = -Z;
        }
        
        public static Vector3D subtract(Vector3D a, Vector3D b)
        {
        	throw new Error("Deprecated");
        }
        
        /**
         * result may alias a or b, since each component is read before that same component is
         * written.
         */
        public static void subtract(Vector3D result, Vector3D a, Vector3D b)
    	{
    	    result.X = a.X - b.X;
    	    result.Y = a.Y - b.Y;
    	    result.Z = a.Z - b.Z;
    	}
        
        public static Vector3D multiply(Vector3D a, float b)
        {
        	throw new Error("Deprecated");
        }

        public static Vector3D multiply(Vector3D a, int b)
        {
        	throw new Error("Deprecated");
        }

        public static Vector3D multiply(Vector3D a, double b)
    	{
        	throw new Error("Deprecated");
    	}
        
        public static void multiply(Vector3D result, Vector3D a, double b)
    	{
    	    result.X = a.X * b;
    	    result.Y = a.Y * b;
    	    result.Z = a.Z * b;
    	}

        /**
         * Overloads rather than overrides Object.equals; comparisons are exact, so a component
         * computed as 0.1 + 0.2 does not equal 0.3.
         */
        public boolean equals(Vector3D v)
        {
            return this.X == v.X && this.Y == v.Y && this.Z == v.Z;
        }
        
                
        public boolean Equals(Vector3D v)
        {
            return this.X == v.X && this.Y == v.Y && this.Z == v.Z;
        }
        
        public int GetHashCode()
        {
        	throw new Error("Not implemented.");
        }
        
        public static boolean equal(Vector3D a, Vector3D b)
        {
            return a.X == b.X && a.Y == b.Y && a.Z == b.Z;
        }
        
        public static boolean notEqual(Vector3D a, Vector3D b)
        {
            return a.X != b.X || a.Y != b.Y || a.Z != b.Z;
        }
        
        @Override
        public String toString()
        {
        	return X + ", " + Y + ", " + Z;
        }
    
        /**
         * @param whole - if true, will return the components rounded to integers. Otherwise as doubles.
         */
        public String toString(boolean whole)
        {
        	// When whole is true each component is rounded half up with Math.round and cast to
        	// int, so (1.5, -1.5, 2.4) prints "2, -1, 2".
        	if (whole)
        		return (int)Math.round(X) + ", " + (int)Math.round(Y) + ", " + (int)Math.round(Z);
        	else
        		return toString();
        }
}
