package com.lorvanex.shootingrange3d;

import com.lorvanex.j2se.Vector;
import com.lorvanex.util.BezierUtility;
import com.lorvanex.util.Random;
import com.lorvanex.worldbuilder.WorldBuilder;

public class Aircraft
{
   public Aircraft( int pathType ) {
      pathType_ = pathType;
   }


   public int getPathType() { return pathType_; }


   public void calculatePath() throws Exception {
      if( pathType_ == BEZIER_RANDOM_PATH1 ) {
         calculateBezierRandomPath1();
      }
      else if( pathType_ == BEZIER_RANDOM_PATH2 ) {
         calculateBezierRandomPath2();
      }
      else if( ( pathType_ == TELEPORTATION_RANDOM_PATH ) ||
               ( pathType_ == BOUNCING_BALL_RANDOM_PATH1 ) ||
               ( pathType_ == BOUNCING_BALL_RANDOM_PATH2 ) ||
               ( pathType_ == BOUNCING_BALL_RANDOM_PATH3 ) ||
               ( pathType_ == BOUNCING_BALL_RANDOM_PATH4 ) ) {
         // Each new path makes the ball a little faster.
         ballVelocity_ += ballAcceleration_;
      }
      else if( pathType_ == SWARM_RANDOM_PATH ) {
         // Start with a small random velocity.
         velocityX = (float) ( random_.nextFloat() * 0.5 - 0.25 );
         velocityY = (float) ( random_.nextFloat() * 0.5 - 0.25 );
      }
      else {
         throw new Exception( "pathType_==" + pathType_ + "not recognized." );
      }
   }


   private void calculateBezierRandomPath1() throws Exception {
      index_ = 0;
      // The 3 leaves room for the start, the end and at least one control point between them.
      int numberOfPoints = 3 + random_.nextInt( 8 );
      double x[] = new double[numberOfPoints];
      double z[] = new double[numberOfPoints];

      // Start of spline is at start of path.
      x[0] = xPosStart_;
      z[0] = zPosStart_;
      // Calculate the distance between equally spaced points from start to end of path.
      double dz = ( zPosEnd_ - zPosStart_ )/( numberOfPoints - 1 );
      // End of spline is at end of path.
      int index = numberOfPoints - 1;
      // Build the spline in straight line from path start to path end.  Control points
      // are in random direction for now.
      for( int c = 1; c < index; c++ ) {
         x[c] = getRandomPointX();
         z[c] = z[c-1] + dz;
      }
      x[index] = xPosEnd_;
      z[index] = zPosEnd_;

      // Allocated once and refilled for every new path. Their length sets how many increment steps
      // a Bezier path lasts.
      if( pathX_ == null ) pathX_= new double[NUM_SPLINE_POINTS];
      if( pathZ_ == null ) pathZ_= new double[NUM_SPLINE_POINTS];

      // Generate the spline from the control points.
      BezierUtility.generateSpline( x, z, pathX_, pathZ_ );
      // Set the aircraft's initial position.
      xPos_ = pathX_[0];
      zPos_ = pathZ_[0];
   }


   private void calculateBezierRandomPath2() throws Exception {
      index_ = 0;
      int numberOfPoints = 3 + random_.nextInt( 6 );  // ( 0 -> 5 ) + 3 = number of points
      double x[] = new double[numberOfPoints];
      double z[] = new double[numberOfPoints];

      // Start of spline is at start of path.
      x[0] = xPosStart_;
      z[0] = zPosStart_;
      // End of spline is at end of path.
      int index = numberOfPoints - 1;
      // Control points between path start and path end are at random positions.
      for( int c = 1; c < index; c++ ) {
         x[c] = getRandomPointX();
         z[c] = getRandomPointZ();
      }
      x[index] = xPosEnd_;
      z[index] = zPosEnd_;

      if( pathX_ == null ) pathX_= new double[NUM_SPLINE_POINTS];
      if( pathZ_ == null ) pathZ_= new double[NUM_SPLINE_POINTS];

      // Generate the spline from the control points.
      BezierUtility.generateSpline( x, z, pathX_, pathZ_ );
      // Set the aircraft's initial position.
      xPos_ = pathX_[0];
      zPos_ = pathZ_[0];
   }


public double getRandomPointX() {
   // One draw picks the sign and a second draw the size, giving an offset of up to xOffset_ either
   // side of xPosStart_.
   return( xPosStart_ + ( ( ( random_.nextFloat() < 0.5 ) ? -random_.nextFloat() * xOffset_ : random_.nextFloat() * xOffset_ ) ) );
}

public double getRandomPointX2() {
   // Scales nextFloat across the span from x1Boundary_ toward x2Boundary_.
   return( x1Boundary_ + random_.nextFloat() * ( x2Boundary_ - x1Boundary_ ) );
}

public double getRandomPointZ() {
   // Uses the same xOffset_ spread as X, centred on zPosStart_.
   return( zPosStart_ + ( ( ( random_.nextFloat() < 0.5 ) ? -random_.nextFloat() * xOffset_ : random_.nextFloat() * xOffset_ ) ) );
}

public double getRandomPointY() {
   return( yPosStart_ + random_.nextFloat() * yOffset_ );
}

