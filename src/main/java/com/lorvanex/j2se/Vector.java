/*
 * Subclass of java.util.Vector whose overrides mostly delegate to the superclass. It adds an
 * index-based custom Iterator through iterator2, an addAll that copies another Vector element by
 * element, and a remove that returns the removed element.
 */
package com.lorvanex.j2se;

import java.util.Collection;

public class Vector extends java.util.Vector {

	public static int VectorCountsequence = 0 ;
	
	public Vector() {
	}

	public void insertElementAt(Object obj, int index) {
		super.insertElementAt(obj, index);
	}

	public Vector(int size) {
		super(size);
	}
	
	public boolean addAll(Collection c) {
		return super.addAll(c);
	}

	public void removeAllElements() {
		super.removeAllElements();
	}

	public void removeElementAt(int index) {
		super.removeElementAt(index);
	}
	
	public Object set(int index, Object element) {
	    return super.set(index, element);
	}

	public void add(int index, Object element) {
		super.add(index, element);
	}

	public void setElementAt(Object obj, int index) {
	    super.setElementAt(obj, index);
	}

	public Object[] toArray() {
		return super.toArray();
	}
	
	public int size() {
		return super.size() ;
	}
	
	/**
	 * Appends at the end and always reports true, as Collection.add requires when the collection
	 * changes.
	 */
	public boolean add(Object o) {
		super.addElement(o) ;
		return true ;
	}

	public Object get(int i) {
		return super.elementAt(i) ;
	}
	
	public Iterator iterator2() {
		return new Iterator(this) ;
	}
	
	public java.util.Iterator Iterator() {
		throw new Error("Not implemented.") ;
	}

	/**
	 * Overloads addAll(Collection) for Vector arguments. A null argument throws a checked
	 * Exception, while other elements are appended in their order.
	 */
	public void addAll(Vector c) throws Exception
	{
		if (null == c)
		{
			throw new Exception("Collection cannot be null.") ;
		}
		
		// The bound c.size() is re-read on every pass.
		for (int i = 0; i < c.size(); i++)
		{
			this.addElement(c.elementAt(i)) ;
		}
	}

	public void clear()
	{
		super.removeAllElements();
	}
	
	public Object remove(int i)
	{
		// Reads the element before removing it so it can be returned. An out-of-range index throws
		// before anything changes.
		Object o = super.elementAt(i) ;
		super.removeElementAt(i) ;
		return o ;
	}

	public Object lastElement()
	{
		return super.lastElement() ;
	}
}
