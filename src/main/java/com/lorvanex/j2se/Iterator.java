/*
 * Walks a Vector forward by index from 0. hasNext checks the current size each time, so elements
 * appended during the walk are also visited.
 */
package com.lorvanex.j2se;

public class Iterator
{
	int index_ = 0 ;
	private Vector vector_ ;
	
	public Iterator(Vector vector)
	{
		this.vector_ = vector ;
	}
	
	public boolean hasNext()
	{
		boolean hasNext = false ;
		
		if (index_ < this.vector_.size())
		{
			hasNext = true ;
		}
		
		return hasNext ;
	}
	
	public Object next()
	{
		// Calling next past the end throws from elementAt before the index moves.
		Object o = this.vector_.get(index_) ;
		index_ = index_ + 1 ;
		return o ;
	}
}
