/*
 * Maps a script property name to an integer type and applies script operations to that property.
 * set, add, sub, mul and addRandom evaluate a ValueInterface and write the result into the running
 * GameObject, its ScriptHolder variables or the runner's GlobalEvents. get copies the current
 * value back into the passed ValueInterface. Each operation is a switch on type, and a type with
 * no case in that operation is silently ignored. Values are read through getFloatValue,
 * getIntValue or asBooleanValue with the same context, holder and runner that the caller passes
 * in.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.CommandMapper;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.util.Aim;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

/**
 * type selects the switch branch in every operation, and propertyText keeps the raw name for
 * getText().
 */
public class Property {
	
	/**
	 * These are indices into CommandMapper.properties. The parsing constructor stores the matching
	 * array index in type, so each constant must equal the position of its name in that array for
	 * the switch cases to line up.
	 */
	public static final int WORLD_POS_X=0;
	public static final int WORLD_POS_Y=1;
	public static final int SPEED = 2;
	public static final int FACING = 3;
	public static final int DIRECTION = 4;
	public static final int AIM = 5;
	
	public static final int ANIMATION_MIRROR_X=6;
	public static final int ANIMATION_MIRROR_Y=7;
	public static final int ANIMATION=8;
	
	public static final int FORCED_JUMP=9;
	public static final int JUMP=10;
	public static final int DROP=11;
	
	/**
	 * EVENT_0 to EVENT_4 map to GlobalEvents slots 0 to 4, which live on the ScriptRunner rather
	 * than on the object.
	 */
	public static final int EVENT_0=12;
	public static final int EVENT_1=13;
	public static final int EVENT_2=14;
	public static final int EVENT_3=15;
	public static final int EVENT_4=16;
	
	public static final int CAMERA_MOVE = 17;
	public static final int GRAVITY = 18;
	
	/**
	 * VAR_0 to VAR_4 read and write variable0 to variable4 of the given ScriptHolder. AIM modes 2
	 * to 4 also read variable0 and variable1 as arguments.
	 */
	public static final int VAR_0 = 19;
	public static final int VAR_1 = 20;
	public static final int VAR_2 = 21;
	public static final int VAR_3 = 22;
	public static final int VAR_4 = 23;
	
	public static final int POS_Z = 24;
	/**
	 * INSIDE_SCREEN, CAMERA_X, CAMERA_Y, BKG_COLLISION, MAIN_X and MAIN_Y have cases only in get,
	 * so assigning them from a script has no effect.
	 */
	public static final int INSIDE_SCREEN = 25;
	public static final int CAMERA_X = 26;
	public static final int CAMERA_Y = 27;
	public static final int BKG_COLLISION = 28;
	public static final int MAIN_X = 29;
	public static final int MAIN_Y = 30;
	
	public static final int RELATIVE_SCREEN = 31;
    public static final int ALPHA=32;

    public static final int MAIN_1=33;
    public static final int MAIN_2=34;
    public static final int MAIN_ANY=35;
    public static final int MAIN_CLOSEST=36;
    public static final int SCALE=37;
    public static final int SHADOW_X=38;
    public static final int SHADOW_Y=39;
    public static final int SHADOW=40;
    /**
     * BULLET_PATTERN, like JUMP, FORCED_JUMP and DROP, has a case only in set, where it triggers
     * an action instead of storing a value.
     */
    public static final int BULLET_PATTERN=41;
    /**
     * POS_X and POS_Y change context.position exactly like WORLD_POS_X and WORLD_POS_Y in every
     * writing operation. The pairs differ only in get, where POS reads getScreenSpacePosition and
     * WORLD_POS reads getPositionsInWorldSpace, each given the camera.
     */
    public static final int POS_X=42;
    public static final int POS_Y=43;
    public static final int EXTRA_INTEGER=44;
    public static final int COLLISION=45;

	/**
	 * This field is read only by AIM modes 2 to 4 to fetch candidate targets, and only the
	 * three-argument constructor sets it.
	 */
	GameObjectManager gameObjectManager;
	
	/**
	 * Holds the index of the matched property name, or -1 when parsing found none. -1 matches no
	 * case, so every operation on such an instance does nothing.
	 */
	public int type;
	String propertyText="";
	
