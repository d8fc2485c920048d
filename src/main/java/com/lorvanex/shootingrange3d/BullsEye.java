/*
 * Plain holder for a target's width, height and x, y, z position.
 */
package com.lorvanex.shootingrange3d;

public class BullsEye
{
   public float width_;
   public float height_;
   public float x_;
   public float y_;
   public float z_;
}
