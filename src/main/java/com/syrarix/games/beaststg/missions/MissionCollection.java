/*
 * A fixed array plus a chosen index. getMissions hands out that same array. setCurrent does no
 * range check, so an index outside the array fails only at the next getCurrentMission.
 */
package com.syrarix.games.beaststg.missions;

/**
 * The missions of one stage and which of them is chosen. The first one is current until
 * setCurrent picks another.
 */
public class MissionCollection {

	private Mission[] missions;
	private int current;

	public MissionCollection(Mission[] missions) {
		this.missions = missions;
	}

	public Mission getCurrentMission() {
		return missions[current];
	}

	public Mission[] getMissions() {
		return missions;
	}

	public void setCurrent(int index) {
		current = index;
	}
}
