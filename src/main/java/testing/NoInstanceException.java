package testing;

/**
 * A generator could not be created; it has already printed why.
 */
public class NoInstanceException extends Exception {
}
