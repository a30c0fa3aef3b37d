/*
 * Generates graphs instead of reading them. For each node count from 1 up to
 * GenGraphState.MAX_NODES, and each source index below that count, a fresh GenGraphState is
 * installed and the inherited next() drains its test cases. Only a class name is required; -r
 * passes a flag to every generated state to vary the weights. The counters nodes and src_ix carry
 * the position between calls.
 */
package lab3test;

import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPException;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.Parameter;
import com.martiansoftware.jsap.SimpleJSAP;
import com.martiansoftware.jsap.Switch;
import com.martiansoftware.jsap.UnflaggedOption;

import testing.NoInstanceException;
import testing.Util;

public class Lab3GenTest extends Lab3Test {

    static String version = "1.2";

    private final boolean randomize_weights;

    public Lab3GenTest(String[] args) throws NoInstanceException {
	SimpleJSAP parser = null;
	try {
	    parser = new SimpleJSAP(getClass().getSimpleName(), 
				  "Produce a test generator given a program to test.",
				  new Parameter[] {
		      new Switch("version", '\0', "version", "Shows version."),
		      new UnflaggedOption("classname", JSAP.STRING_PARSER, true, "Class of program to test."),
		      new Switch("randomize", 'r', JSAP.NO_LONGFLAG, "Randomize weights a little.")
		  }
				  );
	} catch(JSAPException ex) {
	    System.out.println("Parser library failed. trace:");
	    System.out.println(Util.createTrace(ex));
	    throw new NoInstanceException();
	}
	JSAPResult jsapResult = parser.parse(args);
	if (parser.messagePrinted()) {
	    throw new NoInstanceException();
	}
	if(jsapResult.getBoolean("version")) {
	    System.out.println(getClass().getSimpleName() + " Version: " + version);
	    throw new NoInstanceException();
	}
	String classname = jsapResult.getString("classname");
	randomize_weights = jsapResult.getBoolean("randomize");

	show_input_files = true;
	loadProgramCode(classname);
    }

    private int nodes = 1;
    /**
     * Starts at -1 so the first call, which finds no state yet, moves to source 0 of the one-node
     * graph.
     */
    private int src_ix = -1; // starts with 0

    @Override
    public Lab3TestCase next() {
	Lab3TestCase tc = super.next();
	if (tc != null) {
	    return tc;
	} else if (src_ix+1 < nodes) {
	    src_ix++;
	    // different start node. 
	    GenGraphState gs = new GenGraphState(nodes,src_ix,randomize_weights);
	    gs.next();
	    setGS(gs);
	    // The recursion repeats the check, so a state that yields no case moves straight on.
	    return next();
	} else if(nodes<GenGraphState.MAX_NODES) {
	    // All sources have been tried, so the graph grows by one node and restarts at source 0;
	    // e.g. nodes 2, src 1 is followed by nodes 3, src 0.
	    nodes++;
	    src_ix = 0;
	    GenGraphState gs = new GenGraphState(nodes,src_ix,randomize_weights);
	    gs.next();
	    setGS(gs);
	    return next();
	} else {
	    return null;
	}
    }

    @Override
    public long getTestAmount() {
	// A fixed figure, not computed from the sizes actually generated.
	return 200000;
    }

}
