/*
 * Thrown when a class of the program under test is not found.
 */
package testing;

public class MissingClassException extends Exception {
	public MissingClassException(String className) {
		super(className);
	}
}
