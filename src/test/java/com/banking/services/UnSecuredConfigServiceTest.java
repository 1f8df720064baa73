package com.banking.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.banking.config.FiConfigLookup;
import com.banking.listeners.PasswordResetListener;
import com.banking.model.JSON.fiConfiguration.CredentialConfiguration;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.session2.AppState;
import com.banking.utils.AppLaunchTime;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankserver.BankServer;

/**
 * The unsecured configuration (request 1023) through the whole request pipeline against the bank
 * server stand-in: UnSecuredConfigService, NetworkService, volley, the response handler, AppState
 * and the listener registered under the app launch time.
 */
@RunWith(RobolectricTestRunner.class)
public class UnSecuredConfigServiceTest {

	private BankServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		// The queue is static; the next test builds its own.
		if (NetworkService.requestQueue != null) {
			NetworkService.requestQueue.stop();
			NetworkService.requestQueue = null;
		}
	}

	@Test
	public void configurationReachesTheListenerAndFiConfigLookup() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);

		Message message = fetchConfiguration();

		assertEquals(2002, message.arg1);
		assertEquals(1023, message.arg2);
		assertEquals("8005550140", FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber());
		assertEquals(8, FiConfigLookup.getFiConfiguration(CredentialConfiguration.class).getPassword().getLength().getMinimumLength());
	}

	@Test
	public void errorDocumentReachesTheListenerAsErrorContainer() throws Exception {
		// A bank with another FI id: the server answers 404 with its error document.
		Path data = Files.createTempFile("bank-data", ".xml");
		String seed = new String(Files.readAllBytes(Paths.get("stubs/bank-server/bank-data.xml")), StandardCharsets.UTF_8);
		Files.write(data, seed.replace("fiid=\"DI1140\"", "fiid=\"DI9999\"").getBytes(StandardCharsets.UTF_8));
		server = new BankServer(data).start(BankServer.DEFAULT_PORT);

		Message message = fetchConfiguration();

		assertEquals(2008, message.arg1);
		ErrorDataContainer error = AppState.getInstance().getErrorContainer(1023);
		assertNotNull(error);
		assertEquals("10404", error.getErrorCode());
	}

	/**
	 * Starts UnSecuredConfigService, then the NetworkService it asks for, and waits (bounded) for
	 * the message of the listener that SplashActivity would be.
	 */
	private Message fetchConfiguration() throws InterruptedException {
		final Message[] received = new Message[1];
		AppState.getInstance().putResponse(AppLaunchTime.launchTimeMillis, new PasswordResetListener() {
			@Override
			public void onConfigResult(Message msg) {
				received[0] = Message.obtain(msg);
			}

			@Override
			public void onResponse(Message msg) {
			}
		});
		Application application = RuntimeEnvironment.getApplication();
		Robolectric.buildService(UnSecuredConfigService.class).create().startCommand(0, 1);
		Intent networkIntent = shadowOf(application).getNextStartedService();
		assertEquals(NetworkService.class.getName(), networkIntent.getComponent().getClassName());
		Robolectric.buildService(NetworkService.class, networkIntent).create().startCommand(0, 1);

		// The request runs on its own thread and volley's; results come back on the main looper.
		long deadline = System.currentTimeMillis() + 20000;
		while (received[0] == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull("no result within 20 s", received[0]);
		return received[0];
	}
}
