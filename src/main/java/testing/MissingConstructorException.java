/*
 * Thrown when a class lacks the constructor being looked up.
 */
package testing;

public class MissingConstructorException extends Exception {
	public MissingConstructorException(String className) {
		super(className);
	}
}
