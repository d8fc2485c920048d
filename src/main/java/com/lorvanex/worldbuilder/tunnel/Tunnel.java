/*
 * Public fields hold a tunnel's name, position, floats named angle_, i_, j_, k_, sizes, a children
 * Vector and a 3D object; each constructor fills only some of them.
 */
package com.lorvanex.worldbuilder.tunnel;

import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.OGL3DObject;

public class Tunnel
{
    public  String name_;       
        
    public float x_;
    public float y_;
    public float z_;
    
    public float angle_;
    public float i_;
    public float j_;
    public float k_;
    
    public Vector children_;
    
    /**
     * Package-private and left false by both constructors, as is surfaceExit_.
     */
    boolean surfaceEntrance_;
    
    boolean surfaceExit_;
    
    //if this is a tunnel that did not
    //branch off of another then it is
    //the root branch of the tree
    boolean root_;

    public OGL3DObject object3D_;
    
    public float xLenght_;
    public float yLenght_;
    public float zLenght_;
    
    /**
     * Always marks the tunnel as root; children_ and object3D_ stay null here.
     */
    public Tunnel
    (
        String name,
        float x, float y, float z,
        float xLength,
        float yLength,
        float zLength
    )
    {
        root_ = true;
        name_ = name;
        x_    = x;
        y_    = y;
        z_    = z;
        xLenght_ = xLength;
        yLenght_ = yLength;
        zLenght_ = zLength;
    }
    
    /**
     * The caller chooses the root flag, while the three size fields keep their default 0.0f.
     */
    public Tunnel
    (
        String name,
        float x,
        float y,
        float z,
        boolean root
    )
    {
        root_ = root;
        name_ = name;
        x_    = x;
        y_    = y;
        z_    = z;
    }
}
