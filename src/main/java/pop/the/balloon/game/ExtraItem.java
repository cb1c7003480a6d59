/*
 * Plain holder for one purchasable extra: its display title and description, price, icon name and
 * a numeric kind code given by the catalog.
 */
package pop.the.balloon.game;

public final class ExtraItem {

	public String title;
	public String description;
	public int price;
	public final String iconName;
	
	private int kind; // 0: bomb, ...
	
	public ExtraItem(String title, String description, int price, int kind, String iconName) {
		super();
		this.title = title;
		this.description = description;
		this.price = price;
		this.kind = kind;
		this.iconName = iconName;
	}
	
}
