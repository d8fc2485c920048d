/*
 * Supplies the engine's sound hooks with short samples played through an Android SoundPool. The
 * constructor loads seven raw resources using the static activity set by ShootingRange3DActivity,
 * so that activity's onCreate must run first. Each play method then looks up its sample ID by a
 * fixed index. releaseSounds frees the pool; the activity calls it when it is destroyed.
 */
package com.lorvanex.android.shootingrange3d2;

import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lorvanex.shootingrange3d.OpenGL3DEngine;

public class ShootingRange3D extends OpenGL3DEngine
{
	/**
	 * These are indexes into sounds_, one per loaded sample, so NUMBER_SOUNDS must stay larger
	 * than the largest index.
	 */
	private static int GUN = 0 ;
	private static int BEZIER = 1 ;
	private static int BOUNCE = 2 ;
	private static int HIT = 3 ;
	private static int ONEUP = 4 ;
	private static int TELEPORT = 5 ;
	private static int LIFELOST = 6 ;
	
	private int NUMBER_SOUNDS = 7 ;
	private int MAX_STREAMS = 8 ;
	
	/**
	 * Up to eight streams play at once. When the pool is full, SoundPool stops a lower-priority
	 * stream, so priority-10 effects win over the priority-0 gun.
	 */
	private SoundPool soundPool_ = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	private int sounds_[] = new int[NUMBER_SOUNDS] ;
	private int gunStream_ ;
	
	public ShootingRange3D(Paint labelPaint)
	{
		super(labelPaint) ;
		
		this.sounds_[GUN] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.gun, 0);
        this.sounds_[BEZIER] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.bezier, 0);
        this.sounds_[BOUNCE] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.bounce, 0);
        this.sounds_[HIT] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.hit, 0);
        this.sounds_[ONEUP] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.oneup, 0);
        this.sounds_[TELEPORT] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.teleport, 0);
        this.sounds_[LIFELOST] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.lifelost, 0);
	}
	
	/**
	 * Frees the samples when the game's activity is destroyed.
	 */
	public void releaseSounds()
	{
		this.soundPool_.release();
	}
	
	@Override
	public void playBezierSound() 
	{
		// Plays at full volume on both channels, priority 10, with no loop and normal rate.
		this.soundPool_.play(this.sounds_[BEZIER], 1f, 1f, 10, 0, 1f);
	}
	
	@Override 
	public void playBounceSound()
	{
		this.soundPool_.play(this.sounds_[BOUNCE], 1f, 1f, 10, 0, 1f);
	}
	
	@Override 
	public void playGameOverSound()
	{
		// No sample is loaded for game over, so the engine's own version runs.
		super.playGameOverSound() ;
	}
	
	@Override 
	public void playHitSound()
	{
		this.soundPool_.play(this.sounds_[HIT], 1f, 1f, 10, 0, 1f);
	}
	
	@Override 
	public void playLostLifeSound()
	{
		this.soundPool_.play(this.sounds_[LIFELOST], 1f, 1f, 10, 0, 1f);
	}
	
	@Override 
	public void playOneUpSound()
	{
		this.soundPool_.play(this.sounds_[ONEUP], 1f, 1f, 10, 0, 1f);
	}
	
	@Override 
	public void playShootingSound()
	{
		// Stops the previous shot first, so rapid fire restarts the sample instead of stacking gun
		// streams. On the first call gunStream_ is 0, which matches no stream.
		this.soundPool_.stop(this.gunStream_);
		this.gunStream_ = this.soundPool_.play(this.sounds_[GUN], 1f, 1f, 0, 0, 1f);
	}
	
	@Override 
	public void playTeleportationSound()
	{
		this.soundPool_.play(this.sounds_[TELEPORT], 1f, 1f, 10, 0, 1f);
	}
}
