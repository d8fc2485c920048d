/*
 * Runs a first-person shooting-range game on OpenGL ES 1.0: targets move along generated paths
 * toward the viewer, the player aims by tilting the device and fires bullets, and hits add score
 * while escaped targets cost lives. A state machine in changeState moves the game through
 * countdown, play, level completed, bonus and game over states, and touches on the play buttons
 * request those transitions. initializeGL must succeed before setProjectionMatrix, and both must
 * run before drawFrame, which throws otherwise. On each frame drawFrame advances bullets, tests
 * hits, moves the targets in bullsEyeActive_, draws the world and overlays, and lets
 * displayGameLabels advance the timed countdown states. The sound methods are empty hooks that a
 * subclass can override.
 */
package com.lorvanex.shootingrange3d;

import android.graphics.Paint;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.j2se.util.SystemClock;
import com.lorvanex.opengl.NumericSprite;
import com.lorvanex.openglj2se.GLUtilities;
import com.lorvanex.openglj2se.LabelMaker;
import com.lorvanex.polygonintersection.PolygonCollisionResult;
import com.lorvanex.polygonintersection.PolygonIntersection;
import com.lorvanex.polygonintersection.Vector2D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.Random;
import com.lorvanex.worldbuilder.WorldBuilder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds all game state in instance fields shared by the update, draw and touch methods, plus a few
 * static tuning values that affect every instance.
 */
public class OpenGL3DEngine {
	public static final boolean	RENDER_DEBUG					= false;
	
	// states that start a countdown on the next label update
	public static final int			STARTING_COUNT_DOWN				= 6;
	/**
	 * Milliseconds a hit target spins before it respawns; checkIfHit sets hitTimeLimit_ to now
	 * plus this, and drawAllBullsEyes respawns the target once the clock passes it.
	 */
	public static final long		BULLS_EYE_SPINING_TIME			= 2000;
	/**
	 * Fraction removed from a target's step delay by recalculateBullsEyeTimeDelay, so 2200 ms
	 * becomes 1980 ms after one call.
	 */
	public static final double		BULLS_EYE_TIME_STEP_PERCENTAGE_DECREASE	= 0.1;
	/**
	 * Like STARTING_COUNT_DOWN, this is a transient state that displayGameLabels replaces on the
	 * next frame, here with BONUS_COUNTDOWN_STARTED_STATE and a three second deadline.
	 */
	public static final int			STARTING_BONUS_COUNT_DOWN		= 11;
	
	/**
	 * State codes held in gameState_; together with 6 and 11 they are all distinct, and
	 * changeState accepts only the listed pairs of current and new state.
	 */
	public static final int			NOT_PLAYING_GAME_STATE			= 1;
	public static final int			PLAYING_GAME_STATE				= 2;
	public static final int			LEVEL_COMPLETED_STATE			= 3;
	public static final int			GAME_OVER_STATE					= 4;
	public static final int			COUNTDOWN_STARTED_STATE			= 5;
	
	public static final int			DEMO_OVER_STATE					= 7;
	public static final int			DEMO_LEVEL_COMPLETED_STATE		= 8;
	public static final int			PLAYING_BONUS_GAME_STATE		= 9;
	public static final int			BONUS_COUNTDOWN_STARTED_STATE	= 10;
	public static final int			BONUS_LEVEL_COMPLETED_STATE		= 12;
	
	/**
	 * Milliseconds between path steps for all path types except teleportation; with frames about
	 * 16 ms apart a 10 ms delay lets a target step once per frame.
	 */
	public static final double		INITIAL_DELAY_TIME_BEZIER		= 10.0;
	public static final double		INITIAL_DELAY_TIME_TELEPORTATION	= 2200.0;
	/**
	 * Starting threshold for the number of respawns after which drawAllBullsEyes adds one more
	 * target; resetLevel and resetGame restore it.
	 */
	public static final int			NUMBER_OF_BULLS_EYE_SPEED_INCREASE	= 5;
	
	/**
	 * Image assets that initializeGL loads into the textures of the world objects.
	 */
	public static final String		METAL_IMAGE						= "metal128x128.png";
	public static final String		SWIRLED_SAND_BRICK				= "swirledsandbrick.png";
	public static final String		BLUE_SKY_IMAGE					= "blueski.png";
	public static final String		TARGET_IMAGE					= "target.png";
	public static final String		CROSSHAIRS						= "crosshairs.png";
	public static final String		ROCKY_NARROWS					= "rockynarrows.png";
	public static final String		PLAY_EASY_BUTTON					= "playeasybutton.png";
	public static final String		PLAY_MEDIUM_BUTTON					= "playmediumbutton.png";
	public static final String		PLAY_HARD_BUTTON					= "playhardbutton.png";
	
	/**
	 * Two minutes expressed in milliseconds: 2*60*1000 = 120000.
	 */
	public static final long		LENGTH_DEMO_VERSION_MILLISECONDS	= 2*60*1000;
	
	/**
	 * Points per target hit; the countdown screen also shows the goal as score_ plus
	 * currentLevelLimit_ times this value.
	 */
	public static final int			SCORE_DELTA					= 10;
	public static float				Z_FORCE_OFFSET				= 0.7f;
	
	/**
	 * When true, resetGame starts at DEMO_VERSION_LEVEL and level completion or game over lead to
	 * the demo states instead of the normal ones.
	 */
	public static boolean			DEMO_MODE					= true;
	public static int				DEMO_VERSION_LEVEL			= 1;
		
	// used for gravity sensor
	public static float				kFilteringFactor			= 0.1f;
	/**
	 * Divisor applied to the raw accelerometer readings in drawFrame: a reading of 2.0 turns the
	 * view by 0.5 degrees per frame.
	 */
	public static float				kMainThrust					= 4;
	public static float				MININUM_VELOCITY			= 0.001f;
	/**
	 * Lives given by resetGame; with 2 lives the third escaped target ends the game, because the
	 * game ends only when a target escapes with no lives left.
	 */
	private static int				DEFAULT_LIVES				= 2;
	
	public static int				DESTROY_BRICK_POINTS		= 10;
	public static int				BOUNCE_PLATFORM_POINTS		= 2;
	public static int				WORLD1_START_INDEX			= 0;
	public static int				WORLD1_NUMBER_INDECES		= 0;
	public static float				kTeapotScale				= 1.0f;

	
	/**
	 * Camera sits at mid-width, one unit up, and 30 meters beyond the far end of the range on z;
	 * bullets start here and targets fly toward increasing z.
	 */
	public float					camaraPositionX				= (float) Game3DWorldBuilder.WIDTH / 2.0f;		
	public float					camaraPositionY				= 1;																			
	public float					camaraPositionZ				= (float) (Game3DWorldBuilder.LENGTH + 30
																		* WorldBuilder.METER);			
	public float					playerPositionX				= 0.0f;
	public float					playerPositionY				= 0.0f;	
	public float					playerPositionZ				= 0.0f;
	
	private float					scale						= 0;
	static final Vector3D			ceilingNormal				= new Vector3D(0, -1, 0);	
	static final Vector3D			floorNormal					= new Vector3D(0, 1, 0);
	double							velocityMagnitude			= 0;
	double							velocityMagnitudeX			= 0;
	double							velocityX					= 0;
	double							velocityY					= 0;
	
	
	/**
	 * Bonus levels cycle through three kinds; translateLevel maps bonusLevel_ to 1..3 and getLoop
	 * counts completed cycles.
	 */
	private static int				NUM_BONUS_LEVELS			= 3;
	/**
	 * Difficulty codes stored in dificulty_; setGameLevel throws for any value outside these four.
	 */
	public static int				EASY_GAME					= 1;
	public static int				MEDIUM_GAME					= 2;
	public static int				HARD_GAME					= 3;
	public static int				REALLY_EASY_GAME					= 4;
	
	
	/**
	 * Number of texture ids generated in initializeGL; slots 0 to 8 are handed to world objects,
	 * with slot 6 shared by the flat target and the ball.
	 */
	public static int				NUMBER_OF_TEXTURES			= 9;
	
	/**
	 * Half the target height, so a target centred at this y has its lower edge at y = 0, matching
	 * the ±height/2 box used in checkIfHit.
	 */
	public static final float		BULLS_EYE_INITIAL_Y			= Game3DWorldBuilder.BULLS_EYE_HEIGHT / 2.0f;
	public static final double		BULLS_EYE_DISTANCE_STEP		= 10 * WorldBuilder.METER;
	public static final double		BULLS_EYE_BOUNDARY_LIMIT	= Game3DWorldBuilder.LENGTH;
	/**
	 * Fixed step, in milliseconds, passed to bullet and target updates each frame when real time
	 * is not used: about 33.3 for easy and 66.7 for medium, so medium moves everything twice as
	 * far per frame.
	 */
	public static final float		EASY_TIME_CONSTANT			= 100 / 3f;
	public static final float		MEDIUM_TIME_CONSTANT		= 200 / 3f;
	/**
	 * Set by the easy and medium buttons; the hard button leaves it unchanged but switches to real
	 * elapsed time, so then it is not read for stepping.
	 */
	public static float				timeConstant_				= EASY_TIME_CONSTANT;
	public static final int			NUM_DIFFERENT_LEVELS		= 11;									// levels are recycled
																										// after this many;
																										// every new loop
																										// is faster

	private boolean						landscapeMode_				= false;
	public double					startDemoVersion_			= 0.0;

	/**
	 * One-based level number; translateLevel maps it to a level within the 11-level cycle and
	 * getLoop to the number of completed cycles.
	 */
	public int						gameLevel_;

	/**
	 * Label ids returned by LabelMaker.add in initializeGL and passed back to LabelMaker.draw in
	 * displayGameLabels.
	 */
	private int						COPYRIGHT;
	private int						GAME_OVER_ID;
	private int						GET_READY;
	private int						SCORE;

	private LabelMaker				mLabels;
	private int						LEVEL;
	private int						GOAL;
	private int						BONUS_GOAL;
	private int						BONUS_LEVEL;
	private int						CONGRATULATIONS;
	private int						YOUVE_COMPLETED_LEVEL;
	private int						BONUS_LEVEL_COMPLETE;
	private int						DEMO_VERSION_OVER;
	private int						BUY_FULL_VERSION;

