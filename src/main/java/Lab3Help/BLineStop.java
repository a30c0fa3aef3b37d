package Lab3Help;

/**
 * A stop of a bus line and the travel time to it from the line's previous stop (0 for the first).
 */
public class BLineStop {
    private final String name;
    private final int time;

    public BLineStop(String name, int time) {
	this.name = name;
	this.time = time;
    }

    public String getName() {
	return name;
    }

    public int getTime() {
	return time;
    }
}
