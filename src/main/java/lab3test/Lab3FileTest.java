/*
 * Builds a test generator from command-line arguments: a class name, a stops file and a lines
 * file. The files are read through Lab3File into a FileGraphState, which is advanced once and
 * installed with setGS before the program class is loaded by reflection. Parse errors, the version
 * switch, RuntimeExceptions while reading and loading failures print a message and end in
 * NoInstanceException. IOException and MalformedData from reading pass to the caller.
 */
package lab3test;

import Lab3Help.BLineTable;
import Lab3Help.BStop;
import Lab3Help.Lab3File;
import Lab3Help.MalformedData;

import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPException;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.Parameter;
import com.martiansoftware.jsap.SimpleJSAP;
import com.martiansoftware.jsap.Switch;
import com.martiansoftware.jsap.UnflaggedOption;

import java.io.IOException;
import java.util.List;

import testing.NoInstanceException;
import testing.Util;

public class Lab3FileTest extends Lab3Test {

    static String version = "1.2";

    public Lab3FileTest(String[] args) throws NoInstanceException, IOException, MalformedData {
	SimpleJSAP parser = null;
	try {
	    parser = new SimpleJSAP(getClass().getSimpleName(), 
				  "Produce a test generator given a program to test.", 
				  new Parameter[] {
		      new Switch("version", '\0', "version", "Shows version."),
		      new UnflaggedOption("classname", JSAP.STRING_PARSER, true, "Class of program to test."),
		      new UnflaggedOption("stops", JSAP.STRING_PARSER, true, "Filename of file with stops."),
		      new UnflaggedOption("lines", JSAP.STRING_PARSER, true, "Filename of file with lines."),
		  }
				  );
	} catch(JSAPException ex) {
	    System.out.println("Parser library failed. trace:");
	    System.out.println(Util.createTrace(ex));
	    throw new NoInstanceException();
	}
	JSAPResult jsapResult = parser.parse(args);
	// SimpleJSAP has already printed usage or errors at this point, so construction just stops.
	if (parser.messagePrinted()) {
	    throw new NoInstanceException();
	}
	// Asking for the version also stops construction, and no generator is built.
	if(jsapResult.getBoolean("version")) {
	    System.out.println(getClass().getSimpleName() + " Version: " + version);
	    throw new NoInstanceException();
	}
	String classname = jsapResult.getString("classname");
	String stopfile = jsapResult.getString("stops");
	String linefile = jsapResult.getString("lines");

	Lab3File lab3file = new Lab3File();
	try {
	    List<BStop> stops = lab3file.readStops(stopfile);
	    List<BLineTable> lines = lab3file.readLines(linefile);
	    GraphState gs = new FileGraphState(stops,lines);
	    // Moves the state off its initial position; Lab3TestCase.runTest asserts a start node of
	    // at least 0.
	    gs.next();
	    setGS(gs);
	} catch(RuntimeException ex) {
	    System.out.println("Call to readStops/readLines failed. Filenames are either in the wrong order or invalid, or the file data is invalid.");
	    System.out.println(Util.createTrace(ex));
	    throw new NoInstanceException();
	}
	loadProgramCode(classname);
	// Test descriptions then leave out the stops and lines data read from the files.
	show_input_files = false;
    }

    @Override
    public long getTestAmount() {
	// The node count squared, e.g. 6 nodes give 36 tests.
	return gs.amountOfNodes()*gs.amountOfNodes();
    }

}