   /**
    * Throws once the aircraft is hit. Returns false only when a Bezier path has run out; every
    * other type returns true. Times are in milliseconds, and speeds are per second.
    */
   public boolean increment( Vector aircraftV, double lastTime, double currentTime ) throws Exception {
      if( isHit_ ) throw new Exception( "Aircraft is hit." );

      boolean retVal;

      // Move the aircraft through the control points, along the spline path
      // generated during a previous call to calculatePath().
      if( ( pathType_ == BEZIER_RANDOM_PATH1 ) || ( pathType_ == BEZIER_RANDOM_PATH2 ) ) {
         // Pre-increment, because calculatePath already placed the aircraft at point 0. After the
         // last point index_ equals the length, which aircraftWins reads as reaching the end.
         ++index_;
         if( index_ < pathX_.length ) {
            xPos_ = pathX_[index_];
            zPos_ = pathZ_[index_];
            retVal = true;
         }
         else {
            retVal = false;
         }
      }
      else if( pathType_ == TELEPORTATION_RANDOM_PATH ) {
         xPos_ = getRandomPointX2();
         yPos_ = getRandomPointY();
         // Moves one fixed step toward the bull's eye per call, whatever time has elapsed.
         zPos_ += (float) bullsEyeDistanceStep_;
         retVal = true;
      }
      else if( pathType_ == BOUNCING_BALL_RANDOM_PATH1 ) {
         xPos_ += deltaX_ * ( currentTime - lastTime ) / 1000.0;
         // The sign flips once the position is past a boundary. The position is not clamped, so
         // the next step carries it back inside.
         if( xPos_ < x1Boundary_ )
            deltaX_ = -deltaX_;
         else if( xPos_ > x2Boundary_ )
            deltaX_ = -deltaX_;

         parametricX_ += parametricDelta_ * ( currentTime - lastTime ) / 1000.0;
         // Parabola in parametricX_: because bounceHeight_ equals bounceXOffset_ squared, y is
         // yBaseLine_ at 0 and at 2*bounceXOffset_, and peaks at bounceXOffset_. With an offset of
         // 50 the peak is yBaseLine_ + 2500.
         yPos_ = ( yBaseLine_ + bounceHeight_ - Math.pow( ( parametricX_ - bounceXOffset_ ), 2.0 ) );
         zPos_ += deltaZ_ * ( currentTime - lastTime ) / 1000.0;

         // Once the parameter passes twice the offset, one bounce is complete: the parameter
         // restarts at the baseline and the sound flag is raised.
         if( parametricX_ > 2 * bounceXOffset_ ) {
         	playBouncingSound_ = true;
            parametricX_ =  0.0;
         }
         retVal = true;
      }
      else if( pathType_ == BOUNCING_BALL_RANDOM_PATH2 ) {
         xPos_ += deltaX_ * ( currentTime - lastTime ) / 1000.0;
         if( xPos_ < x1Boundary_ )
            deltaX_ = -deltaX_;
         else if( xPos_ > x2Boundary_ )
            deltaX_ = -deltaX_;

         parametricX_ += parametricDelta_ * ( currentTime - lastTime ) / 1000.0;
         yPos_ = ( yBaseLine_ + bounceHeight_ - Math.pow( ( parametricX_ - bounceXOffset_ ), 2.0 ) );
         zPos_ += deltaZ_ * ( currentTime - lastTime ) / 1000.0;

         if( parametricX_ > 2 * bounceXOffset_ ) {
         	playBouncingSound_ = true;
            parametricX_ = 0;

            // Each bounce picks a new sideways direction at the current ball speed.
            if( random_.nextBoolean() ) {
            	deltaX_ = ballVelocity_;
            }
            else {
            	deltaX_ = -ballVelocity_;
            }
         }
         retVal = true;
      }
      else if( pathType_ == BOUNCING_BALL_RANDOM_PATH3 ) {
      	xPos_ += deltaX_ * ( currentTime - lastTime ) / 1000.0;
         if( xPos_ < x1Boundary_ )
            deltaX_ = -deltaX_;
         else if( xPos_ > x2Boundary_ )
            deltaX_ = -deltaX_;

         parametricX_ += parametricDelta_ * ( currentTime - lastTime ) / 1000.0;
         // Doubles the whole height, baseline included, not just the bounce.
         yPos_ = 2 * ( yBaseLine_ + bounceHeight_ - Math.pow( ( parametricX_ - bounceXOffset_ ), 2.0 ) );
         zPos_ += deltaZ_ * ( currentTime - lastTime ) / 1000.0;

         if( parametricX_ > 2 * bounceXOffset_ ) {
         	playBouncingSound_ = true;
            parametricX_ = 0;
         }
	   	retVal = true;
      }
      else if( pathType_ == BOUNCING_BALL_RANDOM_PATH4 ) {
         xPos_ += deltaX_ * ( currentTime - lastTime ) / 1000.0;
         if( xPos_ < x1Boundary_ )
            deltaX_ = -deltaX_;
         else if( xPos_ > x2Boundary_ )
            deltaX_ = -deltaX_;

         parametricX_ += parametricDelta_ * ( currentTime - lastTime ) / 1000.0;
         yPos_ = ( multiplier_ * ( yBaseLine_ + bounceHeight_ - Math.pow( ( parametricX_ - bounceXOffset_ ), 2.0 ) ) );
         zPos_ += deltaZ_ * ( currentTime - lastTime ) / 1000.0;

         if( parametricX_ > 2 * bounceXOffset_ ) {
         	playBouncingSound_ = true;
            parametricX_ = 0;
            // Each bounce gets a new height scale. It is applied to the baseline as well.
            multiplier_ = 0.5f + 2.5f*random_.nextFloat(); 

            if( random_.nextBoolean() ) {
            	deltaX_ = ballVelocity_;
            }
            else {
            	deltaX_ = -ballVelocity_;
            }
         }
         retVal = true;
      }
      else if( pathType_ == SWARM_RANDOM_PATH ) {
         // update the velocity according to the swarm rules
         moveto_cent_of_mass( cohesionVelocity, aircraftV );
         check_distance( separationVelocity, aircraftV );
         match_velocity( alignmentVelocity, aircraftV );
         check_bounds( boundsVelocity, aircraftV );
         follow_leader( leaderVelocity, aircraftV );
         // move according to velocity
         update( cohesionVelocity, separationVelocity, alignmentVelocity, boundsVelocity, leaderVelocity, aircraftV, false );
         retVal = true;
      }
      else {
         throw new Exception( "pathType_=" + pathType_ + " is unknown" );
      }

      return retVal;
   }


