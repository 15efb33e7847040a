/*
 * A plain holder of start parameters with public fields and no behaviour; position is a V2 created
 * with the instance.
 */
package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

/**
 * What GameObjectManager.emitBulletPattern starts: the sequence, from where (in the space of
 * gameObject), turned by angle. The manager copies it, so one instance can be reused.
 */
public class BulletPatternInitVariables {

	public float angle;
	public BulletPatternSequence bulletPatternSequence;
	public GameObject gameObject;
	public V2 position = new V2();
}
