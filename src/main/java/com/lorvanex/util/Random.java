/*
 * Produces pseudo-random numbers: each draw multiplies the seed by 16807, makes it non-negative,
 * and reduces it into [min, max] by remainder. Every helper goes through random, so they all
 * advance the same seed.
 */
package com.lorvanex.util;

public class Random {
	private long seed_ = 29; // zero is not recommeneded
	
	public Random()
	{}
	
	public Random(long seed)
	{
		seed_ = seed;
	}
	
	
    public long random(int min, int max)
    {
    	if(seed_ == 0)
    		seed_ = 1;
    	
        seed_ = seed_ * 16807;
        if(seed_ < 0)
        	seed_ = seed_ * -1;
        
        // The range counts both ends, so random(0,100) uses 101, and seed 29 gives 487403 % 101 =
        // 78.
        int range = min * -1 + max + 1;
        
        return min + (seed_ % range);
    }
    
    public float nextFloat()
    {
    	return random(0, 100)/100.0F;
    }
    
    public int nextInt(int max)
    {
    	return (int)random(0, max - 1);
    }
    
    public boolean nextBoolean()
    {
    	return random(0, 100) > 50;
    }
    
    public int nextSign()
    {
    	if(nextBoolean()) return 1;
    	else return -1;
    }
    
    public double nextDouble()
    {
    	return random(0, 100)/100.0;
    }
}
