/*
 * Holds state that scripts share through ScriptRunner: five float event slots and the cameraMove
 * flag. The camera getters ask engineCallback.getBackgroundPosition() on every call and keep no
 * copy. reset() zeroes every slot and turns cameraMove back on.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.util.V2;

public class GlobalEvents {

	public boolean cameraMove=true;
	private float[] events;

    public EngineCallback engineCallback;

	public GlobalEvents(EngineCallback engineCallback) {
        this.engineCallback = engineCallback;
		events=new float[5];
	}

    public float getCameraX() {
        return engineCallback.getBackgroundPosition().x;
    }

    public float getCameraY() {
        return engineCallback.getBackgroundPosition().y;
    }

    /**
	 * Clears all events and re-enables camera movement
	 */
	public void reset(){
		for(int i=0; i < events.length;i++){
			events[i]=0;
		}
		cameraMove=true;
	}


	/**
	 * The valid event indices are 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public void setEvent(int event, float value) {
		events[event]=value;
	}

	public float getEvent(int event) {
		return events[event];
	}

    public V2 getCamera() {
        return engineCallback.getBackgroundPosition();
    }

}
