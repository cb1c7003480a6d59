/*
 * Keeps a name-to-Sound cache for the game's effects. loadSounds decodes each named asset from
 * sfx/<name>.ogg into the map, and play looks a name up and plays it. play checks the sound
 * setting in Settings on every call, and a name is heard only after loadSounds has loaded it.
 */
package pop.the.balloon.audio;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;

import pop.the.balloon.game.Settings;

public final class SoundPlayer {

	/**
	 * Keys are sound names and values are Sound objects; the map is untyped, so lookups cast on
	 * the way out.
	 */
	Map soundsByName = new HashMap(); // <Sound>
	
    private final SoundManager soundManager;
    private final Context context;
    
    /**
     * Loaded when loadSounds receives null.
     */
    private final String[] defaultSounds = {"boom1", "boom2",
    										"explode",
    										"life",
    										"speed_down",
    										"speed_up",
    										"game_over",
    										"star",
    										"buy_extra"};

    public SoundPlayer(SoundManager soundManager, Context context) {
        this.soundManager = soundManager;
        this.context = context;
    }
    
    /**
     * force plays even when sound is off in Settings. Names that were never loaded are skipped
     * silently.
     */
    public final void play(String soundName, boolean force) {
    	
    	// Read on every call, so turning sound off takes effect at once without reloading
    	// anything.
    	boolean isSoundEnabled = Settings.getInstance(context).isSoundEnabled();
    	
    	if ((isSoundEnabled) || force) {
    		Sound toPlay = (Sound)soundsByName.get(soundName);
    		if (toPlay != null) {
    			toPlay.play();
    		}
    	}
    }
    
    public final void loadSounds(String[] soundNames) {
    	
    	if (soundNames == null) {
    		soundNames = defaultSounds;
    	}
    	
    	for (String soundName : soundNames) {
			try {
				soundsByName.put(soundName, SoundFactory.createSoundFromAsset(this.soundManager, this.context, "sfx/" + soundName + ".ogg"));
			} catch (final IOException e) {
				// A name whose asset fails to load stays out of the map, so later play calls for
				// it do nothing.
				e.printStackTrace();
				// move on, try to load next sound
			}
		}
    	
    }	
	
}
