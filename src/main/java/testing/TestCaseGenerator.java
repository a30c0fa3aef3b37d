package testing;

import java.io.IOException;

/**
 * Makes the test cases of one lab in order, from small to large.
 */
public abstract class TestCaseGenerator {
	/** Cases made so far. */
	protected long number;

	/** The next case, or null when there are no more. */
	public abstract TestCase next() throws IOException;

	public abstract void skip(long n);

	public abstract long getTestAmount();

	/** Whether cases may run at the same time. */
	public boolean concurrencySupported() {
		return false;
	}
}
