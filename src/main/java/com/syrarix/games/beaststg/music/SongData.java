/*
 * A plain holder that MusicHandler reads within the package. The song text is parsed into coloured
 * text once, at construction, and each instance builds its own author line.
 */
package com.syrarix.games.beaststg.music;

import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.util.ColorFormatedText;

/**
 * A song and the two banner lines MusicHandler shows when it starts. Every song is by the same
 * composer, so the author line is the same for all.
 */
public class SongData {

	SoundAdapter song;
	ColorFormatedText songText;
	ColorFormatedText songAuthor = new ColorFormatedText("<255,255,0>Author: <255,255,255>cyrf");

	public SongData(String songText, SoundAdapter song) {
		this.songText = new ColorFormatedText(songText);
		this.song = song;
	}
}
