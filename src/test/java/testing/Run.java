package testing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

/**
 * Test helper: compiles programs into a folder and runs testing.TestRunner there, as the jar runs
 * it.
 */
public final class Run {
	private static final String CLASS_PATH = System.getProperty("java.class.path");

	public final int exitCode;
	public final String output;

	private Run(int exitCode, String output) {
		this.exitCode = exitCode;
		this.output = output;
	}

	/** Writes the source of a class into dir. */
	public static Path source(Path dir, String className, String text) throws IOException {
		return Files.writeString(dir.resolve(className + ".java"), text);
	}

	/** Compiles the sources into dir, with the tool's classes on the class path. */
	public static void compile(Path dir, Path... sources) {
		List<String> args = new ArrayList<>(List.of("-cp", CLASS_PATH, "-d", dir.toString()));
		for (Path s : sources)
			args.add(s.toString());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
	}

	/** Runs the tool with args in dir. */
	public static Run labtest(Path dir, String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", CLASS_PATH, "testing.TestRunner"));
		command.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		String output = new String(p.getInputStream().readAllBytes());
		return new Run(p.waitFor(), output);
	}
}
