/*
 * Runs the Lab 2 generator end to end against the stub OrderBook and against NoTrades, in both
 * pure and main modes. It checks the case count, the first failing case, the differing line, and
 * that a missing pureMain stops the run.
 */
package lab2test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testing.Run;

class Lab2JobsTest {
	@TempDir
	Path dir;

	@BeforeEach
	void compile() throws Exception {
		// NoTrades prints OrderBook's output without its trade lines, and has no pureMain.
		Run.compile(dir, Path.of("stubs/OrderBook.java"), Run.source(dir, "NoTrades", "public class NoTrades { public static void main(String[] a) throws Exception {"
				+ " System.out.print(OrderBook.pureMain(java.nio.file.Files.readAllLines(java.nio.file.Path.of(a[0])).toArray(new String[0])).replaceAll(\"(?m)^.* buys from .*\\n\", \"\")); } }"));
	}

	@Test
	void pureModeAllPass() throws Exception {
		Run r = Run.labtest(dir, "lab2test.Lab2GenTest", "--pure", "OrderBook");
		assertEquals(0, r.exitCode, r.output);
		assertTrue(r.output.contains("All 80000 test cases passed."), r.output);
	}

	@Test
	void mainModePasses() throws Exception {
		// Skipping 79990 of the 80000 cases keeps the run in main mode short, with 10 cases left.
		Run r = Run.labtest(dir, "--skip", "79990", "lab2test.Lab2GenTest", "OrderBook");
		assertEquals(0, r.exitCode, r.output);
		assertTrue(r.output.contains("All 10 test cases passed."), r.output);
	}

	@Test
	void missingTradeIsReportedWithTheFirstDifferingLine() throws Exception {
		Run r = Run.labtest(dir, "lab2test.Lab2GenTest", "NoTrades");
		assertEquals(1, r.exitCode, r.output);
		// Case 22 is the first case that makes a trade, so it is the first case NoTrades gets
		// wrong.
		assertTrue(r.output.startsWith("Test case 22 failed.\nInput:\nC S 3\nB B 3\n"), r.output);
		assertTrue(r.output.contains("Line 1 of the output is wrong.\nExpected: B buys from C for 3\nGot:      Order book:"), r.output);
	}

	@Test
	void pureModeNeedsPureMain() throws Exception {
		// -p is the short form of --pure, and NoTrades has no pureMain, so no generator is made
		// and the run exits with 2.
		Run r = Run.labtest(dir, "lab2test.Lab2GenTest", "-p", "NoTrades");
		assertEquals(2, r.exitCode);
		assertTrue(r.output.contains("Method \"pureMain(String[])\" not found."), r.output);
	}
}
