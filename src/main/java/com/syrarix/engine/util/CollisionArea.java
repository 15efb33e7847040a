package com.syrarix.engine.util;

import com.syrarix.engine.gameobject.GameObject;

/**
 * Rectangle given by offset pos and size, relative to a game object.
 */
public class CollisionArea
{
  public boolean active;
  public V2 pos = new V2();
  public V2 size = new V2();

  /**
   * Shared scratch boxes that must be assigned before check or checkIfPointInsideUnrotated runs.
   * Every call overwrites them, so two checks must not run at the same time.
   */
  public static CollisionAreaPoints tmp1, tmp2;

  public void init(CollisionArea ca)
  {
    pos.init(ca.pos);
    size.init(ca.size);
  }

  /**
   * Uses only this area's size, centred on object 1's position, and object 2's centre point.
   * Rotation, mirroring, pos and ca's size play no part.
   */
  public boolean checkWithoutRotation(GameObject gameObject1, GameObject gameObject2, CollisionArea ca)
  {
    if (active && ca.active)
    {
      if (gameObject2.position.x > gameObject1.position.x + size.x / 2)
      {
        return false;
      }
      else if (gameObject2.position.x < gameObject1.position.x - size.x / 2)
      {
        return false;
      }
      else if (gameObject2.position.y > gameObject1.position.y + size.y / 2)
      {
        return false;
      }
      else if (gameObject2.position.y < gameObject1.position.y - size.y / 2)
      {
        return false;
      }

      return true;
    }
    return false;
  }

  public boolean checkIfPointInsideUnrotated(GameObject gameObjectParent, V2 point)
  {
    tmp1.set(pos, size);
    tmp1.addPos(gameObjectParent.position);
    // The comparisons are strict, so a point exactly on an edge counts as outside.
    return (point.x > tmp1.p0.x && point.x < tmp1.p1.x && point.y > tmp1.p0.y && point.y < tmp1.p2.y);
  }

  /**
   * Overlap is tested twice: once in object 1's unrotated frame and once in object 2's. A hit is
   * reported only when both tests overlap.
   */
  public boolean check(GameObject gameObject1, GameObject gameObject2, CollisionArea ca)
  {
    if (active && ca.active)
    {
      float m1=1,m2=1;
      tmp1.set(pos, size);
      
      // Mirroring on either axis flips the box and negates the rotation angle through m1.
      if(gameObject1.mirrored.x == -1)
      {
        m1=-1;
        tmp1.multiply(-1, 1);
      }
      if(gameObject1.mirrored.y == -1)
      {
        m1=-1;
        tmp1.multiply(1, -1);
      }
        
      tmp1.addPos(gameObject1.position);

      tmp2.set(ca.pos, ca.size);
      
      if(gameObject2.mirrored.x==-1)
      {
        m2=-1;
        tmp2.multiply(-1, 1);
      }
      if(gameObject2.mirrored.y==-1)
      {
        m2=-1;
        tmp2.multiply(1, -1);
      }
      
      tmp2.rotate(gameObject2.rotation*m2);
      tmp2.addPos(gameObject2.position);

      // Moves object 2's box into object 1's frame. It is translated so object 1 is the origin,
      // rotated by object 1's negated angle, then translated back.
      tmp2.subPos(gameObject1.position);

      tmp2.rotate(-gameObject1.rotation*m1);
      tmp2.addPos(gameObject1.position);

      // now object 1 is unrotated, but object 2 is rotated too. Just like in reality. 
      // This is how "user" sees this.
      // collision is reported only if collisions happens in both cases.

      tmp1.createExtremes(); // unrotated object 1
      tmp2.createExtremes(); // object 2 as seen from object 1 rotation. (ROTATED)

      if (!tmp1.overlaps(tmp2))
      {
        return false;
      }
      else
      { // but now I check if they colide in opposite position. As seen by "opponent".
        // This is how "opponent" sees this.
        m1=1;
        m2=1;

        // Both boxes are rebuilt from pos and size because the first test transformed them in
        // place.
        tmp1.set(pos, size);
        
        if(gameObject1.mirrored.x == -1)
        {
          tmp1.multiply(-1,1);
          m1=-1;
        }
        if(gameObject1.mirrored.y == -1)
        {
          tmp1.multiply(1,-1);
          m1=-1;
        }
          
        tmp1.rotate(gameObject1.rotation*m1);
        tmp1.addPos(gameObject1.position);

        tmp2.set(ca.pos, ca.size);
        
        if(gameObject2.mirrored.x == -1)
        {
          tmp2.multiply(-1,1);
          m2=-1;
        }
        if(gameObject2.mirrored.y == -1)
        {
          tmp2.multiply(1,-1);
          m2=-1;
        }

        tmp2.addPos(gameObject2.position);

        // Same transform with the roles swapped: object 1's box moves into object 2's frame.
        tmp1.subPos(gameObject2.position);

        tmp1.rotate(-gameObject2.rotation*m2);
        tmp1.addPos(gameObject2.position);

        // object 2 is unrotated. Object 1 is still rotated.

        tmp1.createExtremes(); // object 1 as seen from object 2 rotation (ROTATED)
        tmp2.createExtremes(); // unrotated object 2

        if (!tmp1.overlaps(tmp2))
        {
          return false;
        }
      }

      return true;
    }
    return false;
  }

  public float getPosX()
  {
    return pos.x;
  }

  public float getPosY()
  {
    return pos.y;
  }

}
