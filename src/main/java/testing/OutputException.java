package testing;

/**
 * The program under test printed more than Reflect lets one call print.
 */
public class OutputException extends RuntimeException {
	public OutputException(String message) {
		super(message);
	}
}
