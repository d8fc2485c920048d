/*
 * Plain data holder with one public Vector field and no behavior.
 */
package com.lorvanex.worldbuilder.building;

import com.lorvanex.j2se.Vector;

public class Building
{
    public    Vector stories_;
}
