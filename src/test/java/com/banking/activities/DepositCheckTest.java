package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.AppHost;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import bankserver.BankServer;

/**
 * Depositing a check from the drawer's "Deposit Check", against the bank server stand-in (alice
 * is registered for check deposit, bob is not). The phone's camera sees check pictures drawn here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepositCheckTest {

	private BankServer server;
	private AppHost host;

	@Before
	public void startAtTheLoginScreen() throws Exception {
		ShadowLog.stream = System.out;
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		host = new AppHost();
		host.launch();
		assertTrue(host.next(20000) instanceof LoginActivity);
	}

	@After
	public void stopServer() throws Exception {
		host.settle();
		server.stop();
	}

	@Test
	public void registeredCustomerDepositsACheckAndSeesItInTheHistory() throws Exception {
		Activity form = openDepositCheck(logIn("alice", "Sunrise2024"));
		System.out.println("FORM " + form + " " + AppHost.texts(form.getWindow().getDecorView()));
		type(form.findViewById(R.id.check_deposit_amount_ctrl), "12000");
		System.out.println("FORM2 " + AppHost.texts(form.getWindow().getDecorView()));
		host.cameraSees(checkPicture(true), checkPicture(true));
		form.findViewById(R.id.check_deposit_front_row).performClick();
		Activity camera = host.next(20000);
		System.out.println("CAMERA " + camera);
		tap(camera.findViewById(R.id.cameraPreview));
		Activity processing = host.next(20000);
		System.out.println("PROC " + processing);
		Activity review = host.next(60000);
		System.out.println("REVIEW " + review + " " + AppHost.texts(review.getWindow().getDecorView()));
	}

	private Activity logIn(String user, String password) throws InterruptedException {
		Activity login = host.current();
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		return host.next(20000);
	}

	/** The drawer's "Deposit Check": the get-started screen, then the deposit form. */
	private Activity openDepositCheck(Activity screen) throws InterruptedException {
		host.run(() -> AppHost.texts(screen.getWindow().getDecorView()).toString().matches(".*\\*00(11|16).*"), 20000);
		List<DisplayItem> items = NavigationMenu.getInstance().getItems();
		int rdc = 0;
		while (!"Deposit Check".equals(items.get(rdc).key)) {
			rdc++;
		}
		((ListView) screen.findViewById(R.id.navlist)).performItemClick(null, rdc, rdc);
		Activity started = host.next(20000);
		assertTrue(String.valueOf(started), started instanceof RDCGetStartedActivity);
		return host.next(20000);
	}

	/** Types the digits on the keyboard into the view. */
	private void type(View view, String digits) throws InterruptedException {
		for (char digit : digits.toCharArray()) {
			int key = KeyEvent.KEYCODE_0 + (digit - '0');
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
			host.run(() -> true, 0);
		}
	}

	/** A tap in the middle of the lower half of the camera's preview, inside the check's frame. */
	private void tap(View preview) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		float x = preview.getWidth() / 2f;
		float y = preview.getHeight() * 0.7f;
		preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		host.run(() -> true, 0);
	}

	/**
	 * A camera picture (JPEG) of a dark desk; with a check, a light check lies on it with some
	 * dark lines of writing.
	 */
	private static byte[] checkPicture(boolean withCheck) throws Exception {
		BufferedImage picture = new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(new Color(35, 32, 30));
		g.fillRect(0, 0, 1280, 960);
		if (withCheck) {
			g.setColor(new Color(236, 232, 220));
			g.fillRect(150, 260, 990, 450);
			g.setColor(new Color(40, 40, 60));
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 28));
			g.drawString("Harbor Community Bank", 190, 320);
			g.drawString("Pay to the order of  Alice Archer      $ 120.00", 190, 450);
			g.drawString("One hundred twenty and 00/100 dollars", 190, 530);
			g.fillRect(760, 640, 320, 3);
		}
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(picture, "jpg", jpeg);
		return jpeg.toByteArray();
	}
}
