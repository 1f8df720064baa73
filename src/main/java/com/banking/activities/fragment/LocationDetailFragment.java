/*
 * Shows the details of one location taken from the location list held in shared app state.
 * onActivityCreated picks the entry named by the host intent's "position" extra and passes it to
 * showLocation, which fills the name and address texts, stores the coordinates and then calls
 * showContact and showServicesAndHours. showServicesAndHours builds table rows for services and
 * opening hours, adding closed Saturday and Sunday entries where missing, and ends in
 * showErrorAlert, which wires the directions button to directionListener and sets the button
 * container's padding and height. The back key closes the host and reopens LocationActivity.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.banking.activities.LocationActivity;
import com.banking.controller.SessionFragment;
import com.banking.model.datacontainer.LocationDataContainer;
import com.banking.model.datacontainer.location.Locations;
import com.banking.model.datacontainer.location.WeekDay;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationDetailFragment extends SessionFragment {

	
	/**
	 * Set in showLocation from the shown location and public, so they are reachable by the
	 * directions listener that holds this fragment.
	 */
	public String latitude;
	public String longitude;
	/**
	 * Filled from the host intent only when it carries KEY_LATITUDE; KEY_LONGITUDE is read in the
	 * same step and is null if that extra is absent.
	 */
	String intentLatitude;
	String intentLongitude;
	/**
	 * Built at field initialization with this fragment and attached to the directions button in
	 * showErrorAlert.
	 */
	public View.OnClickListener directionListener=new LocationDetailDirectionsListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.location_detail_layout, null);		
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The host is notified with event 0 only for a logged-in session.
		if(AppState.getInstance().loggedIn)
			notifyHostEvent(0);
		Locations locData;
		LocationDataContainer locList = (LocationDataContainer)AppState.getInstance().getDataContainer(LocationDataContainer.class.getName());
		// Without a location container nothing is filled in, and the view stays as inflated.
		if(locList!=null)
		{
			// The position defaults to 0 when the extra is absent, so the first location is shown.
			locData=(Locations) locList.getList().get(getHostIntent().getIntExtra("position", 0));
			showLocation(locData);
			if(getHostIntent().hasExtra("KEY_LATITUDE"))
			{
				intentLatitude = getHostIntent().getStringExtra("KEY_LATITUDE");
				intentLongitude = getHostIntent().getStringExtra("KEY_LONGITUDE");
			}
		}

	}

	public void showLocation(Locations locData) {		
		// Any exception while filling views, including from showContact or showServicesAndHours,
		// lands in the catch below, which still runs showErrorAlert so the directions button gets
		// its listener.
		try{	
			TextView header = (TextView) findViewSafe(R.id.header_textLocation);
			
		header.setText(locData.getLocationType());
		TextView location_Name = (TextView) findViewSafe(R.id.locationName);
		TextView location_Address = (TextView) findViewSafe(R.id.streetAddress);
		TextView location_City = (TextView) findViewSafe(R.id.countryCode);
		
	
		location_Name.setText(locData.getLocationName());
			
		location_Address.setText(locData.getAddressLine());
				
		// For example, city Austin, state TX and postal code 78701 give "Austin, TX 78701".
		location_City.setText(locData.getCityName() + ", " + locData.getStateCode() + " "+ locData.getPostalCode());
				
				
		longitude=locData.getlongitude();
		latitude = locData.getlatitude();
						
		showContact(locData);
		showServicesAndHours(locData);
			
		}catch(Exception e){
			showErrorAlert();
		}
			
	}

	/**
	 * Mutates the given list in place, appending "Sat:" and then "Sun:" with "Closed" when no
	 * entry matches, ignoring case. A list holding Mon: to Fri: gains both, in that order. A
	 * second call adds nothing, because the names it added now match. Day names must include the
	 * colon: an entry named "Sat" does not match, so a second Saturday is appended.
	 */
	public static void addMissingDays(List<WeekDay> weekTimings) {

		boolean isSunClosed = true;
		boolean isSatClosed = true;

		for (WeekDay weekDay : weekTimings) {
			if (weekDay.getDayName().equalsIgnoreCase("sun:")) {
				isSunClosed = false;
			}
			if (weekDay.getDayName().equalsIgnoreCase("sat:")) {
				isSatClosed = false;
			}
		}

		if (isSatClosed) {
			weekTimings.add(new WeekDay("Sat:", "Closed"));
		}
		if (isSunClosed) {
			weekTimings.add(new WeekDay("Sun:", "Closed"));
		}
	}

	public void showContact(Locations locData) {
		
		final String phoneNumber;
		View phoneView;

		String telephone = locData.getPhone();
		String mobile = locData.getMobileValue();
		TextView phoneNumberTxt = null;

		// TextUtils.isEmpty treats null as empty, so a location with neither number hides the
		// whole contact header, and no click listener is set.
		if (TextUtils.isEmpty(telephone) && TextUtils.isEmpty(mobile)) {
			phoneView = findViewSafe(R.id.contactHeaderLayout);
			phoneView.setVisibility(View.GONE);
		} else {
			// With only one number present, both variables hold it. With both present they are
			// swapped, and the text shows the original telephone.
			if (TextUtils.isEmpty(telephone)) {
				telephone = mobile;
			} else if (TextUtils.isEmpty(mobile)) {
				mobile = telephone;
			} else {
				String temp = telephone;
				telephone = mobile;
				mobile = temp;
			}
			// mobifiedPN is the text shown and the number handed to the click listener.
			// phoneNumber, the other formatted value, only takes part in the validity check below.
			String mobifiedPN = AppUtils.formatPhoneNumber(mobile);		

			final String formattedPhoneNumber = AppUtils.formatPhoneNumber(telephone);
			phoneNumber = formattedPhoneNumber;

			AppUtils.checkLoggingEnabled();
			AppUtils.checkLoggingEnabled();

			final View contactLL = findViewSafe(R.id.contactLayout); 

			// The contact row becomes clickable only when both formatted numbers pass isValidPhone
			// and the device has telephony.
			if (isValidPhone(phoneNumber) && isValidPhone(mobifiedPN) && DeviceUtils.hasTelephony()) {
				contactLL.setClickable(true);
				contactLL.setOnClickListener(new ContactClickListener(this, mobifiedPN));
			}

			final Typeface contentTypefaceLight = FontProvider.getTypeface(2);
			final Typeface contentTypefaceRoman = FontProvider.getTypeface(13);

			final View contactHeaderLL = findViewSafe(R.id.contactHeaderLayout);
			// Shown explicitly, as the counterpart of the GONE set above when no number exists.
			contactHeaderLL.setVisibility(View.VISIBLE);

			final TextView contactHeaderTV = (TextView) findViewSafe(R.id.phoneLabel);
			contactHeaderTV.setTypeface(contentTypefaceRoman);

			phoneNumberTxt = (TextView) findViewSafe(R.id.phoneText);
			phoneNumberTxt.setTypeface(contentTypefaceLight);
			phoneNumberTxt.setText(mobifiedPN);
		}
	}

	public void showServicesAndHours(Locations locData) {

		if (locData.getServices().size() == 0) {			
			// if there is no service then the form layout of
			// service canbe invisible or gone
			
				// the "ATM /Services :" header
			findViewSafe(R.id.serviceheader).setVisibility(View.GONE);

			// empty table layout
			findViewSafe(R.id.serviceList).setVisibility(View.GONE);	

			// the corresponding thread image
			findViewSafe(R.id.ImageView03).setVisibility(View.GONE);


			// upper-arrowed image just above the 'form' layout
			findViewSafe(R.id.ImageView02).setVisibility(View.GONE);


			// upper-arrowed image just above the 'atm/service header'
			findViewSafe(R.id.ImageView01).setVisibility(View.GONE);
		}else {

			addServiceRows(locData.getServices());
		}

		// An empty timings list hides the hours header. Otherwise the missing weekend days are
		// appended first, so their rows come after the days from the data.
		if (locData.getWeekTimings().size() == 0) {
			findViewSafe(R.id.hourHeaderLayout).setVisibility(View.GONE);
	
		}else {

			final List<WeekDay> weekTimings = locData.getWeekTimings();
			addMissingDays(weekTimings);
			addTimingRows(weekTimings);
		}

		
		// Runs whichever branches ran above, so the directions button is always wired at the end
		// of a successful fill.
		showErrorAlert();
	}
	
	/**
	 * Keeps the container's left and top padding and replaces right and bottom with dimension
	 * values, which are truncated from float to int. The layout params must be
	 * RelativeLayout.LayoutParams or the cast throws, and the height is written into that existing
	 * params object.
	 */
	private void showErrorAlert()
	{
		Button directionButton = (Button)findViewSafe(R.id.Btn_GetDirection);
		
		directionButton.setOnClickListener(directionListener);

		View buttonLL = findViewSafe(R.id.ButtonBase);

		int left = buttonLL.getPaddingLeft();		
		int top = buttonLL.getPaddingTop();

		int right = (int)getResources().getDimension(R.dimen.locations_default_button_parent_right_left_padding);
		int bottom = (int)getResources().getDimension(R.dimen.locations_default_button_parent_bottom_padding);
		

		buttonLL.setPadding(left, top, right, bottom);

		final RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams)buttonLL.getLayoutParams();
		buttonParams.height = (int) getResources().getDimension(R.dimen.locations_default_button_parent_height);		
	}
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDownHandled = false;
		// Tests the event's own key code rather than the keyCode parameter. Back closes the host,
		// then starts LocationActivity with KEY_DO_NOT_HITGPS false and the incoming LIST_SHOW
		// flag, which defaults to false. Other keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			isKeyDownHandled = true;

			finishHost();

			Intent intent = new Intent(context, LocationActivity.class);
			intent.putExtra("KEY_DO_NOT_HITGPS", false);
			intent.putExtra("LIST_SHOW", getHostIntent().getBooleanExtra("LIST_SHOW", false));
			startActivity(intent);
		} else {
			isKeyDownHandled = super.onKeyDown(keyCode, event);
		}
		return isKeyDownHandled;
	}

	/**
	 * Add service rows
	 * 
	 * @param servicesArray
	 *            list of services
	 */
	public final void addServiceRows(List<String> servicesArray) {

		final TableLayout layout = (TableLayout) findViewSafe(R.id.serviceList);
		// With all columns shrinkable, a long service name wraps instead of widening the table
		// past its parent.
		layout.setShrinkAllColumns(true);

		for (int i = 0; i < servicesArray.size(); i++) {
			final TableRow row = (TableRow) createServiceRow();
			final TextView serviceName = (TextView) row.findViewById(R.id.rowtext);
			serviceName.setText(servicesArray.get(i));		
			// Set again for every row; the result is the same as setting it once, and an empty
			// list leaves the background unchanged.
			layout.setBackgroundColor(Color.WHITE);

			layout.addView(row);

		}
	}

	/**
	 * Creates a TableRow from servicetext.xml
	 * 
	 * @return TableRow
	 */
	public View createServiceRow() {
		LayoutInflater factory = LayoutInflater.from(context);
		return (TableRow) factory.inflate(R.layout.servicetext, null);
	}

	/**
	 * Inflates a new daytiming layout on each call; addTimingRows uses one per day.
	 */
	public View showPendingError() {
		LayoutInflater factory = LayoutInflater.from(context);
		return factory.inflate(R.layout.daytiming, null);
	}

	/**
	 * Add the hours row.
	 * 
	 * @param weekTimings
	 *            list of timings
	 */
	public final void addTimingRows(List<WeekDay> weekTimings) {
		final TableLayout layout = (TableLayout) findViewSafe(R.id.timingList);

		for (int i = 0; i < weekTimings.size(); i++) {

			final TableRow row = new TableRow(getActivity());
			// Ids are 200 plus the index, so the third day's row gets 202.
			row.setId(i + 200);

			row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			final View view = showPendingError();
			final TextView dayName = (TextView) view.findViewById(R.id.dayName);
			dayName.setGravity(Gravity.LEFT);

			final TextView timings = (TextView) view.findViewById(R.id.timing);

			dayName.setText(weekTimings.get(i).getDayName());
			timings.setText(weekTimings.get(i).getTiming());

			// Add the TextViews in the row.
			row.addView(view);

			// Add the row in the table.
			layout.addView(row, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Accepts whatever AppUtils.isFormattedPhoneNumber accepts. Otherwise the whole string must be
	 * "1-", digits, "-", optional spaces, digits, "-" and four digits. So "1-800- 555-1234"
	 * passes, while "800-555-1234" fails for lacking the leading "1-". DOTALL and CASE_INSENSITIVE
	 * change nothing, because the pattern has no dots or letters.
	 */
	public static boolean isValidPhone(String phone) {
		
		if (AppUtils.isFormattedPhoneNumber(phone)){
			return true;
		} else {
			final Pattern p = Pattern.compile("(1)(-)(\\d+)(-)(\\s*)(\\d+)(-)(\\d{4})",
					Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
			final Matcher m = p.matcher(phone);
			return m.matches();
		}		
	}
}
