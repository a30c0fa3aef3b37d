package Lab3Help;

/**
 * A line of a stops or lines file does not fit its format.
 */
public class MalformedData extends Exception {
    public MalformedData(String message) {
	super(message);
    }
}
