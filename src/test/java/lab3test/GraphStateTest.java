/*
 * Builds a FileGraphState from small stop and line files written to a temporary folder, and checks
 * costOfPath, toString and the errors Lab3File reports for malformed lines.
 */
package lab3test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Lab3Help.Lab3File;
import Lab3Help.MalformedData;

class GraphStateTest {
	@TempDir
	Path dir;

	@Test
	void costOfPathSumsTheEdgesAndRefusesAMissingOne() throws Exception {
		Path stops = Files.writeString(dir.resolve("stops"), "A 0 0\nB 1 1\nC 2 2\n");
		Path lines = Files.writeString(dir.resolve("lines"), "1 3 A B 4 C 3\n2 2 A B 6\n");
		Lab3File file = new Lab3File();
		FileGraphState gs = new FileGraphState(file.readStops(stops.toString()), file.readLines(lines.toString()));
		// A to B costs 4 and B to C costs 3, which sum to 7.
		assertEquals(7, gs.costOfPath(List.of("A", "B", "C")));
		// A single stop has no edges to add, so its cost is 0.
		assertEquals(0, gs.costOfPath(List.of("C")));
		// No line runs directly from A to C.
		assertEquals(-1, gs.costOfPath(List.of("A", "C")));
		assertEquals(-1, gs.costOfPath(List.of("A", "X")));
		assertEquals("A: B(4)\nB: C(3)\nC:\n", gs.toString());
	}

	@Test
	void malformedLineNamesItsFileAndLine() throws Exception {
		Path stops = Files.writeString(dir.resolve("stops"), "A 0 0\n\nB 1\n");
		Path lines = Files.writeString(dir.resolve("lines"), "1 3 A B 4\n");
		MalformedData e = assertThrows(MalformedData.class, () -> new Lab3File().readStops(stops.toString()));
		assertTrue(e.getMessage().startsWith(stops + " line 3 "), e.getMessage());
		// A count of 3 needs 7 fields, but the line has 5.
		assertThrows(MalformedData.class, () -> new Lab3File().readLines(lines.toString()));
	}
}