   /**
    * Speed is capped at 5 per axis only after the move, so this step can still use the uncapped
    * value. Followers move 2.6 times their velocity: at 2 they move 5.2.
    */
   public void update( double cohesion[], double separation[], double alignment[], double bounce[], double leader[],
                       Vector aircraftV, boolean chaseMouse ) {
      // update the current velocity. This is the sum of all the velocity changes from the rules
      velocityX += cohesion[0] + separation[0] + alignment[0] + bounce[0] + leader[0];
      velocityY += cohesion[1] + separation[1] + alignment[1] + bounce[1] + leader[1];

      // update position according to velocity
      xPos_ += velocityX;
      yPos_ += velocityY;

      // update followers location.
      if( this != aircraftV.get( 0 ) && !chaseMouse ) {
         xPos_ += velocityX*1.6f;
         yPos_ += velocityY*1.6f;
      }

      if( Math.abs( velocityX ) > 5.0 )
         velocityX = ( velocityX / Math.abs( velocityX ) ) * 5.0;
      if( Math.abs( velocityY ) > 5.0 )
         velocityY = ( velocityY / Math.abs( velocityY ) ) * 5.0;
   }


   /**
    * The pull is one thousandth of the offset: a leader 500 units away adds 0.5. The leader reads
    * element 1, so the swarm needs at least two aircraft.
    */
   public void follow_leader( double velocity[], Vector aircraftV ) throws Exception {
      boolean followMouse = false;

      // Followers move toward the leader aircraft (the first one).
      if( !followMouse && this != aircraftV.get( 0 ) ) {
         Aircraft leader = ( Aircraft )aircraftV.get( 0 );
         velocity[0] = ( leader.xPos_ - xPos_ )/1000;
         velocity[1] = ( leader.yPos_ - yPos_ )/1000;
      }
      // The leader moves away from the second aircraft.
      else if( !followMouse && this == aircraftV.get( 0 ) ) {
         Aircraft leader = ( Aircraft )aircraftV.get( 1 );
         velocity[0] = ( xPos_ - leader.xPos_ )/1000;
         velocity[1] = ( yPos_ - leader.yPos_ )/1000;
      }

      // If a virtual leader should be chasing the mouse position.
      if( followMouse ) {
         throw new Exception( "Not implemented." );
      }
   }

