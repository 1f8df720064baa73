package com.banking.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.utils.AppUtils;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pages and links around login (contact us, sign-up, ...) against the bank server stand-in's
 * configuration (phone 8005550140, help@harborbank.example, www.harborbank.example with
 * source=app, a "Rates" link) and pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksTest extends AppAtLoginTest {

	@Test
	public void loginScreenShowsTheConfiguredBrandingImage() throws Exception {
		ImageView brand = host.current().findViewById(R.id.imageBrandLogin);

		// The image is hidden until the configured branding has loaded, so the check waits for it
		// to become visible.
		assertTrue(host.run(() -> brand.getVisibility() == View.VISIBLE, 20000));
		// A width of 320 shows that the served image, not a built-in drawable, is displayed.
		assertEquals(320, ((BitmapDrawable) brand.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void logoutWithCrossSellShowsItsPageThenTheLoginScreen() throws Exception {
		Activity accounts = user.logIn("dave", "Anchor2024");
		assertTrue(String.valueOf(accounts), accounts instanceof AccountDetailActivity);
		assertTrue(host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0013"), 20000));
		host.settle(); // the customer's configuration has come too
		shadowOf(accounts).clickMenuItem(R.id.app_header_logout);
		// The confirmation dialog may open a moment after the menu click.
		host.run(() -> ShadowDialog.getLatestDialog() != null, 5000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Activity crossSell = host.next(20000);
		assertTrue(String.valueOf(crossSell), crossSell instanceof XSellActivity);
		WebView page = crossSell.findViewById(R.id.xsell_browser);
		// The page arrives as HTML loaded with a base URL, not as a URL, so the shadow's last such
		// load is read.
		assertTrue(host.run(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 20000));
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h1>Harbor Rewards Card</h1>"));
		// In the HTML source the link's ampersand is escaped as &amp;.
		assertTrue(html, html.contains("cards?fi=01140&amp;customer=D5E8A2C1-7F3B-4A96-B0D4-1C2E3F4A5404"));
		// A link of the page goes out to the browser.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.harborbank.example/cards"));
		// The browser intent is started from the application context, so it is read from the
		// application's shadow and not from the screen's.
		assertEquals("https://www.harborbank.example/cards", shadowOf(application()).getNextStartedActivity().getDataString());

		crossSell.findViewById(R.id.closeButtonImageView).performClick();
		assertTrue(host.next(20000) instanceof LoginActivity);
	}

	@Test
	public void drawerWebsiteAndSsoLinkOpenTheirPagesAndARefusedSignatureShowsTheErrorScreen() throws Exception {
		Activity accounts = user.logIn("dave", "Anchor2024");
		assertTrue(host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0013"), 20000));
		host.settle(); // the customer's configuration has come too
		ListView drawer = AppUtils.listView(accounts.findViewById(R.id.navlist));
		// The drawer position is looked up in the menu's item list, so the test follows the
		// configured menu order; no row view is needed for the click.
		drawer.performItemClick(null, NavigationMenu.getInstance().getItems().indexOf(NavigationMenu.websiteItem), 0);
		assertEquals("https://www.harborbank.example?source=app", shadowOf(application()).getNextStartedActivity().getDataString());
		drawer.performItemClick(null, NavigationMenu.getInstance().getItems().indexOf(NavigationMenu.moreItem), 0);
		Activity more = host.next(20000);
		assertTrue(String.valueOf(more), more instanceof ContactUsActivity);

		// The link comes with the customer's configuration, which may still be on its way.
		assertTrue(host.run(() -> button(more.findViewById(R.id.additionalLinkParent), "eStatements") != null, 20000));
		// Once the button exists, this is the same search again, used to click it.
		button(more.findViewById(R.id.additionalLinkParent), "eStatements").performClick();
		Activity sso = host.next(20000);
		assertTrue(String.valueOf(sso), sso instanceof SSOBrowserActivity);
		WebView page = sso.findViewById(R.id.sso_browser);
		assertEquals("http://127.0.0.1:8642/sso/pages/statements.html", shadowOf(page).getLastLoadedUrl());
		// Copied into a mutable map because the Authorization header is changed below.
		Map<String, String> headers = new HashMap<>(shadowOf(page).getLastAdditionalHttpHeaders());
		// Sending the web view's own URL and headers directly shows that the server accepts the
		// signed request.
		assertEquals(200, load(shadowOf(page).getLastLoadedUrl(), headers));

		// The same request with a signature that is not the customer's is refused.
		headers.put("Authorization", headers.get("Authorization").replaceFirst("oauth_signature=\"[^\"]*\"", "oauth_signature=\"AAAA\""));
		assertEquals(401, load(shadowOf(page).getLastLoadedUrl(), headers));
		// The web view reports the refused sign-on to its client.
		shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_AUTHENTICATION, "Unauthorized",
				shadowOf(page).getLastLoadedUrl());
		Activity error = host.next(20000);
		assertTrue(String.valueOf(error), error instanceof SSOErrorActivity);
		// The error screen receives the link's title as an intent extra.
		assertEquals("eStatements", error.getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE"));
	}

	@Test
	public void legacyUserConvertsOnTheConversionPageAndItsEndLinkGoesOnWithTheLogin() throws Exception {
		Activity conversion = user.logIn("erin", "Tideline2024");
		assertTrue(String.valueOf(conversion), conversion instanceof AdaptiveConversionActivity);
		WebView page = conversion.findViewById(R.id.sso_browser);

		// The page the web view shows for the posted user id, filled in and sent by the user.
		String form = post("http://127.0.0.1:8642/conversion", "userid=erin&password=Tideline2024&appId=AndroidBankingApp");
		assertTrue(form, form.contains("name=\"userid\" value=\"erin\""));
		String done = post("http://127.0.0.1:8642/conversion/complete", "userid=erin&newPassword=Seaside2025");
		assertTrue(done, done.contains("href=\"intuitapp://showMFA/erin/Seaside2025\""));
		// Following that link makes the app log in with the credentials it carries.
		follow(page, "intuitapp://showMFA/erin/Seaside2025");

		// Erin's sign-in asks for a second factor: the login goes on there, as with the login screen.
		Activity next = host.next(20000);
		assertTrue(String.valueOf(next), next instanceof MFAConfirmIdActivity);
	}

	@Test
	public void contactUsActionsStartTheirIntentsWithTheConfiguredValues() throws Exception {
		host.current().findViewById(R.id.more_link).performClick();
		Activity more = host.next(20000);
		assertTrue(more instanceof ContactUsActivity);

		more.findViewById(R.id.call).performClick();
		host.run(() -> ShadowDialog.getLatestDialog() != null, 5000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(() -> true, 0);
		Intent call = shadowOf(more).getNextStartedActivity();
		// The call starts only after the confirmation dialog, with the configured number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:8005550140", call.getDataString());

		more.findViewById(R.id.email).performClick();
		// The email intent is wrapped in a chooser, so the actual send intent is its EXTRA_INTENT.
		Intent email = shadowOf(more).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {"help@harborbank.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

		assertEquals("https://www.harborbank.example?source=app", viewed(more, more.findViewById(R.id.website)));
		assertEquals("http://127.0.0.1:8642/pages/privacy.html?source=app", viewed(more, more.findViewById(R.id.policy)));
		// The additional link is found by its label among the buttons the configuration adds.
		assertEquals("https://www.harborbank.example/rates", viewed(more, button(more.findViewById(R.id.additionalLinkParent), "Rates")));

		more.findViewById(R.id.learn_more).performClick();
		Activity notices = host.next(20000);
		assertTrue(notices instanceof DispAttributionActivity);
		String text = ((TextView) notices.findViewById(R.id.attribution_text)).getText().toString();
		assertTrue(text, text.startsWith("Maps on this device come from the Google Play services stand-in"));
	}

	@Test
	public void signUpPageEndsAtLoginOrLogsInWithTheCredentialsItHandsBack() throws Exception {
		WebView page = openSignUp();
		// Only the start is compared, because the locale value depends on the device.
		assertTrue(page.getUrl(), page.getUrl().startsWith("http://127.0.0.1:8642/pages/registration.html?source=android&locale="));
		String html = fetch(page.getUrl());
		assertTrue(html, html.contains("href=\"intuitapp://showLogin\""));
		// showLogin closes the sign-up page and returns to the login screen.
		follow(page, "intuitapp://showLogin");
		assertTrue(host.next(20000) instanceof LoginActivity);

		// The page's form hands back intuitapp://showMFA/<user id>/<password>.
		assertTrue(html, html.contains("'intuitapp://showMFA/' + encodeURIComponent(this.user.value) + '/'"));
		// The first page went back to login, so sign-up is opened again.
		page = openSignUp();
		follow(page, "intuitapp://showMFA/alice/Sunrise2024");
		Activity accounts = host.next(20000);
		assertTrue(String.valueOf(accounts), accounts instanceof AccountDetailActivity);
	}

	private WebView openSignUp() throws InterruptedException {
		host.current().findViewById(R.id.sign_up_link).performClick();
		Activity signUp = host.next(20000);
		assertTrue(signUp instanceof RegistrationActivity);
		return signUp.findViewById(R.id.registration_view);
	}

	/** The user follows a link of the page: the web view asks its client first. */
	private static void follow(WebView page, String link) {
		// When the client does not take the link, the web view loads it itself.
		if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link)) {
			page.loadUrl(link);
		}
	}

	/** Requests the page with the headers as the web view does; returns the HTTP status. */
	private static int load(String url, Map<String, String> headers) throws Exception {
		// The connection is a plain GET; only the status code is read, and the connection is
		// closed afterwards.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		headers.forEach(connection::setRequestProperty);
		try {
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}

	private static String post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Setting doOutput makes HttpURLConnection send a POST with the form as its body.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static Application application() {
		// Activities started from the application context are recorded on this object's shadow.
		return RuntimeEnvironment.getApplication();
	}

	/** Clicks the view and returns the address of the page the started intent views. */
	private static String viewed(Activity screen, View view) {
		view.performClick();
		// Requires the click to start an activity directly; the next started intent must be a
		// VIEW.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/**
	 * Searches depth first and returns the first Button whose text equals the label, or null when
	 * none matches.
	 */
	private static Button button(View parent, String text) {
		if (parent instanceof Button && text.equals(((Button) parent).getText().toString())) {
			return (Button) parent;
		}
		if (parent instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
				Button found = button(((ViewGroup) parent).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
