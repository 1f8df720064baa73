package com.banking.tab;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.activities.BillPayActivity;
import com.banking.activities.LoginActivity;
import com.banking.model.datacontainer.BusinessDateDataContainer;
import com.banking.session2.AppState;
import com.banking.tab.components.calendarcontrol.CalendarDay;
import com.banking.tab.fragment.BillPayFragmentTab;
import com.banking.tab.fragment.SchedulePaymentFragmentTab;
import com.ifs.banking.fiid1140.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

/** Bill pay on the tablet, from the app's start on a tablet (AppHost.tablet). */
@RunWith(RobolectricTestRunner.class)
public class TabletBillPayTest {

	private BankServer server;
	private AppHost host;

	@Before
	public void startTheBankServer() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
	}

	@After
	public void stopServer() throws Exception {
		try {
			if (host != null) {
				host.settle();
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void schedulingAPaymentOnTheTabletAddsItToTheDashboard() throws Exception {
		Activity billPay = billPay();
		ListView payees = billPay.findViewById(R.id.payee_listView);
		payees.performItemClick(payees.getChildAt(0), 0, 0);
		Activity schedule = host.next(20000);
		assertTrue(fragments(schedule).get(0) instanceof SchedulePaymentFragmentTab);
		Spinner from = schedule.findViewById(R.id.cmb_fromAccnt);
		assertTrue(host.run(() -> from.getAdapter() != null && from.getAdapter().getCount() == 2, 20000));
		host.settle();

		// The fifth business day the server names (1031) on the calendar, $40.00 on the keypad.
		Calendar day = Calendar.getInstance();
		day.setTime(new ArrayList<>(((BusinessDateDataContainer) AppState.getInstance()
				.getDataContainer(BusinessDateDataContainer.class.getName())).getBusinessDateList().values()).get(4).getPaymentDate());
		dayCell(schedule.findViewById(R.id.calendarControl), day).performClick();
		View keypad = schedule.findViewById(R.id.moneyControlTab);
		for (String key : List.of("4", "0", "0", "0")) {
			assertTrue(clickText(keypad, key));
		}
		keypad.findViewById(R.id.btn_Transfer).performClick();
		PopupWindow popup = shadowOf(schedule.getApplication()).getLatestPopupWindow();
		View confirm = popup.getContentView().findViewById(R.id.confirmationPopUp);
		String sendOn = new SimpleDateFormat("EEE, MMM dd", Locale.US).format(day.getTime());
		assertTrue(AppHost.texts(confirm).toString(), AppHost.texts(confirm).containsAll(List.of("Electric", "$40.00", "Checking", sendOn)));
		confirm.findViewById(R.id.btn_makepayment).performClick();

		View success = popup.getContentView().findViewById(R.id.successPopUp);
		assertTrue(host.run(() -> success.isShown(), 20000));
		assertTrue(AppHost.texts(success).toString(), AppHost.texts(success).stream().anyMatch(text -> text.startsWith("BP-")));
		success.findViewById(R.id.btn_close).performClick();

		Activity after = host.next(20000);
		assertTrue(String.valueOf(after), after instanceof BillPayActivity);
		assertTrue(shown(after).toString(), host.run(() -> shown(after).containsAll(List.of("$40.00", "$95.00", "$48.50", "$183.50")), 20000));
	}

	/** The calendar's cell of the day. */
	static View dayCell(View view, Calendar day) {
		if (view.getTag() instanceof CalendarDay) {
			Calendar cell = Calendar.getInstance();
			cell.setTime(((CalendarDay) view.getTag()).getDate());
			if (cell.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR) && cell.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
				return view;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = dayCell(((ViewGroup) view).getChildAt(i), day);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the view under the view that shows the text. */
	static boolean clickText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static List<Fragment> fragments(Activity activity) {
		return ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
	}

	static List<String> shown(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView());
	}

	/** Logs alice in on a tablet and opens Pay Bills from the slider menu. */
	private Activity billPay() throws InterruptedException {
		Activity accounts = logIn("alice", "Sunrise2024");
		assertTrue(host.run(() -> shown(accounts).contains("*0046"), 20000));
		host.settle();
		accounts.findViewById(R.id.gridview).findViewById(R.drawable.icon_billpay).performClick();
		Activity billPay = host.next(20000);
		assertTrue(fragments(billPay).get(0) instanceof BillPayFragmentTab);
		assertTrue(shown(billPay).toString(), host.run(() -> shown(billPay).containsAll(List.of("Electric", "Phone", "Total", "$143.50")), 20000));
		return billPay;
	}

	private Activity logIn(String user, String password) throws InterruptedException {
		host = new AppHost().tablet();
		host.launch();
		Activity login = host.next(20000);
		assertTrue(login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		return host.next(20000);
	}
}
