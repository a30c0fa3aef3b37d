/*
 * Checks one answer of the tested program, from the current graph state's start node to one
 * destination. runTest creates the program object through the generator if needed, calls
 * computePath and then getPath, and checks the iterator's names, their endpoints and getPathLength
 * against the reference answer in the GraphState. Each call's CallResult goes into outputs and
 * each failure reason into expl. getInputDescription and getOutputDescription render the graph,
 * the endpoints, optional input-file text and the reference path for reports.
 */
package lab3test;

import Lab3Help.BLineStop;
import Lab3Help.BLineTable;
import Lab3Help.BStop;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import testing.CallResult;
import testing.ExceptionException;
import testing.Reflect;
import testing.TestCase;

class Lab3TestCase extends TestCase
{

    /**
     * The same object the generator later advances in place, so reading it after that shows the
     * next state, not this one.
     */
    final GraphState gs; // ref to current state
    final Method m_computePath;
    final Method m_getPath;
    final Method m_getPathLength;
    final int destination;
    final Pair lists; // List<BStop> and List<BLineTable>
    final Lab3Test tgen; // used for newProgramObject
    /**
     * The generator's po at creation time; runTest fills it in when it is null.
     */
    Object po; // program object. if null that means not created.
    boolean show_input_files;

    public Lab3TestCase(long number, Lab3Test t1, GraphState gs1, Object po1, Method m_computePath1,Method m_getPath1,Method m_getPathLength1, int destination1, Pair lists1,boolean show_input_files1) {
	super(number);
	tgen = t1;
	gs = gs1;
	po = po1;
	m_computePath = m_computePath1;
	m_getPath = m_getPath1;
	m_getPathLength = m_getPathLength1;
	destination = destination1;
	lists = lists1;
	show_input_files = show_input_files1;
    }

    static String showStops(final List<BStop> stops) {
	String result = "";
	for (BStop stop:stops) {
	    result += stop.getName() + " " + stop.getX() + " " + stop.getY() + "\n";
	}
	return result;
    }

    static String showLines(final List<BLineTable> lines) {
	String result = "";
	for (BLineTable line:lines) {
	    BLineStop[] stops = line.getStops();
	    result += line.getLineNo() + " " + stops.length + " " + stops[0].getName();
	    for (int x=1;x<stops.length;x++) {
		result += " " + stops[x].getName() + " " + stops[x].getTime();
	    }
	    result += "\n";
	}
	return result;
    }

    static List<String> createPathList(final Iterator ix) {
	// A null iterator, or any element that is not a String (null included), gives null; the
	// iterator is consumed either way.
	if (ix == null) return null;
	final ArrayList<String> a = new ArrayList<String>();
	while(ix.hasNext()) {
	    Object o = ix.next();
	    if (o instanceof String) {
		a.add((String)o);
	    } else {
		return null;
	    }
	}
	return a;
    }

    private static boolean reference_result(Comparable x, List a) {
	return member(a,x,0,a.size()-1);
    }

    private static boolean member(List a, Comparable x, int start, int end) {
	if (start > end) return false;
	int mid = (start+end)/2;
	Comparable v = (Comparable)a.get(mid);
	int c = x.compareTo(v);
	return 
	    c<0 ? member(a,x,start,mid-1) :
	    c>0 ? member(a,x,mid+1,end) : true;
    }

    public String getInputDescription() {
	StringBuilder sb = new StringBuilder();
	sb.append(gs.toString());
	sb.append("start node: " + gs.nodeName(gs.startNode()) + "\n");
	sb.append("destination node: " + gs.nodeName(destination) + "\n");
	if (show_input_files) {
	    sb.append("Input file data (stops):\n");
	    sb.append(showStops((List<BStop>)lists.fst));
	    sb.append("Input file data (lines):\n");
	    sb.append(showLines((List<BLineTable>)lists.snd));
	}
	return sb.toString();
    }

    public String getOutputDescription() {
	StringBuilder sb = new StringBuilder();
	List<String> path = gs.getPath(destination);
	// A null reference path is shown as (none).
	if (path == null) {
	    sb.append("(none)");
	} else {
	    sb.append(path.toString());
	    sb.append(" with cost " + gs.getPathLength(destination));
	}
	return sb.toString();
    }