	private float					mAngle;
	/**
	 * Viewport size stored by setProjectionMatrix and passed to every label and number draw call.
	 */
	private int						mWidth;
	private int						mHeight;

	
	private int						LIVES;
	
	private int						TIMER;

	/**
	 * Absolute clock time in milliseconds at which the current three second countdown ends.
	 */
	private double					timeLimit;

	private int						TOUCH_START_NEW_GAME_LABEL;
	
	private int						TOUCH_TO_START_NEXT_LEVEL;

	private int						TOUCH_TO_PLAY_DEMO;

	/**
	 * A single number renderer reused for several values per frame: each draw is preceded by
	 * setValue for the number it shows.
	 */
	private NumericSprite			mNumericSprite;

	// used in countdown screens
	private double					tempTime					= 0;
	
	/**
	 * Cycles through 1 to 10 in drawFrame, advancing once per frame.
	 */
	int								normalToUse_				= 0;
	public boolean					ballOnPlatform_				= true;
	private Game3DWorldBuilder		game3DWorldBuilder_;
	boolean							usePolygonCollision_		= true;
	/**
	 * Latest accelerometer reading stored by updateAccelerometer; drawFrame reads elements 0 and 1
	 * when useGravitySensor_ is true.
	 */
	private final float[]			accel						= new float[3];
	double							magnitudeBallVector			= -0.2 * (WorldBuilder.METER);
	/**
	 * Lives remaining; decremented when a target escapes in normal play and raised, up to 10, by
	 * increaseScore.
	 */
	private int						livesLeft_					= DEFAULT_LIVES;
	public int							score_						= 0;																// is reset in
																																// resetGame()
	private double					bonusTimeLimit_;
	double							XSPEED_COSTANT				= 4.0;
	double							YSPEED_CONSTANT				= 4.0;
	double							X_SLOW_SPEED_COSTANT		= 8.0;
	double							Y_SLOW_SPEED_COSTANT		= 8.0;
	public boolean						useHighSpeed				= true;
	
	int								PLAYER1_NUMBER_INDECES		= 0;
	int								PLAYER1_START_INDEX			= 0;
	boolean							useRotation					= true;
	boolean							rotateBall_					= false;
	boolean							crazyBouncing_				= false;
	
	
	/**
	 * Score at which the last extra life was awarded, so the next one needs more than 350 points
	 * beyond it.
	 */
	private int						lastOneUpScore_				= 0;
	public float						velocityMultiplier_			= 1.0f;
	private Random					random_						= new Random();
	/**
	 * Normalized direction vectors filled by the constructor; 13 entries.
	 */
	private final Vector			randomNormals_				= new Vector();
	/**
	 * Set by the play buttons before changeState, so setGameLevel during the transition already
	 * uses the new difficulty.
	 */
	public int							dificulty_					= EASY_GAME;
	/**
	 * Speed given to every target built by createBullsEye; setGameLevel raises it by 10 meters for
	 * each completed 11-level cycle.
	 */
	private double					ballVelocity_				= Aircraft.DEFAULT_BALL_VELOCITY;
	/**
	 * Both flags must be true for drawFrame to run; setProjectionMatrix also refuses to run until
	 * glInitialized_ is true.
	 */
	private boolean					glInitialized_				= false;
	public boolean						glProjectionMatrix_			= false;
	
	public boolean						touchPressed_				= false;
	
	/**
	 * View angles in degrees, applied by rotate and used by fire to aim; sensor steering stops
	 * pushing them once they pass ±30.
	 */
	public float						horisontalAngle_			= 0;
	public float						verticalAngle_				= 0;
	float							forceX						= 0.1f;
	float							forceY						= 0.1f;
	public boolean						useGravitySensor_			= false;
	float							ballRotationAngle_			= 0;
	/**
	 * Bullets in flight; fire adds them and updateBulletPositions removes them when they pass z =
	 * 0 or hit a target.
	 */
	public final Vector				bullets_					= new Vector();
	/**
	 * Evaluated after the camera fields, so it equals (LENGTH + 30 m) − (LENGTH + 10 m) = 20
	 * meters on z.
	 */
	public float						bullsEyeStartPosition_		= camaraPositionZ - (float) (Game3DWorldBuilder.LENGTH + WorldBuilder.METER * 10.0);
	boolean							firstBullsEyePositionUpdate_= false;
	/**
	 * Hits needed to finish the current normal level, set by setGameLevel from difficulty and
	 * cycle count.
	 */
	public int							currentLevelLimit_			= 10;
	/**
	 * Hits in the current level; checkIfHit compares it with currentLevelLimit_ and the move to
	 * the next level clears it.
	 */
	private int						bullsEyeHitCountForLevel_	= 0;
	public int							gameState_					= NOT_PLAYING_GAME_STATE;
	/**
	 * True only after the hard button, which makes bullets and targets step by the real
	 * milliseconds between frames instead of timeConstant_.
	 */
	private boolean					useTimeForVelocityCalculations_= false;
	

	/**
	 * Button centres in screen pixels, set by setProjectionMatrix and tested by touch.
	 */
	private double					playEasyButtonX_;
	private double					playEasyButtonY_;
	private double					playMediumButtonX_;
	private double					playMediumButtonY_;
	private double					playHardButtonX_;
	private double					playHardButtonY_;

	/**
	 * Built on first call to getCube.
	 */
	Cube							cube_;
	/**
	 * Clock times in milliseconds of the previous and current frame; lastTime_ of 0 marks that no
	 * frame has been drawn yet.
	 */
	double							lastTime_					= 0;
	double							currentTime_				= 0;
	/**
	 * Degrees per millisecond for a hit target's spin: over the 2000 ms spin time that adds up to
	 * 1000 degrees.
	 */
	float							BULLS_EYE_ANGULAR_SPINNING_SPEED	= 0.5f;
	int								numberHits_					= 0;										// after a number
																												// of hits an
																												// extra bulls eye
																												// is added
	int								hitsSpeedIncrease_			= NUMBER_OF_BULLS_EYE_SPEED_INCREASE;
	/**
	 * Side length in pixels of the square touch area around each button centre, so a touch counts
	 * within 25 pixels of the centre on each axis.
	 */
	private static double			PLAY_BUTTON_WIDTH			= 50;
	/**
	 * Bonus level counter; resetGame sets it to 1 and completing a bonus round increments it.
	 */
	private int						bonusLevel_					= 0;
	int								numBullsEyeForBonusGame		= 10;
	/**
	 * Targets currently in play, rebuilt by setGameLevel and setBonusLevel and grown by
	 * drawAllBullsEyes when extra targets are added.
	 */
	private Vector					bullsEyeActive_;
	private Paint					mLabelPaint;
	
	// used for polygon collision detection.
	Vector2D						playerTranslation_;
	PolygonCollisionResult			result_;
	Vector2D						velocity_;
	PolygonIntersection				polygonIntersection_;
	

	/**
	 * Configures the shared label paint as 24 pixel anti-aliased opaque black text, builds the
	 * world, the collision helpers and the normal list, then calls resetGame to build the first
	 * level's targets. Any exception is logged and swallowed, so a failed construction leaves the
	 * fields set so far in place.
	 */
	public OpenGL3DEngine (Paint labelPaint) {
		try {
			bullsEyeActive_ = new Vector();
			mLabelPaint = labelPaint;
			labelPaint.setTextSize(24);
			labelPaint.setAntiAlias(true);
			labelPaint.setARGB(255, 0, 0, 0);
			
			
			game3DWorldBuilder_ = new Game3DWorldBuilder();


			playerPositionX = 0.0f;
			velocityX = 0;

			playerPositionZ = 0.0f;
			velocityY = 0;
			

			playerTranslation_ = new Vector2D();
			playerTranslation_.X = playerPositionX;
			playerTranslation_.Y = playerPositionZ;

			result_ = new PolygonCollisionResult();
			velocity_ = new Vector2D();
			polygonIntersection_ = new PolygonIntersection();
		

			// normals for random bullsEye creation
			
			
			Vector3D u1 = new  Vector3D(-3.0, 1.0, 2.0);
			u1.Normalize();
			Vector3D u2 = new  Vector3D(-2.0, 0.5, -2.0);
			u2.Normalize();
			Vector3D u3 = new  Vector3D(-3.0, 1.0, -0.2);
			u3.Normalize();
			Vector3D u4 = new  Vector3D(-30.0, 0.01, 2.0);
			u4.Normalize();
			Vector3D u5 = new  Vector3D(2.6, 1.0, 20.0);
			u5.Normalize();
			Vector3D u6 = new  Vector3D(2.6, 10.0, 20.0);
			u6.Normalize();
			Vector3D u7 = new  Vector3D(2.6, 15.0, 2.0);
			u7.Normalize();
			Vector3D u8 = new  Vector3D(3.0, 0.6, 0.4);
			u8.Normalize();
			
			Vector3D u9 = new  Vector3D(3.0, 1.0,0.0);
			u9.Normalize();
			Vector3D u10 = new  Vector3D(-3.0, 1.0,0.0);
			u10.Normalize();
			
			Vector3D u11 = new  Vector3D(0.0, 1.0,-5.0);
			u11.Normalize();
			Vector3D u12 = new  Vector3D(0.0, 1.0,5.0);
			u12.Normalize();
			
			Vector3D u13 = new  Vector3D(0.0,  1.0,0.0);
			u13.Normalize();
			
			randomNormals_.add(u1);
			randomNormals_.add(u2);
			randomNormals_.add(u3);
			randomNormals_.add(u4);
			randomNormals_.add(u5);
			randomNormals_.add(u6);
			randomNormals_.add(u7);
			randomNormals_.add(u8);
			randomNormals_.add(u9);
			randomNormals_.add(u10);
			randomNormals_.add(u11);
			randomNormals_.add(u12);			
			randomNormals_.add(u13);
			
			// Runs last because it needs bullsEyeActive_, random_ and the camera fields already in
			// place to build targets.
			resetGame();
		} catch (Exception e) {
			Log.printCaughtExceptionMsg(e);
		}
	}
	

	public boolean getLandscapeMode() {
		return landscapeMode_;
	}

