/*
 * Builds a small three-segment track and prints it, all inside the constructor. Creating an
 * instance is the whole job, and main only reports failures. Centimeter values are scaled by .01
 * into meters: 20 becomes 0.2 and 2 becomes 0.02.
 */
package com.lorvanex.worldbuilder;

import com.lorvanex.j2se.Log;

public class MonkeyBallWorldBuilder {
    
        double X_START_POINT = 0;//meters
        double Y_START_POINT = 0;//meters
        double Z_START_POINT = 0;//meters
        double X_WIDTH = 2 * .01;//centimeters
        double Y_DEPTH = 2 * .01;
        double Z_HEIGHT = 2 * .01;
        double X_DISTANCE_A = 20 * .01;//centimeters
        double Y_DISTANCE_B = 20 * .01;//meters
        double SLOPE_A_DEG = 10;//degrees
        double SLOPE_B_DEG = 20;//degrees
        double SLOPE_C_DEG = 30;//degrees
                
        public MonkeyBallWorldBuilder() throws Exception
        {      
        	WorldBuilder wb = new WorldBuilder();
        	// The pen starts at the origin. The three calls draw 0.2 along x, 0.2 along y, then
        	// -0.2 along x. Each call passes X_WIDTH and Y_DEPTH, both 0.02, as its last two
        	// arguments.
        	wb.move3DPenTo(X_START_POINT, Y_START_POINT, Z_START_POINT);
        	
        	//draw a straight line
        	wb.draw3DLineOnZPlaneXDir(X_DISTANCE_A, X_WIDTH, Y_DEPTH);
        	
        	wb.draw3DLineOnZPlaneYDir(Y_DISTANCE_B, X_WIDTH, Y_DEPTH);
        	
            wb.draw3DLineOnZPlaneXDir(-X_DISTANCE_A, X_WIDTH, Y_DEPTH);
        
            
        	//print to iphone source code
        	wb.printIPhoneOpenGLESSourceCode();
            
        }
        
        public static void main(String args[])
        {
            try
            {
                new MonkeyBallWorldBuilder();	
            }
            catch(Exception e)
            {
                Log.printCaughtExceptionMsg(e);
            }
        }
}
