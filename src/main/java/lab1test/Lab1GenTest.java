/*
 * Generates test cases for a program's main(String[]) from a range given as start, step and end.
 * The first case searches an empty list. The list then grows one element at a time, start,
 * start+step and so on while not above end, and for each list the queries run from start-1 to one
 * past its last element. next and skip walk this order through the shared counters last,
 * lastNumber and number, and getTestAmount gives its closed-form count.
 */
package lab1test;

import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPException;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.Parameter;
import com.martiansoftware.jsap.SimpleJSAP;
import com.martiansoftware.jsap.Switch;
import com.martiansoftware.jsap.UnflaggedOption;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import testing.MissingClassException;
import testing.MissingMethodException;
import testing.NoInstanceException;
import testing.Reflect;
import testing.Util;

public class Lab1GenTest extends Lab1Test {
	private final int start, step, end;
	/**
	 * Last element of the current list; set to end before any list exists, so the empty-list case
	 * comes first.
	 */
	private int lastNumber;
	static String version = "1.2";
	private long testAmount = -1;

	public Lab1GenTest(String[] args) throws NoInstanceException {
		SimpleJSAP parser;
		try {
			parser = new SimpleJSAP(getClass().getSimpleName(), "Produce a test generator given a program to test.", new Parameter[] { new Switch("version", '\0', "version", "Shows version."),
					new UnflaggedOption("classname", JSAP.STRING_PARSER, true, "Class of program to test."), new UnflaggedOption("start", JSAP.INTEGER_PARSER, "100", false, false, "Lowest number."),
					new UnflaggedOption("step", JSAP.INTEGER_PARSER, "2", false, false, "Stepping number."), new UnflaggedOption("end", JSAP.INTEGER_PARSER, "110", false, false, "Highest number.") });
		} catch (JSAPException e) {
			System.out.println("Parser library failed. trace:");
			System.out.println(Util.createTrace(e));
			throw new NoInstanceException();
		}
		JSAPResult config = parser.parse(args);
		if (parser.messagePrinted()) throw new NoInstanceException();
		if (config.getBoolean("version")) {
			System.out.println(getClass().getSimpleName() + " Version: " + version);
			throw new NoInstanceException();
		}
		String className = config.getString("classname");
		final int start = config.getInt("start");
		final int step = config.getInt("step");
		final int end = config.getInt("end");
		if (start >= end) throw new IllegalArgumentException("start >= end");
		// Rejects a start so low that start-2, the initial last, would wrap around.
		if (start - 2 >= start) // integer overflow
		throw new IllegalArgumentException("start too small");
		// Rejects an end whose end+1, the empty-list query, would wrap.
		if (end + 1 <= end) // integer overflow
		throw new IllegalArgumentException("end too big");
		if (step < 1) throw new IllegalArgumentException("step must be >= 1");
		// Kept below lastNumber so the first next takes the empty-list case.
		last = start - 2;
		lastNumber = end;
		this.start = start;
		this.step = step;
		this.end = end;

		if (className == null) {
			System.out.println(className + " is not a valid class name.");
			throw new NoInstanceException();
		}
		Class<?> program;
		try {
			program = Reflect.getInstance().loadClassFromWorkingDirectory(className);
		} catch (MissingClassException e) {
			System.out.println("Class named \"" + className + "\" not found.");
			throw new NoInstanceException();
		} catch (MalformedURLException e) {
			System.out.println("Failed to create URL of current working directory.");
			throw new NoInstanceException();
		}
		try {
			main = Reflect.getMethod(program, "main", new Class<?>[] { String[].class });
		} catch (MissingMethodException e) {
			System.out.println("Method \"main(String[])\" not found.");
			throw new NoInstanceException();
		}
	}

	@Override
	public long getTestAmount() {
		// One empty-list case, plus (k-1)*step+3 queries for the list of k elements, for k from 1
		// to lenLevel+1, sums to the formula below; with the defaults lenLevel is 5 and the count
		// is 4 + 15 + 2*15 = 49.
		if (testAmount == -1) {
			long lenLevel = (end - start) / step;
			assert lenLevel >= 1;
			// (...), first / before last / last
			testAmount = 4 + lenLevel * 3 + step * (lenLevel * (lenLevel + 1) / 2);
		}
		return testAmount;
	}

	@Override
	public void skip(long n) {
		if (n < 0) throw new IllegalArgumentException("must be >=0");
		if (n == 0) return;
		while (n > 0) {
			// Still within the current list's queries; the empty list has only the one query,
			// end+1.
			if (last <= lastNumber) {
				if (ints.size() == 0) {
					n--;
					number += 1;
					last = end + 1;
				} else {
					// Advances at most to lastNumber+1, the final query for this list, or fewer if
					// n runs out.
					int steps = Math.min(lastNumber + 1 - last, (int) n);
					n -= steps;
					number += steps;
					last += steps;
				}
			} else {
				// Otherwise the next list is built as in next, and building it counts as the
				// skipped start-1 query.
				int newNumber = ints.size() == 0 ? start : ints.get(ints.size() - 1) + step;
				// Past the final list, any remaining n is left unconsumed.
				if (newNumber > end) return;
				// A fresh copy leaves lists already given to earlier Lab1TestCase objects
				// unchanged, since each case keeps the list it received.
				ints = new ArrayList<>(ints);
				ints.add(newNumber);
				lastNumber = newNumber;
				// (...), first / before last / last
				last = start - 1;
				n--;
				number++;
			}
		}
	}

	@Override
	public Lab1TestCase next() throws IOException {
		// Inside the current list: the empty list yields end+1, which pushes last above
		// lastNumber, so the next call builds the first list.
		if (last <= lastNumber) {
			// (...), first / before last / last
			if (ints.size() == 0) last = end + 1;
			else {
				last++;
			}
			number++;
			return new Lab1TestCase(number, main, ints, last);
		} else {
			// With the defaults, [100, 102] grows to [100, 102, 104]; once the new element would
			// exceed end the sequence ends.
			int newNumber = ints.size() == 0 ? start : ints.get(ints.size() - 1) + step;
			if (newNumber > end) return null;
			// Copied for the same reason as in skip.
			ints = new ArrayList<>(ints);
			ints.add(newNumber);
			lastNumber = newNumber;
			// (...), first / before last / last
			last = start - 1;
			number++;
			return new Lab1TestCase(number, main, ints, last);
		}
	}
}
