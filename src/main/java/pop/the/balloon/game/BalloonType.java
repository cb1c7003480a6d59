/*
 * Lists each balloon kind with its index, image asset and point value. It picks a random kind for
 * spawning by slicing one roll over 0 to 100 into bands.
 */
package pop.the.balloon.game;

import pop.the.balloon.display.ColorUtil;

public enum BalloonType {

	DEFAULT1(0, "balloon1.png", 10),
	DEFAULT2(1, "balloon2.png", 10),
	DEFAULT3(2, "balloon3.png", 10),
	DEFAULT4(3, "balloon4.png", 10),
	
	HEALTH(4, "balloon_health.png", 0),
	DOUBLETAP(5, "balloon_doubletap.png", 2),
	HELIUM(6, "balloon_he.png", 0),
	NITROGEN(7, "balloon_n.png", 0),
	DANGER(8, "balloon_danger.png", -100),
	STAR(9, "balloon_star.png", 0);
	
	public final int index;
	public final int points;
	public String imageName;
	
	BalloonType(int index, String imageName, int points) {
		this.index = index;
		this.imageName = imageName;
		this.points = points;
	}
	
	/**
	 * The 101 values split into bands: 0-9 HEALTH, 20-24 HELIUM, 30-33 DANGER, exactly 50 NITROGEN
	 * and 90-92 STAR. HEALTH applies only while lifebar is below maxLifes and forceNoHealth is
	 * false; otherwise those values fall to the default. The remaining 78 values go to a second
	 * roll that picks one of the four DEFAULT types with equal chance.
	 */
	public static BalloonType randomType(int lifebar, int maxLifes, boolean forceNoHealth) {
		
		int rand = ColorUtil.randomInt(0, 100);
		
		BalloonType returnType;
		
		// health
		if ((rand < 10) && (lifebar < maxLifes) && (!forceNoHealth)) {
			returnType = HEALTH;
		} else
		// helium
		if ((rand >= 20) && (rand < 25)) {
			returnType = HELIUM;
		} else		
		// danger
		if ((rand >= 30) && (rand < 34)) {
			returnType = DANGER;
		} else
		// nitrogen
		if (rand == 50) {
			returnType = NITROGEN;
		} else
		// star
		if ((rand >= 90) && (rand < 93)) {
			returnType = STAR;
		} else
		// default
			switch (ColorUtil.randomInt(1, 4)) {
				case 1: {
					returnType = DEFAULT1;
					break;
				}
				case 2: {
					returnType = DEFAULT2;
					break;
				}
				case 3: {
					returnType = DEFAULT3;
					break;
				}
				case 4: {
					returnType = DEFAULT4;
					break;
				}
				// randomInt(1, 4) yields no other value; this branch only makes returnType
				// definitely assigned for the compiler.
				default: {
					returnType = DEFAULT1;
				}
			}
		
		return returnType;
	}
	
}