	// This method pushes aircraft back when they leave the 640 x 480 area.
   public void check_bounds( double velocity[], Vector aircraftV ) {
      velocity[0] = velocity[1] = 0;
      if( xPos_ < 0.0 ) {
         velocity[0] = 1;
      }
      else if( xPos_ > 640.0 ) {
         velocity[0] = -1;
      }

      if( yPos_ < 0 ) {
         velocity[1] = 1;
      }
      else if( yPos_ > 480.0 ) {
         velocity[1] = -1;
      }
   }


   // first rule: Find and apply velocity of each aircraft moving the aircraft in the direction
   // toward the average position.
   public void moveto_cent_of_mass( double velocity[], Vector aircraftV ) throws Exception {
      // Throws unless every aircraft uses SWARM_RANDOM_PATH. The average is taken over the other
      // NUM_BOIDS - 1 aircraft. For example, others at x 100 and 300 average 200, so self at 130
      // gets (200 - 130)/700 = 0.1.
      int NUM_BOIDS = aircraftV.size();
      velocity[0] = velocity[1] = 0;

      // Find average position for the aircraft.
      for( int c = 0; c < NUM_BOIDS; c++ ) {
         Aircraft aircraft = ( Aircraft )aircraftV.get( c );

         // All aircraft in the swarm must use the swarm path.
         if( aircraft.getPathType() != SWARM_RANDOM_PATH )
            throw new Exception( "All aircraft must be of type SWARM_RANDOM_PATH" );

         if( aircraft != this ) {
            velocity[0] += aircraft.xPos_;
            velocity[1] += aircraft.yPos_;
         }
      }

      // Calculate the average.
      velocity[0] /= NUM_BOIDS - 1;
      velocity[1] /= NUM_BOIDS - 1;
      // Normalize each coordinate of the velocity.
      velocity[0] = ( velocity[0] - xPos_ )/700.0;
      velocity[1] = ( velocity[1] - yPos_ )/700.0;
   }


   // 2nd rule: if the aircraft current position is too close to another aircraft, make it move away.
   public void check_distance( double velocity[], Vector aircraftV ) {
      int NUM_BOIDS = aircraftV.size();
      velocity[0] = velocity[1] = 0;

      for( int c = 0; c < NUM_BOIDS; c++ ) {
         Aircraft aircraft = ( Aircraft )aircraftV.get( c );
         if( this != aircraft ) {
            if( Math.abs( xPos_ - aircraft.xPos_ ) < 0.8f ) {
               velocity[0] -= aircraft.xPos_ - xPos_;
            }
            if( Math.abs( yPos_ - aircraft.yPos_ ) < 0.8f ) {
               velocity[1] -= ( aircraft.yPos_ - yPos_ );
            }
         }
      }
   }


   // 3rd rule: find the average velocity of the other boids and make the aircraft move towards that velocity
   public void match_velocity( double velocity[], Vector aircraftVector ) {
      // Averages the other aircraft's velocities, then scales by 1/700 like the cohesion rule.
      int NUM_BOIDS = aircraftVector.size();
      velocity[0] = velocity[1] = 0;

      for( int c = 0; c < NUM_BOIDS; c++ ) {
         Aircraft aircraft = ( Aircraft )aircraftVector.get( c );

         if( aircraft != this ) {
            velocity[0] += aircraft.velocityX;
            velocity[1] += aircraft.velocityY;
         }
      }

      // Calculate average velocity of all aircraft in swarm.
      velocity[0] = ( velocity[0] / ( NUM_BOIDS - 1 ) )/700.0;
      velocity[1] = ( velocity[1] / ( NUM_BOIDS - 1 ) )/700.0;
   }


