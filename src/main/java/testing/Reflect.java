package testing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the program under test from the working directory and calls it. What a call prints to
 * System.out is captured for the calling thread alone; other printing reaches the terminal.
 */
public class Reflect {
	/** The most bytes one call may print. */
	static final int OUTPUT_CAP = 1 << 20;

	private static final String TOO_MUCH_OUTPUT = "The program printed more than " + OUTPUT_CAP + " bytes.";

	private static final Reflect instance = new Reflect();

	/** The buffer of the call running on this thread, or null outside calls. */
	private static final ThreadLocal<ByteArrayOutputStream> captured = new ThreadLocal<>();

	static {
		PrintStream terminal = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				ByteArrayOutputStream buffer = captured.get();
				if (buffer == null) {
					terminal.write(b, off, len);
					return;
				}
				buffer.write(b, off, len);
				if (buffer.size() > OUTPUT_CAP) throw new OutputException(TOO_MUCH_OUTPUT);
			}

			@Override
			public void flush() {
				if (captured.get() == null) terminal.flush();
			}
		}, true));
	}

	private interface Invocation {
		Object run() throws ReflectiveOperationException;
	}

	public static Reflect getInstance() {
		return instance;
	}

	public Class<?> loadClassFromWorkingDirectory(String className) throws MissingClassException, MalformedURLException {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File("").getAbsoluteFile().toURI().toURL() });
		try {
			return loader.loadClass(className);
		} catch (ClassNotFoundException | NoClassDefFoundError e) {
			throw new MissingClassException(className);
		}
	}

	public static Method getMethod(Class<?> c, String name, Class<?>... parameterTypes) throws MissingMethodException {
		try {
			Method m = c.getMethod(name, parameterTypes);
			// A class without the public modifier is still callable.
			m.setAccessible(true);
			return m;
		} catch (NoSuchMethodException e) {
			throw new MissingMethodException(name);
		}
	}

	public static Constructor<?> getConstructor(Class<?> c, Class<?>... parameterTypes) throws MissingConstructorException {
		try {
			Constructor<?> constructor = c.getConstructor(parameterTypes);
			constructor.setAccessible(true);
			return constructor;
		} catch (NoSuchMethodException e) {
			throw new MissingConstructorException(c.getName());
		}
	}

	/** Calls m on target; a null args calls a method without arguments. */
	public static CallResult call(Object target, Method m, Object... args) {
		return capture(() -> m.invoke(target, args));
	}

	/** As call, with System.in reading from in during the call. */
	public static CallResult call(Object target, Method m, Object[] args, InputStream in) {
		InputStream stdin = System.in;
		System.setIn(in);
		try {
			return call(target, m, args);
		} finally {
			System.setIn(stdin);
		}
	}

	public static CallResult instantiate(Constructor<?> c, Object[] args) {
		return capture(() -> c.newInstance(args));
	}

	/**
	 * Runs the invocation with this thread's output captured. What it throws is recorded, except
	 * OutputException, which is thrown on.
	 */
	private static CallResult capture(Invocation invocation) {
		CallResult r = new CallResult();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		captured.set(buffer);
		try {
			r.result = invocation.run();
		} catch (InvocationTargetException e) {
			r.exception = e.getCause();
		} catch (ReflectiveOperationException | ExceptionInInitializerError e) {
			r.exception = e;
		} finally {
			captured.remove();
		}
		if (buffer.size() > OUTPUT_CAP) throw new OutputException(TOO_MUCH_OUTPUT);
		r.stdout = buffer.toString();
		return r;
	}
}
