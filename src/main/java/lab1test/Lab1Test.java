package lab1test;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import testing.TestCaseGenerator;

/**
 * Base of the Lab 1 generators: the program's main, the sorted list of numbers and the last value
 * queried.
 */
abstract class Lab1Test extends TestCaseGenerator {
	protected Method main;
	protected List<Integer> ints = new ArrayList<>();
	protected int last;

	@Override
	public abstract Lab1TestCase next() throws IOException;

	/** Each case has its own input file and list, so cases may run at the same time. */
	@Override
	public boolean concurrencySupported() {
		return true;
	}
}
