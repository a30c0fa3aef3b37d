/*
 * Reads the two plain-text inputs that describe a bus network: readStops turns each stop line into
 * a BStop, and readLines turns each line-table line into a BLineTable of BLineStops. Both methods
 * read the whole file first, split each line on runs of whitespace and turn a bad line into a
 * MalformedData that names the file, the line and its text.
 */
package Lab3Help;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stops file (a line NAME X Y per stop) and the lines file (a line LINENO COUNT
 * FIRSTSTOP STOP2 TIME2 ... STOPn TIMEn per bus line). Blank lines are skipped.
 */
public class Lab3File {

    public List<BStop> readStops(String filename) throws IOException, MalformedData {
	List<String> text = Files.readAllLines(Paths.get(filename));
	List<BStop> stops = new ArrayList<BStop>();
	for (int n = 0; n < text.size(); n++) {
	    String[] f = text.get(n).trim().split("\\s+");
	    // Trimming first means a blank or all-space line splits to a single empty field, so only
	    // such lines are skipped.
	    if (f[0].isEmpty()) continue;
	    try {
		if (f.length != 3) throw malformed(filename, n, text);
		stops.add(new BStop(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2])));
	    } catch (NumberFormatException ex) {
		throw malformed(filename, n, text);
	    }
	}
	return stops;
    }

    public List<BLineTable> readLines(String filename) throws IOException, MalformedData {
	List<String> text = Files.readAllLines(Paths.get(filename));
	List<BLineTable> lines = new ArrayList<BLineTable>();
	for (int n = 0; n < text.size(); n++) {
	    String[] f = text.get(n).trim().split("\\s+");
	    if (f[0].isEmpty()) continue;
	    try {
		int count = Integer.parseInt(f[1]);
		// Each stop after the first takes a name and a time, so "1 3 A B 4 C 3" needs 2 * 3 + 1 =
		// 7 fields.
		if (count < 1 || f.length != 2 * count + 1) throw malformed(filename, n, text);
		BLineStop[] stops = new BLineStop[count];
		// The first stop has no previous stop, so its time is 0 and the line holds no time for it.
		stops[0] = new BLineStop(f[2], 0);
		for (int i = 1; i < count; i++)
		    stops[i] = new BLineStop(f[2 * i + 1], Integer.parseInt(f[2 * i + 2]));
		lines.add(new BLineTable(stops, Integer.parseInt(f[0])));
	    } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
		throw malformed(filename, n, text);
	    }
	}
	return lines;
    }

    private static MalformedData malformed(String filename, int n, List<String> text) {
	// n counts from 0, so the message gives the 1-based line number.
	return new MalformedData(filename + " line " + (n + 1) + " does not fit the format: " + text.get(n));
    }
}