    @Override
    public boolean runTest() throws ExceptionException {
	// On the first run for a new graph, the generator builds the object and stores it for later
	// cases.
	if (po == null) {
	    po = tgen.newProgramObject(outputs);
	}
	// A plain throw, unlike the assert below, which fires only when assertions are enabled.
	if (destination < 0 || destination >= gs.amountOfNodes()) throw new AssertionError("destination is " + destination + 
										   " when amount of" +
										   " nodes in the graph is " +
										   gs.amountOfNodes());
	assert gs.startNode() >= 0 : "initial graph state. no test case yet";
 	// Node names, not indices, are passed, so the program sees the same stop names as in the
 	// lists.
 	CallResult cr_comp = Reflect.call(po, m_computePath, new Object[] {gs.nodeName(gs.startNode()),gs.nodeName(destination)});
	outputs.put("computePath",cr_comp);
	// Each call's result is recorded in outputs before a thrown exception aborts the test.
	if (cr_comp.exception != null) throw new ExceptionException(cr_comp.exception);
	CallResult cr_get = Reflect.call(po, m_getPath, (Object[]) null);
	outputs.put("getPath",cr_get);
	if (cr_get.exception != null) throw new ExceptionException(cr_get.exception);

	if (cr_get.result == null) {
	    expl.append("\"getPath\" returned null\n");
	    return false;
	} else if (cr_get.result instanceof Iterator) {
	    Iterator ix = (Iterator)cr_get.result;
	    List<String> pathList = createPathList(ix);
	    if (pathList == null) {
		expl.append("Iterator from \"getPath\" returned non-String.\n" +
			    "Must iterate over node names.\n");
		return false;
	    } else if(pathList.size()>0 && !gs.nodeName(gs.startNode()).equals(pathList.get(0))) {
		expl.append("First name returned by the iterator must be the source node\n");
		expl.append("Path from getPath: "  + pathList);
		return false;		
	    } else if(pathList.size()>0 && !gs.nodeName(destination).equals(pathList.get(pathList.size()-1))) {
		expl.append("Last name returned by the iterator must be the destination node\n");
		expl.append("Path from getPath: "  + pathList);
		return false;		
	    } else {
		// Reached only with a String path that is empty or whose endpoints match.
		CallResult cr_length = Reflect.call(po, m_getPathLength);
		outputs.put("getPathLength",cr_length);
		if (cr_length.exception != null) throw new ExceptionException(cr_length.exception);
		if (cr_length.result instanceof Integer) {
		    int len1 = ((Integer)cr_length.result).intValue();
 		    List<String> bestPath = gs.getPath(destination);
		    assert bestPath != null : "error in reference implementation. path is null.";
		    int bestPathLength = gs.getPathLength(destination);
		    int pathLength = gs.costOfPath(pathList);
		    // Emptiness must agree; e.g. a reference path of 3 names against an empty returned
		    // path fails.
		    if (bestPath.size() == 0 && pathList.size()!=0 ||
			bestPath.size() != 0 && pathList.size() == 0) {
			expl.append("Returned path (" + pathList + ") from getPath");
			expl.append(" is wrong.\n");
			return false;
		    } else if (bestPath.size() != 0 && pathLength != len1) {
			expl.append("Returned value (" + len1 + ") from getPathLength does not match length of ");
			expl.append("path\nfrom getPath.\n");
			expl.append("Path (from getPath) " + pathList + " actually has cost " + pathLength + "\n");
			return false;
		    } else if (bestPath.size() != 0 && len1 != bestPathLength) {
			expl.append("The path from getPath is not a shortest path.\n");
			expl.append("Path (from getPath) " + pathList + " has length " + len1 + "\n");
			return false;
		    } else {
			return true;
		    }
		} else {
		    expl.append("\"getPathLength\" did not return an int or Integer.\n");
		    return false;
		}
	    }
	}  else {
	    expl.append("\"getPath\" did not return an Iterator\n");
	    return false;
	}
    }
    
}
