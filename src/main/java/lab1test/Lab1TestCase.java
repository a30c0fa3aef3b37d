/*
 * Runs one search query against the program under test. The list is written to a temporary file in
 * the working directory. main is called with the query value and that file's absolute path, and
 * the first token printed must equal whether the list contains the value. The constructor creates
 * the file and runTest deletes it when done.
 */
package lab1test;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

import testing.CallResult;
import testing.ExceptionException;
import testing.Reflect;
import testing.TestCase;

class Lab1TestCase extends TestCase {
	private final Method main;
	private final List<Integer> ints;
	private int current;
	private final File inputFile;

	public Lab1TestCase(long number, Method main, List<Integer> ints, int current) throws IOException {
		super(number);
		this.main = main;
		this.ints = ints;
		this.current = current;

		this.inputFile = File.createTempFile("input_data", ".txt", new File("."));
	}

	@Override
	public String getInputDescription() {
		return "find " + current + " in " + ints + "\n";
	}

	@Override
	public String getOutputDescription() {
		return ints.contains(current) + "";
	}

	@Override
	public boolean runTest() throws ExceptionException, IOException {
		try {
			// write input
			RandomAccessFile af = new RandomAccessFile(inputFile, "rw");
			StringBuilder sb = new StringBuilder();
			for (int i : ints)
				sb.append(i).append(" ");
			// Turns the trailing space into a newline, so [100, 102] is written as "100 102\n"; an
			// empty list leaves the file empty.
			if (sb.length() > 0) sb.replace(sb.length() - 1, sb.length(), "\n");
			af.seek(0);
			// Truncates any earlier content before writing.
			af.setLength(0);
			af.write(sb.toString().getBytes());
			af.close();
			// run test
			String[] args = new String[] { current + "", inputFile.getAbsolutePath() };
			CallResult result = Reflect.call(null, main, new Object[] { args });
			// Stored under "main" so the captured call can be reported.
			outputs.put("main", result);
			// test result
			if (result.exception != null) throw new ExceptionException(result.exception);
			Scanner out = new Scanner(result.stdout.toString());
			try {
				// Reads only the first token; a non-boolean token throws InputMismatchException, a
				// subclass of NoSuchElementException, caught below.
				boolean solution = out.nextBoolean();
				out.close();
				boolean correct = ints.contains(current);
				if (correct == solution)
					return true;
				else {
					expl.append("Wrong output. should be " + correct + ".\n");
					return false;
				}
			} catch (NoSuchElementException e) {
				// Also reached when nothing was printed.
				expl.append("Invalid output: not a boolean.\n");
				return false;
			}
		} finally {
			// Runs on every path, including when ExceptionException is thrown.
			inputFile.delete();
		}
	}
}
