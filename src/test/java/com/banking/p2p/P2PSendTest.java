/*
 * Drives the send side of Pay people against the bank server that `P2PScreens` starts for each
 * test. It adds, edits and merges payees, sends money, and follows a large payment through
 * out-of-band verification. The private helpers chain in order: `openBob` opens the send screen
 * and `enterAmount` fills it. `sendToBob` uses both, presses Send and the confirmation, and
 * returns the verification screen, where `verifyWith` picks a number. Views are located by exact
 * text with `findText`, and each step waits with a bounded `host.run` or `host.next` before the
 * next click.
 */
package com.banking.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.banking.activities.LoginActivity;
import com.banking.activities.P2POOBActivity;
import com.banking.activities.P2POOBPollingActivity;
import com.banking.components.MoneyControl;
import com.banking.utils.AppUtils;

import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Paying someone from Pay people: adding a payee, sending money, verifying a high-risk payment.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PSendTest extends P2PScreens {

	@Test
	public void addingAPayeeWithAnEmailAddsItOnTheServer() throws Exception {
		Activity p2p = openPayPeople("alice", "Sunrise2024");
		// The e-mail matches no payee, so the name form appears and the add button submits a new
		// payee.
		addPayee(p2p, "zoe@mail.example", "Zoë", "Zimmer");
		assertTrue(host.run(() -> shown(p2p).contains("Send Money"), 20000));
		assertTrue(shown(p2p).toString(), shown(p2p).containsAll(List.of("Zoë Zimmer", "zoe@mail.example")));

		// The next session's payees come from the server, the name as it was typed.
		logOut(p2p);
		Activity again = logInAndOpen("alice", "Sunrise2024");
		assertTrue(shown(again).toString(), host.run(() -> shown(again).contains("zoe@mail.example"), 30000));
		assertTrue(shown(again).containsAll(List.of("Zoë", "Zimmer")));
	}

	@Test
	public void editingAPayeeRenamesItThenPaysIt() throws Exception {
		Activity p2p = openPayPeople("alice", "Sunrise2024");
		// The name text's parent row holds the edit arrow, so the arrow is reached through
		// `getParent`.
		View dana = findText(p2p.findViewById(R.id.p2pContactList), "Dana");
		((View) dana.getParent()).findViewById(R.id.edit_arrow_btn).performClick();
		assertTrue(host.run(() -> shown(p2p).contains("Edit"), 10000));

		// The same button is pressed twice: the first press switches the form to editable (Submit
		// shows), and the second submits the change.
		p2p.findViewById(R.id.p2p_edit_contact_button).performClick();
		assertTrue(host.run(() -> shown(p2p).contains("Submit"), 10000));
		((EditText) p2p.findViewById(R.id.edit_lastname)).setText("Diaz-Lopez");
		p2p.findViewById(R.id.p2p_edit_contact_button).performClick();

		assertTrue(host.run(() -> shown(p2p).contains("Send Money"), 20000));
		assertTrue(shown(p2p).toString(), shown(p2p).containsAll(List.of("Dana Diaz-Lopez", "dana@mail.example")));
	}

	@Test
	public void payeeWithTheNameOfAnotherIsMergedIntoItKeepingItsTokens() throws Exception {
		Activity p2p = openPayPeople("alice", "Sunrise2024");
		// The first and last name equal an existing payee's while the e-mail is new, which brings
		// up the merge dialog.
		addPayee(p2p, "bobby@mail.example", "Bob", "Baker");
		assertTrue(host.run(() -> shownDialog(R.id.p2p_merge_pos_btn) != null, 10000));
		shownDialog(R.id.p2p_merge_pos_btn).findViewById(R.id.p2p_merge_pos_btn).performClick();
		assertTrue(host.run(() -> shown(p2p).contains("Submit"), 10000));
		// The merged form lists both addresses and the existing phone number together.
		assertTrue(shown(p2p).toString(), shown(p2p).containsAll(List.of("bob@mail.example", "bobby@mail.example", "(555) 555-0142")));

		p2p.findViewById(R.id.p2p_edit_contact_button).performClick();
		assertTrue(host.run(() -> shown(p2p).contains("Send Money"), 20000));
		assertTrue(shown(p2p).toString(), shown(p2p).contains("Bob Baker"));
		// Bob as the server's answer holds him: the new address beside those he had.
		Activity again = openFromDrawer(host.back());
		assertTrue(host.run(() -> findText(again.findViewById(R.id.p2pContactList), "Bob") != null, 20000));
		View bob = findText(again.findViewById(R.id.p2pContactList), "Bob");
		((View) bob.getParent()).findViewById(R.id.edit_arrow_btn).performClick();
		assertTrue(host.run(() -> shown(again).contains("Edit"), 10000));
		assertTrue(shown(again).toString(), shown(again).containsAll(List.of("bob@mail.example", "bobby@mail.example", "(555) 555-0142")));
	}

	@Test
	public void malformedEmailIsRefusedAndFlaggedForEditing() throws Exception {
		Activity p2p = openPayPeople("alice", "Sunrise2024");
		// "zoe@mail" has no domain suffix and is refused.
		addPayee(p2p, "zoe@mail", "Zoe", "Zimmer");

		assertTrue(host.run(() -> shown(p2p).contains(p2p.getString(R.string.p2p_token_required)), 20000));
		EditText token = (EditText) p2p.findViewById(R.id.p2p_contact_info);
		assertEquals("zoe@mail", token.getText().toString());
		// `getCompoundDrawables` is ordered left, top, right, bottom, so index 2 is the right-hand
		// drawable that flags the field; the text typed is kept for editing.
		assertTrue(token.getCompoundDrawables()[2] != null);
		assertFalse(shown(p2p).contains("Send Money"));
	}

	@Test
	public void sending15ShowsTheConfirmationAndThePaymentInTheList() throws Exception {
		Activity p2p = openPayPeople("alice", "Sunrise2024");
		openBob(p2p);

		enterAmount(p2p, "15.00");
		// The flow waits for this text before pressing Send; `sendToBob` does the same.
		assertTrue(host.run(() -> shown(p2p).contains("$0.00"), 20000));
		p2p.findViewById(R.id.Btn_SendMoney).performClick();
		assertTrue(host.run(() -> shownDialog(R.id.p2p_confirm_popup_confirm_btn) != null, 10000));
		Dialog confirm = shownDialog(R.id.p2p_confirm_popup_confirm_btn);
		// The amount typed as "15.00" shows in the confirmation as "$15.00".
		assertEquals("$15.00", ((TextView) confirm.findViewById(R.id.p2p_confirm_amount)).getText().toString());
		confirm.findViewById(R.id.p2p_confirm_popup_confirm_btn).performClick();

		assertTrue(host.run(() -> shown(p2p).contains("Money sent"), 20000));
		assertTrue(shown(p2p).toString(), shown(p2p).contains("You sent $15.00 from Checking to Bob Baker."));

		// Send more: Pay people starts again; its activity list has the payment.
		p2p.findViewById(R.id.Btn_SendMore).performClick();
		Activity again = host.next(20000);
		assertTrue(host.run(() -> shown(again).contains("bob@mail.example"), 30000));
		((TabHost) again.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		assertTrue(host.run(() -> shown(again).contains("$15.00") && shown(again).contains("$40.00"), 20000));
		List<String> shown = shown(again);
		// Each row shows the name just before the amount and the status two entries after it, for
		// example [Bob Baker, $15.00, …, pending].
		assertEquals("Bob Baker", shown.get(shown.indexOf("$15.00") - 1));
		assertEquals("pending", shown.get(shown.indexOf("$15.00") + 2));
	}

	@Test
	public void highRiskPaymentIsVerifiedAndSentWhenTheCallApproves() throws Exception {
		Activity p2p = openPayPeople("alice", "Sunrise2024");
		// At 1500.00 the confirmation leads to the verification screen instead of the money-sent
		// page; the amount then shows with grouping as "$1,500.00".
		Activity verification = sendToBob(p2p, "1500.00");

		// With this number and the call button the test expects the app back on `p2p` showing
		// Money sent.
		verifyWith(verification, "(555) 555-0101", R.id.btn_callme);
		assertTrue(host.run(() -> host.current() == p2p && shown(p2p).contains("Money sent"), 30000));
		assertTrue(shown(p2p).toString(), shown(p2p).contains("You sent $1,500.00 from Checking to Bob Baker."));
	}

	@Test
	public void highRiskPaymentIsNotSentWhenTheTextIsDenied() throws Exception {
		Activity p2p = openPayPeople("alice", "Sunrise2024");
		Activity verification = sendToBob(p2p, "1500.00");

		// With this number and the text button the test expects the on-hold page instead of Money
		// sent.
		verifyWith(verification, "(555) 555-0109", R.id.btn_txtme);
		// Back on Pay people: the page that tells the payment was not sent.
		assertTrue(host.run(() -> host.current() == p2p && p2p.findViewById(R.id.hold_layout) != null
				&& p2p.findViewById(R.id.hold_layout).isShown(), 30000));
		// Both the on-hold title and message must be among the shown texts.
		assertTrue(shown(p2p).toString(), shown(p2p).containsAll(List.of(p2p.getString(R.string.p2p_on_hold_title), p2p.getString(R.string.p2p_on_hold_msg))));
		assertFalse(shown(p2p).contains("Money sent"));
	}

	/** From the payees, Bob, the amount, Send and its confirmation; returns the screen that verifies a held payment. */
	private Activity sendToBob(Activity p2p, String amount) throws InterruptedException {
		openBob(p2p);
		enterAmount(p2p, amount);
		assertTrue(host.run(() -> shown(p2p).contains("$0.00"), 20000));
		p2p.findViewById(R.id.Btn_SendMoney).performClick();
		assertTrue(host.run(() -> shownDialog(R.id.p2p_confirm_popup_confirm_btn) != null, 10000));
		shownDialog(R.id.p2p_confirm_popup_confirm_btn).findViewById(R.id.p2p_confirm_popup_confirm_btn).performClick();
		Activity verification = host.next(20000);
		// Anything other than the out-of-band screen here means the payment did not need
		// verification.
		assertTrue(verification instanceof P2POOBActivity);
		return verification;
	}

	/** Bob in the payee list: the send money screen. */
	private void openBob(Activity p2p) throws InterruptedException {
		ListView payees = AppUtils.listView(p2p.findViewById(R.id.p2pContactList));
		// `getPositionForView` maps the TextView of the payee back to its adapter position.
		int bob = payees.getPositionForView(findText(payees, "Bob"));
		// `ListView` children cover only the visible rows, so the child index is the position
		// minus the first visible position; if the first visible position is 0 and the payee is at
		// 1, child 1 is clicked.
		payees.performItemClick(payees.getChildAt(bob - payees.getFirstVisiblePosition()), bob, payees.getItemIdAtPosition(bob));
		assertTrue(host.run(() -> shown(p2p).contains("Send Money"), 20000));
	}

	/** Picks the number (call or text); the screen that waits for the answer follows. */
	private void verifyWith(Activity verification, String number, int button) throws InterruptedException {
		// The number shows up once the verification screen has loaded. Its parent row holds that
		// number's call and text buttons.
		assertTrue(host.run(() -> findText(verification.getWindow().getDecorView(), number) != null, 20000));
		((View) findText(verification.getWindow().getDecorView(), number).getParent()).findViewById(button).performClick();
		// Either button leads straight to the polling screen that waits for the verification
		// result.
		assertTrue(host.next(20000) instanceof P2POOBPollingActivity);
	}

	/** Types a payee that is not in the list: the who field, then the first and last name form. */
	private void addPayee(Activity p2p, String token, String firstName, String lastName) throws InterruptedException {
		((EditText) p2p.findViewById(R.id.Edt_Who)).setText(token);
		// The name fields show only once the typed text matches no payee.
		assertTrue(host.run(() -> p2p.findViewById(R.id.Edt_Firstname).isShown(), 10000));
		((EditText) p2p.findViewById(R.id.Edt_Firstname)).setText(firstName);
		((EditText) p2p.findViewById(R.id.Edt_Lastname)).setText(lastName);
		p2p.findViewById(R.id.p2p_add_contact_button).performClick();
	}

	/** The amount row, the amount typed, then Done on the keyboard. */
	private void enterAmount(Activity p2p, String amount) throws InterruptedException {
		// Tapping the row first brings up the amount control that is read on the next line.
		p2p.findViewById(R.id.p2p_amount_row).performClick();
		MoneyControl control = (MoneyControl) p2p.findViewById(R.id.p2p_amount_control);
		control.setAmount(amount);
		host.run(() -> control.getText().toString().equals(amount), 5000);
		// Done on the control ends the entry, as the keyboard's action key would.
		control.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Logs out from the action bar and confirms. */
	private Activity logOut(Activity screen) throws InterruptedException {
		shadowOf(screen).clickMenuItem(R.id.app_header_logout);
		// The logout confirmation is taken as the latest dialog, so this wait has to pass before
		// its positive button is pressed.
		host.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity login = host.next(20000);
		// Confirming must land on the login screen; `logInAndOpen` then starts from
		// `host.current()`.
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/**
	 * Depth-first, pre-order search for the first TextView whose text equals `text` exactly, so
	 * "Bob" does not match "Bob Baker". Returns null when no view matches.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