   /**
    * Sets both the base ball speed and the forward z speed. parametricDelta_ keeps its initial
    * value, so the bounce rhythm does not change.
    */
   public void setBallVelocity( double ballVelocity ) {
      ballVelocity_ = ballVelocity;
      deltaZ_ = ballVelocity;
   }


   /**
    * Bezier paths win when they run past their last point. All other types win once zPos_ passes
    * bullsEyeBoundaryLimitZ_. Unknown types throw.
    */
   public boolean aircraftWins() throws Exception {
      boolean result = false;

      if( ( pathType_ == BEZIER_RANDOM_PATH1 ) ||
               ( pathType_ == BEZIER_RANDOM_PATH2 ) ) {
         if( index_ >= pathX_.length ) {
            result = true;
         }
      }
      else if( pathType_ == TELEPORTATION_RANDOM_PATH ||
               pathType_ == BOUNCING_BALL_RANDOM_PATH1 ||
               pathType_ == BOUNCING_BALL_RANDOM_PATH2 ||
               pathType_ == BOUNCING_BALL_RANDOM_PATH3 ||
               pathType_ == BOUNCING_BALL_RANDOM_PATH4 ||
               pathType_ == SWARM_RANDOM_PATH ) {
         if( zPos_ > bullsEyeBoundaryLimitZ_ )
            result = true;
      }
      else {
         throw new Exception( "Not implemented" );
      }

      return result;
   }


   /**
    * The codes do not follow the path families in order, so compare them by name.
    */
   public static final int BEZIER_RANDOM_PATH1 = 1;
   public static final int BEZIER_RANDOM_PATH2 = 2;
   public static final int TELEPORTATION_RANDOM_PATH = 3;
   public static final int BOUNCING_BALL_RANDOM_PATH1 = 4;
   public static final int SWARM_RANDOM_PATH = 5;
   public static final int BOUNCING_BALL_RANDOM_PATH2 = 6;
   public static final int BOUNCING_BALL_RANDOM_PATH3 = 7;
   public static final int BOUNCING_BALL_RANDOM_PATH4 = 8;
   public static final int NUM_SPLINE_POINTS = 200;

   public double xPosStart_;
   public double xPosEnd_;
   public double yPosStart_;
   public double yPosEnd_;
   public double zPosStart_;
   public double zPosEnd_;
   public double xOffset_;
   public double yOffset_;
   // Position variable of aircraft on path.
   public double pathX_[];
   private double pathZ_[];
   public double xPos_;
   public double yPos_;
   public double zPos_;
   private final Random random_ = new Random();
   int index_ = 0;
   boolean isHit_ = false;
   public double bullsEyeBoundaryLimitZ_;
   public double bullsEyeDistanceStep_;
   public double bullsEyeTimeLimit_;
   public double bullsEyeTimeDelay_;
   double hitTimeLimit_;
   public double x1Boundary_;
   public double x2Boundary_;
   public double yBaseLine_;
   public double height_;
   public double width_;
   float spinningAngle_ = 0.0f;

   // For swarm aircraft
   private int pathType_ = -1;
   private final double cohesionVelocity[] = new double[2];
   private final double separationVelocity[] = new double[2];
   private final double alignmentVelocity[] = new double[2];
   private final double boundsVelocity[] = new double[2];
   private final double leaderVelocity[] = new double[2];
   public double velocityX = 0.0;
   public double velocityY = 0.0;
   
   // For bouncing aircraft
   public double bounceXOffset_ = 50.0 * WorldBuilder.METER;
   /**
    * Ties the peak height to the offset so the parabola meets the baseline at both ends.
    */
   public double bounceHeight_ = bounceXOffset_ * bounceXOffset_;
   private double ballVelocity_ = DEFAULT_BALL_VELOCITY; 
	/**
	 * Instance fields initialise in textual order, so these copy the default velocity set just
	 * above.
	 */
	private double parametricDelta_ = ballVelocity_;
  	private double deltaX_ = 0.0;
  	private double deltaZ_ = ballVelocity_;
	private double parametricX_ = 0.0;
	/**
	 * One sixtieth of the start speed, so 60 calculatePath calls double the ball speed.
	 */
	private double ballAcceleration_ = ballVelocity_/60;
	public boolean playBouncingSound_ = false;
	private float multiplier_ = 1.0f;
	
	public static final double DEFAULT_BALL_VELOCITY = 35.0 * WorldBuilder.METER;
}
