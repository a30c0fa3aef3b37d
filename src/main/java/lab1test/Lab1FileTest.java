/*
 * Builds test cases for a program's main(String[]) from a file of integers. The constructor parses
 * the command line, loads the class, finds main and reads every integer into ints. next then
 * yields one Lab1TestCase per query value, from one below the first number to one above the last,
 * and skip moves the same counters, last and number, without building cases.
 */
package lab1test;

import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPException;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.Parameter;
import com.martiansoftware.jsap.SimpleJSAP;
import com.martiansoftware.jsap.Switch;
import com.martiansoftware.jsap.UnflaggedOption;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Scanner;

import testing.MissingClassException;
import testing.MissingMethodException;
import testing.NoInstanceException;
import testing.Reflect;
import testing.Util;

public class Lab1FileTest extends Lab1Test {
	/**
	 * -1 marks the count as not yet computed; getTestAmount fills it on its first call.
	 */
	private long testAmount = -1;
	static String version = "1.2";

	public Lab1FileTest(String[] args) throws NoInstanceException {
		SimpleJSAP parser;
		try {
			parser = new SimpleJSAP(getClass().getSimpleName(), "Produce a test generator given a program to test and a file with numbers.", new Parameter[] { new Switch("version", '\0', "version", "Shows version."),
					new UnflaggedOption("classname", JSAP.STRING_PARSER, true, "Class of program to test."), new UnflaggedOption("filename", JSAP.STRING_PARSER, true, "File with numbers.") });
		} catch (JSAPException e) {
			System.out.println("Parser library failed. trace:");
			System.out.println(Util.createTrace(e));
			throw new NoInstanceException();
		}
		JSAPResult config = parser.parse(args);
		// SimpleJSAP has already printed usage or an error, such as a missing required option, so
		// construction is abandoned.
		if (parser.messagePrinted()) throw new NoInstanceException();
		// A version request also ends construction, after printing, so no generator is built.
		if (config.getBoolean("version")) {
			System.out.println(getClass().getSimpleName() + " Version: " + version);
			throw new NoInstanceException();
		}
		String className = config.getString("classname");
		String inputFileName = config.getString("filename");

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
		Scanner inputFileScanner;
		try {
			inputFileScanner = new Scanner(new File(inputFileName));
		} catch (FileNotFoundException e) {
			System.out.println("File \"" + inputFileName + "\" not found.");
			throw new NoInstanceException();
		}
		try {
			// nextInt throws if a token is not an integer; the finally still closes the scanner.
			while (inputFileScanner.hasNext())
				ints.add(inputFileScanner.nextInt());
		} finally {
			inputFileScanner.close();
		}
		// last holds the value before the first query, because next increments it first: with a
		// first number of 5 it becomes 3, so the first case queries 4. An empty file gives -2,
		// which next treats as not yet having reached 1.
		if (ints.size() == 0)
			last = -2;
		else
			// first / before last / last
			last = Math.min(ints.get(0) - 2, Math.min(ints.get(0) - 1, ints.get(0)));
	}

	@Override
	public long getTestAmount() {
		// (...), first / before last / last
		if (testAmount == -1) if (ints.size() == 0)
			testAmount = 1;
		else {
			// Queries run from first-1 to last+1, so for [5, 7, 9] this is 9 - 5 + 3 = 7 cases, 4
			// through 10.
			testAmount = ints.get(ints.size() - 1) - ints.get(0) + 3;
		}
		return testAmount;
	}

	@Override
	public void skip(long n) {
		if (n < 0) throw new IllegalArgumentException("must be >=0");
		if (n == 0) return;
		if (ints.isEmpty()) {
			// With no numbers there is only one case, so any positive n consumes just that one.
			last = 1;
			number += 1;
		} else {
			// Clamped to the last number + 1, where next stops; with last 3, n 2 and final number
			// 9 this gives 5, and the next case queries 6.
			int nextLast = Math.min(last + (int) n, ints.get(ints.size() - 1) + 1);
			number += nextLast - last;
			last = nextLast;
		}
	}

	@Override
	public Lab1TestCase next() throws IOException {
		if (ints.isEmpty()) {
			// With no numbers, the one case queries 1 on the empty list.
			if (last >= 1) return null;
			// number counts cases produced or skipped and becomes the new case's number.
			number++;
			last = 1;
			return new Lab1TestCase(number, main, ints, last);
		} else {
			// (...), first / before last / last
			if (last > ints.get(ints.size() - 1)) return null;
			// The query moves up by one until it passes the final number, after which next returns
			// null.
			number++;
			last++;
			return new Lab1TestCase(number, main, ints, last);
		}
	}
}
