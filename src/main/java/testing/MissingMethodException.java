/*
 * Thrown when a class lacks the public method being looked up.
 */
package testing;

public class MissingMethodException extends Exception {
	public MissingMethodException(String methodName) {
		super(methodName);
	}
}
