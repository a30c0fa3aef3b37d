/*
 * Runs the Lab 1 generators end to end. Before each test, the stub BinarySearch and two wrong
 * programs are compiled into a temporary folder. Each test then starts labtest there and checks
 * the exit code and the printed report: 0 when all cases pass, 1 at the first failure and 2 when
 * no run can start.
 */
package lab1test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testing.Run;

class Lab1JobsTest {
	@TempDir
	Path dir;

	@BeforeEach
	void compile() throws Exception {
		// AlwaysFalse always prints false, and Silent prints nothing at all.
		Run.compile(dir, Path.of("stubs/BinarySearch.java"), Run.source(dir, "AlwaysFalse",
				"public class AlwaysFalse { public static void main(String[] a) { System.out.println(false); } }"),
				Run.source(dir, "Silent", "public class Silent { public static void main(String[] a) { } }"));
	}

	@Test
	void generatedListsAllPass() throws Exception {
		Run r = Run.labtest(dir, "lab1test.Lab1GenTest", "BinarySearch");
		assertEquals(0, r.exitCode, r.output);
		assertTrue(r.output.contains("All 49 test cases passed."), r.output);
	}

	@Test
	void numbersFileAllPass() throws Exception {
		Files.writeString(dir.resolve("nums.txt"), "3 5 8\n");
		Run r = Run.labtest(dir, "lab1test.Lab1FileTest", "BinarySearch", "nums.txt");
		assertEquals(0, r.exitCode, r.output);
		assertTrue(r.output.contains("All 8 test cases passed."), r.output);
	}

	@Test
	void skippedCasesAreNotRun() throws Exception {
		// Skipping 10 of the 49 generated cases leaves 39 to run.
		Run r = Run.labtest(dir, "--skip", "10", "lab1test.Lab1GenTest", "BinarySearch");
		assertTrue(r.output.contains("All 39 test cases passed."), r.output);
	}

	@Test
	void wrongProgramIsReportedAtItsFirstWrongCase() throws Exception {
		Run r = Run.labtest(dir, "lab1test.Lab1GenTest", "AlwaysFalse");
		assertEquals(1, r.exitCode, r.output);
		// AlwaysFalse passes every case whose answer is false, so it first fails at case 3, the
		// first case whose answer is true.
		assertTrue(r.output.startsWith("Test case 3 failed.\nInput:\nfind 100 in [100]\n"), r.output);
		assertTrue(r.output.contains("Wrong output. should be true."), r.output);
		r = Run.labtest(dir, "lab1test.Lab1GenTest", "Silent");
		assertEquals(1, r.exitCode, r.output);
		// Printing nothing is judged as output that is not a boolean.
		assertTrue(r.output.contains("Explanation:\nInvalid output: not a boolean."), r.output);
	}

	@Test
	void badStartsEndWithTheirReason() throws Exception {
		Run r = Run.labtest(dir, "lab1test.Lab1GenTest", "Missing");
		assertEquals(2, r.exitCode);
		assertTrue(r.output.contains("Class named \"Missing\" not found."), r.output);
		// The extra arguments are rejected, and the run ends with exit code 2 and the message
		// start >= end.
		r = Run.labtest(dir, "lab1test.Lab1GenTest", "BinarySearch", "5", "1", "5");
		assertEquals(2, r.exitCode);
		assertTrue(r.output.contains("start >= end"), r.output);
		r = Run.labtest(dir, "lab1test.Lab1FileTest", "BinarySearch", "missing.txt");
		assertEquals(2, r.exitCode);
		assertTrue(r.output.contains("File \"missing.txt\" not found."), r.output);
	}
}
