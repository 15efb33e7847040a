/*
 * A script value held as one float, with int and boolean views derived from it. The context
 * arguments are ignored, so every caller gets the same result.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

public class Value implements ValueInterface {
	
	private float floatValue;
	@Override
	public float getFloatValue(GameObject context, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
		return floatValue;
	}
	
	@Override
	public void setFloatValue(float value) {
		floatValue=value;
	}
	
	@Override
	public int getIntValue(GameObject context, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
		// The cast truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
		return (int)floatValue;
	}
	
	@Override
	public void setIntValue(int intValue) {
		floatValue=intValue;
	}

	@Override
	public boolean asBooleanValue(GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
		// Any nonzero float reads as true, so 0.5 and -1 both count as true.
		return (floatValue != 0.0f);
	}

	@Override
	public void setBooleanValue(boolean booleanValue) {
		floatValue = (booleanValue) ? 1f : 0f;
	}

    public Value(float value) {
        this.floatValue=value;
    }
}
