/*
 * Contract for script values that can be read as a float, an int or a boolean in a game-object,
 * script-holder and runner context, with setters that take a plain value.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

public interface ValueInterface
{
  public float getFloatValue(GameObject go, ScriptHolder sh, ScriptRunner sr);
  public void  setFloatValue(float f);
  public int   getIntValue(GameObject go, ScriptHolder sh, ScriptRunner sr);
  public void  setIntValue(int i);
  public boolean asBooleanValue(GameObject go, ScriptHolder sh, ScriptRunner sr);
  public void setBooleanValue(boolean b);
  
}
