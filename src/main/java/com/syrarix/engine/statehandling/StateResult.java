/*
 * Fixed-capacity list of int key/value pairs. add appends, get and set search linearly, and reset
 * only rewinds the count, so the arrays are reused.
 */
package com.syrarix.engine.statehandling;

public class StateResult
{
  private int [] resultKeys;
  private int [] resultValues;
  
  
  private int index;
  
  
  public StateResult(int capacity)
  {
    resultKeys = new int[capacity];
    resultValues = new int[capacity];
  }
  
  
  /**
   * Nothing checks bounds, so more than capacity adds since the last reset throw
   * ArrayIndexOutOfBoundsException. Duplicate keys are kept, and get and set act on the first one.
   */
  public void add(int key,int value)
  {
    resultKeys[index] = key;
    resultValues[index++] = value;
  }
  
  public void reset()
  {
    index = 0;
  }
  
  public int get(int key)
  {
    for(int i=0;i<index;i++)
    {
      if(key==resultKeys[i]) return resultValues[i];
    }
    return -1; // not found
  }
  
  public void set(int key, int newValue)
  {
    for(int i=0;i<index;i++)
    {
      if(key==resultKeys[i])
      {
        resultValues[i] = newValue; break;
      }
    }
  }
  
  /**
   * Replaces this result's pairs with a copy of the other's pairs, so this capacity must hold
   * result.index entries.
   */
  public void set(StateResult result)
  {
    reset();
    for(int i=0;i<result.index;i++)
    {
      add(result.resultKeys[i],result.resultValues[i]);
    }
  }
  
}
