/*
 * Steps a position along a heading. move saves the position and acceleration, adds (-speed, 0)
 * rotated by angle, then grows speed by acceleration. undo restores the saved position and
 * acceleration and leaves speed as move changed it.
 */
package com.syrarix.engine.util;

public class Movement
{
	public float angle;
	public float speed;
	public float acceleration;
	
	private float oldAcceleration;	
	private V2 oldPos = new V2();

	V2 tmpV = new V2();
	
	public void init(Movement movement)
	{
		angle = movement.angle;
		speed = movement.speed;
		acceleration = movement.acceleration;
	}
	
	public void move(V2 position)
	{
		oldPos.x = position.x;
		oldPos.y = position.y;
		oldAcceleration = acceleration;
		
		tmpV.x = -speed;
		tmpV.y =  0f;
		tmpV.rotate(angle);
		
		position.add(tmpV);
		
		// Speed changes after the step, so the first move uses the starting speed.
		speed += acceleration;
		
	}
	
	public void undo(V2 position)
	{
		position.x = oldPos.x;
		position.y = oldPos.y;
		acceleration = oldAcceleration;
	}
	
}
