package testing;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One test case: runs the program under test and judges what it did.
 */
public abstract class TestCase {
	private final long number;
	/** The calls this case made, by name, in order. */
	protected Map<String, CallResult> outputs = new LinkedHashMap<>();
	/** Why the case failed. */
	protected StringBuilder expl = new StringBuilder();

	public TestCase(long number) {
		this.number = number;
	}

	public long getNumber() {
		return number;
	}

	public abstract String getInputDescription();

	/** The expected answer. */
	public abstract String getOutputDescription();

	/** Runs the case; true when it passed. */
	public abstract boolean runTest() throws ExceptionException, IOException;
}
