/*
 * Tests Aircraft movement for each path type using target(). target() puts a target at x 2.5, y
 * 0.5, z 1 inside a range of WIDTH by LENGTH, with a z step of 0.5 and an x offset of 15, and
 * computes its path before any increment. Each test then steps the target with increment and
 * checks its position, when aircraftWins turns true, bouncing, and the swarm's steering rules.
 */
package com.lorvanex.shootingrange3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvanex.j2se.Vector;

import org.junit.Test;

/**
 * How each path type moves a target, with the range's sizes as the engine gives them.
 */
public class AircraftTest
{
	private static Aircraft target(int pathType) throws Exception
	{
		Aircraft target = new Aircraft(pathType);
		target.x1Boundary_ = 0;
		target.x2Boundary_ = Game3DWorldBuilder.WIDTH;
		target.bullsEyeBoundaryLimitZ_ = Game3DWorldBuilder.LENGTH;
		target.bullsEyeDistanceStep_ = 0.5;
		target.xPos_ = target.xPosStart_ = target.xPosEnd_ = 2.5;
		target.yPos_ = target.yPosStart_ = target.yBaseLine_ = 0.5;
		target.zPos_ = target.zPosStart_ = 1;
		target.zPosEnd_ = Game3DWorldBuilder.LENGTH;
		target.xOffset_ = 15;
		// The fields are set first because calculatePath reads them to build the path.
		target.calculatePath();
		return target;
	}

	@Test
	public void aBezierPathRunsFromItsStartToItsEndThenWins() throws Exception
	{
		Aircraft target = target(Aircraft.BEZIER_RANDOM_PATH1);
		assertEquals(2.5, target.xPos_, 0);
		assertEquals(1, target.zPos_, 0);
		Vector targets = new Vector();
		// NUM_SPLINE_POINTS - 1 steps move through the remaining spline points while increment
		// keeps returning true.
		for (int i = 1; i < Aircraft.NUM_SPLINE_POINTS; i++)
		{
			assertTrue(target.increment(targets, 0, 33));
			assertFalse(target.aircraftWins());
		}
		assertEquals(2.5, target.xPos_, 1e-4);
		assertEquals(Game3DWorldBuilder.LENGTH, target.zPos_, 1e-4);
		// Past the last point, increment returns false and the target has won.
		assertFalse(target.increment(targets, 0, 33));
		assertTrue(target.aircraftWins());
	}

	@Test
	public void aTeleportingTargetJumpsAcrossTheRangeAStepCloserEachTime() throws Exception
	{
		Aircraft target = target(Aircraft.TELEPORTATION_RANDOM_PATH);
		for (int i = 1; i <= 5; i++)
		{
			target.increment(new Vector(), 0, 33);
			// Each jump moves z by bullsEyeDistanceStep_: 1.5 after the first, 3.5 after the
			// fifth.
			assertEquals(1 + 0.5 * i, target.zPos_, 1e-6);
			assertTrue(target.xPos_ >= 0 && target.xPos_ <= Game3DWorldBuilder.WIDTH);
		}
	}

	@Test
	public void aBallBouncesBetweenTheWallsAndEscapesPastTheEnd() throws Exception
	{
		Aircraft target = target(Aircraft.BOUNCING_BALL_RANDOM_PATH2);
		// Lowered to 60 so the ball escapes within a short loop.
		target.bullsEyeBoundaryLimitZ_ = 60;
		boolean bounced = false;
		double step = Aircraft.DEFAULT_BALL_VELOCITY, nearestWall = Game3DWorldBuilder.WIDTH;
		while (!target.aircraftWins())
		{
			target.increment(new Vector(), 0, 33);
			// Or-ing keeps bounced true once any step has played the bounce sound.
			bounced |= target.playBouncingSound_;
			// x may pass a wall by less than one DEFAULT_BALL_VELOCITY step before turning back.
			assertTrue(target.xPos_ > -step && target.xPos_ < Game3DWorldBuilder.WIDTH + step);
			assertTrue(target.yPos_ > 0);
			nearestWall = Math.min(nearestWall, Math.min(target.xPos_, Game3DWorldBuilder.WIDTH - target.xPos_));
		}
		assertTrue(bounced);
		assertTrue(nearestWall < 0.1);
		assertTrue(target.zPos_ > 60);
	}

	private static Vector swarmOfTwo() throws Exception
	{
		Vector swarm = new Vector();
		swarm.add(target(Aircraft.SWARM_RANDOM_PATH));
		swarm.add(target(Aircraft.SWARM_RANDOM_PATH));
		return swarm;
	}

	@Test
	public void theSwarmFollowsItsLeader() throws Exception
	{
		Vector swarm = swarmOfTwo();
		Aircraft leader = (Aircraft) swarm.get(0);
		Aircraft follower = (Aircraft) swarm.get(1);
		leader.xPos_ = 300;
		leader.yPos_ = 200;
		follower.xPos_ = 100;
		follower.yPos_ = 100;
		// With no speed of its own, any movement after one step comes from steering toward the
		// first aircraft at (300, 200).
		follower.velocityX = follower.velocityY = 0;
		follower.increment(swarm, 0, 33);
		assertTrue(follower.xPos_ > 100);
		assertTrue(follower.yPos_ > 100);
	}

	@Test
	public void theSwarmRulesStartAfreshEachStep() throws Exception
	{
		Vector swarm = swarmOfTwo();
		Aircraft first = (Aircraft) swarm.get(0);
		Aircraft second = (Aircraft) swarm.get(1);
		first.xPos_ = 100.5;
		second.xPos_ = 100;
		first.yPos_ = second.yPos_ = 200;
		double[] separation = new double[2];
		first.check_distance(separation, swarm);
		first.check_distance(separation, swarm);
		// 0.5 is first.x minus second.x; the second call does not double it, so each call
		// overwrites the array.
		assertEquals(0.5, separation[0], 1e-9);
		// Only near neighbours push apart.
		second.xPos_ = 300;
		first.check_distance(separation, swarm);
		assertEquals(0, separation[0], 0);
		double[] bounds = new double[2];
		first.xPos_ = -1;
		first.check_bounds(bounds, swarm);
		// At x -1 the bounds rule pushes back by 1; at x 100, inside the range, it gives 0, again
		// overwriting the earlier value.
		assertEquals(1, bounds[0], 0);
		first.xPos_ = 100;
		first.check_bounds(bounds, swarm);
		assertEquals(0, bounds[0], 0);
	}
}
