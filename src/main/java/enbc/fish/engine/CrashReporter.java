package enbc.fish.engine;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to crash_report.txt in the app's files, under the given title,
 * then hands it on to the handler that was installed before.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
	private final File file;
	private final String title;
	private final Thread.UncaughtExceptionHandler previous;

	private CrashReporter(File file, String title, Thread.UncaughtExceptionHandler previous) {
		this.file = file;
		this.title = title;
		this.previous = previous;
	}

	public static void install(Activity activity, String title) {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// A new activity replaces the reporter of the one before instead of chaining to it.
		if (previous instanceof CrashReporter) {
			previous = ((CrashReporter) previous).previous;
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(
				new File(activity.getFilesDir(), "crash_report.txt"), title, previous));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(file));
			out.println(title);
			ex.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
