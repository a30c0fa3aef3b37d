package Lab3Help;

/**
 * A bus stop: its name and its position.
 */
public class BStop {
    private final String name;
    private final int x;
    private final int y;

    public BStop(String name, int x, int y) {
	this.name = name;
	this.x = x;
	this.y = y;
    }

    public String getName() {
	return name;
    }

    public int getX() {
	return x;
    }

    public int getY() {
	return y;
    }
}
