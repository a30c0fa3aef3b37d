package testing;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Util {
	/** The stack trace of t as a String. */
	public static String createTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
