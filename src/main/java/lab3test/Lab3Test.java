/*
 * Shared base for both generators. loadProgramCode looks up, by reflection, the tested class's
 * (List, List) constructor and its computePath, getPath and getPathLength methods. setGS installs
 * a graph state with its stop and line lists, and next() then yields one Lab3TestCase per
 * destination node, advancing the state in place when destinations run out. The program object is
 * created lazily by a test case after each setGS and kept in po for later cases on the same graph.
 * next() yields nothing until a state is installed.
 */
package lab3test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;

import testing.CallResult;
import testing.ExceptionException;
import testing.MissingClassException;
import testing.MissingConstructorException;
import testing.MissingMethodException;
import testing.NoInstanceException;
import testing.OutputException;
import testing.Reflect;
import testing.TestCaseGenerator;

abstract class Lab3Test extends TestCaseGenerator
{

    protected boolean show_input_files;
    protected Class path_class;
    protected Constructor path_constr;
    protected Method m_computePath;
    protected Method m_getPath;
    protected Method m_getPathLength;
    protected GraphState gs = null;
    protected int destination = -1; // already -1
    /**
     * Holds the last object from newProgramObject; setGS resets it to null so the next graph gets
     * a new one.
     */
    private Object po; // program object
    private Pair lists = null; // <List<BStop>,List<BLineTable>>
    
    protected void loadProgramCode(String classname) throws NoInstanceException {
	try {
	    path_class = Reflect.getInstance().loadClassFromWorkingDirectory(classname);
	} catch (MissingClassException ex) {
	    System.out.println("Class named \"" + classname +  "\" not found.");
	    throw new NoInstanceException();
	} catch (MalformedURLException ex) {
	    System.out.println("Failed to create URL of current working directory.");
	    throw new NoInstanceException();
	}
	try {
	    path_constr = Reflect.getConstructor(path_class, List.class, List.class);
	} catch (MissingConstructorException ex) {
	    System.out.println("Constructor taking (<List<BStop>,List<BLineTable>) not found.");
	    System.out.println("Construtors found:");
	    Constructor[] cs = path_class.getConstructors();
	    for (Constructor c: cs) System.out.println("   " + c);
		throw new NoInstanceException();
	}
 	try {
	    m_computePath = Reflect.getMethod(path_class, "computePath", String.class, String.class);
	} catch (MissingMethodException ex) {
	    System.out.println("Method \"computePath(String,String)\" not found.");
	    throw new NoInstanceException();
	}
 	try {
	    m_getPath = Reflect.getMethod(path_class, "getPath");
	} catch (MissingMethodException ex) {
	    System.out.println("Method \"getPath()\" not found.");
	    throw new NoInstanceException();
	}
 	try {
	    m_getPathLength = Reflect.getMethod(path_class, "getPathLength");
	} catch (MissingMethodException ex) {
	    System.out.println("Method \"getPathLength()\" not found.");
	    throw new NoInstanceException();
	}
    }

    /** Throws because of not able to run program according to setup.
	 calls Reflect.instantiate
     */
    Object newProgramObject(final Map outputs) throws ExceptionException {
	// state of result of creating the object
	final CallResult c;
	try {
	    // The lists come from the current state's graph description, so setGS must have run first.
	    c = Reflect.instantiate(path_constr, new Object[] {lists.fst,lists.snd});
	    // Recorded before the exception check, so outputs keeps the constructor result even when
	    // the constructor threw.
	    outputs.put("constructor",c);
	    if (c.exception != null) throw new ExceptionException(c.exception);
	} catch(OutputException ex) {
	    System.out.println("Got OutputException from program constructor!");
	    throw new ExceptionException(ex);
	}
	// Kept so that test cases created later for the same graph reuse this object.
	po = c.result;
	return po;
    }

    @Override
    public Lab3TestCase next() {
	if (gs == null) {
	    return null;
	}
	// Destinations run from 0 to amountOfNodes()-1; e.g. with 3 nodes, three calls give 0, 1 and
	// 2, and the fourth advances the state.
	if (destination+1 < gs.amountOfNodes()) {
	    // same state as before; different destination
	    destination++;
	    // The inherited counter is bumped before each case, so cases are numbered in the order
	    // they are produced.
	    number++;
	    // po may still be null here; the test case then creates the object when it runs.
	    return new Lab3TestCase(number,this,gs,po,m_computePath,m_getPath,
				    m_getPathLength,destination,lists,show_input_files);
	} else if(gs.next()) {
	    // Reinstalled to reset destination and po and to rebuild lists from the advanced state.
	    setGS(gs);
	    return next();
	} else {
	    return null;
	}
    }

    protected void setGS(final GraphState gs1) {
	gs = gs1;
	// Every destination of the new state is still to be given.
	destination = -1;
	po = null;
	if (gs1 == null) {
	    lists = null;
	} else {
	    lists = gs1.createGraphDescription();
	}	
    }

    /**
     * Test cases share this generator's po and the same GraphState object.
     */
    public boolean concurrencySupported() {
	return false;
    }

    @Override
    public void skip(long amount) {
	// Each unit of amount consumes one next() call, even after next() returns null; zero or a
	// negative amount does nothing.
	while (amount > 0) {
	    amount--;
	    next();
	}
    }
    
}
