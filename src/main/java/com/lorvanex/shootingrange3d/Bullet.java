/*
 * Stores a bullet's position and velocity; updatePosition moves it by the elapsed milliseconds.
 */
package com.lorvanex.shootingrange3d;

public class Bullet
{
   public float x_;
   public float y_;
   public float z_;

   public float xVelocity_;
   public float yVelocity_;
   public float zVelocity_;


   public void updatePosition( double deltaTimeMilli ) {
      // Velocity is per second, so 500 ms at velocity 20 adds 10.
      x_ += xVelocity_ * deltaTimeMilli / 1000.0;
      y_ += yVelocity_ * deltaTimeMilli / 1000.0;
      z_ += zVelocity_ * deltaTimeMilli / 1000.0;
   }
}
