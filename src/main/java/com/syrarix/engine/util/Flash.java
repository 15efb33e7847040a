/*
 * Pulses a color: each update moves value by 2/60 between 0 and 0.8, reversing at either end, and
 * scales the base r, g and b into one reused EngineColor.
 */
package com.syrarix.engine.util;

public class Flash
{
	private float value;
	private float dir = 2f/60f;
	private float r;
	private float g;
	private float b;
	private EngineColor color;
	
	public Flash(float r, float g, float b) 
	{
		super();
		this.r = r;
		this.g = g;
		this.b = b;
		color = new EngineColor(1f,1f,1f);
	}

	public void update()
	{
		value += dir;
		// The value is clamped, then reversed, so one swing from 0 to 0.8 takes about 24 updates.
		if(value>.8f) { value = .8f; dir*=-1f;};
		if(value<0f) { value = 0f; dir*=-1f;}
		
		color.r = value*r;
		color.g = value*g;
		color.b = value*b;
		
	}
	
	public EngineColor getColor() {
		return color;
	}
	
	/**
	 * This changes only the base color, and getColor reflects it after the next update.
	 */
	public void set(EngineColor flashColor) 
	{
		r = flashColor.r;
		g = flashColor.g;
		b = flashColor.b;
	}
	
}
