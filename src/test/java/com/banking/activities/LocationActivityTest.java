/*
 * Drives the locations screen of the running app against the bank server. Each test sets the
 * device fix, the network or the Play services state on the host, then opens the screen from the
 * login page or from the drawer. It waits on the host until the list has rows and the progress bar
 * is gone, and then compares the list rows, the map markers, the camera target and the header with
 * expected values. Screens are taken from the host in the order they start, with host.next, so
 * each step must consume the screen that the step before it opened. The @Before step clears the
 * locations cached in the AppState singleton, which outlives each test.
 */
package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.activities.fragment.LocationFragment;
import com.banking.model.datacontainer.LocationDataContainer;
import com.banking.session2.AppState;
import com.banking.utils.NavigationMenu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ifs.banking.fiid1140.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Branches and ATMs near the device or matching a search, on the map and in the list, and a
 * location's detail, against the bank server stand-in's seeded branches (Mountain View, Palo Alto).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest extends AppAtLoginTest {

	@Before
	public void noLocationsFoundYet() {
		// Each test is a fresh start of the app: the locations an earlier test found are not kept.
		AppState.getInstance().removeDataContainer(LocationDataContainer.class.getName());
	}

	@Test
	public void fixNearTheBranchesListsThemNearestFirstWithTheirMarkers() throws Exception {
		// The fix is set before the screen opens, so the first search is centred on it. The list
		// is expected nearest first, measured from this point.
		host.setLocation(37.4230, -122.0850);
		Activity locations = openFromLogin();
		ListView list = locations.findViewById(R.id.listAccountList);
		// The result of this wait is not asserted; if it times out, the assertions below fail with
		// the rows that were actually shown.
		host.run(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 20000);

		GoogleMap map = fragment(locations).googleMap;
		// Each entry is a marker's title and snippet joined by a space, in the order the map holds
		// them, which is not the order of the list.
		assertEquals(List.of("ATM 1", "Branch 2", "ATM & Branch 0"), markers(map));
		// The camera should stay on the device fix, within 0.001 degrees.
		assertEquals(37.4230, map.getCameraPosition().target.latitude, 0.001);
		assertEquals(-122.0850, map.getCameraPosition().target.longitude, 0.001);
		// The branch and the ATM at the main office are one "ATM & Branch".
		assertEquals(List.of("0.1 mi", "ATM & Branch", "Harbor Main Office", "2.1 mi", "ATM", "Castro Street ATM",
				"4.4 mi", "Branch", "Harbor Palo Alto"), listShown(locations));
		assertEquals("Current Location", header(locations));
	}

	@Test
	public void searchListsTheMatchingLocationsOnlyAndNoMatchShowsNoResults() throws Exception {
		host.setLocation(37.4230, -122.0850);
		Activity accounts = user.logIn("alice", "Sunrise2024");
		Activity locations = user.openFromDrawer(accounts, NavigationMenu.locationsItem.key);
		assertTrue(locations instanceof LocationActivity);
		// Nine texts are three per location (distance, kind, name), for the three seeded locations
		// near the fix.
		assertEquals(9, listShown(locations).size());

		// The search replaces the nearby result with the single match, so list, header, markers
		// and camera all change together.
		search(locations, "palo alto");
		assertEquals(List.of("0.0 mi", "Branch", "Harbor Palo Alto"), listShown(locations));
		assertEquals("palo alto", header(locations));
		assertEquals(List.of("Branch 0"), markers(fragment(locations).googleMap));
		LatLng camera = fragment(locations).googleMap.getCameraPosition().target;
		// The camera moves to the match's latitude, the same 37.4470 that the directions test
		// below expects as the branch's destination.
		assertEquals(37.4470, camera.latitude, 0.001);

		search(locations, "Seattle");
		// With no match, a message is shown and the list holds only its placeholder row.
		assertEquals("No locations were found. Please try a different search.", UserSteps.latestMessage());
		assertEquals(List.of("Location not found"), AppHost.texts(locations.findViewById(R.id.listAccountList)));
	}

	@Test
	public void detailShowsTheAddressAndHoursAndDirectionsLeadThere() throws Exception {
		// This fix is next to the Palo Alto branch, so that branch is the first row.
		host.setLocation(37.4480, -122.1610);
		Activity locations = openFromLogin();
		// Index 2 is the name of the first row, after its distance and kind.
		assertEquals("Harbor Palo Alto", listShown(locations).get(2));

		ListView list = locations.findViewById(R.id.listAccountList);
		// Clicking row 0 opens the detail of the nearest location.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = host.next(20000);
		assertTrue(detail instanceof LocationDetailActivity);
		List<String> shown = AppHost.texts(detail.findViewById(R.id.scrollContent));
		assertTrue(shown.toString(), shown.containsAll(List.of("Branch", "Harbor Palo Alto", "520 University Ave",
				"Palo Alto, CA 94301", "Mon:", "9:00 AM - 4:00 PM", "Sat:", "9:00 AM - 1:00 PM", "Sun:", "Closed",
				"Drive-up", "(650) 555-0177")));

		detail.findViewById(R.id.Btn_GetDirection).performClick();
		// The directions intent is taken from the detail screen's record of started activities
		// rather than from the host.
		Intent directions = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// saddr carries the fix as the double prints (37.4480 becomes 37.448), while daddr keeps
		// the location's coordinates with four decimals.
		assertEquals("http://maps.google.com/maps?saddr=37.448,-122.161&daddr=37.4470,-122.1600", directions.getDataString());
	}

	@Test
	public void offlineTheLocationsLinkShowsTheMapNotices() throws Exception {
		// A null active network makes the device look offline.
		shadowOf(host.current().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		host.current().findViewById(R.id.locations_link).performClick();

		// Offline, the locations screen starts and then the notices screen follows straight after
		// it.
		assertTrue(host.next(20000) instanceof LocationActivity);
		Activity notices = host.next(20000);
		assertTrue(notices instanceof DispAttributionActivity);
		String text = ((TextView) notices.findViewById(R.id.attribution_text)).getText().toString();
		assertTrue(text, text.startsWith("Maps on this device come from the Google Play services stand-in"));
	}

	@Test
	public void theNoticesPlayServicesErrorCancelledGoesBackOnce() throws Exception {
		// With Play services reported missing, an error dialog opens over the notices screen.
		host.playServices(ConnectionResult.SERVICE_MISSING);
		shadowOf(host.current().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		host.current().findViewById(R.id.locations_link).performClick();
		assertTrue(host.next(20000) instanceof LocationActivity);
		assertTrue(host.next(20000) instanceof DispAttributionActivity);
		assertTrue(host.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));

		ShadowDialog.getLatestDialog().cancel();
		// Cancelling the dialog should bring back exactly one screen; the null one second later
		// shows that there was no second step back.
		assertNotNull(host.next(5000));
		assertNull(host.next(1000));
	}

	/**
	 * Requires the login screen to be the host's current screen, because the link is looked up
	 * there.
	 */
	private Activity openFromLogin() throws InterruptedException {
		host.current().findViewById(R.id.locations_link).performClick();
		Activity locations = host.next(20000);
		assertTrue(locations instanceof LocationActivity);
		return locations;
	}

	/** Waits for the locations, switches to the list and returns its texts. */
	private List<String> listShown(Activity locations) throws InterruptedException {
		ListView list = locations.findViewById(R.id.listAccountList);
		// Footer views count toward the adapter, so only rows beyond them show that results have
		// arrived.
		host.run(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount()
				&& locations.findViewById(R.id.progressBarLayout).getVisibility() != View.VISIBLE, 20000);
		// The list can be hidden behind the map; the toggle action brings it to the front.
		if (list.getVisibility() != View.VISIBLE) {
			locations.findViewById(R.id.map_action_list_location).performClick();
		}
		// Measuring and laying out at 480 by 2000 turns the adapter's rows into child views, so
		// their texts can be read; the height leaves room for all nine texts.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return AppHost.texts(list);
	}

	private void search(Activity locations, String text) throws InterruptedException {
		EditText field = locations.findViewById(R.id.map_action_location_search);
		field.setText(text);
		// Fires the keyboard's search action, as pressing search on the soft keyboard would.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The caller reads the results only once the progress bar is hidden.
		host.run(() -> locations.findViewById(R.id.progressBarLayout).getVisibility() != View.VISIBLE, 20000);
	}

	private static LocationFragment fragment(Activity locations) {
		// The map belongs to the fragment with this id, so the markers and camera are read through
		// it.
		return (LocationFragment) ((LocationActivity) locations).getSupportFragmentManager().findFragmentById(R.id.fragment_location);
	}

	private static String header(Activity locations) {
		return ((TextView) locations.findViewById(R.id.Txt_Header_Address)).getText().toString();
	}

	/** The title and snippet of each marker that the maps stand-in keeps. */
	@SuppressWarnings("unchecked")
	private static List<String> markers(GoogleMap map) throws ReflectiveOperationException {
		// The marker list is a private field of GoogleMap, read by reflection because the map
		// exposes no getter for it.
		Field markers = GoogleMap.class.getDeclaredField("markers");
		markers.setAccessible(true);
		List<String> shown = new ArrayList<>();
		for (Marker marker : (List<Marker>) markers.get(map)) {
			shown.add(marker.getTitle() + " " + marker.getSnippet());
		}
		return shown;
	}
}