	public void setLandscapeMode(boolean landscapeMode) {
		this.landscapeMode_ = landscapeMode;

	}

	
	/**
	 * Adds points and grants at most one life per call: from lastOneUpScore_ 0, reaching 360 gives
	 * a life and records 360, so the next needs 720. At 10 lives no life is added but the marker
	 * still moves up.
	 */
	private void increaseScore(int scoreDelta) {
		score_ += scoreDelta;
		// every 350 points an extra life is added, up to 10 lives
		if ((score_-lastOneUpScore_) > 350) {
			
			 if (livesLeft_<10) {
				 livesLeft_++;
				 playOneUpSound();
			 }
			 lastOneUpScore_ = score_;
		}
		
	}

	
	/**
	 * True in normal play and in bonus play; fire and the per-frame updates run only then.
	 */
	public boolean gamePlaying() {
		return (gameState_==PLAYING_GAME_STATE || gameState_ == PLAYING_BONUS_GAME_STATE);
	}
	
	/**
	 * Clears the extra-target counters; changeState calls it when a countdown finishes and play
	 * begins.
	 */
	private void resetLevel() {
		numberHits_ = 0;
		hitsSpeedIncrease_ = NUMBER_OF_BULLS_EYE_SPEED_INCREASE;
		
		
	}

	/**
	 * Restores speed, lives, score and counters and rebuilds the first level, but leaves
	 * gameState_ alone; each caller in changeState sets the new state right after.
	 */
	private void resetGame() throws Exception {
		
		ballVelocity_ = Aircraft.DEFAULT_BALL_VELOCITY;
		bonusLevel_ = 1;
		livesLeft_ = DEFAULT_LIVES;
		score_ = 0;
		lastOneUpScore_ = 0;
		bullsEyeHitCountForLevel_ = 0;
		
		
		rotateBall_ = false;
		crazyBouncing_ = false;
		
		
		numberHits_ = 0;
		hitsSpeedIncrease_ = NUMBER_OF_BULLS_EYE_SPEED_INCREASE;
		
		
		if (DEMO_MODE) {
			gameLevel_ = DEMO_VERSION_LEVEL;
		}
		else {
			gameLevel_ = 1;
		}

		setGameLevel(gameLevel_);

	}
	
	/**
	 * Builds the target list for a bonus round. For bonus level 4: cycles (4−1)/3 = 1, level in
	 * cycle 1, so 5+1*3 = 8 targets. The path type is taken from the field bonusLevel_ rather than
	 * the argument; both callers pass bonusLevel_.
	 */
	public void setBonusLevel(int bonusLevel) throws Exception {
		int numberLoops = getLoop(bonusLevel,NUM_BONUS_LEVELS);
		int levelInLoop = translateLevel(bonusLevel,NUM_BONUS_LEVELS);
		bullsEyeActive_.removeAllElements();
		// as we progress and start again with level 1 in the list, more bulls eyes are created
		int numBullsEyeCreated;
		int startVelocity;
		int numberBullsEyeMultiplierForLoop = 3;
		if (levelInLoop == 1) {
			startVelocity = 10;
			numBullsEyeCreated = 5+(numberLoops*numberBullsEyeMultiplierForLoop);
		}
		else if (levelInLoop == 2) {
			startVelocity = 20;
			numBullsEyeCreated = 7+(numberLoops*numberBullsEyeMultiplierForLoop);
		}
		else if (levelInLoop == 3) {
			startVelocity = 30;
			numBullsEyeCreated = 9+(numberLoops*numberBullsEyeMultiplierForLoop);
		}
		else {
			// Not reached for bonus levels of 1 or more, since translateLevel then returns 1 to 3.
			throw new Exception ("Bonus Level not recognized="+levelInLoop);
		}
		
		// Each target gets its own speed, overriding the one from createBullsEye: startVelocity
		// plus (cycles+3)*i meters, so with 1 cycle and start 10 the speeds run 10, 14, 18 and so
		// on up to 38 meters.
		for (int i=0;i<numBullsEyeCreated;i++){
			Aircraft bullsEye = createBullsEye(getPathTypeForBonusLevel());
			bullsEye.setBallVelocity(startVelocity*WorldBuilder.METER+(numberLoops+3)*i*WorldBuilder.METER);
			bullsEyeActive_.add(bullsEye);
		}
		
	}

	/**
	 * Builds the target list for a normal level and sets the hit limit. Path types come from
	 * gameLevel_, so callers set that field first. Level 12 on easy: 1 cycle, level 1 in cycle,
	 * speed default plus 10 meters, limit 20+10 = 30.
	 */
	public void setGameLevel(int gameLevel) throws Exception {
		// as we progress and start again with level 1 in the list, the velocity
		// and the number of targets are increased
		
		int numberLoops = getLoop(gameLevel,NUM_DIFFERENT_LEVELS);
		int levelInLoop = translateLevel(gameLevel,NUM_DIFFERENT_LEVELS);
		bullsEyeActive_.removeAllElements();
		ballVelocity_ = Aircraft.DEFAULT_BALL_VELOCITY + numberLoops*10*WorldBuilder.METER;
		Aircraft bullsEye = createBullsEye(getPathTypeForCurrentLevel());
		bullsEyeActive_.add(bullsEye);
		// This calls getPathTypeForCurrentLevel again, which for levels 7 to 11 draws a new random
		// choice.
		if (getPathTypeForCurrentLevel() == Aircraft.SWARM_RANDOM_PATH) {
			Aircraft bullsEye2 = createBullsEye(getPathTypeForCurrentLevel());
			bullsEyeActive_.add(bullsEye2);	
		}
		
		int numberBullsEyeMultiplierForLoop = 10;
		
		// The range check runs after the targets have been created.
		if (levelInLoop<1 || levelInLoop>NUM_DIFFERENT_LEVELS) {
			throw new Exception("Invalid gameLevel number ");
		}
		
			
		// Hit limits per difficulty before cycles: really easy 4, easy 20, medium 30, hard 20;
		// each completed cycle adds 10.
		if (dificulty_ == REALLY_EASY_GAME) {
			currentLevelLimit_ = 4+(numberLoops*numberBullsEyeMultiplierForLoop);
		}
		else if (dificulty_ == EASY_GAME) {
			currentLevelLimit_ = 20+(numberLoops*numberBullsEyeMultiplierForLoop);
		}
		else if (dificulty_ == MEDIUM_GAME) {
			currentLevelLimit_ = 30+(numberLoops*numberBullsEyeMultiplierForLoop);				
		}
		else if (dificulty_ == HARD_GAME) {
			currentLevelLimit_ = 20+(numberLoops*numberBullsEyeMultiplierForLoop);
		}
		else {
			throw new Exception ("difficulty level not recognized.");

		}
		
		
	}

	
	/**
	 * Binds the given texture id, sets nearest filtering for minification and linear for
	 * magnification, clamps both axes to the edge and selects modulate mode so the current colour
	 * tints the image, then loads the image asset.
	 */
	public void loadAndBindTexture(final GL10 gl10, final String imageAsset,int textureId)
	throws Exception {

		if (textureId ==-1) throw new Exception ("Texture ID cannot be -1");

		gl10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);


