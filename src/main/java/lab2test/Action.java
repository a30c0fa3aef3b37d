package lab2test;

/**
 * One order line: NAME B PRICE, NAME S PRICE, or NAME NB OLD NEW and NAME NS OLD NEW, which move
 * NAME's buy or sell order from OLD to NEW.
 */
final class Action {

	final String name;

	final String kind;

	final int price;

	final int newPrice;

	public Action(String name_, String kind_, int price_, int newPrice_) {
		this.name = name_;
		this.kind = kind_;
		this.price = price_;
		this.newPrice = newPrice_;
	}

	public String toString() {
		return name + " " + kind + " " + price + (kind.startsWith("N") ? " " + newPrice : "");
	}
}
