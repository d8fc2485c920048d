package com.lorvanex.polygonintersection;

/**
 * This is a separating-axis test. Its scratch vectors are reused on every call, so one instance
 * must not run two tests at once.
 */
public class PolygonIntersection 
{
	/**
	 * Reusable projections of each polygon on a single axis.
	 */
	private final MinMax minmaxA_ = new MinMax();
	private final MinMax minmaxB_ = new MinMax();
	
	/**
	 * Reuseable axis projection
	 */
	private final Vector2D axis_ = new Vector2D();
	
	/**
	 * The axis along which the polygons are pushed apart.
	 */
	private final Vector2D translationAxis_ = new Vector2D();
	
	/**
	 * Difference between the polygon centers.
	 */
	private final Vector2D centerDelta = new Vector2D();
	
	/**
	 * Determine whether the polygons intersect now and whether they will intersect after moving
	 * polygonA by the velocity passed in. The outcome is stored in result.
	 */
	public void PolygonCollision(Polygon polygonA, Polygon polygonB, Vector2D velocity, PolygonCollisionResult result)
		throws Exception
	{	    
	    // Both flags start true, and the first axis that separates the projections clears each
	    // one.
	    result.Intersect = true;
	    result.WillIntersect = true;

	    // Edges supply the candidate axes, so BuildEdges must run on both polygons first.
	    if (polygonA.Edges() == null || polygonB.Edges() == null)
	    {
	    	throw new Exception("All edges must be built.");
	    }
	    int edgeCountA = polygonA.Edges().size();
	    int edgeCountB = polygonB.Edges().size();
	    double minIntervalDistance = Double.MAX_VALUE;
	    Vector2D edge;

	    // Loop through all the edges of both polygons
	    for (int edgeIndex = 0; edgeIndex < edgeCountA + edgeCountB; edgeIndex++)
	    {
	    	if (edgeIndex < edgeCountA)
	    	{
	    		edge = (Vector2D)polygonA.Edges().get(edgeIndex);
	    	}
	    	else
	    	{
	    		edge = (Vector2D)polygonB.Edges().get(edgeIndex - edgeCountA);
	    	}

	    	// ===== 1. Find if the polygons are currently intersecting =====

	    	// Find the axis perpendicular to the current edge
	    	axis_.X = -edge.Y;
	    	// (-y, x) is the edge turned 90 degrees. For example, edge (2,0) gives axis (0,2),
	    	// which normalizes to (0,1).
	    	axis_.Y = edge.X;
	    	axis_.Normalize();

	    	// Find the projection of the polygon on the current axis
	    	minmaxA_.min_ = 0; minmaxA_.max_ = 0;
	    	minmaxB_.min_ = 0; minmaxB_.max_ = 0;
	    	
	    	ProjectPolygon(axis_, polygonA, minmaxA_);
	    	ProjectPolygon(axis_, polygonB, minmaxB_);

	    	// Check if the polygon projections are currentlty intersecting
	    	if ( IntervalDistance(minmaxA_.min_, minmaxA_.max_, minmaxB_.min_, minmaxB_.max_) > 0)
	    	{
	    		result.Intersect = false;
	    	}

	    	// ===== 2. Now find if the polygons *will* intersect =====

	    	// Project the velocity on the current axis
	    	double velocityProjection = axis_.DotProduct(velocity);
            
	    	// Get the projection of polygon A during the movement
	    	if (velocityProjection < 0)
	    	{
	    		// The swept interval grows only on the side the motion points toward. For example,
	    		// [2,5] with a projection of -3 becomes [-1,5].
	    		minmaxA_.min_ = minmaxA_.min_ + velocityProjection;
	    	}
	    	else
	    	{
	    		minmaxA_.max_ = minmaxA_.max_ + velocityProjection;
	    	}

	    	// Do the same test as above for the new projection
	    	double intervalDistance = IntervalDistance(minmaxA_.min_, minmaxA_.max_, minmaxB_.min_, minmaxB_.max_);
	    	
	    	if (intervalDistance > 0)
	    	{
	    		result.WillIntersect = false;
	    	}
	    	
	    	// If the polygons are not intersecting and won't intersect, exit the loop.
	    	if (!result.Intersect && !result.WillIntersect)
	    	{
	    		// Once both flags are false, no later axis can set them back.
	    		break;
	    	}

	    	// Check if the current interval distance is the minimum one. If so store the interval distance and the current distance.
	    	// This will be used to calculate the minimum translation vector
	    	intervalDistance = Math.abs(intervalDistance);
	    	
	    	// A negative distance means overlap, and the smallest absolute value is the shortest
	    	// push apart.
	    	if (intervalDistance < minIntervalDistance)
	    	{
	    		minIntervalDistance = intervalDistance;
	    		// Copy the values, since axis_ is reused for every edge.
	    		translationAxis_.X = axis_.X;
	    		translationAxis_.Y = axis_.Y;

	    		Vector2D.subtract(centerDelta, polygonA.Center(), polygonB.Center());

	    		// The axis is flipped to point from B toward A, so the translation pushes A away
	    		// from B.
	    		if (centerDelta.DotProduct(translationAxis_) < 0)
	    		{
	    			translationAxis_.negate();
	    		}
	    	}

	    }

	    // The minimum translation vector can be used to push the polygons appart.
	    if (result.WillIntersect)
	    {
	    	// The result is the unit axis scaled by the smallest overlap. For example, axis (1,0)
	    	// with overlap 0.5 gives (0.5,0).
	    	Vector2D.multiply(result.MinimumTranslationVector, translationAxis_, minIntervalDistance);
	    }
	}
    
    /// <summary>
    /// Calculate the distance between [minA, maxA] and [minB, maxB]
    /// The distance will be negative if the intervals overlap
    /// </summary>
    public static double IntervalDistance(double minA, double maxA, double minB, double maxB)
    {
        // For example, [0,3] and [5,6] give 2, a gap, while [0,3] and [2,6] give -1, an overlap.
        if (minA < minB)
        {
            return minB - maxA;
        }
        else
        {
            return minA - maxB;
        }
    }
    
    /**
     * Calculate the projection of a polygon on an axis
     * and stores it as a [min, max] interval in minmax
     * 
     * @param axis
     * @param polygon
     * @param minmax
     */
    public static void ProjectPolygon(Vector2D axis, Polygon polygon, MinMax minmax)
    {
	    // To project a point on an axis use the dot product
    	double projection = axis.DotProduct((Vector2D)polygon.Points().get(0));
	    
	    // Seeding from point 0 means the polygon needs at least one point.
	    minmax.min_ = projection;
	    minmax.max_ = projection;
	    for (int i = 0; i < polygon.Points().size(); i++)
	    {
	    	projection = ((Vector2D)polygon.Points().get(i)).DotProduct(axis);
	        // One point can extend only one end, because min stays at or below max throughout.
	        if (projection < minmax.min_)
	        {
	            minmax.min_ = projection;
	        }
	        else
	        {
	            if (projection > minmax.max_)
	            {
	                minmax.max_ = projection;
	            }
	        }
	    }
    }
}
