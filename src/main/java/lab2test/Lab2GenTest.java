/*
 * Builds the Lab 2 generator from command-line arguments, then enumerates the orders that may
 * follow a given book. The constructor parses the arguments, loads the named class from the
 * working directory and looks up main or, with --pure, pureMain. Any failure prints a reason and
 * throws NoInstanceException.
 */
package lab2test;

import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPException;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.Parameter;
import com.martiansoftware.jsap.SimpleJSAP;
import com.martiansoftware.jsap.Switch;
import com.martiansoftware.jsap.UnflaggedOption;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import testing.MissingClassException;
import testing.MissingMethodException;
import testing.NoInstanceException;
import testing.Reflect;
import testing.Util;

/**
 * Offers, for names A, B and C and prices 1 to 3, every order and move that keeps the prices on
 * each side of the book unique.
 */
public class Lab2GenTest extends Lab2Test {
	static String version = "1.2";

	private static final String[] NAMES = { "A", "B", "C" };

	private static final int MAX_PRICE = 3;

	public Lab2GenTest(String[] args) throws NoInstanceException {
		SimpleJSAP parser;
		try {
			parser = new SimpleJSAP(getClass().getSimpleName(), "Produce a test generator given a program to test.", new Parameter[] { new Switch("version", '\0', "version", "Shows version."),
					new Switch("pure", 'p', "pure", "Test pureMain(String[]) instead of main(String[])."), new UnflaggedOption("classname", JSAP.STRING_PARSER, true, "Class of program to test.") });
		} catch (JSAPException e) {
			System.out.println("Parser library failed. trace:");
			System.out.println(Util.createTrace(e));
			throw new NoInstanceException();
		}
		JSAPResult config = parser.parse(args);
		// JSAP has already printed help or a parse error, so no generator is made.
		if (parser.messagePrinted()) throw new NoInstanceException();
		if (config.getBoolean("version")) {
			System.out.println(getClass().getSimpleName() + " Version: " + version);
			throw new NoInstanceException();
		}
		String className = config.getString("classname");
		pure = config.getBoolean("pure");
		String methodName = pure ? "pureMain" : "main";
		Class<?> program;
		try {
			// The class is found by name among the class files of the folder the runner was
			// started in.
			program = Reflect.getInstance().loadClassFromWorkingDirectory(className);
		} catch (MissingClassException e) {
			System.out.println("Class named \"" + className + "\" not found.");
			throw new NoInstanceException();
		} catch (MalformedURLException e) {
			System.out.println("Failed to create URL of current working directory.");
			throw new NoInstanceException();
		}
		try {
			// main holds the chosen method, whichever of the two it is.
			main = Reflect.getMethod(program, methodName, new Class<?>[] { String[].class });
		} catch (MissingMethodException e) {
			System.out.println("Method \"" + methodName + "(String[])\" not found.");
			throw new NoInstanceException();
		}
	}

	/**
	 * A name with no order may place a buy or a sell at any price not yet taken on that side, and
	 * a name with an order may only move it to a free price. So each name holds at most one order
	 * at a time. Example: if A alone buys at 2, A gets NB 2 1 and NB 2 3, while B and C each get B
	 * 1, B 3, S 1, S 2 and S 3, which makes 12 actions.
	 */
	@Override
	List createPossibleActions(SEState state) {
		List<Action> actions = new ArrayList<Action>();
		List buyPrices = state.buy.keys();
		List sellPrices = state.sell.keys();
		for (String name : NAMES) {
			// Index of name's order in each side's keys, -1 for none.
			int buys = state.buy.values().indexOf(name);
			int sells = state.sell.values().indexOf(name);
			for (int p = 1; p <= MAX_PRICE; p++) {
				if (buys == -1 && sells == -1) {
					// p is boxed to an Integer, so contains compares it by value with the stored
					// keys.
					if (!buyPrices.contains(p)) actions.add(new Action(name, "B", p, 0));
					if (!sellPrices.contains(p)) actions.add(new Action(name, "S", p, 0));
				}
				// The old price is the key at the same index as the name among the values.
				if (buys != -1 && !buyPrices.contains(p)) actions.add(new Action(name, "NB", (Integer) buyPrices.get(buys), p));
				if (sells != -1 && !sellPrices.contains(p)) actions.add(new Action(name, "NS", (Integer) sellPrices.get(sells), p));
			}
		}
		return actions;
	}
}