		GLUtilities.loadImageIntoTexture(imageAsset);
	}

	
	/**
	 * Converts degrees to radians: 180 gives π.
	 */
	public static double DEGREES_TO_RADIANS(double angle) {
		return angle*Math.PI/180.0;
	}

	
	/**
	 * Sets the fixed GL state, creates and fills textures, builds every label and the number
	 * renderer, and only then sets glInitialized_. Exceptions are logged and not rethrown, so a
	 * failure leaves glInitialized_ false and later calls to setProjectionMatrix or drawFrame
	 * throw.
	 */
	public void initializeGL(GL10 gl) throws Exception {
		try {

		
			gl.glDisable(GL10.GL_DITHER);
			/*
			 * By default, OpenGL enables features that improve quality but reduce
			 * performance. One might want to tweak that especially on software
			 * renderer.
			 */

			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);

			gl.glClearColor(1, 1, 1, 1);
			gl.glShadeModel(GL10.GL_SMOOTH);
			// We need DEPTH because we are using 3D
			gl.glEnable(GL10.GL_DEPTH_TEST);

			if (WorldBuilder.ENABLE_TEXTURING) {
				gl.glEnable(GL10.GL_TEXTURE_2D);

				int[] texturesIds = new int[NUMBER_OF_TEXTURES];
				// allocate textures
				gl.glGenTextures(NUMBER_OF_TEXTURES, texturesIds, 0);
				
				// Slot order is fixed here and the loads below read the ids back from the objects;
				// the ball reuses slot 6, so it shows the target image and needs no load of its
				// own.
				game3DWorldBuilder_.skyOGL3DObject_.setTextureId(texturesIds[0]); 
				game3DWorldBuilder_.playEasyButtonOGL3DObject_.setTextureId(texturesIds[1]);
				game3DWorldBuilder_.bulletOGL3DObject_.setTextureId(texturesIds[2]);
				game3DWorldBuilder_.playMediumButtonOGL3DObject_.setTextureId(texturesIds[3]);
				game3DWorldBuilder_.worldTerrain_.setTextureId(texturesIds[4]); 
				game3DWorldBuilder_.corralFloorOGL3DObject_.setTextureId(texturesIds[5]);
				game3DWorldBuilder_.bullsEyeOGL3DObject_.setTextureId(texturesIds[6]);		
				game3DWorldBuilder_.ballOGL3DObject_.setTextureId(texturesIds[6]);		
				game3DWorldBuilder_.crossHairsOGL3DObject_.setTextureId(texturesIds[7]);
				
				game3DWorldBuilder_.playHardButtonOGL3DObject_.setTextureId(texturesIds[8]);

				loadAndBindTexture(gl,BLUE_SKY_IMAGE,game3DWorldBuilder_.skyOGL3DObject_.getTextureId());
				loadAndBindTexture(gl,METAL_IMAGE,game3DWorldBuilder_.bulletOGL3DObject_.getTextureId());
				loadAndBindTexture(gl,ROCKY_NARROWS,game3DWorldBuilder_.worldTerrain_.getTextureId());
				
				loadAndBindTexture(gl,SWIRLED_SAND_BRICK,game3DWorldBuilder_.corralFloorOGL3DObject_.getTextureId());
				loadAndBindTexture(gl,TARGET_IMAGE,game3DWorldBuilder_.bullsEyeOGL3DObject_.getTextureId());
				loadAndBindTexture(gl,CROSSHAIRS,game3DWorldBuilder_.crossHairsOGL3DObject_.getTextureId());
				loadAndBindTexture(gl,PLAY_EASY_BUTTON,game3DWorldBuilder_.playEasyButtonOGL3DObject_.getTextureId());
				loadAndBindTexture(gl,PLAY_MEDIUM_BUTTON,game3DWorldBuilder_.playMediumButtonOGL3DObject_.getTextureId());
				loadAndBindTexture(gl,PLAY_HARD_BUTTON,game3DWorldBuilder_.playHardButtonOGL3DObject_.getTextureId());

			}

			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			
			// On a repeated call the existing label maker is shut down and reinitialized; its
			// landscape setting is applied only when it is first created.
			if (mLabels != null) {
	                mLabels.shutdown(gl);
	        }
	        else {
                mLabels= new LabelMaker(true, 512, 256);
                mLabels.setLandscapeMode(landscapeMode_);
	        }
			mLabels.initialize(gl);
			
			// All labels are added between beginAdding and endAdding; the returned ids are kept
			// for displayGameLabels.
			mLabels.beginAdding(gl);

			GAME_OVER_ID = mLabels.add(gl, "Game Over", mLabelPaint);
			SCORE = mLabels.add(gl,"Score: ", mLabelPaint);
		    TIMER = mLabels.add(gl,"Timer ", mLabelPaint);
			LEVEL = mLabels.add(gl, "Level ", mLabelPaint);
			GET_READY =  mLabels.add(gl, "Get Ready:  ",mLabelPaint);
			GOAL =  mLabels.add(gl, "Score Goal:  ",mLabelPaint);
			BONUS_GOAL =  mLabels.add(gl, "Hit as many targets as possible",mLabelPaint);
			BONUS_LEVEL =  mLabels.add(gl, "Bonus Level!",mLabelPaint);
			CONGRATULATIONS =  mLabels.add(gl, "Congratulations!", mLabelPaint);
			COPYRIGHT =  mLabels.add(gl, "Copyright (c) 2009 Example Studio", mLabelPaint);
			YOUVE_COMPLETED_LEVEL =  mLabels.add(gl, " You've Completed Level", mLabelPaint);
			BONUS_LEVEL_COMPLETE = mLabels.add(gl, "Bonus Level Complete", mLabelPaint);
			
			DEMO_VERSION_OVER = mLabels.add(gl, "Demo Version Over", mLabelPaint);
			BUY_FULL_VERSION = mLabels.add(gl, "Please Buy Full Version", mLabelPaint);
			LIVES = mLabels.add(gl,"Lives:", mLabelPaint);
			mLabels.endAdding(gl);


			// The number renderer follows the same pattern, but its landscape mode is reapplied on
			// every call.
			if (mNumericSprite != null) {
                mNumericSprite.shutdown(gl);
        	}
        	else {
                mNumericSprite= new NumericSprite();
        	}		 	
			
			mNumericSprite.initialize(gl, mLabelPaint);
			mNumericSprite.setLandscapeMode(landscapeMode_);
			mNumericSprite.setValue(score_);
			
			
			glInitialized_ = true;
		} catch(Exception e) {
			Log.printCaughtExceptionMsg(e);
		}


	}

	/**
	 * Stores the raw reading without filtering; it takes effect on the next drawFrame.
	 */
	public void updateAccelerometer(float x, float y, float z) {
		accel[0] = x;
		accel[1] = y;
		accel[2] = z;
	}
	  
	/**
	 * Sets the viewport, places the three button centres at one, two and three quarters of the
	 * width on the middle row (480×320 gives x 120, 240, 360 at y 160), and loads a frustum with
	 * near plane 1 and far plane 1000.
	 */
	public void setProjectionMatrix(GL10 gl10, int w, int h)
	throws Exception {

		if (glInitialized_ == false) throw new Exception ("GL has to be initialized.");

		gl10.glViewport(0, 0, w, h);
		mWidth = w;
		mHeight = h;

		// define button positions in screen coordinates
		final float borderX = w / 4f;
		playEasyButtonX_ = borderX;
		playMediumButtonX_ = 2f * borderX;
		playHardButtonX_ =  3f * borderX;

		playEasyButtonY_ = h / 2f;
		playMediumButtonY_ = h / 2f;
		playHardButtonY_ = h / 2f;
		

		// in landscape mode the projection uses the inverted aspect ratio and is rotated
		if (landscapeMode_) {
			// Landscape uses the height-to-width ratio and turns the projection −90 degrees about
			// z; the button centres above stay in unrotated screen pixels.
			float ratio2 = (float) h / w;

			gl10.glMatrixMode(GL10.GL_PROJECTION);
			gl10.glLoadIdentity();
			gl10.glRotatef(-90.0f, 0, 0, 1);
			gl10.glFrustumf(-ratio2, ratio2, -1, 1, 1, 1000);
		}
		else {
			float ratio = (float) w / h;
			gl10.glMatrixMode(GL10.GL_PROJECTION);
			gl10.glLoadIdentity();
			gl10.glFrustumf(-ratio, ratio, -1, 1, 1, 1000);
		}

		glProjectionMatrix_ = true;


	}

	/**
	 * Requests a 16-bit depth buffer; EGL_NONE ends the attribute list as the EGL attribute format
	 * requires.
	 */
	public int[] getConfigSpec() {
		// The depth buffer is needed for 3d rendering
		return new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
	}

	
	/**
	 * Creates the cube on first use and returns the same instance afterwards.
	 */
	public Cube getCube() {
		if (cube_ == null) {
			cube_ = new Cube();
		}
		return cube_;
	}
	
	/**
	 * Applies verticalAngle_ about x and then horisontalAngle_ about y, read from the fields.
	 */
	private void rotate(GL10 gl, float angleX, float angleY) {
		gl.glRotatef(verticalAngle_, 1, 0, 0);
		gl.glRotatef(horisontalAngle_, 0, 1, 0);
	}

	/**
	 * Each bullet resets the modelview matrix, applies the view rotation and moves to its position
	 * relative to the camera before drawing the shared bullet mesh.
	 */
	private void drawBullets(GL10 gl) throws Exception {
		int length = bullets_.size();
		for (int i = 0; i < length; i++) {
			final Bullet bullet = (Bullet) bullets_.get(i);
			
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			if (useRotation) {
				rotate(gl,horisontalAngle_,verticalAngle_);
			}
			gl.glTranslatef(bullet.x_ - camaraPositionX,
					bullet.y_ - camaraPositionY, bullet.z_ - camaraPositionZ);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			game3DWorldBuilder_.bulletOGL3DObject_.draw(gl);
		}
	}

	
	/**
	 * The delay is in milliseconds between path steps. The teleportation path waits much longer
	 * between jumps than the other types do between steps.
	 */
	public double getInitialDelayForPathType(int pathType) throws Exception {
		// Throws for any path type not listed, so createBullsEye and bullsEyeHitRecalcVar fail for
		// it too.
		double initialDelay = 0.0;
		if (pathType == Aircraft.BEZIER_RANDOM_PATH1 || 
			pathType == Aircraft.BEZIER_RANDOM_PATH2 || 
			pathType == Aircraft.BOUNCING_BALL_RANDOM_PATH1 || 
			pathType == Aircraft.BOUNCING_BALL_RANDOM_PATH2 ||
			pathType == Aircraft.BOUNCING_BALL_RANDOM_PATH3 ||
			pathType == Aircraft.BOUNCING_BALL_RANDOM_PATH4 ||
			pathType == Aircraft.SWARM_RANDOM_PATH) {
			initialDelay = INITIAL_DELAY_TIME_BEZIER;
		}
		else if (pathType == Aircraft.TELEPORTATION_RANDOM_PATH) {
			// teleporting path
			initialDelay = INITIAL_DELAY_TIME_TELEPORTATION;
		}
		
		else {
			throw new Exception ("pathType not recognized.");
		}
	
		return initialDelay;
		
	}
	
	/**
	 * Every new target starts at camera x, the initial height and z = bullsEyeStartPosition_, ends
	 * at z = LENGTH, and uses ballVelocity_. A time limit of 0 makes its first step happen on the
	 * next update, and calculatePath runs last because it depends on all fields set above.
	 */
	public Aircraft createBullsEye(int pathType) throws Exception {
		Aircraft bullsEye = new Aircraft(pathType);
		

		bullsEye.bullsEyeTimeLimit_ = 0;	
		bullsEye.bullsEyeTimeDelay_ = getInitialDelayForPathType(pathType);
		bullsEye.x1Boundary_ = 0;
		bullsEye.x2Boundary_ = Game3DWorldBuilder.WIDTH;
		bullsEye.bullsEyeBoundaryLimitZ_ = BULLS_EYE_BOUNDARY_LIMIT; 
		bullsEye.bullsEyeDistanceStep_ = BULLS_EYE_DISTANCE_STEP;
		
		
		bullsEye.xPos_ = camaraPositionX;
		bullsEye.yBaseLine_ = BULLS_EYE_INITIAL_Y;
		bullsEye.yPos_ = BULLS_EYE_INITIAL_Y;
		bullsEye.zPos_ = bullsEyeStartPosition_;

		bullsEye.xPosStart_ = camaraPositionX;
		bullsEye.yPosStart_ = BULLS_EYE_INITIAL_Y;
		bullsEye.zPosStart_ = bullsEyeStartPosition_;

		bullsEye.xPosEnd_ = camaraPositionX;
		bullsEye.yPosEnd_ = BULLS_EYE_INITIAL_Y;
		bullsEye.zPosEnd_ = BULLS_EYE_BOUNDARY_LIMIT;
		bullsEye.xOffset_ = Game3DWorldBuilder.WIDTH*3.0;
		
		bullsEye.width_ = Game3DWorldBuilder.BULLS_EYE_WIDTH;
		bullsEye.height_ = Game3DWorldBuilder.BULLS_EYE_HEIGHT;
		
		bullsEye.setBallVelocity(ballVelocity_);
		bullsEye.calculatePath();

		return bullsEye;
	}
	
	
	/**
	 * Steps each target that is not hit once the clock passes its time limit, then sets the next
	 * limit to now plus its delay, so a target takes at most one step per frame; a teleporting
	 * target with a 2200 ms delay jumps about every 2.2 seconds. The whole list is passed to
	 * increment along with the step time.
	 */
	private void updateBullseEyePosition() throws Exception {
		final long NUMBER_OF_BULLA_EYES = bullsEyeActive_.size();
		for (int i = 0; i < NUMBER_OF_BULLA_EYES; i++) {

			Aircraft bullsEye = (Aircraft) bullsEyeActive_.get(i);
			
			if (bullsEye.isHit_ == false) {
				if (currentTime_>bullsEye.bullsEyeTimeLimit_) {
					bullsEye.bullsEyeTimeLimit_ = currentTime_+bullsEye.bullsEyeTimeDelay_;
					
					
					if (useTimeForVelocityCalculations_){
						if (!bullsEye.increment(bullsEyeActive_,lastTime_,currentTime_)) {
							Log.printMsg("Could not increment position");
						}
					}
					else {
						// In frame-step mode the step covers a span from 0 to timeConstant_, about
						// 33.3 ms on easy.
						if (!bullsEye.increment(bullsEyeActive_,0,timeConstant_)) {
							Log.printMsg("Could not increment position");
						}
					}
					// The bounce flag is cleared after the sound so one bounce plays once;
					// teleporting targets play their sound on every step.
					if (bullsEye.playBouncingSound_) {
						playBounceSound();
						bullsEye.playBouncingSound_ = false;
					}
					else if (bullsEye.getPathType() == Aircraft.TELEPORTATION_RANDOM_PATH) {
						playTeleportationSound();
					}
					else if (bullsEye.getPathType() == Aircraft.BEZIER_RANDOM_PATH1 ||
							   bullsEye.getPathType() == Aircraft.BEZIER_RANDOM_PATH2) {
						if (bullsEye.index_==1){
							playBezierSound();
						}
					}
					
					// An escaped target in normal play costs a life and is marked hit so
					// drawAllBullsEyes respawns it; with no lives left the game ends and the
					// method returns at once, leaving later targets unstepped this frame. In bonus
					// play an escape costs nothing.
					if (bullsEye.aircraftWins())
					{
						if (PLAYING_GAME_STATE == gameState_) {
							if (livesLeft_<=0) {
								// game is over
								
								if (OpenGL3DEngine.DEMO_MODE) {
									changeState(DEMO_OVER_STATE);
								}
								else {
									changeState(GAME_OVER_STATE);
								}
								playGameOverSound();
								return;
								
							}
							else {
								livesLeft_--;
								bullsEye.isHit_ = true;
								playLostLifeSound();
							}
						}
						else if (PLAYING_BONUS_GAME_STATE == gameState_) {
							bullsEye.isHit_ = true;
						}
						else {
							throw new Exception("Not implemented.");
						}
					}
				}
			}	
		}
	}
	
	/**
	 * Random x between 15 meters and WIDTH minus 15 meters, keeping targets 15 meters from either
	 * side.
	 */
	public float getRandomBullsEyeX() {
		return 15.0f*(float) WorldBuilder.METER+random_.nextFloat()*(float) (Game3DWorldBuilder.WIDTH - 30*WorldBuilder.METER); 
	}
	/**
	 * Random y from the initial height up to that height plus HEIGHT minus 30 meters.
	 */
	public float getRandomBullsEyeY() {
		return BULLS_EYE_INITIAL_Y+random_.nextFloat()*(float) (Game3DWorldBuilder.HEIGHT - 30*WorldBuilder.METER); 		
	}

	/**
	 * Respawns a target after its spin or escape: clears hit state, resets timing, draws new
	 * random current and start positions at the start z, and recomputes the path.
	 */
	private void bullsEyeHitRecalcVar(Aircraft bullsEye) throws Exception {
		
		recalculateBullsEyeTimeDelay(bullsEye);
		
		bullsEye.bullsEyeTimeLimit_ = 0;	
		bullsEye.bullsEyeTimeDelay_ = getInitialDelayForPathType(bullsEye.getPathType());
		bullsEye.isHit_ = false;
		bullsEye.spinningAngle_ = 0.0f;
		bullsEye.hitTimeLimit_ = 0.0;
		

			
		bullsEye.zPos_ = bullsEyeStartPosition_;
		bullsEye.xPos_ = getRandomBullsEyeX();
		bullsEye.yPos_ = getRandomBullsEyeY();
		
		
		bullsEye.zPosStart_ = bullsEyeStartPosition_;
		bullsEye.xPosStart_ = getRandomBullsEyeX();
		bullsEye.yPosStart_ = getRandomBullsEyeY();
			
		bullsEye.calculatePath();	
	}

	/**
	 * Subtracts 10 percent of the current delay: 10 ms becomes 9, then 8.1.
	 */
	private void recalculateBullsEyeTimeDelay(Aircraft bullsEye) {
		// recalculate time between every time step.
		bullsEye.bullsEyeTimeDelay_ -= bullsEye.bullsEyeTimeDelay_*BULLS_EYE_TIME_STEP_PERCENTAGE_DECREASE;
	}
		
	/**
	 * Bullets that have passed z = 0 are dropped; the others move and are tested against the
	 * targets using their z before and after the move. Each removal steps i and length back by one
	 * so the element that slides into slot i is not skipped. Returns true if any bullet hit.
	 */
	private boolean updateBulletPositions(GL10 gl, double timeElapsedMilliSeconds) throws Exception {

		int length = bullets_.size();
		boolean oneBulletHit = false;
		for (int i = 0; i < length; i++) {
			final Bullet bullet = (Bullet) bullets_.get(i);
			// remove any bullets that are out of range
			if (bullet.z_ < 0) {
				bullets_.remove(bullet);
				length--;
				i--;
				
			} else {
				float zOld = bullet.z_;
				bullet.updatePosition(timeElapsedMilliSeconds);
				Aircraft bullsEyeHit = checkIfHit(bullet, zOld);
				if (bullsEyeHit!=null) {
					bullets_.remove(bullet);
					length--;
					i--;
					oneBulletHit = true;
				}
			}
		}
		return oneBulletHit;
	}

	/**
	 * A hit needs the bullet inside the target's box on x and y and to have crossed the target's z
	 * plane during this step (zOld in front, new z behind), so a fast bullet cannot pass through
	 * between frames. Only the first matching target is hit.
	 */
	public Aircraft checkIfHit(Bullet bullet, float zOld) throws Exception {
		Aircraft result = null;
		final int numActiveBullsEye = this.bullsEyeActive_.size();
		for (int i=0;i<numActiveBullsEye;i++) {
			Aircraft bullsEye = (Aircraft) bullsEyeActive_.get(i);
			if (!bullsEye.isHit_) {
				if (bullet.x_ > (bullsEye.xPos_ - (bullsEye.width_ / 2.0))
					&& bullet.x_ < (bullsEye.xPos_ + (bullsEye.width_ / 2.0))
						&& zOld > bullsEye.zPos_ && bullet.z_ < bullsEye.zPos_
						&& bullet.y_ > (bullsEye.yPos_ - (bullsEye.height_/2.0))
						&& bullet.y_ < (bullsEye.yPos_ + (bullsEye.height_ / 2.0))) {
					playHitSound();
					bullsEye.isHit_ = true;
					bullsEye.hitTimeLimit_ = currentTime_+ BULLS_EYE_SPINING_TIME;
					bullsEye.spinningAngle_ = 0.0f;
					bullsEyeHitCountForLevel_++;
					// Only normal play has a hit limit: with a limit of 20 the 20th hit ends the
					// level, and the score is added after the state change.
					if (gameState_ == PLAYING_GAME_STATE &&
						(bullsEyeHitCountForLevel_ >= this.getCurrentLevelLimit())) {
						
						if (OpenGL3DEngine.DEMO_MODE) {
							changeState(DEMO_LEVEL_COMPLETED_STATE);
						}
						else {
	    					changeState(LEVEL_COMPLETED_STATE);
						}
					}
					
					increaseScore(SCORE_DELTA);
					result = bullsEye;
					break;
				}
			}
		}
		return result;
	}

	private int getCurrentLevelLimit() {
			return currentLevelLimit_;
	}

	

	/**
	 * Ignored unless playing. With both angles 0, rotateY is 90° and rotateX 180°, so all speed
	 * goes to −z; with horisontalAngle_ 10°, rotateX is 170° and x gets about 0.17 of the speed
	 * while z keeps about −0.98.
	 */
	public void fire() {

		if (!gamePlaying()) return;
			
		final Bullet bullet = new Bullet();
		bullet.x_ = camaraPositionX;
		bullet.y_ = camaraPositionY;
		bullet.z_ = camaraPositionZ;		
		float rotateY = (float) ((verticalAngle_+90.0f)*(Math.PI/180.0));
		float rotateX = (float) ((-horisontalAngle_+180.0f)*(Math.PI/180.0));
		float magnitude = 1200.0f * (float) WorldBuilder.METER;
		// determine velocity in each direction.
		bullet.zVelocity_ = (float) (magnitude*Math.sin(rotateY)*Math.cos(rotateX));
		bullet.xVelocity_ = (float) (magnitude*Math.sin(rotateY)*Math.sin(rotateX));
		bullet.yVelocity_ = (float) (magnitude*Math.cos(rotateY));
		
		bullets_.add(bullet);
		
		playShootingSound();
	}

	
	/**
	 * Applies one transition from a fixed table of current and new state pairs; any other pair
	 * throws with both codes in the message and leaves the state unchanged. Transitions that start
	 * a new game call resetGame before storing the state, and the ones that leave a completed
	 * level rebuild targets first.
	 */
	public void changeState(int newState) throws Exception 	{

		if ((gameState_ == DEMO_OVER_STATE || gameState_ == DEMO_LEVEL_COMPLETED_STATE) && newState == STARTING_COUNT_DOWN) {
		// reset all game related parameters to initial state.
			
			resetGame();
			gameState_ = newState;

		}
		else if ((gameState_ == NOT_PLAYING_GAME_STATE) && newState == STARTING_COUNT_DOWN) {
		// reset all game related parameters to initial state.
			
			resetGame();
			gameState_ = newState;

		}
		
		else if (gameState_ == NOT_PLAYING_GAME_STATE && newState == STARTING_BONUS_COUNT_DOWN) {
		// reset all game related parameters to initial state.
			
			resetGame();
			gameState_ = newState;
			// Runs after resetGame, so the bonus round built here is bonus level 1.
			setBonusLevel(bonusLevel_);
		}
				
		else if (gameState_ == COUNTDOWN_STARTED_STATE && newState == PLAYING_GAME_STATE) {
		// reset all parameters for the new level.
			gameState_ = newState;
			resetLevel();
		
		}
		
		else if (gameState_ == BONUS_COUNTDOWN_STARTED_STATE && newState == PLAYING_BONUS_GAME_STATE) {
			// reset all parameters for the new level.
				gameState_ = newState;
				resetLevel();
			
		}
		else if (gameState_ == PLAYING_GAME_STATE && newState == LEVEL_COMPLETED_STATE) {
				gameState_ = newState;
			
		}
		else if (gameState_ == PLAYING_GAME_STATE && newState == DEMO_LEVEL_COMPLETED_STATE) {
			gameState_ = newState;
		
		}		
		else if (gameState_ == PLAYING_BONUS_GAME_STATE && newState == BONUS_LEVEL_COMPLETED_STATE) {
				// The bonus level is counted when its round ends; gameLevel_ was not changed by
				// the bonus, so the following countdown moves to the level after the one completed
				// before the bonus.
				bonusLevel_++;
				gameState_ = newState;
			
		}	
		else if (gameState_ == LEVEL_COMPLETED_STATE && newState == STARTING_COUNT_DOWN) {
			// move on to the next level
				gameLevel_ += 1;
				setGameLevel(gameLevel_);
				bullsEyeHitCountForLevel_ = 0;
				gameState_ = newState;
			
		}	
		else if (gameState_ == BONUS_LEVEL_COMPLETED_STATE && newState == STARTING_COUNT_DOWN) {
			// move on to the next level
				gameLevel_ += 1;
				setGameLevel(gameLevel_);
				bullsEyeHitCountForLevel_ = 0;
				gameState_ = newState;
			
		}	
		else if (gameState_ == LEVEL_COMPLETED_STATE && newState == STARTING_BONUS_COUNT_DOWN) {
			gameState_ = newState;
			setBonusLevel(bonusLevel_);
		
		}
		else if (gameState_ == PLAYING_GAME_STATE && (newState == GAME_OVER_STATE || newState == DEMO_OVER_STATE)) {
			gameState_ = newState;
		
		}
		else if (gameState_ == GAME_OVER_STATE && newState == STARTING_COUNT_DOWN) {
			// reset all game related parameters to initial state.
			resetGame();
			gameState_ = newState;
		
		}
		else if (gameState_ == STARTING_COUNT_DOWN && newState == COUNTDOWN_STARTED_STATE) {
			gameState_ = newState;
		
		}
		else if (gameState_ == STARTING_BONUS_COUNT_DOWN && newState == BONUS_COUNTDOWN_STARTED_STATE) {
			gameState_ = newState;
		}
		else {
		
			throw new Exception("Game State Invalid: currentState="
					+ gameState_ + ", newState=" + newState);

		}

	}

	
	/**
	 * States that wait for a play button touch; drawFrame draws the crosshairs in all others,
	 * including the countdowns.
	 */
	public boolean showPlayButton() {
		return (gameState_ == NOT_PLAYING_GAME_STATE
				|| gameState_ == LEVEL_COMPLETED_STATE ||
				gameState_ == GAME_OVER_STATE ||
				gameState_ == BONUS_LEVEL_COMPLETED_STATE ||
				gameState_ == DEMO_OVER_STATE || gameState_ == DEMO_LEVEL_COMPLETED_STATE);
	}
	
	/**
	 * Tests easy, medium and hard in that order and acts on the first match; touches outside the
	 * buttons do nothing. The game state is not checked here, so a touch on a button area in a
	 * state without a matching transition makes changeState throw.
	 */
	public void touch(double clickX, double clickY) throws Exception
	{
		if (buttonTouched (clickX,clickY,this.playEasyButtonX_,playEasyButtonY_)) {
			touchEasyPlayButton();
		}
		else if (buttonTouched (clickX,clickY,this.playMediumButtonX_,playMediumButtonY_)) {
			touchMediumPlayButton();
		}
		else if (buttonTouched (clickX,clickY,this.playHardButtonX_,playHardButtonY_)) {
			touchHardPlayButton();
		}
	

	}
	
	
	/**
	 * Inclusive square test around the centre: centre (120, 160) accepts x from 95 to 145 and y
	 * from 135 to 185.
	 */
	public boolean buttonTouched (double clickX, double clickY, double buttonXcenter, double buttonYcenter) {
		double X1 = (buttonXcenter-(PLAY_BUTTON_WIDTH/2));
		double X2 = (buttonXcenter+(PLAY_BUTTON_WIDTH/2));
		double Y1 = (buttonYcenter-(PLAY_BUTTON_WIDTH/2));
		double Y2 = (buttonYcenter+(PLAY_BUTTON_WIDTH/2));
		
		if (clickX>=X1 && clickX<=X2 && clickY>=Y1 && clickY<=Y2) {
			return true;
		}
		return false;
	}
	

	/**
	 * Sets easy stepping and difficulty before changeState so setGameLevel in the transition uses
	 * them. A bonus round is chosen only after completing a level that isBonusLevelNext marks,
	 * while in LEVEL_COMPLETED_STATE.
	 */
	public void touchEasyPlayButton() throws Exception
	{
		timeConstant_ = EASY_TIME_CONSTANT;
		dificulty_ = EASY_GAME;
		useTimeForVelocityCalculations_ = false;
		
		if (isBonusLevelNext() && gameState_==LEVEL_COMPLETED_STATE) {
			changeState(STARTING_BONUS_COUNT_DOWN);
		}
		else {
			changeState(STARTING_COUNT_DOWN);
		}
		
	}
	public void touchMediumPlayButton() throws Exception
	{
		timeConstant_ = MEDIUM_TIME_CONSTANT;
		dificulty_ = MEDIUM_GAME;
		useTimeForVelocityCalculations_ = false;
		if (isBonusLevelNext() && gameState_==LEVEL_COMPLETED_STATE) {
			changeState(STARTING_BONUS_COUNT_DOWN);
		}
		else {
			changeState(STARTING_COUNT_DOWN);
		}
	}
	/**
	 * Hard switches to real elapsed time for stepping and keeps the earlier timeConstant_.
	 */
	public void touchHardPlayButton() throws Exception
	{
		dificulty_ = HARD_GAME;
		useTimeForVelocityCalculations_ = true;
		if (isBonusLevelNext() && gameState_==LEVEL_COMPLETED_STATE) {
			changeState(STARTING_BONUS_COUNT_DOWN);
		}
		else {
			changeState(STARTING_COUNT_DOWN);
		}
	}

	

	
	/**
	 * Per frame: read the clock, check GL setup, steer the view from the accelerometer, then in
	 * play move bullets and targets and draw bullets, draw the floor, sky, terrain and targets,
	 * draw buttons or crosshairs with blending, draw labels (which may also advance the countdown
	 * states), and finally store the frame time.
	 */
	public void drawFrame(GL10 gl) throws Exception {
				
		// get time in milliseconds.
		currentTime_ = SystemClock.getTime();

		// for the first cycle just initialize both last and current time to be equal
		// so time elapsed is zero.
		if (lastTime_ == 0) lastTime_ = currentTime_;

		// Runs after the clock read, so currentTime_ is already updated when this throws.
		if (!(glInitialized_ && glProjectionMatrix_)) throw new Exception("GL,getConfig() or projection matrix has not been initialized. glInitialized_="+glInitialized_+",glProjectionMatrix_= "+glProjectionMatrix_);


		if (normalToUse_==10) {
			normalToUse_ = 1;
		}
		else {
			normalToUse_++;
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// update the view angles according to the accelerometer.
		if (useGravitySensor_) {
			// Readings are scaled by kMainThrust with a dead zone: 1.0 gives 0.25 and is kept, 0.9
			// gives 0.225 and is zeroed.
			forceX = accel[0]/kMainThrust;
			forceY = accel[1]/kMainThrust;
	  
			if (Math.abs(forceX) < 0.25) {
				forceX = 0;
			}
			if (Math.abs(forceY) < 0.25) {
				forceY = 0;
			}
	  		   
			// An angle keeps moving until it passes ±30, so it can end slightly beyond: 29.8 plus
			// 0.5 gives 30.3.
			if (forceX>0 && horisontalAngle_ <30) horisontalAngle_+=forceX;
			if (forceX<0 && horisontalAngle_ >-30) horisontalAngle_+=forceX;
			if (forceY>0 && verticalAngle_ <30) verticalAngle_+=forceY;
			if (forceY<0 && verticalAngle_ >-30) verticalAngle_+=forceY;
		}  
		
      	
		if (gamePlaying()) {
			// Hard mode passes the real milliseconds since the last frame; the other modes pass
			// the fixed timeConstant_.
			if (useTimeForVelocityCalculations_){ 
				updateBulletPositions(gl,currentTime_-lastTime_);
			}
			else {
				updateBulletPositions(gl,timeConstant_);
				
			}
			// A hit may have completed the level, and then the targets stand still.
			if (gamePlaying()) updateBullseEyePosition();
			// Bullets are drawn only during play; any still in the list are kept but not drawn in
			// other states.
			drawBullets(gl);
		}	
			
							
		gl.glMatrixMode(GL10.GL_MODELVIEW);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glLoadIdentity();
		if (useRotation) {
			rotate(gl,horisontalAngle_,verticalAngle_);
		}
		gl.glTranslatef(-camaraPositionX, -camaraPositionY,-camaraPositionZ);

		game3DWorldBuilder_.corralFloorOGL3DObject_.draw(gl);
		
		// The camera transform is rebuilt before the sky and terrain.
		gl.glLoadIdentity();
		if (useRotation) {
			rotate(gl,horisontalAngle_,verticalAngle_);
		}
		gl.glTranslatef(-camaraPositionX, -camaraPositionY,-camaraPositionZ);

		game3DWorldBuilder_.skyOGL3DObject_.draw(gl);
		game3DWorldBuilder_.worldTerrain_.draw(gl);
		
		
		this.drawAllBullsEyes(gl);

		// draw play button or icon to let person aim better
		
		gl.glLoadIdentity();
		// The crosshairs are drawn with this transform, 30 meters straight ahead with no view
		// rotation, so they stay at the screen centre while the world turns.
		gl.glTranslatef(0, 0, (float) WorldBuilder.METER*-30.0f);
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 65536 is 1.0 in 16.16 fixed point, so the colour is opaque white and modulate mode
		// leaves texture colours unchanged.
		gl.glColor4x(65536, 65536, 65536, 65536);
		
		// Buttons sit 20 meters ahead at x −15, 0 and +15 meters, fixed to the view.
		if (showPlayButton()){
			gl.glLoadIdentity();
			gl.glTranslatef(-15.0f*(float) WorldBuilder.METER, 0, (float) WorldBuilder.METER*-20.0f);
			game3DWorldBuilder_.playEasyButtonOGL3DObject_.draw(gl);
			
			gl.glLoadIdentity();
			gl.glTranslatef(0, 0, (float) WorldBuilder.METER*-20.0f);
			game3DWorldBuilder_.playMediumButtonOGL3DObject_.draw(gl);
			
			gl.glLoadIdentity();
			gl.glTranslatef(15.0f*(float) WorldBuilder.METER, 0, (float) WorldBuilder.METER*-20.0f);
			game3DWorldBuilder_.playHardButtonOGL3DObject_.draw(gl);
		}
		else {
			drawCrossHairs(gl);
		}

		gl.glDisable(GL10.GL_BLEND);
	
		displayGameLabels(gl);
		
		// remember current time for next cycle
		lastTime_ = currentTime_;
	}
	
	
	/**
	 * Maps a level to 1..numberLevels: with 11 levels, 12 gives 12 − 11 = 1, while 11 and 22 leave
	 * remainder 0 and give 11.
	 */
	public static int translateLevel(int level,int numberLevels) {
		int levelInLoop = level;
		int numberLoops = levelInLoop/numberLevels;
		levelInLoop = levelInLoop-numberLoops*numberLevels;
	
		if (levelInLoop == 0) {
			levelInLoop = numberLevels;
		}
		return levelInLoop;
	}
	
	/**
	 * Integer division of level - 1 by numberLevels. With 11 levels, levels 1 to 11 give 0 and
	 * level 12 gives 1.
	 */
	public static int getLoop(int level,int numberLevels) {
		// Together with translateLevel this gives level = loop × numberLevels + levelInLoop, for
		// example 22 = 1 × 11 + 11.
		return (level - 1)/numberLevels;
	}

	/**
	 * Levels 4, 7 and 11 of each cycle are followed by a bonus round, so 15, 18 and 22 are also
	 * followed by one.
	 */
	private boolean isBonusLevelNext() {
		int levelInLoop = translateLevel(gameLevel_,NUM_DIFFERENT_LEVELS);
		if (levelInLoop == 4 || levelInLoop == 7 || levelInLoop == 11) {
			return true;
		}
		return false;
		
	}

	/**
	 * Chooses the path for one bonus target from bonusLevel_: bonus level 1 of a cycle uses only
	 * bouncing paths, 2 splits evenly between Bezier and teleportation, and 3 mixes all of them.
	 */
	private int getPathTypeForBonusLevel() throws Exception {
		int levelInLoop = translateLevel(bonusLevel_,NUM_BONUS_LEVELS);
		int pathType = 0;
		if (levelInLoop == 1) {
			float bonusLevelRandom = random_.nextFloat();
			// Level 1 of a bonus loop picks the four bouncing ball paths with a 25% chance each.
			if (bonusLevelRandom > 0.75) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH1;
			}
			else if (bonusLevelRandom > 0.5) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH2;
			}
			else if (bonusLevelRandom > 0.25) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH3;
			}
			else {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH4;
			}
		}
		else if (levelInLoop == 2) {
			// bezier path or teleporting path
			boolean bezier1 = random_.nextBoolean();
			if (bezier1) {
				pathType = Aircraft.BEZIER_RANDOM_PATH1;
			}
			else {
				pathType = Aircraft.TELEPORTATION_RANDOM_PATH;
			}
		}
		else if (levelInLoop == 3) {
			
			// The first Bezier path has a 25% chance; teleportation and the four bouncing ball paths
			// have 15% each.
			float hardRandom = random_.nextFloat();
			if (hardRandom > 0.75) {
				pathType = Aircraft.BEZIER_RANDOM_PATH1;
			}
			else if (hardRandom > 0.6) {
				pathType = Aircraft.TELEPORTATION_RANDOM_PATH;
			}
			else if (hardRandom > 0.45) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH1;
			}
			else if (hardRandom > 0.3) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH2;
			}
			else if (hardRandom > 0.15) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH3;
			}
			else {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH4;
			}
		}
		else {
			throw new Exception ("bonus level="+levelInLoop+" not recognized");
		}
		
		return pathType;
	}

	/**
	 * Levels 1 to 6 of a cycle each use one fixed path type; levels 7 to 11 draw at random from
	 * growing mixtures, and every call draws again.
	 */
	private int getPathTypeForCurrentLevel() throws Exception {
		int pathType = 0;
		int levelInLoop = translateLevel(gameLevel_,NUM_DIFFERENT_LEVELS);
		
		if (levelInLoop == 1) {
			pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH1;
		}
		else if (levelInLoop == 2) {
			pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH2;
		}
		else if (levelInLoop == 3) {
			pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH3;
		}
		else if (levelInLoop == 4) {
			pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH4;
		}
		else if (levelInLoop == 5) {
			pathType = Aircraft.BEZIER_RANDOM_PATH1;
		}
		else if (levelInLoop == 6) {
			pathType = Aircraft.TELEPORTATION_RANDOM_PATH;
		}
		else if (levelInLoop == 7) {
			boolean bezier1 = random_.nextBoolean();
			if (bezier1) {
				pathType = Aircraft.BEZIER_RANDOM_PATH1;
			}
			else {
				pathType = Aircraft.TELEPORTATION_RANDOM_PATH;
			}
		}
		else if (levelInLoop == 8) {
			// Even chance between the first Bezier path and the first bouncing path.
			boolean bezier = random_.nextBoolean();
			if (bezier) {
				pathType = Aircraft.BEZIER_RANDOM_PATH1;
			}
			else {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH1;
			}
				
		}
		else if (levelInLoop == 9) {
			// Four choices at 25 percent each, split at 0.25, 0.5 and 0.75.
			float loop9 = random_.nextFloat();
			if (loop9 > 0.75) {
				pathType = Aircraft.BEZIER_RANDOM_PATH1;
			}
			else if (loop9 > 0.5) {
				pathType = Aircraft.TELEPORTATION_RANDOM_PATH;
			}
			else if (loop9 > 0.25) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH1;
			}
			else {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH2;
			}
		}
		else if (levelInLoop == 10) {
			// Five choices at 20 percent each, split at 0.2, 0.4, 0.6 and 0.8.
			float loop10= random_.nextFloat();
			if (loop10 > 0.8) {
				pathType = Aircraft.BEZIER_RANDOM_PATH1;
			}
			else if (loop10 > 0.6) {
				pathType = Aircraft.TELEPORTATION_RANDOM_PATH;
			}
			else if (loop10 > 0.4) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH1;
			}
			else if (loop10 > 0.2) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH2;
			}
			else {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH3;
			}
		}
		else if (levelInLoop == 11) {
			// Same split as bonus level 3: the first Bezier path 25 percent, the other five 15
			// percent each.
			float loop11= random_.nextFloat();
			if (loop11 > 0.75) {
				pathType = Aircraft.BEZIER_RANDOM_PATH1;
			}
			else if (loop11 > 0.6) {
				pathType = Aircraft.TELEPORTATION_RANDOM_PATH;
			}
			else if (loop11 > 0.45) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH1;
			}
			else if (loop11 > 0.3) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH2;
			}
			else if (loop11 > 0.15) {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH3;
			}
			else {
				pathType = Aircraft.BOUNCING_BALL_RANDOM_PATH4;
			}
		}
		else {
			throw new Exception ("gameLevel_=="+gameLevel_+" not recognized.");
		}
		return pathType;
	}

	/**
	 * Draws every target at its position relative to the camera after the view rotation. A hit
	 * target spins until its hit time is over and is then respawned; escaped targets keep a hit
	 * time already in the past, so they respawn on the next frame without spinning.
	 */
	public void drawAllBullsEyes(GL10 gl) throws Exception {
		
		// The count is taken before the loop, so a target added during the loop is first drawn on
		// the next frame.
		final int numActiveBullsEyes = bullsEyeActive_.size();

		for (int i=0;i<numActiveBullsEyes;i++) {
			Aircraft bullsEye = (Aircraft) bullsEyeActive_.get(i);
			gl.glLoadIdentity();
			if (useRotation) {
				rotate(gl,horisontalAngle_,verticalAngle_);
			}
			gl.glTranslatef((float) (bullsEye.xPos_ - camaraPositionX), (float) (bullsEye.yPos_ - camaraPositionY),
					(float) (bullsEye.zPos_ - camaraPositionZ));
			
			if (bullsEye.isHit_) {
				
				if (currentTime_ > bullsEye.hitTimeLimit_) {
					bullsEye.isHit_ = false;
					bullsEyeHitRecalcVar(bullsEye);
					// Respawns in normal play, including escapes, are counted. The threshold
					// starts at 5 and triples each time an extra target is added (5, 15, 45), so
					// extras appear on the 6th, 16th and 46th respawn.
					if (gameState_ == PLAYING_GAME_STATE) {
						numberHits_++;
						if (numberHits_ > hitsSpeedIncrease_) {
							// keep velocity the same, but add new bullet eye
							Aircraft extraBullsEye = createBullsEye(getPathTypeForCurrentLevel());
							bullsEyeActive_.add(extraBullsEye);	
							hitsSpeedIncrease_+=hitsSpeedIncrease_*2;
						}
					}
				}
				else {
					// spin the hit bulls eye until its hit time is over
					bullsEye.spinningAngle_ += BULLS_EYE_ANGULAR_SPINNING_SPEED*(float) (currentTime_-lastTime_);
					// The spin grows by elapsed milliseconds times 0.5, about 8 degrees for a 16
					// ms frame.
					gl.glRotatef(bullsEye.spinningAngle_, 0, 1, 0);
				}
			}
			
			
			// these path types are drawn as a rotating ball
			if (bullsEye.getPathType() == Aircraft.BOUNCING_BALL_RANDOM_PATH1 ||
					bullsEye.getPathType() == Aircraft.BOUNCING_BALL_RANDOM_PATH2 ||
					bullsEye.getPathType() == Aircraft.BOUNCING_BALL_RANDOM_PATH3 ||
					bullsEye.getPathType() == Aircraft.BOUNCING_BALL_RANDOM_PATH4) {
				
				// One rotation angle is shared by all ball targets and advances 10 degrees per
				// ball drawn, so three balls turn it 30 degrees per frame; it wraps to 0 once past
				// 360.
				ballRotationAngle_+=10.0f;
				if (ballRotationAngle_>360.0f) {
					ballRotationAngle_=0.0f;
				}
				gl.glRotatef(ballRotationAngle_, 1, 1,1);
				game3DWorldBuilder_.ballOGL3DObject_.draw(gl);
			}
			else {
			
				// Flat targets are drawn with alpha blending so the transparent parts of the
				// target image show the scene behind.
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4x(65536, 65536, 65536, 65536);
				game3DWorldBuilder_.bullsEyeOGL3DObject_.draw(gl);
				gl.glDisable(GL10.GL_BLEND);
			}
		}
	}
	

	public void drawCrossHairs(GL10 gl) throws Exception {
		
		game3DWorldBuilder_.crossHairsOGL3DObject_.draw(gl);
	}
	
	

	/**
	 * Draws the text for the current state and also drives the timed states: a starting state
	 * becomes a running countdown with a deadline 3000 ms away, the countdown switches to play
	 * once the clock passes it, and bonus play ends when its minute is up. These moves happen only
	 * while frames are drawn.
	 */
	public void displayGameLabels(GL10 gl) throws Exception {
			if (gameState_ == DEMO_OVER_STATE ) {
				mLabels.beginDrawing(gl, mWidth, mHeight);
				mLabels.draw(gl, 10.0f, 270.0f, GAME_OVER_ID);
				mLabels.draw(gl, 10.0f, 240.0f , SCORE);
				mLabels.endDrawing(gl);
				
				// draw score numeric sprite
				mNumericSprite.setValue(score_);
				mNumericSprite.draw(gl, 90.0f, 240.0f, mWidth, mHeight);

			}
			
			else if (gameState_ == GAME_OVER_STATE ) {
				mLabels.beginDrawing(gl, mWidth, mHeight);
				mLabels.draw(gl, 100.0f, 270.0f, GAME_OVER_ID);
				mLabels.draw(gl, 100.0f, 240.0f , SCORE);
				mLabels.endDrawing(gl);
				
				// draw score numeric sprite
				mNumericSprite.setValue(score_);
				mNumericSprite.draw(gl, 180.0f, 240.0f, mWidth, mHeight);

			}
			else if (gameState_ == STARTING_BONUS_COUNT_DOWN) {
				// three second countdown
				changeState(BONUS_COUNTDOWN_STARTED_STATE);
				timeLimit = SystemClock.getTime()+3000.0;
			}
			else if (gameState_ == STARTING_COUNT_DOWN) {
				// three second countdown
				changeState(COUNTDOWN_STARTED_STATE);
				timeLimit = SystemClock.getTime()+3000.0;
			}
			else if (gameState_ == COUNTDOWN_STARTED_STATE) {
				tempTime = SystemClock.getTime();
				if (timeLimit < tempTime) {
					changeState(PLAYING_GAME_STATE);
				}
				else {
					// countdown running, draw level information
					mLabels.beginDrawing(gl, mWidth, mHeight);
					mLabels.draw(gl, 50.0f, 270.0f, LEVEL);
					mLabels.draw(gl, 50.0f, 240.0f , GET_READY);
					mLabels.draw(gl, 50.0f, 210.0f , GOAL);
					mLabels.endDrawing(gl);
					
					// draw LEVEL numeric sprite
					mNumericSprite.setValue(gameLevel_);
					mNumericSprite.draw(gl, 150.0f, 270.0f, mWidth, mHeight);
					
					// draw seconds left numeric sprite
					mNumericSprite.setValue((int) ((timeLimit - tempTime)/1000.0));
					mNumericSprite.draw(gl, 200.0f, 240.0f, mWidth, mHeight);
					
					// draw SCORE goal numeric sprite
					mNumericSprite.setValue((score_ + (currentLevelLimit_*OpenGL3DEngine.SCORE_DELTA)));
					mNumericSprite.draw(gl, 200.0f, 210.0f, mWidth, mHeight);

				}
			}
			else if (gameState_ == BONUS_COUNTDOWN_STARTED_STATE) {
				tempTime = SystemClock.getTime();
				if (timeLimit < tempTime) {
					changeState(PLAYING_BONUS_GAME_STATE);
					// a bonus level lasts one minute
					bonusTimeLimit_ = 60000.0 + currentTime_;
				}
				else {
					// countdown running, draw bonus level information
					mLabels.beginDrawing(gl, mWidth, mHeight);
					mLabels.draw(gl, 20.0f, 270.0f, BONUS_LEVEL);
					mLabels.draw(gl, 20.0f, 240.0f , GET_READY);
					mLabels.draw(gl, 20.0f, 210.0f, BONUS_GOAL);
					mLabels.endDrawing(gl);
					// draw seconds left numeric sprite
					mNumericSprite.setValue((int) ((timeLimit - tempTime)/1000.0));
					mNumericSprite.draw(gl, 240.0f, 240.0f, mWidth, mHeight);
					
				
				}
			}
			else if (gameState_ == PLAYING_GAME_STATE) {
				
				
				mLabels.beginDrawing(gl, mWidth, mHeight);
				mLabels.draw(gl, 0.0f, 290.0f, SCORE);
				mLabels.draw(gl, 200.0f, 290.0f, LIVES);
				mLabels.endDrawing(gl);
				mNumericSprite.setValue(score_);
				mNumericSprite.draw(gl, 80.0f, 290.0f, mWidth, mHeight);
				// draw number of lives numeric sprite
				mNumericSprite.setValue(livesLeft_);
				mNumericSprite.draw(gl, 280.0f, 290.0f, mWidth, mHeight);
			
			
			}
			
			else if (gameState_ == PLAYING_BONUS_GAME_STATE) {
				
				
				// Ending the round here means the final frame of bonus play draws no score or
				// timer.
				if (currentTime_ > bonusTimeLimit_) {
					changeState(BONUS_LEVEL_COMPLETED_STATE);
				}
				else {
					mLabels.beginDrawing(gl, mWidth, mHeight);
					mLabels.draw(gl, 0.0f, 290.0f, SCORE);
					mLabels.draw(gl, 200.0f, 290.0f, TIMER);
					mLabels.endDrawing(gl);
					mNumericSprite.setValue(score_);
					mNumericSprite.draw(gl, 80.0f, 290.0f, mWidth, mHeight);
					// draw seconds left
					mNumericSprite.setValue((int) ((bonusTimeLimit_-currentTime_)/1000.0));
					mNumericSprite.draw(gl, 280.0f, 290.0f, mWidth, mHeight);
				
				}
				
			}
			
			
			else if (gameState_ == LEVEL_COMPLETED_STATE ) {
				mLabels.beginDrawing(gl, mWidth, mHeight);
				mLabels.draw(gl, 10.0f, 270.0f, CONGRATULATIONS);
				mLabels.draw(gl, 10.0f, 240.0f , YOUVE_COMPLETED_LEVEL);
				mLabels.draw(gl, 100.0f, 210.0f, SCORE);
				mLabels.endDrawing(gl);
				
				// draw LEVEL numeric sprite
				mNumericSprite.setValue(gameLevel_);
				mNumericSprite.draw(gl, 280.0f, 240.0f, mWidth, mHeight);
				// draw SCORE numeric sprite
				mNumericSprite.setValue(score_);
				mNumericSprite.draw(gl, 180.0f, 210.0f, mWidth, mHeight);

			}
			else if (gameState_ == BONUS_LEVEL_COMPLETED_STATE ) {
				mLabels.beginDrawing(gl, mWidth, mHeight);
				mLabels.draw(gl, 10.0f, 270.0f, BONUS_LEVEL_COMPLETE);
				mLabels.draw(gl, 100.0f, 240.0f, SCORE);
				mLabels.endDrawing(gl);
				

				// draw SCORE numeric sprite
				mNumericSprite.setValue(score_);
				mNumericSprite.draw(gl, 180.0f, 240.0f, mWidth, mHeight);

			}			
			else if (gameState_ == DEMO_LEVEL_COMPLETED_STATE ) {
				mLabels.beginDrawing(gl, mWidth, mHeight);
				mLabels.draw(gl, 10.0f, 270.0f, CONGRATULATIONS);
				mLabels.draw(gl, 10.0f, 240.0f , YOUVE_COMPLETED_LEVEL);
				mLabels.draw(gl, 100.0f, 210.0f, SCORE);
				mLabels.endDrawing(gl);
				
				// draw LEVEL numeric sprite
				mNumericSprite.setValue(gameLevel_);
				mNumericSprite.draw(gl, 280.0f, 240.0f, mWidth, mHeight);
				// draw SCORE numeric sprite
				mNumericSprite.setValue(score_);
				mNumericSprite.draw(gl, 180.0f, 210.0f, mWidth, mHeight);

			}
		
			else if (gameState_ == NOT_PLAYING_GAME_STATE) {
				mLabels.beginDrawing(gl, mWidth, mHeight);
				mLabels.draw(gl, 10.0f, 270.0f, COPYRIGHT);
				mLabels.endDrawing(gl);
			}
			else {
				// Any state code outside the handled ones throws here on every frame.
				throw new Exception ("gameState_="+gameState_+" not recognized.");
			}


	}
	
	// Sound hooks, empty by default.
	
	public void playOneUpSound () {
		
	}
	
	
	/**
	 * Called by fire for each bullet fired.
	 */
	public void playShootingSound() {
		  
	}
	  
	/**
	 * Called once per bounce, when a target step sets its bounce flag.
	 */
	public void playBounceSound() {
		  
	}
	/**
	 * Called on every step of a teleporting target, which is every jump.
	 */
	public void playTeleportationSound() {
		
	}
	/**
	 * Called when a target escapes with no lives left, after the state change.
	 */
	public void playGameOverSound () {
		
	}
	/**
	 * Called by checkIfHit for each target hit.
	 */
	public void playHitSound() {
		 
	}
	
	/**
	 * Called after a step of a Bezier target when its index_ is 1.
	 */
	public void playBezierSound() {
		
	}
	
	/**
	 * Called when an escaped target costs a life in normal play.
	 */
	public void playLostLifeSound() {
		
	}
	  
	

	
}
