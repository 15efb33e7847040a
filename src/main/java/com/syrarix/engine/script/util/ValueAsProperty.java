/*
 * Adapts a Property into a ValueInterface. Each read first has the property fill one reused Value
 * through property.get, then reads that Value in the requested type. The result is therefore
 * fetched again on every call rather than cached.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

public class ValueAsProperty implements ValueInterface {
  
  Property property;
  Value v;
  
  public ValueAsProperty(Property p) {
    property = p;
    // The -1f is only a starting value, because each getter passes v to property.get before it
    // reads from it.
    v = new Value(-1f);
  }
  
  public float getFloatValue(GameObject go, ScriptHolder sh, ScriptRunner sr) {
    property.get(v,go,sh,sr);
    return v.getFloatValue(go,sh,sr);
  }
  
  public void setFloatValue(float f) {
    
  }
  
  public int getIntValue(GameObject go, ScriptHolder sh, ScriptRunner sr) {
    property.get(v,go,sh,sr);
    return v.getIntValue(go,sh,sr);
  }
  
  public void setIntValue(int i) {
    
  }
  
  public boolean asBooleanValue(GameObject go, ScriptHolder sh, ScriptRunner sr) {
    property.get(v,go,sh,sr);
    return v.asBooleanValue(go,sh,sr);
  }
  
  public void setBooleanValue(boolean b) {
    
  }
  
}
