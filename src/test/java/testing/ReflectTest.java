/*
 * Checks Reflect.call on two static methods of this class. One prints and then throws, and both
 * its exception and its printed text come back in the CallResult. The other prints without end,
 * which makes the call throw OutputException instead of running forever.
 */
package testing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ReflectTest {
	public static void breaks() {
		System.out.print("before");
		throw new IllegalStateException("broken");
	}

	public static void chatters() {
		while (true)
			System.out.println("again");
	}

	@Test
	void whatTheProgramThrowsAndPrintsIsRecorded() throws Exception {
		// The receiver is null because breaks is static.
		CallResult r = Reflect.call(null, Reflect.getMethod(ReflectTest.class, "breaks"));
		assertInstanceOf(IllegalStateException.class, r.exception);
		assertEquals("before", r.stdout);
	}

	@Test
	void endlessOutputStopsTheCall() throws Exception {
		assertThrows(OutputException.class, () -> Reflect.call(null, Reflect.getMethod(ReflectTest.class, "chatters")));
	}
}
