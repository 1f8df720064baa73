package com.banking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.ifs.banking.fiid1140.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import bankserver.BankServer;

/**
 * The README's start command (not part of the default test run): starts the bank server stand-in,
 * launches the app under Robolectric from the launcher the manifest names, follows the activities
 * it starts and prints each screen it reaches with the texts it shows; each screen is also saved as
 * a PNG under target/screens/. With -Dlogin.user and -Dlogin.password it logs in on the login
 * screen; -Dapp.log=true prints the app's log; -Dcamera.pictures=a.jpg,b.jpg are the JPEG pictures the
 * phone's camera takes, in order; -Dapp.tablet=true runs it on a tablet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static final long SCREEN_WAIT_MS = Long.getLong("screen.wait", 15000);

	@Test
	public void start() throws Exception {
		if (Boolean.getBoolean("app.log")) {
			ShadowLog.stream = System.out;
		}
		BankServer server = new BankServer().start(BankServer.DEFAULT_PORT);
		try {
			AppHost host = new AppHost();
			for (String picture : System.getProperty("camera.pictures", "").split(",")) {
				if (!picture.isEmpty()) {
					host.cameraSees(Files.readAllBytes(Paths.get(picture)));
				}
			}
			String user = System.getProperty("login.user");
			boolean loggedIn = false;
			Activity activity = host.launch();
			for (int screen = 0; activity != null && screen < 10; screen++) {
				Activity next = host.next(SCREEN_WAIT_MS);
				print(activity);
				if (next == null && user != null && !loggedIn && activity.findViewById(R.id.Btn_Login) != null) {
					((EditText) activity.findViewById(R.id.Edt_UserId)).setText(user);
					((EditText) activity.findViewById(R.id.Edt_Password)).setText(System.getProperty("login.password", ""));
					activity.findViewById(R.id.Btn_Login).performClick();
					loggedIn = true;
					next = host.next(SCREEN_WAIT_MS);
					if (next == null) {
						print(activity);
					}
				}
				activity = next;
			}
		} finally {
			server.stop();
		}
	}

	private static void print(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = AppHost.texts(root);
		System.out.println("=== Screen: " + activity.getClass().getSimpleName() + " (title: " + activity.getTitle() + ")");
		for (String text : texts) {
			System.out.println("    " + text);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		int width = Boolean.getBoolean("app.tablet") ? 1280 : 480;
		int height = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(dir, activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("    (saved " + png.getPath() + ")");
	}
}
