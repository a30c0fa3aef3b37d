package testing;

/**
 * What one reflective call did: the value it returned, what it threw and what it printed.
 */
public class CallResult {
	public Object result;
	public Throwable exception;
	public String stdout;
}
