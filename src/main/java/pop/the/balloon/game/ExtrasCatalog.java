/*
 * Builds a new list of the two purchasable extras, with kind codes 0 and 1, on every call, so
 * callers never share a list.
 */
package pop.the.balloon.game;

import java.util.ArrayList;

public final class ExtrasCatalog {

	public static ArrayList getExtras() {
		ArrayList items = new ArrayList();
		
		items.add(new ExtraItem("Pop all balloons",
				"Pop all visible balloons.",
				25, 0, "bomb"));
		
		items.add(new ExtraItem("Extra life",
				"Gives you an extra life\nfor a single game.",
				50, 1, "life"));
		
		return items;
	}
	
}
