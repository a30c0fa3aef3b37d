/*
 * Runs the Lab 3 checkers end to end. Before each test, a small bus network is written to a fresh
 * temporary folder, and the sample ShortestPath and three faulty solutions are compiled there.
 * Each test then launches testing.TestRunner in a separate JVM with Lab3FileTest or Lab3GenTest
 * and a solution class name, and checks its exit code and printed report. Exit code 0 goes with
 * all cases passing, 1 with a failed case, and 2 with a run that cannot start.
 */
package lab3test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testing.Run;

class Lab3JobsTest {
	/**
	 * A new folder for each test, so the data files and compiled classes of one test are not seen
	 * by another.
	 */
	@TempDir
	Path dir;

	/**
	 * Runs before every test, so each test finds stops.txt, lines.txt and all four compiled
	 * classes in its own folder; compile also asserts that the compiler returns 0.
	 */
	@BeforeEach
	void compile() throws Exception {
		Files.writeString(dir.resolve("stops.txt"), "A 0 0\nB 10 0\nC 10 10\nD 0 10\nE 20 20\n");
		Files.writeString(dir.resolve("lines.txt"), "1 3 A B 4 C 3\n2 4 C D 2 A 6 B 1\n\n3 3 D E 7 A 10\n4 2 A C 10\n");
		// Direct answers with the edge straight to the destination; NotFromB starts from A when
		// asked to start from B.
		Run.compile(dir, Path.of("stubs/ShortestPath.java"), Run.source(dir, "Direct", "import java.util.*; import Lab3Help.*;\n"
				+ "public class Direct { Map<String, Integer> w = new HashMap<>(); List<String> p; int n;\n"
				+ " public Direct(List<BStop> s, List<BLineTable> l) { for (BLineTable t : l) { BLineStop[] x = t.getStops();"
				+ " for (int i = 1; i < x.length; i++) w.put(x[i - 1].getName() + x[i].getName(), x[i].getTime()); } }\n"
				+ " public void computePath(String a, String b) { p = a.equals(b) ? List.of(a) : List.of(a, b); n = w.getOrDefault(a + b, 0); }\n"
				+ " public Iterator<String> getPath() { return p.iterator(); }\n"
				+ " public int getPathLength() { return n; } }\n"),
				Run.source(dir, "NotFromB", "public class NotFromB extends ShortestPath { public NotFromB(java.util.List<Lab3Help.BStop> a, java.util.List<Lab3Help.BLineTable> b) { super(a, b); }\n"
						+ " public void computePath(String a, String b) { super.computePath(a.equals(\"B\") ? \"A\" : a, b); } }\n"),
				Run.source(dir, "NoLength", "public class NoLength { public NoLength(java.util.List a, java.util.List b) { }"
						+ " public void computePath(String a, String b) { } public java.util.Iterator getPath() { return null; } }\n"));
	}

	@Test
	void networkFromFilesAllPass() throws Exception {
		// Arguments are the checker class, the solution class, then the stops file and the lines
		// file, in that order.
		Run r = Run.labtest(dir, "lab3test.Lab3FileTest", "ShortestPath", "stops.txt", "lines.txt");
		assertEquals(0, r.exitCode, r.output);
		assertTrue(r.output.contains("All 25 test cases passed."), r.output);
	}

	@Test
	void generatedGraphsAllPass() throws Exception {
		Run r = Run.labtest(dir, "lab3test.Lab3GenTest", "-r", "ShortestPath");
		assertEquals(0, r.exitCode, r.output);
		assertTrue(r.output.contains("All 200000 test cases passed."), r.output);
	}

	@Test
	void longerPathIsNotAShortestPath() throws Exception {
		Run r = Run.labtest(dir, "lab3test.Lab3FileTest", "Direct", "stops.txt", "lines.txt");
		assertEquals(1, r.exitCode, r.output);
		assertTrue(r.output.startsWith("Test case 3 failed."), r.output);
		assertTrue(r.output.contains("The path from getPath is not a shortest path.\nPath (from getPath) [A, C] has length 10"), r.output);
	}

	@Test
	void everyNewStartNodeBeginsAtItsFirstDestination() throws Exception {
		// Cases 1 to 3 are the graph of one node and the graph of two from A.
		Run r = Run.labtest(dir, "lab3test.Lab3GenTest", "NotFromB");
		// NotFromB behaves like ShortestPath for every start other than B, so the first failing
		// case is the first one whose start node is B.
		assertTrue(r.output.startsWith("Test case 4 failed."), r.output);
		assertTrue(r.output.contains("start node: B\ndestination node: A\n"), r.output);
	}

	@Test
	void badStartsEndWithTheirReason() throws Exception {
		Run r = Run.labtest(dir, "lab3test.Lab3GenTest", "NoLength");
		// NoLength lacks getPathLength, so the method check ends the run with code 2 before any
		// case runs.
		assertEquals(2, r.exitCode);
		assertTrue(r.output.contains("Method \"getPathLength()\" not found."), r.output);
		// The two files are swapped, so lines.txt is read as the stops file and its first line is
		// rejected.
		r = Run.labtest(dir, "lab3test.Lab3FileTest", "ShortestPath", "lines.txt", "stops.txt");
		assertEquals(2, r.exitCode);
		assertTrue(r.output.contains("lines.txt line 1 does not fit the format"), r.output);
	}
}
