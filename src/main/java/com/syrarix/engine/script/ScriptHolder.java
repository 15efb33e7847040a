package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;

/**
 * Per-object execution state: program counter, five script variables and the block depth
 * bookkeeping.
 */
public class ScriptHolder {
	
	public static final int MAX_BLOCK_NESTLING = 10;
	
	public int programCounter;
	public Script script;
	public int lastLoopTimeInit;
	public int framesToWait;
	
	public float variable0, variable1,variable2,variable3,variable4;
	private float variable0bu, variable1bu, variable2bu, variable3bu, variable4bu;
	
	public static GameObject empty;
	public static ScriptRunner emptyScriptRunner;
	
	int backToCurrentNestlingIndex = 0;
	/**
	 * Slot 0 holds the live block depth, and each skipped block adds one slot, so at most three
	 * skips can be nested. Unused slots are -1.
	 */
	private int[] backToCurrentNestling = new int[4];
	
	public int[] blockStartsPC = new int[MAX_BLOCK_NESTLING];
	public int[] blockStartsTimer = new int[MAX_BLOCK_NESTLING];
	
	public ScriptHolder(){
		reset();
	}
	
	public void init(Script script){
		this.script = script;
		programCounter = 0;
		variable0 = 0;
		variable1 = 0;
		variable2 = 0;
		variable3 = 0;
		variable4 = 0;
		reset();
	}
	
	public void runOnce(ScriptRunner scriptRunner, GameObject gameObject){
		if(script != null){
			//Script paused, wait for frames
		 while ( ! script.run(programCounter, scriptRunner, gameObject, this) ){
				programCounter++;
				//dont update any conditions if nestling is possible
				if(backToCurrentNestlingIndex > 0){
					//keep original variable values...
					backupVars();
					script.run(programCounter, scriptRunner, empty, this);
					//while were not getting back to current nestling loop
					while( backToCurrentNestling[backToCurrentNestlingIndex-1] != backToCurrentNestling[backToCurrentNestlingIndex]){
						programCounter++;
						script.run(programCounter, emptyScriptRunner, empty, this);
					}
					//we have reached the current nesting, so end block
					programCounter++;
					//one down
					backToCurrentNestling[backToCurrentNestlingIndex] = -1;
					backToCurrentNestlingIndex--;
					restoreVars();
				}
			}
			programCounter++;
		}
	}
	
	private void restoreVars(){
		variable0 = variable0bu;
		variable1 = variable1bu;
		variable2 = variable2bu;
		variable3 = variable3bu;
		variable4 = variable4bu;
	}
	
	private void backupVars(){
		variable0bu = variable0;
		variable1bu = variable1;
		variable2bu = variable2;
		variable3bu = variable3;
		variable4bu = variable4;
	}
	
	public void blockStart(){
		//set loop timer for nestling
		blockStartsTimer[backToCurrentNestling[backToCurrentNestlingIndex]] = lastLoopTimeInit;
		//block start program counter + 1
		blockStartsPC[backToCurrentNestling[backToCurrentNestlingIndex]++] = programCounter + 1;
	}
	
	public void blockEnd(){
		//set timer before
		blockStartsTimer[--backToCurrentNestling[backToCurrentNestlingIndex]]--;
		//block end, if last loop time greater 0, 
		//reset pc to block start and add one level
		if(blockStartsTimer[backToCurrentNestling[backToCurrentNestlingIndex]] > 0){
			// The minus one offsets the increment runOnce applies after a command that returns
			// false, so execution lands on the first command inside the block.
			programCounter =  blockStartsPC[backToCurrentNestling[backToCurrentNestlingIndex]++] -1;
		} else if (blockStartsTimer[backToCurrentNestling[backToCurrentNestlingIndex]] < -1) {
		//block end, if last loop time was -2, or less than -2
		//reset pc to block start - 3 and DONT add level
			programCounter =  blockStartsPC[backToCurrentNestling[backToCurrentNestlingIndex]] -3;
		}
		//if last loop time was -1, one time loop, just keep on going
		
		
	}
	
	public void reset(){
		programCounter = 0;
		backToCurrentNestlingIndex = 0;
		backToCurrentNestling[0] = 0;
		backToCurrentNestling[1] = -1;
		backToCurrentNestling[2] = -1;
		backToCurrentNestling[3] = -1;
		lastLoopTimeInit = 0;
		framesToWait = 0;
	}

	public void skipNextBlock(ScriptRunner scriptRunner) {
		//pretend that this is already the next nestling level
		backToCurrentNestlingIndex++;
		//start the new level at the same block depth as the previous level
		backToCurrentNestling[backToCurrentNestlingIndex] = backToCurrentNestling[backToCurrentNestlingIndex-1];
	}
}
