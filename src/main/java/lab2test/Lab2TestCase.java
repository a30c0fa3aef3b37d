/*
 * Runs one generated input against a reflected entry point and judges the output with the SEState
 * that produced the input. In pure mode the input lines are the String[] argument and a String
 * must be returned. Otherwise the input goes to a temporary file whose path is the only argument,
 * and standard output is checked. checkOutput returns null on success or an explanation.
 */
package lab2test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;

import testing.CallResult;
import testing.ExceptionException;
import testing.Reflect;
import testing.TestCase;

final class Lab2TestCase extends TestCase {

	private final Method main;

	private final boolean pure;

	private final File inputFile;

	private SEState state;

	public Lab2TestCase(long number_, Method main_, boolean pure_, SEState state_)
			throws IOException {
		super(number_);
		this.main = main_;
		this.pure = pure_;
		this.state = state_;
		// The file is created in the working directory here and removed in runTest's finally
		// block.
		inputFile = File.createTempFile("input_data", ".txt", new File("."));
	}

	public String getInputDescription() {
		return state.getInputDescription();
	}

	public String getOutputDescription() {
		return state.getOutputDescription();
	}

	public boolean runTest() throws ExceptionException, IOException {
		String userExp = null;
		try {
			CallResult cr;
			if (pure) {
				String inputDescription = state.getInputDescription();
				cr = Reflect.call(null, main, new Object[] { inputDescription.split("\n") });
			} else {
				cr = this.getCallResultFromFile();
			}
			if (pure) {
				outputs.put("pureMain", cr);
				// This comes before the exception check, so in pure mode a missing or non-String
				// result fails the case even when the call also threw.
				if (cr.result == null || !(cr.result instanceof String)) {
					expl.append("pureMain did not return a String!");
					return false;
				} else {
					userExp = state.checkOutput(0, (String) cr.result);
				}
			} else {
				outputs.put("main", cr);
				if (cr.stdout != null) {
					userExp = state.checkOutput(0, cr.stdout.toString());
				} else {
					userExp = null;
				}
			}
			// The result is already stored in outputs, so a thrown exception still leaves the
			// captured call visible.
			if (cr.exception != null) {
				throw new ExceptionException(cr.exception);
			} else if (userExp == null) {
				return true;
			} else {
				expl.append(userExp);
				return false;
			}
		} finally {
			inputFile.delete();
		}
	}

	private CallResult getCallResultFromFile() throws IOException {
		RandomAccessFile rf = new RandomAccessFile(inputFile, "rw");

		// Seeking to 0 and truncating discard earlier content before the input bytes, in the
		// default charset, are written.
		rf.seek(0);
		rf.setLength(0);
		rf.write(state.getInputDescription().getBytes());
		rf.close();

		String[] params = new String[1];
		params[0] = inputFile.getAbsolutePath();
		return Reflect.call(null, main, new Object[] { params });
	}

	@SuppressWarnings("unused")
	private CallResult getCallResultFromStdin() {
		byte[] b = state.getInputDescription().getBytes();
		ByteArrayInputStream s = new ByteArrayInputStream(b);
		return Reflect.call(null, main, new Object[] { new String[0] }, s);
	}
}
