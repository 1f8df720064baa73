package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.banking.AppHost;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Depositing a check from the drawer's "Deposit Check", against the bank server stand-in (alice
 * is registered for check deposit, bob is not). The phone's camera sees check pictures drawn here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepositCheckTest extends AppAtLoginTest {

	@Test
	public void registeredCustomerDepositsACheckAndSeesItInTheHistory() throws Exception {
		// logIn returns the accounts screen, and openDepositCheck goes on from there to the
		// deposit form.
		Activity form = openDepositCheck(user.logIn("alice", "Sunrise2024"));
		// Typed digits are cents, so "12000" is $120.00, as the confirmation says.
		type(form.findViewById(R.id.check_deposit_amount_ctrl), "12000");
		// The back is taken with the phone held upright.
		host.cameraSees(checkPicture(true), checkPicture(true, 1f, true));
		// Keeping a picture leads back to the form, so getting the same activity means the front
		// was accepted. The first queued picture is the landscape front, the second the upright
		// back.
		assertTrue(capture(form, R.id.check_deposit_front_row) == form);
		// A kept front shows as the holder's background bitmap.
		assertTrue(form.findViewById(R.id.check_deposit_front_image_holder).getBackground() instanceof BitmapDrawable);
		assertTrue(capture(form, R.id.check_deposit_back_row) == form);
		form.findViewById(R.id.check_deposit_ok_button).performClick();

		Activity done = host.next(20000);
		assertTrue(String.valueOf(done), done instanceof CheckDepositConfirmationActivity);
		List<String> shown = AppHost.texts(done.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("Your deposit of $120.00 to Checking was received.", "RDC-3002")));

		// Deposit another, then the history: the new deposit (pending) above the seed's.
		done.findViewById(R.id.Btn_depositOther).performClick();
		// "Deposit another" shows the get-started screen first, then the form on the next
		// host.next.
		assertTrue(host.next(20000) instanceof RDCGetStartedActivity);
		Activity again = host.next(20000);
		((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(1);
		// The pager's second page holds the deposit history.
		ListView history = AppUtils.listView(again.findViewById(R.id.list_check_history));
		// Two rows: the new deposit and the one from the seed.
		host.run(() -> history.getCount() == 2, 20000);
		// Texts with "/" are dates, which depend on today. They are dropped so the list compares
		// the same on any day.
		assertEquals(List.of("Pending", "Pending", "$120.00", UserSteps.dayHeader(7), "Accepted", "$250.00"),
				AppHost.texts(history).stream().filter(text -> !text.contains("/")).collect(Collectors.toList()));

		// Row 0 is the newest deposit, the pending one just made.
		history.performItemClick(history.getChildAt(0), 0, 0);
		Activity detail = host.next(20000);
		ImageView image = detail.findViewById(R.id.Img_checkImage);
		// The check image loads after the screen opens, so this waits for it.
		host.run(() -> image.getDrawable() != null, 20000);
		assertTrue(AppHost.texts(detail.getWindow().getDecorView()).containsAll(List.of("Checking *0011", "$120.00", "RDC-3002")));
		Bitmap front = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The check drawn here is 990 by 450, a ratio of 2.2. The whole 4:3 picture is only 1.33,
		// so a width over twice the height shows the check itself.
		assertTrue(front.getWidth() > 2 * front.getHeight());
		detail.findViewById(R.id.rdc_back_button).performClick();
		// The back button swaps in the back's picture, a different bitmap.
		assertNotSame(front, ((BitmapDrawable) image.getDrawable()).getBitmap());
		image.performClick();
		Activity full = host.next(20000);
		assertTrue(String.valueOf(full), full instanceof RDCHistoryDetailFullImageActivity);
		assertNotNull(((ImageView) full.findViewById(R.id.Img_checkImage_detail)).getDrawable());
	}

	@Test
	public void serversWarningAboutTheFrontLeadsToItsReview() throws Exception {
		Activity form = openDepositCheck(user.logIn("alice", "Sunrise2024"));
		type(form.findViewById(R.id.check_deposit_amount_ctrl), "12000");
		// A check the camera sees small: the server can't read its amount.
		host.cameraSees(checkPicture(true, 0.5f, false));
		assertTrue(capture(form, R.id.check_deposit_front_row) == form);

		// Waits up to 20 s for the server's answer to show as the "Almost There" dialog.
		host.run(() -> AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Almost There"), 20000);
		AlertDialog almostThere = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(almostThere.getWindow().getDecorView()).contains("\u2022 The picture is too small to read the amount."));
		almostThere.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A timeout of 0 runs the main thread's queued work once, without waiting.
		host.run(() -> true, 0);
		Activity review = host.next(20000);
		assertTrue(String.valueOf(review), review instanceof ReviewSnapActivity);
		assertTrue(AppHost.texts(review.getWindow().getDecorView()).contains("The picture is too small to read the amount."));
	}

	@Test
	public void accountIsPickedAndAnAmountOfZeroOrOverTheLimitIsRefusedOnScreen() throws Exception {
		Activity form = openDepositCheck(user.logIn("alice", "Sunrise2024"));
		// The accounts that take deposits: alice's checking and savings.
		form.findViewById(R.id.check_deposit_to_row).performClick();
		host.run(() -> true, 0);
		ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		assertEquals(2, accounts.getCount());
		// Item 1 of the two deposit accounts is savings, and the form then shows its name and
		// balance.
		accounts.performItemClick(accounts.getChildAt(1), 1, 1);
		host.run(() -> true, 0);
		assertTrue(AppHost.texts(form.getWindow().getDecorView()).containsAll(List.of("Savings", "$10,200.00")));
		View frontRow = form.findViewById(R.id.check_deposit_front_row);
		// The picture rows stay hidden until an amount has been entered.
		assertNotEquals(View.VISIBLE, frontRow.getVisibility());

		form.findViewById(R.id.check_deposit_ok_button).performClick();
		// With no amount, pressing OK shows a message instead of sending anything.
		assertEquals("Please enter the check amount.", UserSteps.latestMessage());

		ShadowDialog.getLatestDialog().dismiss();
		// 250001 cents is $2,500.01. The form refuses it with a toast and resets the field to
		// 0.00, so the picture rows stay hidden.
		type(form.findViewById(R.id.check_deposit_amount_ctrl), "250001");
		assertEquals("The amount is more than your deposit limit.", ShadowToast.getTextOfLatestToast());
		assertEquals("0.00", ((EditText) form.findViewById(R.id.check_deposit_amount_ctrl)).getText().toString());
		assertNotEquals(View.VISIBLE, frontRow.getVisibility());
		// Nothing was navigated to: no activity was started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void pictureWithoutACheckGivesTheProcessingErrorAndCancelClearsTheForm() throws Exception {
		Activity form = openDepositCheck(user.logIn("alice", "Sunrise2024"));
		type(form.findViewById(R.id.check_deposit_amount_ctrl), "12000");
		// A desk picture with no check on it.
		host.cameraSees(checkPicture(false));

		// takePicture stops at the review screen, because the picture is not kept here.
		takePicture(form, R.id.check_deposit_front_row);
		host.run(() -> ShadowDialog.getLatestDialog() != null, 5000);
		assertEquals("The check could not be found in the picture. Please take the picture again.", UserSteps.latestMessage());
		// Clear Picture: back at the form without a front.
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Clear Picture, the dialog's negative button, returns to the same form with the amount
		// kept and no front picture.
		assertTrue(host.next(20000) == form);
		assertTrue(AppHost.texts(form.getWindow().getDecorView()).contains("120.00"));
		assertFalse(form.findViewById(R.id.check_deposit_front_image_holder).getBackground() instanceof BitmapDrawable);

		form.findViewById(R.id.check_deposit_cancel_button).performClick();
		host.run(() -> true, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(() -> true, 0);
		Activity accounts = host.next(20000);
		// Confirming cancel leaves deposit for the account detail screen.
		assertTrue(String.valueOf(accounts), accounts instanceof AccountDetailActivity);
		Activity again = openDepositCheck(accounts);
		// Opening deposit again starts with an empty amount: cancel cleared the form.
		assertEquals("", ((EditText) again.findViewById(R.id.check_deposit_amount_ctrl)).getText().toString());
	}

	@Test
	public void unregisteredCustomerSeesTheTermsFirstThenTheForm() throws Exception {
		// bob's first login shows a disclosure screen, and accepting it leads to the accounts.
		Activity accounts = user.logIn("bob", "Harbor2024");
		Activity disclosure = host.next(20000);
		disclosure.findViewById(R.id.terms_accept).performClick();
		accounts = host.next(20000);

		Activity terms = openDepositCheck(accounts, false);
		// The not-registered layout shows once the server has answered that bob isn't registered.
		host.run(() -> terms.findViewById(R.id.notregisteredlayout).getVisibility() == View.VISIBLE, 20000);

		// Declining offers to call the bank.
		terms.findViewById(R.id.Btn_decline).performClick();
		host.run(() -> true, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(() -> true, 0);
		// The second dialog's first text is the number to call.
		assertEquals("8005550140", AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(() -> true, 0);
		// Confirming it starts an ACTION_CALL intent for that number.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:8005550140", call.getDataString());

		terms.findViewById(R.id.Btn_accept).performClick();
		Activity form = host.next(20000);
		assertTrue(String.valueOf(form), form instanceof DepositCheckActivity);
		// Accepting the terms registers bob and opens the form.
		assertTrue(AppHost.texts(form.getWindow().getDecorView()).containsAll(List.of("Deposit To", "Bills")));
	}

	/** The drawer's "Deposit Check": the get-started screen, then the deposit form. */
	private Activity openDepositCheck(Activity screen) throws InterruptedException {
		// The registered path: after the get-started screen, the app goes on to the form.
		return openDepositCheck(screen, true);
	}

	/** The drawer's "Deposit Check" once the drawer offers it: the get-started screen (then the form when registered). */
	private Activity openDepositCheck(Activity screen, boolean registered) throws InterruptedException {
		Activity started = user.openFromDrawer(screen, "Deposit Check");
		assertTrue(String.valueOf(started), started instanceof RDCGetStartedActivity);
		// When the customer isn't registered, the get-started screen stays and holds the terms, so
		// it is returned.
		return registered ? host.next(20000) : started;
	}

	/** Takes a picture of one side from its row of the form and keeps it: back at the form. */
	private Activity capture(Activity form, int row) throws InterruptedException {
		// Btn_use keeps the reviewed picture.
		takePicture(form, row).findViewById(R.id.Btn_use).performClick();
		return host.next(20000);
	}

	/** Takes a picture of one side from its row of the form: the review screen. */
	private Activity takePicture(Activity form, int row) throws InterruptedException {
		form.findViewById(row).performClick();
		Activity camera = host.next(20000);
		assertTrue(String.valueOf(camera), camera instanceof CameraActivity);
		// A tap on the preview takes the picture.
		tap(camera.findViewById(R.id.cameraPreview));
		assertTrue(host.next(20000) instanceof VertifiImageProcessingActivity);
		// Processing waits on the server, so this allows up to 60 s.
		Activity review = host.next(60000);
		assertTrue(String.valueOf(review), review instanceof ReviewSnapActivity);
		return review;
	}

	/** Types the digits on the keyboard into the view. */
	private void type(View view, String digits) throws InterruptedException {
		for (char digit : digits.toCharArray()) {
			// KEYCODE_0 to KEYCODE_9 are consecutive, so '7' gives KEYCODE_0 + 7, which is
			// KEYCODE_7. Only digits map to valid keys.
			int key = KeyEvent.KEYCODE_0 + (digit - '0');
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
			// Runs the main thread's queued work after each key, so the field is updated before
			// the next key arrives.
			host.run(() -> true, 0);
		}
	}

	/** A tap in the middle of the lower half of the camera's preview, inside the check's frame. */
	private void tap(View preview) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		float x = preview.getWidth() / 2f;
		float y = preview.getHeight() * 0.7f;
		preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at the same point 50 ms apart make a tap. For a preview 1000 px high, y is
		// 700.
		preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		host.run(() -> true, 0);
	}

	/**
	 * A camera picture (JPEG) of a dark desk; with a check, a light check lies on it with some
	 * dark lines of writing.
	 */
	private static byte[] checkPicture(boolean withCheck) throws Exception {
		return checkPicture(withCheck, 1f, false);
	}

	/** upright: the phone held upright sees the check across the middle of a portrait picture. */
	private static byte[] checkPicture(boolean withCheck, float scale, boolean upright) throws Exception {
		// Landscape is 1280 by 960 and upright is 960 by 1280, each times the scale.
		BufferedImage picture = upright
				? new BufferedImage(Math.round(960 * scale), Math.round(1280 * scale), BufferedImage.TYPE_INT_RGB)
				: new BufferedImage(Math.round(1280 * scale), Math.round(960 * scale), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		// After scaling, everything is drawn in full-size coordinates, whatever the picture's real
		// size.
		g.scale(scale, scale);
		g.setColor(new Color(70, 66, 60));
		// Covers a 1280 square so the desk fills either orientation.
		g.fillRect(0, 0, 1280, 1280);
		if (upright) {
			// Moves and shrinks the landscape scene so the check crosses the portrait picture's
			// middle. The check, at 150 to 1140 across, lands at 35 to 926, inside the 960 width.
			g.translate(-100, 200);
			g.scale(0.9, 0.9);
		}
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
			g.fillRect(190, 670, 560, 20); // the MICR line
		}
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// The image is TYPE_INT_RGB, with no alpha, so the JPEG writer can encode it.
		ImageIO.write(picture, "jpg", jpeg);
		return jpeg.toByteArray();
	}
}
