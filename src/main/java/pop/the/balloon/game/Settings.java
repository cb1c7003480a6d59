/*
 * Process-wide reader and writer of the music and sound toggles in the "preferences"
 * SharedPreferences file, both of which default to on. The first Context given to getInstance is
 * kept, and the file is opened on first access.
 */
package pop.the.balloon.game;

import android.content.Context;
import android.content.SharedPreferences;

public final class Settings {

	private static Settings instance = null;

	private Context context = null;
	private SharedPreferences preferences = null;
	
	private Settings(Context context) {
		this.context = context;
	}
	
	/**
	 * Later calls return the same instance and ignore their context argument.
	 */
	public static Settings getInstance(Context context) {
		if (instance == null) {
			instance = new Settings(context);
		}
		return instance;
	}
	
	private final SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = context.getSharedPreferences("preferences", context.MODE_PRIVATE);
		}
		return preferences;
	}
	
	public final void setMusicEnabled(boolean state) {
		getPreferences().edit().putBoolean("music", state).commit();
	}
	
	public final boolean isMusicEnabled() {
		return getPreferences().getBoolean("music", true);
	}
	
	public final void setSoundEnabled(boolean state) {
		getPreferences().edit().putBoolean("sound", state).commit();
	}
	
	public final boolean isSoundEnabled() {
		return getPreferences().getBoolean("sound", true);
	}
	
}
