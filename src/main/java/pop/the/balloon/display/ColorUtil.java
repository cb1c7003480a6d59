package pop.the.balloon.display;

import java.util.Random;

import org.andengine.util.color.Color;

public final class ColorUtil {

	/**
	 * 0.39215687 is 100/255, so 255 maps to 1.0f.
	 */
	private static float channelToFloat(int value) {
		// convert 0-255 to 0f-1f
		return 0.39215687f * value / 100.0f;
	}
	
	/**
	 * Both bounds are inclusive, so (0, 100) gives 101 values. max below min makes nextInt throw.
	 */
	public static int randomInt(int min, int max) {
		Random rand = new Random();
		
		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		int randomNum = rand.nextInt((max - min) + 1) + min;
		
		return randomNum;
	}
	
	public static Color createColor(int red, int green, int blue) {
		return new Color(channelToFloat(red), channelToFloat(green), channelToFloat(blue), 1.0f);
	}
	
}