	/**
	 * This offset V2 is passed to aimAt for AIM mode 1; each Property allocates one up front.
	 */
	private V2 nulloffset =new V2();
	
	
	/**
	 * Scans CommandMapper.properties in index order and keeps the first entry for which
	 * StaticHolder.stringFunctions.contains(propertyString, entry) holds. When several entries
	 * match, the array order decides which one wins.
	 */
	public Property(String propertyString, ValueInterface value, GameObjectManager gameObjectManager) {
		this.gameObjectManager=gameObjectManager;
		propertyText=propertyString;
		type=-1;
		for (int i = 0; i < CommandMapper.propertiesLength; i++) {
			if (StaticHolder.stringFunctions.contains(propertyString, CommandMapper.properties[i])) {
				type=i;
				break;
			}
		}
	}

    /**
     * Keeps only the text. type stays at Java's default 0, which is the WORLD_POS_X index, and
     * gameObjectManager stays null.
     */
    public Property(String propertyString) {
        propertyText=propertyString;
    }

    /**
     * Builds a property straight from a type constant with no name lookup, so getText() returns an
     * empty string and gameObjectManager stays null.
     */
    public Property(int type) {
        this.type=type;
    }

    /**
     * Evaluates value with the given context, holder and runner and stores it in the target chosen
     * by type. JUMP, FORCED_JUMP, DROP and BULLET_PATTERN run an action with the value instead of
     * storing it.
     */
    public void set(ValueInterface value, GameObject context, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
		switch (type) {
			// Sets a uniform scale: both axes receive the value, which is evaluated once per axis.
			case SCALE : {
				context.scale.x=value.getFloatValue(context, scriptHolder, scriptRunner);
				context.scale.y=value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case SHADOW_X : {
				context.shadowX=value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case SHADOW_Y : {
				context.shadowY=value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case SHADOW : {
				// asBooleanValue decides the flag; with a plain Value, any nonzero number turns
				// the shadow on.
				context.shadowActive=value.asBooleanValue(context, scriptHolder, scriptRunner);
				break;
			}
			case ALPHA : {
				context.alpha=value.getFloatValue(context, scriptHolder, scriptRunner);
                // fixAlpha() runs after every ALPHA write in set, add, mul and sub, so the stored
                // alpha is whatever that call leaves after the raw assignment.
                context.fixAlpha();
				break;
			}
			case RELATIVE_SCREEN
					: {
				// Only exactly 1 selects SCREEN; 0, 2 and -1 all select WORLD. With a plain Value,
				// 1.9 truncates to 1 and so also gives SCREEN.
				int relativeType = (value.getIntValue(context, scriptHolder, scriptRunner) == 1) ? RelativeType.SCREEN : RelativeType.WORLD;
				context.relative.setNew(relativeType, context, scriptRunner.globalEvents.getCamera());
				break;
			}
			case POS_Z : {
				context.z=value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case VAR_0 : {
				scriptHolder.variable0=value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case VAR_1 : {
				scriptHolder.variable1=value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case VAR_2 : {
				scriptHolder.variable2=value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case VAR_3 : {
				scriptHolder.variable3=value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case VAR_4 : {
				scriptHolder.variable4=value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case GRAVITY : {
				// Turning gravity on calls gravityRunner.init before activating it, so every true
				// write reinitialises the runner even when it is already active. A false write
				// only clears the flag and leaves the rest of the runner's state as it is.
				boolean gravity=value.asBooleanValue(context, scriptHolder, scriptRunner);
				if (gravity) {
					context.gravityRunner.init(context.gravityRunner, context);
					context.gravityRunner.active=true;
				} else {
					context.gravityRunner.active=false;
				}
				break;
			}
			case WORLD_POS_X : {
				// Writes the raw position field with no camera conversion, while the matching get
				// case reads through getPositionsInWorldSpace.
				context.position.x = value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case WORLD_POS_Y : {
				context.position.y = value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case SPEED : {
				context.movement.speed = value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case FACING : {
				// FACING writes context.rotation and DIRECTION writes context.movement.angle.
				// These are separate fields, so setting one leaves the other unchanged.
				context.rotation = value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case DIRECTION : {
				context.movement.angle = value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case CAMERA_MOVE : {
				// The flag lives on the shared GlobalEvents, so a later get of CAMERA_MOVE sees
				// it, and GlobalEvents.reset() puts it back to true.
				scriptRunner.globalEvents.cameraMove = value.asBooleanValue(context, scriptHolder, scriptRunner);
				break;
			}
			case EVENT_0 : {
				// Each case uses a fixed slot index, so the index always falls inside the
				// five-slot array of GlobalEvents.
				scriptRunner.globalEvents.setEvent(0, value.getFloatValue(context, scriptHolder, scriptRunner));
				break;
			}
			case EVENT_1 : {
				scriptRunner.globalEvents.setEvent(1, value.getFloatValue(context, scriptHolder, scriptRunner));
				break;
			}
			case EVENT_2 : {
				scriptRunner.globalEvents.setEvent(2, value.getFloatValue(context, scriptHolder, scriptRunner));
				break;
			}
			case EVENT_3 : {
				scriptRunner.globalEvents.setEvent(3, value.getFloatValue(context, scriptHolder, scriptRunner));
				break;
			}
			case EVENT_4 : {
				scriptRunner.globalEvents.setEvent(4, value.getFloatValue(context, scriptHolder, scriptRunner));
				break;
			}
			case ANIMATION_MIRROR_X : {
				context.mirrored.x = value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case ANIMATION_MIRROR_Y : {
				context.mirrored.y = value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case ANIMATION : {
				// Takes the int view of the value; with a plain Value, 2.9 selects animation 2.
				context.animationRunnerVariables.setAnimation(value.getIntValue(context, scriptHolder, scriptRunner));
				break;
			}
			case FORCED_JUMP : {
				// FORCED_JUMP passes true as the last argument to initiateJump and JUMP passes
				// false; otherwise the two calls are identical.
				context.gravityRunner.initiateJump(context, value.getFloatValue(context, scriptHolder, scriptRunner), true);
				break;
			}
			case JUMP : {
				context.gravityRunner.initiateJump(context, value.getFloatValue(context, scriptHolder, scriptRunner), false);
				break;
			}
			case DROP : {
				context.gravityRunner.drop(context, value.getFloatValue(context, scriptHolder, scriptRunner), false);
				break;
			}
			case AIM : {
				// 0 = off, 1 = player, 2..4 = closest object (facing / movement / both)
				int aimType = value.getIntValue(context, scriptHolder, scriptRunner);
                // Mode 1 aims at the object that engineCallback.getPlayerObjectForAim returns for
                // this context. The background position and nulloffset are passed as further
                // arguments.
                if (aimType == 1) {
                    context.aimAt(scriptRunner.globalEvents.engineCallback.getPlayerObjectForAim(context), scriptRunner.globalEvents.engineCallback.getBackgroundPosition(), nulloffset);
                } else if (aimType == 0) {
					context.aim.active = false;
                } else if (aimType == 2) {
					// Modes 2 to 4 pass scriptHolder.variable0 and variable1 as arguments and
					// gameObjectManager.getRunningObjects(2) as candidates, so a script must set
					// VAR_0 and VAR_1 before assigning AIM. An aimType outside 0 to 4 changes
					// nothing.
					context.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_FACING, scriptHolder.variable0,scriptHolder.variable1, gameObjectManager.getRunningObjects(2), -1);
				} else if (aimType == 3) {
					context.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT, scriptHolder.variable0,scriptHolder.variable1, gameObjectManager.getRunningObjects(2), -1);
				} else if (aimType == 4) {
					context.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT_FACING, scriptHolder.variable0,scriptHolder.variable1, gameObjectManager.getRunningObjects(2), -1);
				}
				break;
			}
            case POS_X : {
                context.position.x = value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case POS_Y : {
                context.position.y = value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case BULLET_PATTERN : {
                int pattern = value.getIntValue(context, scriptHolder, scriptRunner);
                // Nothing is stored on the object; the int pattern and the object go straight to
                // engineCallback.fireBulletPattern.
                scriptRunner.globalEvents.engineCallback.fireBulletPattern(pattern, context);
                break;
            }
            case EXTRA_INTEGER : {
                context.extraInteger = value.getIntValue(context, scriptHolder, scriptRunner);
                break;
            }
            case COLLISION : {
                // Any nonzero int enables collision: 0 gives false, while 1, -1 and 5 all give
                // true.
                context.collisionActive=(value.getIntValue(context, scriptHolder, scriptRunner)==0)?false:true;
                break;
            }
		}
	}
	
	/**
	 * Adds the evaluated value to the current target. Types without a case here, such as SHADOW,
	 * GRAVITY or AIM, are ignored.
	 */
	public void add(ValueInterface value, GameObject context, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
        switch (type) {
            case VAR_0 : {
                scriptHolder.variable0=scriptHolder.variable0 + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case VAR_1 : {
                scriptHolder.variable1=scriptHolder.variable1 + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case VAR_2 : {
                scriptHolder.variable2=scriptHolder.variable2 + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case VAR_3 : {
                scriptHolder.variable3=scriptHolder.variable3 + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case VAR_4 : {
                scriptHolder.variable4=scriptHolder.variable4 + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case SCALE : {
                // Each axis is offset on its own, so scale (1, 2) plus 0.5 becomes (1.5, 2.5) and
                // unequal axes stay unequal.
                context.scale.x=context.scale.x + value.getFloatValue(context, scriptHolder, scriptRunner);
                context.scale.y=context.scale.y + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case SHADOW_X : {
                context.shadowX=context.shadowX + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case SHADOW_Y : {
                context.shadowY=context.shadowY + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case ALPHA : {
                context.alpha=context.alpha + value.getFloatValue(context, scriptHolder, scriptRunner);
                context.fixAlpha();
                break;
            }
            case POS_Z : {
                context.z=context.z + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case WORLD_POS_X : {
                context.position.x = context.position.x + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case WORLD_POS_Y : {
                context.position.y = context.position.y + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case POS_X : {
                context.position.x = context.position.x + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case POS_Y : {
                context.position.y = context.position.y + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case SPEED : {
                context.movement.speed = context.movement.speed + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case FACING : {
                context.rotation = context.rotation + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case DIRECTION : {
                context.movement.angle = context.movement.angle + value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case ANIMATION : {
                // Steps the animation index relative to the current one: animation 3 plus 2 calls
                // setAnimation(5).
                context.animationRunnerVariables.setAnimation(context.animationRunnerVariables.animation + value.getIntValue(context, scriptHolder, scriptRunner));
                break;
            }
            case EXTRA_INTEGER : {
                // This is integer addition; with a plain Value, 2.9 contributes 2.
                context.extraInteger += value.getIntValue(context, scriptHolder, scriptRunner);
                break;
            }
        }
	}
	
	/**
	 * Multiplies the current target by the evaluated value. VAR, SCALE, SHADOW and ANIMATION types
	 * have no case here and are left unchanged.
	 */
	public void mul(ValueInterface value, GameObject context, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
		switch (type) {
            case ALPHA : {
                context.alpha=context.alpha * value.getFloatValue(context, scriptHolder, scriptRunner);
                context.fixAlpha();
                break;
            }
			case POS_Z : {
				context.z=context.z * value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case WORLD_POS_X : {
				context.position.x = context.position.x * value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case WORLD_POS_Y : {
				context.position.y = context.position.y * value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case POS_X : {
				context.position.x = context.position.x * value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case POS_Y : {
				context.position.y = context.position.y * value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case SPEED : {
				// Speed 4 times 0.5 stores 2, and a factor of -1 flips the sign.
				context.movement.speed = context.movement.speed * value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case FACING : {
				context.rotation = context.rotation * value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
			case DIRECTION : {
				context.movement.angle = context.movement.angle * value.getFloatValue(context, scriptHolder, scriptRunner);
				break;
			}
            case EXTRA_INTEGER : {
                // Both operands are ints, so a plain Value of 1.5 multiplies by 1 and leaves the
                // number unchanged.
                context.extraInteger *= value.getIntValue(context, scriptHolder, scriptRunner);
                break;
            }
        }
	}
	
	/**
	 * Mirrors add with subtraction for the same types, except ANIMATION, which sub ignores.
	 */
	public void sub(ValueInterface value, GameObject context, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
        switch (type) {
            case VAR_0 : {
                scriptHolder.variable0=scriptHolder.variable0 - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case VAR_1 : {
                scriptHolder.variable1=scriptHolder.variable1 - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case VAR_2 : {
                scriptHolder.variable2=scriptHolder.variable2 - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case VAR_3 : {
                scriptHolder.variable3=scriptHolder.variable3 - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case VAR_4 : {
                scriptHolder.variable4=scriptHolder.variable4 - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case ALPHA : {

                context.alpha=context.alpha - value.getFloatValue(context, scriptHolder, scriptRunner);
                context.fixAlpha();
                break;
            }
            case SCALE : {
                context.scale.x=context.scale.x - value.getFloatValue(context, scriptHolder, scriptRunner);
                context.scale.y=context.scale.y - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case SHADOW_X : {
                context.shadowX=context.shadowX - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case SHADOW_Y : {
                context.shadowY=context.shadowY - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case POS_Z : {
                context.z=context.z - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case WORLD_POS_X : {
                context.position.x = context.position.x - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case WORLD_POS_Y : {
                context.position.y = context.position.y - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case POS_X : {
                context.position.x = context.position.x - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case POS_Y : {
                context.position.y = context.position.y - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case SPEED : {
                context.movement.speed = context.movement.speed - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case FACING : {
                context.rotation = context.rotation - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case DIRECTION : {
                context.movement.angle = context.movement.angle - value.getFloatValue(context, scriptHolder, scriptRunner);
                break;
            }
            case EXTRA_INTEGER : {
                // Truncation happens before the subtraction: extraInteger 10 minus a plain Value
                // of 2.9 gives 8.
                context.extraInteger -= value.getIntValue(context, scriptHolder, scriptRunner);
                break;
            }

        }

    }
	
	/**
	 * Writes the current property value into the passed ValueInterface instead of returning it,
	 * overwriting whatever it held. A type with no case here, such as JUMP or RELATIVE_SCREEN,
	 * leaves value untouched.
	 */
	public void get(ValueInterface value, GameObject context, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
		switch (type) {
            case ALPHA : {
                value.setFloatValue(context.alpha);
                break;
            }
            case SCALE : {
                // Only the x axis is reported, so after a non-uniform change the y scale cannot be
                // read back this way.
                value.setFloatValue(context.scale.x);
                break;
            }

            case SHADOW_X : {
                value.setFloatValue(context.shadowX);
                break;
            }

            case SHADOW_Y : {
                value.setFloatValue(context.shadowY);
                break;
            }
            case SHADOW : {
                value.setBooleanValue(context.shadowActive);
                break;
            }
			case VAR_0 : {
				value.setFloatValue(scriptHolder.variable0);
				break;
			}
			case VAR_1 : {
				value.setFloatValue(scriptHolder.variable1);
				break;
			}
			case VAR_2 : {
				value.setFloatValue(scriptHolder.variable2);
				break;
			}
			case VAR_3 : {
				value.setFloatValue(scriptHolder.variable3);
				break;
			}
			case VAR_4 : {
				value.setFloatValue(scriptHolder.variable4);
				break;
			}
			case POS_Z : {
				value.setFloatValue(context.z);
				break;
			}
			case WORLD_POS_X : {
				// Reads through getPositionsInWorldSpace with the camera rather than from
				// context.position, which set and add write directly.
				value.setFloatValue(context.getPositionsInWorldSpace(scriptRunner.globalEvents.getCamera()).x);
				break;
			}
			case WORLD_POS_Y : {
				value.setFloatValue(context.getPositionsInWorldSpace(scriptRunner.globalEvents.getCamera()).y);
				break;
			}
			case SPEED : {
				value.setFloatValue(context.movement.speed);
				break;
			}
			case FACING : {
				value.setFloatValue(context.rotation);
				break;
			}
			case DIRECTION : {
				value.setFloatValue(context.movement.angle);
				break;
			}
			case CAMERA_MOVE : {
				value.setBooleanValue(scriptRunner.globalEvents.cameraMove);
				break;
			}
			case EVENT_0 : {
				value.setFloatValue(scriptRunner.globalEvents.getEvent(0));
				break;
			}
			case EVENT_1 : {
				value.setFloatValue(scriptRunner.globalEvents.getEvent(1));
				break;
			}
			case EVENT_2 : {
				value.setFloatValue(scriptRunner.globalEvents.getEvent(2));
				break;
			}
			case EVENT_3 : {
				value.setFloatValue(scriptRunner.globalEvents.getEvent(3));
				break;
			}
			case EVENT_4 : {
				value.setFloatValue(scriptRunner.globalEvents.getEvent(4));
				break;
			}
			case GRAVITY : {
				value.setBooleanValue(context.gravityRunner.active);
				break;
			}
			case INSIDE_SCREEN : {
				// Reports true when context.outsideCamera is false.
				value.setBooleanValue(!context.outsideCamera);
				break;
			}
			case CAMERA_X : {
				value.setFloatValue(scriptRunner.globalEvents.getCameraX());
				break;
			}
			case CAMERA_Y : {
				value.setFloatValue(scriptRunner.globalEvents.getCameraY());
				break;
			}
			case BKG_COLLISION : {

				// The flag is stored as a float 1 or 0; with a plain Value, asBooleanValue reads
				// it back as true or false.
				value.setFloatValue((context.isCollidingWithBackground)?1:0);
				break;
			}
			case MAIN_X : {
				// MAIN_X and MAIN_Y are fetched from engineCallback.getPlayerPosInScreenSpace() on
				// each read.
				value.setFloatValue(scriptRunner.globalEvents.engineCallback.getPlayerPosInScreenSpace().x);
				break;
			}
			case MAIN_Y : {
				value.setFloatValue(scriptRunner.globalEvents.engineCallback.getPlayerPosInScreenSpace().y);
				break;
			}
			case ANIMATION_MIRROR_X : {
				value.setFloatValue(context.mirrored.x);
				break;
			}
			case ANIMATION_MIRROR_Y : {
				value.setFloatValue(context.mirrored.y);
				break;
			}
			case ANIMATION : {
				// A plain Value stores the int as a float, so index 7 is held as 7.0.
				value.setIntValue(context.animationRunnerVariables.animation);
				break;
			}

            case POS_X : {
                value.setFloatValue(context.getScreenSpacePosition(scriptRunner.globalEvents.getCamera()).x);
                break;
            }
            case POS_Y : {
                value.setFloatValue(context.getScreenSpacePosition(scriptRunner.globalEvents.getCamera()).y);
                break;
            }
            case EXTRA_INTEGER : {
                value.setIntValue(context.extraInteger);
                break;
            }
            case COLLISION : {
                // Reports 1 or 0, an encoding that set reads back correctly, although set also
                // treats any other nonzero value as true.
                value.setIntValue((!context.collisionActive) ? 0 : 1);
                break;
            }
		}
		
	}

	/**
	 * Adds the value multiplied by a random factor from StaticHolder.math.random(). ALPHA and the
	 * SHADOW types have no case here and are ignored.
	 */
	public void addRandom(ValueInterface value, GameObject context, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
		// The factor is drawn once per call, before the switch, even for types that then ignore
		// it.
		float rnd=(float)StaticHolder.math.random();
        switch (type) {
            case VAR_0 : {
                scriptHolder.variable0=scriptHolder.variable0 + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case VAR_1 : {
                scriptHolder.variable1=scriptHolder.variable1 + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case VAR_2 : {
                scriptHolder.variable2=scriptHolder.variable2 + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case VAR_3 : {
                scriptHolder.variable3=scriptHolder.variable3 + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case VAR_4 : {
                scriptHolder.variable4=scriptHolder.variable4 + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case SCALE : {
                context.scale.x=context.scale.x + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                // Both axes use the same rnd, so scale (1, 1) plus 2 with rnd 0.25 becomes (1.5,
                // 1.5).
                context.scale.y=context.scale.y + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case POS_Z : {
                context.z=context.z + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case WORLD_POS_X : {
                context.position.x = context.position.x + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case WORLD_POS_Y : {
                context.position.y = context.position.y + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case POS_X : {
                context.position.x = context.position.x + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case POS_Y : {
                context.position.y = context.position.y + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case SPEED : {
                context.movement.speed = context.movement.speed + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case FACING : {
                context.rotation = context.rotation + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case DIRECTION : {
                context.movement.angle = context.movement.angle + value.getFloatValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }
            case ANIMATION : {
                //Not Implemented
                break;
            }

            case EXTRA_INTEGER : {
                // The compound assignment casts back to int: extraInteger 3, value 5 and rnd 0.5
                // give 3 + 2.5 = 5.5, which is stored as 5.
                context.extraInteger += value.getIntValue(context, scriptHolder, scriptRunner)*rnd;
                break;
            }

        }
		
	}

	/**
	 * Returns the text given to a String constructor, or an empty string when the instance was
	 * built from an int type.
	 */
	public String getText() {
		return propertyText;
	}
}
