package com.banking.activities;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Crash reports: the application sets up the crash reporter with its HTTP report sender; a caught
 * exception reported silently is posted to the crash report collector (for the run, the bank server
 * stand-in's), which keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends AppAtLoginTest {

	private final String collector = ACRA.getConfig().formUri();

	@After
	public void collectorAsConfigured() {
		ACRA.getConfig().setFormUri(collector);
	}

	@Test
	public void aCaughtExceptionReportedSilentlyReachesTheCollector() throws Exception {
		ACRA.getConfig().setFormUri(server.url() + "/crashreports");

		ACRA.getErrorReporter().handleSilentException(new IllegalStateException("caught and reported"));

		assertTrue(host.run(() -> reports().contains("caught and reported"), 20000));
		assertTrue(reports().contains("\"PACKAGE_NAME\":\"com.ifs.banking.fiid1140\""));
	}

	private String reports() {
		try (InputStream in = new URL(server.url() + "/crashreports").openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
