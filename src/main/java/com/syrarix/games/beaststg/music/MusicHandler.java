/*
 * Plays looped songs from the engine's music collection, selected by the index constants, and
 * shows a banner for the song for 240 update ticks after each new start. play starts a song and
 * resets the timer, update counts the timer down, and draw shows the banner while the timer is
 * positive. currentSong is shared by draw, pause, cont and stopUnless, so they always act on the
 * most recently started song. It starts at 0, which is MAP_SONG.
 */
package com.syrarix.games.beaststg.music;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.FadedSquare;
import com.syrarix.engine.util.V4;
import com.syrarix.games.beaststg.BeastSTG;

public class MusicHandler
{
	public static final int MAP_SONG = 0;
	public static final int TITLE_SONG = 1;
	public static final int BOSS_SONG = 2;
	public static final int CLEAR_SONG = 3;
	public static final int GAMEPLAY_SONG_1 = 4;
	public static final int GAMEPLAY_SONG_2 = 5;
	public static final int GAMEPLAY_SONG_3 = 6;
	
	private int currentSong;
	
	/**
	 * Slots are indexed by the song constants, and an index whose slot was not filled in the
	 * constructor holds null.
	 */
	SongData[] songs = new SongData[10];
	private Engine engine;
	private FadedSquare fadedSquare;
	
	private int timer;
	
	public MusicHandler(Engine engine)
	{
		this.engine = engine;
		
		songs[MAP_SONG] = new SongData(
				"<255,255,0>Song: <255,255,255>Decommissioned Reactor",
				engine.musicCollection.get("music/cyrf_decommissioned_reactor.mp3"));
		
		songs[GAMEPLAY_SONG_1] = new SongData(
				"<255,255,0>Song: <255,255,255>Hornet",
				engine.musicCollection.get("music/cyrf_hornet.mp3"));
		songs[GAMEPLAY_SONG_2] = new SongData(
				"<255,255,0>Song: <255,255,255>The Disposal Point",
				engine.musicCollection.get("music/cyrf_the_disposal_point.mp3"));
		songs[GAMEPLAY_SONG_3] = new SongData(
				"<255,255,0>Song: <255,255,255>Starcraft",
				engine.musicCollection.get("music/cyrf_starcraft.mp3"));
		
		songs[TITLE_SONG] = new SongData(
				"<255,255,0>Song: <255,255,255>Return to the Earth",
				engine.musicCollection.get("music/cyrf_return_to_the_earth.mp3"));
		
		songs[BOSS_SONG] = new SongData(
				"<255,255,0>Song: <255,255,255>Emperor's Attack",
				engine.musicCollection.get("music/cyrf_emperor's_attack.mp3"));
		
		// Banner strip from y 288 to 352 across the full screen width.
		V4 pos = new V4(0, 288, BeastSTG.SCREEN_WIDTH, 352);
		
		fadedSquare = new FadedSquare(
				engine.imageCollection.getImage("unsourced/white32x32.png"),
				pos,
				0.7f,
				5.0f);
	}

	public void stop()
	{
		engine.musicCollection.stopAll();
	}
	
	/**
	 * Requesting the song already current and playing does nothing, so the banner is not shown again.
	 */
	public void play(int song)
	{
		// A different song, or the current one when it is not playing, gets started and re-arms
		// the banner. The current song while it plays is left alone.
		if (song != currentSong || !songs[song].song.isPlaying())
		{
			songs[song].song.play(1, true);
			// Banner lifetime in update ticks. draw reads the same counter to time the slide-out.
			timer = 240;
			currentSong = song;
		}
	}

	public void update()
	{
		if (timer > 0)
			--timer;
	}

	public void draw(Font font)
	{
		if (timer > 0)
		{
			int y = 302;
			
			// Slide the song banner down during its last frames
			if (timer < 30)
				y += (30 - timer) * 2;
			
			fadedSquare.draw(0, y);
			
			font.drawAnchoredText(
					BeastSTG.SCREEN_HALF_WIDTH, y + 4, 
					songs[currentSong].songText.getColoredText(),
					1, 
					Font.BLACK, 
					1f, 
					2);
			font.drawAnchoredText(
					BeastSTG.SCREEN_HALF_WIDTH, y + 12, 
					songs[currentSong].songAuthor.getColoredText(),
					1, 
					Font.BLACK, 
					1f, 
					2);
		}
	}

	public void stopUnless(int song)
	{
		// The requested song is not started here, and currentSong is unchanged.
		if (song != currentSong)
			stop();
	}
	
	public void pause()
	{
		songs[currentSong].song.pause();
	}

	public void cont()
	{
		// The timer is not reset, so resuming does not show the banner again.
		songs[currentSong].song.play(1, true);
	}
}
