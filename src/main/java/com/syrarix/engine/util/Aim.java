/*
 * Holds aiming settings as public fields with no behaviour of its own.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.gameobject.GameObject;

/**
 * Continuous aiming of an object at the closest of some candidates, set by GameObject.setAim and
 * run each frame by the object manager.
 */
public class Aim {

	public static final int TARGET_TYPE_CLOSEST_OBJECT = 1;
	/** What turns toward the target: the facing (rotation), the movement angle, or both. */
	public static final int TYPE_FACING = 0;
	public static final int TYPE_MOVEMENT = 1;
	public static final int TYPE_MOVEMENT_FACING = 2;

	public boolean active;
	/**
	 * One of TYPE_FACING, TYPE_MOVEMENT or TYPE_MOVEMENT_FACING.
	 */
	public int type;
	/** Degrees per frame; 0 or less turns at once. */
	public float turnSpeed;
	/** Targets farther away are ignored; 0 or less means any distance. */
	public float range;
	/** Frames left; -1 aims until switched off. */
	public int frames;
	/**
	 * The pool that targets are picked from; the field holds the caller's array itself.
	 */
	public GameObject[] candidates;
}
