package testing;

/**
 * The program under test threw; the cause is what it threw.
 */
public class ExceptionException extends Exception {
	public ExceptionException(Throwable cause) {
		super(cause);
	}
}
