/*
 * Checks that creating a Host installs a crash handler. For an exception thrown in any thread,
 * that handler writes crash_report.txt, starting with "Fish Bug Report" and naming the exception,
 * and then passes the same Throwable to the default handler that was installed before the Host.
 */
package enbc.fish.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.host.Host;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
	/**
	 * Read when the test object is created and put back after the test, so the test's handler does
	 * not reach later tests.
	 */
	private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	@Test
	public void aCrashIsRecordedUnderTheTitleAndPassedOn() throws Exception {
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		// Installed before the Host is built, so it is the handler the crash is passed on to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
		Host host = new Host(null);
		final RuntimeException crash = new IllegalStateException("fish got away");
		Thread game = new Thread(() -> {
			throw crash;
		});
		game.start();
		// Joining waits until the handler has run before the assertions.
		game.join();
		assertEquals(1, passedOn.size());
		assertSame(crash, passedOn.get(0));
		String report = new String(Files.readAllBytes(new File(host.activity.getFilesDir(), "crash_report.txt").toPath()));
		assertTrue(report.startsWith("Fish Bug Report"));
		assertTrue(report.contains("IllegalStateException: fish got away"));
	}
}
