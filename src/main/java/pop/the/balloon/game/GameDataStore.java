/*
 * Process-wide store for game progress in the "gamedata" SharedPreferences file: highscore, star
 * balance and per-extra counts. The first Context passed to getInstance is kept, the file is
 * opened on first access, and every write commits synchronously.
 */
package pop.the.balloon.game;

import android.content.Context;
import android.content.SharedPreferences;

public final class GameDataStore {
	
	private static GameDataStore instance = null;

	private Context context = null;
	private SharedPreferences preferences = null;
	
	private GameDataStore(Context context) {
		this.context = context;
	}
	
	public static GameDataStore getInstance(Context context) {
		if (instance == null) {
			instance = new GameDataStore(context);
		}
		return instance;
	}
	
	public final long getHighscore() {
		// The flag is committed before the nested call, so the inner getHighscore calls skip this
		// branch. A stored 120 becomes 1200, while a stored 0 stays 0 because updateHighscore
		// writes only larger values.
		if (!getPreferences().getBoolean("highscore_isupdated", false)) {
			getPreferences().edit().putBoolean("highscore_isupdated", true).commit();
			// one-time migration: scale the stored highscore by 10
			updateHighscore(getHighscore() * 10);
		}
		
		return getPreferences().getLong("highscore", 0);
	}
	
	public final void updateHighscore(long score) {
		if (score > getHighscore()) {
			getPreferences().edit().putLong("highscore", score).commit();
		}
	}
	
	public final long getStars() {
		// A balance that was never stored reads as 100.
		return getPreferences().getLong("stars", 100);
	}
	
	public final void addStars(int starsToAdd) {
		// Reads and then writes with no lower bound, so a negative amount can take the balance
		// below zero.
		getPreferences().edit().putLong("stars", getStars() + starsToAdd).commit();
	}

	public final long getExtrasCount(String extraTitle) {
		// Keyed by the extra's title, reading 2 until a count is set.
		return getPreferences().getLong("extras_count_" + extraTitle, 2);
	}
	
	public final void setExtrasCount(String extraTitle, int count) {
		getPreferences().edit().putLong("extras_count_" + extraTitle, count).commit();
	}
	
	public final SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = context.getSharedPreferences("gamedata", context.MODE_PRIVATE);
		}
		return preferences;
	}
	
}
