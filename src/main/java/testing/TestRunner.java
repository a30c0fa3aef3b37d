package testing;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The start: java -jar labtest.jar [--skip N] GENERATOR [ARGS...], run in the folder that holds the
 * class files of the program to test. Runs the generator's cases in order and reports the first
 * that fails.
 */
public class TestRunner {
	/** How many cases are made ahead when cases may run at the same time. */
	private static final int BATCH = 1000;

	public static void main(String[] args) {
		System.exit(run(args));
	}

	/** Returns the exit code: 0 when all cases pass, 1 when one fails, 2 when none could run. */
	private static int run(String[] args) {
		TestCaseGenerator generator;
		long skip = 0;
		try {
			int first = 0;
			if (args.length > 1 && args[0].equals("--skip")) {
				skip = Long.parseLong(args[1]);
				first = 2;
			}
			if (args.length <= first) {
				System.out.println("Usage: java -jar labtest.jar [--skip N] GENERATOR [ARGS...]");
				return 2;
			}
			String[] generatorArgs = Arrays.copyOfRange(args, first + 1, args.length);
			generator = (TestCaseGenerator) Class.forName(args[first]).getConstructor(String[].class).newInstance((Object) generatorArgs);
		} catch (InvocationTargetException e) {
			// A NoInstanceException means the generator has printed why already.
			if (!(e.getCause() instanceof NoInstanceException)) System.out.println(e.getCause());
			return 2;
		} catch (Exception e) {
			System.out.println(e);
			return 2;
		}
		generator.skip(skip);
		long amount = generator.getTestAmount();
		// Cases that run at the same time are run a batch at a time; otherwise each runs before the
		// next is made.
		int batchSize = generator.concurrencySupported() ? BATCH : 1;
		ExecutorService pool = Executors.newFixedThreadPool(batchSize == 1 ? 1 : Runtime.getRuntime().availableProcessors());
		long passed = 0;
		try {
			while (true) {
				List<TestCase> batch = new ArrayList<>();
				List<Callable<Boolean>> runs = new ArrayList<>();
				while (batch.size() < batchSize && generator.number < amount) {
					TestCase tc = generator.next();
					if (tc == null) break;
					batch.add(tc);
					runs.add(tc::runTest);
				}
				if (batch.isEmpty()) break;
				List<Future<Boolean>> results = pool.invokeAll(runs);
				for (int i = 0; i < batch.size(); i++) {
					Throwable thrown = null;
					boolean ok;
					try {
						ok = results.get(i).get();
					} catch (ExecutionException e) {
						ok = false;
						thrown = e.getCause();
					}
					if (!ok) {
						report(batch.get(i), thrown);
						return 1;
					}
					passed++;
				}
			}
		} catch (Exception e) {
			System.out.println("The generator failed: " + Util.createTrace(e));
			return 2;
		} finally {
			pool.shutdownNow();
		}
		System.out.println("All " + passed + " test cases passed.");
		return 0;
	}

	private static void report(TestCase tc, Throwable thrown) {
		System.out.println("Test case " + tc.getNumber() + " failed.");
		System.out.println("Input:");
		System.out.println(tc.getInputDescription());
		System.out.println("Expected output:");
		System.out.println(tc.getOutputDescription());
		for (Map.Entry<String, CallResult> call : tc.outputs.entrySet()) {
			CallResult r = call.getValue();
			System.out.println("Call of " + call.getKey() + ":");
			System.out.println("  printed: " + r.stdout);
			System.out.println("  returned: " + r.result);
			System.out.println("  threw: " + (r.exception == null ? "nothing" : Util.createTrace(r.exception)));
		}
		if (thrown != null) System.out.println("The case ended with " + Util.createTrace(thrown));
		System.out.println("Explanation:");
		System.out.println(tc.expl);
	}
}
