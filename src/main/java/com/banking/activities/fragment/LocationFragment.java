/*
 * Shows bank locations as markers on a Google map and as a list, and lets the user search an
 * address or go back to the current position. A search or current-position request goes through
 * startLocationService, which sets retrieving, starts LocationService and puts the screen into its
 * loading state. The callbacks onLocationsLoaded, onLocationTimeout, onLocationError and
 * onUpdateRequired each end loading with setLoadingState(true), and restoreLocation applies a
 * finished retrieval after the fragment is recreated. Found locations are read from the
 * LocationDataContainer held by AppState, and setupListAndMarkers turns them into map markers and
 * list rows. View mode, zoom, camera point and search text are kept in the saved-instance Bundle
 * under keys that onActivityCreated reads back.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.banking.activities.LocationActivity;
import com.banking.activities.LocationDetailActivity;
import com.banking.adapters.LocationsAdapter;
import com.banking.adapters.NoDataAdapter;
import com.banking.listeners.ActivityNavigator;
import com.banking.maps.LocationMapController;
import com.banking.controller.IFSActivityController;
import com.banking.model.datacontainer.LocationDataContainer;
import com.banking.model.datacontainer.LocationStatusDataContainer;
import com.banking.model.datacontainer.location.Locations;
import com.banking.services.LocationService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as item-click listener for the location list, as the activity's map controller and as the
 * AppState navigator; the last two links are set in onActivityCreated and onResume.
 */
public class LocationFragment extends MapBaseFragment
        implements
            AdapterView.OnItemClickListener, LocationMapController, ActivityNavigator {

    /**
     * Host activity, cast from getActivity(); its header buttons and action bar are driven from
     * the loading-state methods.
     */
    protected LocationActivity activity;

    /**
     * A negative value means no zoom has been chosen yet: setupMap then picks 14 (coordinates
     * known) or 1 (no coordinates), and cleanup puts it back to -1 so the next setup chooses
     * again.
     */
    protected float zoomLevel = -1.0f;

    /**
     * Camera target saved in onPause and in the Bundle; onResume moves back to it on non-mobile
     * layouts when previousPoint is null.
     */
    private LatLng mapCenter = new LatLng(0, 0);

    /**
     * Static, so the header text is kept across instances of this fragment in the same process and
     * setupMap can show it again on a new view.
     */
    private static String address = "";

    /**
     * Last searched text, or the current-location label; the failure callbacks copy it back into
     * searchText.
     */
    private String currentLocation = "";

    /**
     * Rows for both the list and the markers, replaced from LocationDataContainer on each setupMap
     * and setupListAndMarkers; null means nothing is loaded and the list shows a not-found row.
     */
    public List<Locations> locations;

    /** The markers of the listed locations on the map. */
    private final List<Marker> locationMarkers = new ArrayList<Marker>();

    /**
     * Looked up again in setupListAndMarkers, so it is null until setupMap has run once and again
     * after cleanup.
     */
    public ListView listView;

    /**
     * True while the list is shown and the map hidden; it picks the branch in showErrorAlert, is
     * saved in the Bundle and is passed to the detail screen.
     */
    public boolean listShown = false;

    /**
     * True from startLocationService until setLoadingState(true); it stops a second service start
     * and makes restoreLocation treat a null Bundle as a retrieval still in progress.
     */
    public boolean retrieving;

    protected ProgressBar progressBar;

    private TextView addressView;

    private ZoomControls zoomControls;

    /**
     * Coordinates as text; they are parsed with Float.parseFloat wherever they are used, so a
     * non-numeric value makes that step fail.
     */
    public String latitude, longitude;

    /**
     * Camera target taken just before selectLocation moves the map; onResume returns to it first,
     * and the loaded, timeout and error paths set it to null.
     */
    public LatLng previousPoint;

    /**
     * Search line saved and restored under SEARCH_LINE; failures put it back to currentLocation.
     */
    protected String searchText;

    /**
     * Bundle given to onActivityCreated, kept after initState has used it.
     */
    Bundle savedState;

    /**
     * Main-thread handler created at the end of onActivityCreated; onItemClick posts the delayed
     * selection through it.
     */
    private Handler handler;

    EditText searchField;

    private ImageButton mapButton;

    private ImageButton listButton;

    private ImageButton currentLocationButton;

    /**
     * Handler of the latest camera update from animateCameraDelayed; its message 0 is removed
     * before a new one is queued and in onPause.
     */
    private Handler cameraHandler;

    /**
     * State is restored before initState runs, because initState and its helpers read listShown,
     * retrieving and zoomLevel. Without a saved Bundle, the host intent may still carry LIST_SHOW,
     * as openLocationDetail sets it.
     */
    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        if (savedState != null) {
            super.onSaveInstanceState(savedState);
            listShown = savedState.getBoolean("LIST_SHOW");
            retrieving = savedState.getBoolean("IS_RETRIEVING_LOCATION");
            zoomLevel = savedState.getFloat("ZOOM_LEVEL");
            mapCenter = savedState.getParcelable("MAP_CENTER");
            searchText = savedState.getString("SEARCH_LINE");
            currentLocation = savedState.getString("CURRENT_LOCATION");
            latitude = savedState.getString("STR_LATITUDE");
            longitude = savedState.getString("STR_LONGTITUDE");
            previousPoint = savedState.getParcelable("PREV_GEO_POINTS");
        } else if (getHostIntent().hasExtra("LIST_SHOW")) {
            // Only used when there is no saved state, so a recreated fragment keeps its own list
            // mode over the intent's.
            listShown = getHostIntent().getBooleanExtra("LIST_SHOW", false);
        }

        // Registering as mapController and navigator happens before initState, so a retrieval
        // started there already finds this fragment in AppState.
        activity = (LocationActivity) getActivity();
        activity.mapController = this;
        if (AppState.getInstance().loggedIn) {
            notifyHostEvent(0);
        }
        AppState.getInstance();
        AppState.getInstance().navigator = this;

        // handler is created after initState, so nothing inside initState may post to it.
        initState(savedState);
        this.savedState = savedState;
        handler = new Handler();
    }

    /**
     * Inflates the shared map layout with a cloned inflater; contentView is the root the
     * findViewSafe lookups search.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LayoutInflater inflater2 = cloneInflaterWithFactory(inflater);
        contentView = inflater2.inflate(R.layout.map_common_layout, null);
        return contentView;
    }

    /**
     * Order matters: showPendingError binds the buttons and zoom controls that setupMap uses,
     * setupMap builds listView through setupListAndMarkers, and only then can restoreListState
     * switch to the list. Example: a fresh start without KEY_DO_NOT_HITGPS calls
     * restoreLocation(null), which starts a current-location retrieval when no locations are
     * stored.
     */
    private void initState(Bundle savedState) {
        showPendingError();
        setupMap();
        restoreListState();

        if (savedState == null) {
            if (!getHostIntent().hasExtra("KEY_DO_NOT_HITGPS")) {
                restoreLocation(null);
            }
        } else {
            restoreLocation(savedState);
        }
    }

    /**
     * Called after the views are bound; when the list was showing, it shows it again and tells the
     * activity's header that loading has ended.
     */
    public void restoreListState() {
        if (listShown) {
            showMapView();
            setActivityLoading(true);
        }
    }

    /**
     * Binds the search field, the action buttons, the progress bar and the zoom controls.
     */
    public void showPendingError() {
        // The action views are only bound when the actions layout exists; otherwise the buttons
        // and searchField stay null.
        View mapLayout = findViewSafe(R.id.map_common_actions_layout);
        if (mapLayout != null) {
            searchField =
                    (EditText) mapLayout.findViewById(R.id.map_action_location_search);
            mapButton =
                    (ImageButton) mapLayout.findViewById(R.id.map_action_map_location);
            listButton =
                    (ImageButton) mapLayout.findViewById(R.id.map_action_list_location);
            currentLocationButton =
                    (ImageButton) mapLayout.findViewById(R.id.map_action_current_location);
            // One click listener serves all three buttons and picks the action by view id.
            searchField.setEnabled(true);
            searchField.setOnEditorActionListener(new OnTextEditListener());
            OnButtonCLickListener mapButtonClickListener = new OnButtonCLickListener();
            mapButton.setOnClickListener(mapButtonClickListener);
            listButton.setOnClickListener(mapButtonClickListener);
            currentLocationButton.setOnClickListener(mapButtonClickListener);
        }

        // Loading code checks progressBar only as a flag; the view it shows and hides is
        // progressBarLayout.
        progressBar = (ProgressBar) findViewSafe(R.id.ProgressBar01);
        if (supportsZoomControls()) {
            zoomControls = (ZoomControls) findViewSafe(R.id.zoomcontrols);
        }
    }

    /**
     * @param savedInstanceState 
     */
    public void restoreLocation(Bundle savedInstanceState) {
        // The status container describes a finished retrieval. It is handled once here and then
        // removed, so a later restore does not show the same alert or result again.
        AppState appState = AppState.getInstance();
        LocationStatusDataContainer locationRetrieverStatusDataContainer =
                (LocationStatusDataContainer) appState.getDataContainer(LocationStatusDataContainer.class.getName());

        /*
         * Without saved state and without a running retrieval a new retrieval is started,
         * otherwise the result of the retrieval is applied.
         */
        if (savedInstanceState == null && !retrieving) {
            // Example: onNewIntent passes null while retrieving is true, so this branch is skipped
            // and the still-running retrieval is followed in the else branch.
            resetErrorButtons();
        } else {
            if (locationRetrieverStatusDataContainer != null) {
                // The stored coordinates are turned into text by string concatenation, the form
                // the rest of the class parses with Float.parseFloat.
                latitude = "" +
                        locationRetrieverStatusDataContainer.getLatitude();
                longitude = "" +
                        locationRetrieverStatusDataContainer.getLongitude();
                /*
                 * If error has occured while retriecing the locations 
                 * shows the respective error messages.
                 */
                switch (locationRetrieverStatusDataContainer.getLocationRetrivalStatus()) {
                // 1001 and 1002 show an alert and put the search text back to the last location;
                // 1003 goes through onLocationsLoaded. Any other status only ends loading below.
                case 1001:
                    showErrorById(R.string.AlertMessage_Locator_LocationNotAvailable, R.string.AlertTitle_Warning);
                    searchText = currentLocation;
                    previousPoint = null;
                    break;

                case 1002:
                    showErrorDialog(locationRetrieverStatusDataContainer.getLocationErrorMessage(),
                            R.string.AlertTitle_Warning);
                    searchText = currentLocation;
                    previousPoint = null;
                    break;

                case 1003:
                    onLocationsLoaded();
                    break;

                default:
                    break;
                }

                /*
                 * Will only be called after the location retriever is complete
                 */

                setLoadingState(true);
                // Removed only after setLoadingState(true) has rebuilt the list and markers from
                // it.
                appState.removeDataContainer(LocationStatusDataContainer.class.getName());
            } else {
                /*
                 * The location retriever is still working, so keep the loading state.
                 */
                if (retrieving) {
                    // No status yet while retrieving means the service is still working, so the
                    // search field stays disabled and the progress bar shown.
                    setLoadingState(false);
                }
            }
        }
    }

    /**
     * Each key written here must match the one read in onActivityCreated, including the
     * STR_LONGTITUDE spelling; a renamed key would restore as the Bundle's default.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("LIST_SHOW", listShown);
        outState.putBoolean("IS_RETRIEVING_LOCATION", retrieving);
        outState.putFloat("ZOOM_LEVEL", zoomLevel);
        outState.putParcelable("MAP_CENTER", mapCenter);
        outState.putString("SEARCH_LINE", searchText);
        outState.putString("CURRENT_LOCATION", currentLocation);
        outState.putString("STR_LATITUDE", latitude);
        outState.putString("STR_LONGTITUDE", longitude);
        outState.putParcelable("PREV_GEO_POINTS", previousPoint);
    }

    /**
     * A queued camera message is dropped so it does not move the map while paused; the camera
     * target is saved to mapCenter for onResume and the Bundle.
     */
    @Override
    public void onPause() {
        if (cameraHandler != null) {
            cameraHandler.removeMessages(0);
        }
        super.onPause();
        AppState.getInstance().navigator = null;
        // googleMap is null after cleanup, and then the last saved mapCenter stays.
        if (googleMap != null) {
            mapCenter = googleMap.getCameraPosition().target;
        }
    }

    /**
     * The base class releases the map first, and then a ClearMapTask built with this fragment is
     * sent message 0.
     */
    @Override
    protected final void releaseMap() {
        super.releaseMap();
        new ClearMapTask(this).sendEmptyMessage(0);
    }

    /**
     * @param intent
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the whole setup again with no Bundle; when a retrieval is running, restoreLocation
        // follows it instead of starting a new one.
        initState(null);
    }

    /**
     * Stores the selected menu icon id, which differs between mobile and other layouts, and
     * registers as navigator again after onPause cleared it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (IFSActivityController.isMobileLayout()) {
            PreferenceStore.putInt("currentSelectedMenuId",
                R.drawable.icons_con_72_tab);
        } else {
            PreferenceStore.putInt("currentSelectedMenuId",
                R.drawable.icon_location);
        }

        AppState state = AppState.getInstance();
        state.navigator = this;
        // Only non-mobile layouts move the camera here; previousPoint wins over mapCenter, and
        // both use the current zoomLevel.
        if (!IFSActivityController.isMobileLayout() && googleMap != null) {
            if (previousPoint != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(previousPoint, zoomLevel));
            } else if (mapCenter != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, zoomLevel));
            }
        }
    }

    /**
     * Switches between the list and the map view.
     */
    public void showErrorAlert() {
        // Toggles the view mode. Going back to the map runs onLocationsLoaded, which alerts only
        // when no results are stored and then ends loading.
        if (listShown) {
            findViewSafe(R.id.hintLayout).setVisibility(View.VISIBLE);
            setZoomControlsVisible(true);
            listShown = false;
            mapContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            mapButton.setVisibility(View.GONE);
            listButton.setVisibility(View.VISIBLE);
            onLocationsLoaded();
        } else {
            showMapView();
        }
    }

    /**
     * Hides the map and shows the location list.
     */
    private void showMapView() {

        // Despite its name, this hides the map and hint and shows the list, swapping the list
        // button for the map button.
        findViewSafe(R.id.hintLayout).setVisibility(View.GONE);
        setZoomControlsVisible(false);

        listShown = true;
        mapContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listButton.setVisibility(View.GONE);
        mapButton.setVisibility(View.VISIBLE);
    }

    /**
     * findViewSafe can return null, so a layout without progressBarLayout only skips the change.
     */
    public final void showProgress() {
        View paramsProgressBar = findViewSafe(R.id.progressBarLayout);
        if (paramsProgressBar != null) {
            paramsProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param isShow If the Zoom controls are required
     */
    private void setZoomControlsVisible(boolean isShow) {
        // The map's built-in zoom controls stay disabled in both branches; only the layout's
        // ZoomControls widget is shown or hidden.
        if (supportsZoomControls()) {

            if (isShow) {
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                zoomControls.setVisibility(View.VISIBLE);
            } else {
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                zoomControls.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 
     * @param enableState 
     */
    public void setLoadingState(boolean enableState) {
        // Controlling the Edit Text
        if (IFSActivityController.isMobileLayout()) {
            View mapActionButtonsViews =
                    activity.actionBarWrapper.actionBar.getCustomView();
            if (mapActionButtonsViews != null) {
                EditText editText =
                        (EditText) mapActionButtonsViews.findViewById(R.id.action_location_search_field);
                if (editText != null) {
                    editText.setFocusable(enableState);
                    editText.setEnabled(enableState);
                    editText.setFocusableInTouchMode(enableState);
                }
            }
        } else if (searchField != null) {
            searchField.setFocusable(enableState);
            searchField.setEnabled(enableState);
            searchField.setFocusableInTouchMode(enableState);
        }

        // Argument true means loading has finished: the search field is enabled, retrieving is
        // cleared, the address shown again and the list and markers rebuilt. Argument false
        // disables the field and shows progress and a loading message.
        setActivityLoading(enableState);
        /*
         * Loading finished: hide the progress bar
         */
        if (enableState) {
            // The progress layout is only hidden when progressBar was bound in showPendingError.
            if (progressBar != null) {
                View paramsProgressBar = findViewSafe(R.id.progressBarLayout);
                if (paramsProgressBar != null) {
                    paramsProgressBar.setVisibility(View.GONE);
                }
            }
            /*
             * Will only be called after the location retriever is complete
             */
            retrieving = false;
            // An empty static address keeps whatever text the header already has.
            if (addressView != null && !TextUtils.isEmpty(address)) {
                addressView.setText(address);
            }
            // Rebuilds from LocationDataContainer, so results a retrieval stored there appear as
            // soon as loading ends.
            setupListAndMarkers();

        } else {
            /*
             * Loading: show the progress bar
             */
            if (progressBar != null) {

                showProgress();
            }

            if (addressView != null) {
                addressView.setText(AppUtils.getStringResource
                        (R.string.Loading_Ret_Location_Message));
            }
        }
    }

    /**
     * Updates the activity's header buttons for the loading state.
     * @param enableState if current state is loading
     */
    private void setActivityLoading(boolean enableState) {
        // Passes the flag straight to the activity's header buttons, true meaning loading has
        // finished.
        activity.updateHeaderButtons(enableState);
    }

    /**
     * Starts a new location retrieval when no locations are stored yet.
     */
    public void resetErrorButtons() {
        // Despite its name, this starts a current-location retrieval, and only when no
        // LocationDataContainer is stored; with stored results it does nothing.
        // resetToCurrentLocation removes the container first so it always gets here.
        LocationDataContainer locationContainer =
                (LocationDataContainer) AppState.getInstance().getDataContainer(LocationDataContainer.class.getName());
        if (locationContainer == null) {
            showProgress();
            // Called before the labels are set, so setLoadingState(false) inside it writes the
            // loading message to the header and address only holds the label for the next time it
            // is shown.
            startLocationService(null);
            address = AppUtils.getStringResource(R.string.current_location);
            searchText =
                    AppUtils.getStringResource(R.string.current_location);
            currentLocation =
                    AppUtils.getStringResource(R.string.current_location);
            locations = null;
        }
    }

    /**
     * @param bundle 
     */
    private void startLocationService(Bundle bundle) {
        AppState.getInstance();
        AppState.getInstance().navigator = this;
        // The retrieving guard keeps one service run at a time; a repeat call only refreshes the
        // loading state. A null bundle asks for the current position, while searchLocations passes
        // the search text under "search".
        if (!retrieving) {
            Intent intent = new Intent(getHostContext(), LocationService.class);
            if (bundle != null) {
                intent.putExtra("bundle", bundle);
            }
            retrieving = true;
            startBackgroundService(intent);
        }

        // Runs even when the service was already running, so the screen always ends in the loading
        // state.
        setLoadingState(false);
    }

    /**
     * Takes the start coordinates and list from LocationDataContainer, sets the camera, adds the
     * current-position marker and then the location markers. It calls googleMap and zoomControls
     * without null checks, so it needs a live map and showPendingError to have run.
     */
    @SuppressWarnings("deprecation")
    private void setupMap() {
        addressView =
                (TextView) findViewSafe(R.id.Txt_Header_Address);
        if (addressView != null) {
            if (!TextUtils.isEmpty(address)) {
                addressView.setText(address);
            }
        }
        // The camera listener is a LocationCameraListener built with this fragment.
        GoogleMap mappy = googleMap;
        LocationCameraListener mapCameraChangeListener =
                new LocationCameraListener(this);
        mappy.setOnCameraChangeListener(mapCameraChangeListener);
        // Clearing the map removes every marker, including those still held in locationMarkers,
        // before they are added again.
        GoogleMap mapToClear = googleMap;
        mapToClear.clear();
        System.gc();
        boolean latlongSet = false;
        CameraUpdate cameraUpdate = null;
        // Stored start coordinates replace the fields only when they are non-null, so coordinates
        // restored from the Bundle stay otherwise.
        LocationDataContainer locationDataContainer =
                (LocationDataContainer) AppState.getInstance().getDataContainer(LocationDataContainer.class.getName());
        if (locationDataContainer != null) {
            if (locationDataContainer.getStartLatitude() != null) {
                latitude = locationDataContainer.getStartLatitude();
            }
            if (locationDataContainer.getStartLongitude() != null) {
                longitude = locationDataContainer.getStartLongitude();
            }
            locations = locationDataContainer.getList();
        }
        // Example: a first start with coordinates "40.7" and "-74.0" zooms to 14 on that point;
        // without coordinates it shows 0,0 at zoom 1. A zoom kept from before is applied without
        // moving the camera.
        if (zoomLevel < 0) {
            if (latitude != null && longitude != null) {
                zoomLevel = 14.0f;
                // A non-numeric coordinate throws NumberFormatException here, outside the try
                // below.
                float latF = Float.parseFloat(latitude);
                float longF = Float.parseFloat(longitude);
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latF, longF),
                        zoomLevel);
                googleMap.moveCamera(cameraUpdate);
            } else {
                LatLng pos = new LatLng(0.0, 0.0);
                zoomLevel = 1.0f;
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(pos, zoomLevel);
                googleMap.moveCamera(cameraUpdate);
            }
        } else {
            cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel);
            googleMap.moveCamera(cameraUpdate);
        }
        // supportsZoomControls returns true here, so this block always runs when the map exists.
        if (googleMap != null && supportsZoomControls()) {
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setZoomGesturesEnabled(true);
            // The zoom widget is shown only in map mode.
            setZoomControlsVisible(!listShown);

            // The zoom-in and zoom-out buttons get a LocationCenterOnMeListener and a
            // LocationSearchLocationListener, each built with this fragment.
            zoomControls.setOnZoomInClickListener(new LocationCenterOnMeListener(
                    this));

            zoomControls.setOnZoomOutClickListener(new LocationSearchLocationListener(
                    this));
        }

        try {

            // A failure anywhere in this block leaves latlongSet false, so the camera falls back
            // to 0,0 below.
            if (latitude != null && longitude != null) {
                float latF = Float.parseFloat(latitude);
                float longF = Float.parseFloat(longitude);
                LatLng tempPos = new LatLng(latF, longF);
                cameraUpdate = CameraUpdateFactory.newLatLng(tempPos);
                animateCameraDelayed(cameraUpdate, 500);

                // The current-position marker is centred on the point, titled CURRENT_LOC and
                // given snippet "0".
                MarkerOptions mark = new MarkerOptions();
                mark.position(tempPos);
                mark.icon(BitmapDescriptorFactory.fromResource(AppUtils.
                        mapDrawableForTablet(R.drawable.currentloc)));
                MarkerOptions anchoredMark = mark.anchor(0.5f, 0.5f);
                anchoredMark.draggable(false);
                anchoredMark.title("CURRENT_LOC");
                anchoredMark.snippet("0");
                googleMap.addMarker(anchoredMark);
                latlongSet = true;
            }

        } catch (Exception e) {
            new StringBuilder("setLocationFailed:").append(e.toString());
            AppUtils.checkLoggingEnabled();
        }
        // fall back to 0,0 when no coordinates are available
        if (!latlongSet) {
            LatLng c_location = new LatLng(0.0, 0.0);
            // The fallback keeps the zoom chosen above.
            CameraUpdate cameraUpdate2 =
                    CameraUpdateFactory.newLatLngZoom(c_location, zoomLevel);
            animateCameraDelayed(cameraUpdate2, 200);
        }

        GoogleMap iMapCurrent = googleMap;
        LocationMarkerClickListener markerClickListener =
                new LocationMarkerClickListener(this);
        // Marker taps go to a LocationMarkerClickListener built with this fragment.
        iMapCurrent.setOnMarkerClickListener(markerClickListener);
        // Run last, so the location markers are added after the map was cleared above.
        setupListAndMarkers();
    }

    /**
     * Reloads coordinates and list from AppState, removes this class's earlier location markers,
     * adds new ones for the three known types and rebuilds the list adapter.
     */
    private void setupListAndMarkers() {
        LocationDataContainer locationDataContainer =
                (LocationDataContainer) AppState.getInstance().getDataContainer(LocationDataContainer.class.getName());
        if (locationDataContainer != null) {
            if (locationDataContainer.getStartLatitude() != null) {
                latitude = locationDataContainer.getStartLatitude();
            }
            if (locationDataContainer.getStartLongitude() != null) {
                longitude = locationDataContainer.getStartLongitude();
            }
            locations = locationDataContainer.getList();
        }

        // The markers of the earlier list go first, so that the map holds this list's markers only.
        for (Marker marker : locationMarkers) {
            marker.remove();
        }
        locationMarkers.clear();
        // Markers are added type by type, so a location's marker order follows its type; a type
        // matching none of the three gets no marker.
        addMarkersOfType("ATM");
        addMarkersOfType("Branch");
        addMarkersOfType("ATM & Branch");
        listView = (ListView) findViewSafe(R.id.listAccountList);
        // The click listener is only set when real locations are listed; the not-found row has no
        // location behind it.
        if (locations != null) {
            listView.setOnItemClickListener(this);
        } else {
            listView.setOnItemClickListener(null);
        }
        updateListAdapter();

    }

    /**
     * @param cameraUpdate
     */
    public void animateCameraDelayed(CameraUpdate cameraUpdate, int duration) {
        // Any queued update is dropped before the new handler is built, so only the latest
        // requested camera move is pending. The update itself is carried out by a
        // LocationMapReadyHandler built with this fragment and that update, on message 0.
        if (cameraHandler != null) {
            cameraHandler.removeMessages(0);
        }
        cameraHandler =
                new LocationMapReadyHandler(this,
                        cameraUpdate);
        cameraHandler.sendEmptyMessage(0);
    }

    /*
     * Adds a marker for every location of the given type.
     */
    private void addMarkersOfType(String typeString) {

        // Scans the whole list once per call, matching the type without regard to case; the row
        // index i becomes the marker snippet.
        if (locations != null) {
            for (int i = 0; i < locations.size(); i++) {
                Locations ll = locations.get(i);
                if (ll.getLocationType().equalsIgnoreCase(typeString)) {
                    // A coordinate that fails to parse skips only that location; the other markers
                    // are still added.
                    try {
                        LatLng loc =
                                new LatLng(
                                        Float.parseFloat(ll.getlatitude()),
                                        Float.parseFloat(ll.getlongitude()));

                        String type = ll.getLocationType();
                        int iconId;
                        // On mobile layouts the _tab icons are used; ATM & Branch and Branch share
                        // the bank icon.
                        if (type.equalsIgnoreCase("ATM & Branch")) {
                            if (IFSActivityController.isMobileLayout()) {
                                iconId = R.drawable.bank_tab;
                            } else {
                                iconId = R.drawable.bank;
                            }
                        } else if (type.equalsIgnoreCase("ATM")) {
                            if (IFSActivityController.isMobileLayout()) {
                                iconId = R.drawable.atm_tab;
                            } else {
                                iconId = R.drawable.atm;
                            }
                        } else if (type.equalsIgnoreCase("Branch")) {
                            if (IFSActivityController.isMobileLayout()) {
                                iconId = R.drawable.bank_tab;
                            } else {
                                iconId = R.drawable.bank;
                            }
                        } else {
                            type = "ATM";
                            iconId = R.drawable.atm_tab;
                        }
                        // Example: the fifth entry of locations gets snippet "4", its position in
                        // the list, while the current-position marker uses "0" with title
                        // CURRENT_LOC.
                        String snippet = String.valueOf(i);
                        MarkerOptions op = new MarkerOptions();
                        op.position(loc);
                        op.icon(BitmapDescriptorFactory.fromResource(iconId));
                        // The anchor puts the icon slightly left of centre over the point, at half
                        // its height.
                        MarkerOptions anchoredOp = op.anchor(0.4f, 0.5f);
                        anchoredOp.draggable(false);
                        anchoredOp.title(type);
                        anchoredOp.visible(true);
                        anchoredOp.snippet(snippet);
                        Marker googlePoint = googleMap.addMarker(anchoredOp);
                        // Kept so the next setupListAndMarkers can remove exactly these markers.
                        locationMarkers.add(googlePoint);
                        googlePoint.setVisible(true);
                    } catch (Exception e) {
                    }
                }

            }
        }

    }

    /**
     * Returns true here, so every zoom-control branch in this class runs.
     */
    public boolean supportsZoomControls() {
        return true;
    }

    /**
     * Updating the list adapter with the locations
     */
    public void updateListAdapter() {
        // With locations, rows come from LocationsAdapter; without them, a single
        // Location_not_found row is shown.
        if (locations != null) {
            // The footer is only added while the list has none, so repeated refreshes do not stack
            // footers.
            if (listView.getFooterViewsCount() == 0) {
                LayoutInflater inflater2 =
                        (LayoutInflater) getHostSystemService("layout_inflater");
                View footerView =
                        inflater2.inflate(R.layout.empty_footer, null);
                listView.addFooterView(footerView);
            }
            listView.setAdapter(new LocationsAdapter(getHostContext(), locations));
        } else {
            List<String> objects = new ArrayList<String>();
            objects.add(AppUtils.getStringResource(R.string.Location_not_found));
            listView.setAdapter(new NoDataAdapter(getHostContext(), objects));
        }

    }

    /**
     * 
     * @param searchString 
     */
    public void searchLocations(String searchString) {
        // Text that is empty after trimming is refused with an alert and starts nothing.
        if (searchString != null && searchString.trim().length() > 0) {
            // Hides the keyboard, then stores the text as search line, last location and header
            // address before the service starts.
            InputMethodManager imm =
                    (InputMethodManager) getHostSystemService("input_method");
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            searchText = searchString;
            currentLocation = searchString;
            Bundle searchBundle = new Bundle();
            address = searchString;
            // Commas and hyphens become spaces for the query; example: "Main St, Springfield-East"
            // is sent as "Main St  Springfield East" with two spaces after St, while the header
            // shows the text as typed.
            searchBundle.putString("search", searchString.replace(",", " ").replace("-", " "));
            if (addressView != null) {
                addressView.setText(address);
            }
            AppUtils.checkLoggingEnabled();
            // Does nothing new when a retrieval is already running, apart from the loading state.
            startLocationService(searchBundle);
            showProgress();
        } else {
            showErrorById(R.string.AlertMessage_Shouldbealphanumeric, R.string.AlertTitle_Error);
        }
    }

    /**
     * The current-location button resets to the device position; the list and map buttons toggle
     * the view and then end loading, as toggleListMode does.
     */
    private final class OnButtonCLickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.map_action_current_location:
                resetToCurrentLocation();
                break;
            case R.id.map_action_list_location:
            case R.id.map_action_map_location:
                showErrorAlert();
                setLoadingState(true);
                break;
            }

        }
    }

    /**
     * When keyEvent is null, getKeyCode throws and the catch runs the same search, so an editor
     * action without a key event still searches. Returning false leaves the action unconsumed.
     */
    private final class OnTextEditListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
            try {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    searchLocations(view.getText().toString());
                    ((InputMethodManager) getHostSystemService("input_method")).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception e) {
                searchLocations(view.getText().toString());
                ((InputMethodManager) getHostSystemService("input_method")).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }

            return false;
        }
    }

    /**
     * The cancel event ends any touch sequence the map container is tracking before the list
     * selection runs.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
        MotionEvent cancelEvent =
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
        mapContainer.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();
        // Selection runs 50 ms later through handler, after this click has finished dispatching.
        handler.postDelayed(new LocationRunnable(this, position), 50);
    }

    /**
     * Releases the map and view references.
     */
    @Override
    public final void cleanup() {
        // Drops the map, view and list references and resets the zoom marker; onKeyDown runs this
        // before passing on the back key.
        mapFragment = null;
        mapContainer = null;
        googleMap = null;
        zoomLevel = -1.0f;
        addressView = null;
        locations = null;
        listView = null;
        // Cleared so AppState no longer points at this fragment.
        AppState.getInstance().navigator = null;
    }

    /**
     * Has no body.
     */
    public void onEmptyHook() {
    }

    /**
     * S and Z keys are consumed here and never reach the base class; every other key goes to
     * super, and back first runs cleanup.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_S ||
                keyCode == KeyEvent.KEYCODE_Z) {
            consumed = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                cleanup();
            }
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;

    }

    /**
     * 
     * @param resourceId position of the location in the list
     */
    public boolean selectLocation(int resourceId) {

        // Like onItemClick, it first ends any touch on the map container.
        MotionEvent cancelEvent =
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
        mapContainer.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();

        // A null locations, a missing entry or a bad coordinate throws into the catch, so the
        // camera does not move and no detail opens; the method still returns true.
        try {
            // Only the upper bound is checked, so a negative position throws and lands in the
            // catch.
            if (resourceId < locations.size()) {

                Toast.makeText(getActivity(),
                    locations.get(resourceId).getAddressLine(), Toast.LENGTH_SHORT).show();
                // The point taken before the camera moves is the one onResume restores on
                // non-mobile layouts; onLocationsLoaded and the error callbacks clear it.
                previousPoint = googleMap.getCameraPosition().target;
                Locations loc = locations.get(resourceId);
                float lat = Float.parseFloat(loc.getlatitude());
                float longt = Float.parseFloat(loc.getlongitude());
                CameraUpdate cameraUpdate =
                        CameraUpdateFactory.newLatLng(new LatLng(lat,
                                longt));
                googleMap.moveCamera(cameraUpdate);
                openLocationDetail(resourceId);
            }
        } catch (Exception e) {
            AppUtils.checkLoggingEnabled();
        }
        return true;
    }

    /**
     * Overrides to show the different views when an empty list is received
     */
    @Override
    public final void onLocationsLoaded() {
        LocationDataContainer locationDataContainer =
                (LocationDataContainer) AppState.getInstance().getDataContainer(LocationDataContainer.class.getName());
        // A missing container or list gives a no-results alert; with start coordinates, the camera
        // goes to that point at once, with no delay.
        if (locationDataContainer == null || locationDataContainer.getList() == null) {
            showErrorById(R.string.AlertMessage_Locator_NoResultsFound, R.string.AlertTitle_Warning);
        } else if (locationDataContainer.getStartLatitude() != null && locationDataContainer.getStartLongitude() != null) {
            // The camera goes to the point the locations were found around.
            animateCameraDelayed(CameraUpdateFactory.newLatLng(new LatLng(Float.parseFloat(locationDataContainer.getStartLatitude()),
                    Float.parseFloat(locationDataContainer.getStartLongitude()))), 0);
        }
        // Whatever happened, the restore point is dropped and loading ends, which also rebuilds
        // the list and markers.
        previousPoint = null;
        setLoadingState(true);
    }

    /**
     * Overrides to show the different views when a failure response is received
     */
    @Override
    public final void onLocationTimeout() {
        // The search line goes back to the last good location, loading ends, and then the
        // location-not-available alert is shown.
        searchText = currentLocation;
        previousPoint = null;
        setLoadingState(true);
        showErrorById(R.string.AlertMessage_Locator_LocationNotAvailable, R.string.AlertTitle_Warning);
    }

    /**
     * Overrides to show the different alerts when an error response is received
     */
    @Override
    public void onLocationError(String errorMessage) {
        // Same as a timeout, but the alert shows the message that was passed in.
        searchText = currentLocation;
        previousPoint = null;
        setLoadingState(true);
        showErrorDialog(errorMessage, R.string.AlertTitle_Warning);
    }

    /**
     * @param errorMessage 
     */
    @Override
    public final void onUpdateRequired(String errorMessage) {
        // The message is compared with the app-update and OS-update codes from resources, each
        // leading to a different host action; any other message or null only ends loading, with no
        // alert.
        searchText = currentLocation;
        previousPoint = null;
        setLoadingState(true);
        if (errorMessage != null &&
                errorMessage.equals(getResources().getString(R.string.app_update_error_code))) {
            requestHostAction(1005);
        } else if (errorMessage != null &&
                errorMessage.equals(getResources().getString(R.string.os_update_error_code))) {
            requestHostAction(1006);
        }
    }

    /**
     * @param resourceId position of the location in the list
     */
    public void openLocationDetail(int resourceId) {
        // The detail screen gets the row position, the current coordinates and the list mode;
        // LIST_SHOW is the extra onActivityCreated reads when there is no saved state.
        Intent intent = new Intent(getHostContext(), LocationDetailActivity.class);
        intent.putExtra("position", resourceId);
        intent.putExtra("KEY_LATITUDE", latitude);
        intent.putExtra("KEY_LONGITUDE", longitude);
        intent.putExtra("LIST_SHOW", this.listShown);

        startActivity(intent);
        applyFadeTransition();
    }

    /**
     * Overrides to show the markers after the location is found
     * 
     * @param latitude2 the latitude of loaction found
     * @param longitude2 the longitude of the location found
     */
    @Override
    public final void onLocationUpdate(String latitude2, String longitude2) {
        // New coordinates only refresh the list and markers; loading state and camera stay as they
        // are.
        this.latitude = latitude2;
        this.longitude = longitude2;
        setupListAndMarkers();
    }

    public final void resetToCurrentLocation() {
        // A zoom of 1 is set only if none was chosen yet; a zoom already set is kept.
        if (zoomLevel < 0) {
            zoomLevel = 1.0f;
        }
        showProgress();
        AppState state = AppState.getInstance();
        // Removing the stored locations makes resetErrorButtons start a new current-location
        // retrieval instead of returning at once.
        state.removeDataContainer(LocationDataContainer.class.getName());
        searchText = AppUtils.getStringResource(R.string.current_location);
        address = searchText;
        resetErrorButtons();
    }

    /**
     * @return the listShown
     */
    @Override
    public final boolean isListMode() {
        // True while the list is shown.
        return listShown;
    }

    /**
     * @param view the search field
     * @param keyEvent the key event
     * @return always false
     */
    @Override
    public final boolean onSearchAction(
            TextView view, KeyEvent keyEvent) {
        // Same rule as OnTextEditListener: a null keyEvent lands in the catch and the search still
        // runs.
        View searchView = view;
        boolean stopListening = false;
        try {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                searchLocations(((TextView) searchView).getText().toString());
                ((InputMethodManager) getHostSystemService("input_method")).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            searchLocations(((TextView) searchView).getText().toString());
            ((InputMethodManager) getHostSystemService("input_method")).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }

        return stopListening;
    }

    /**
     * Same as tapping the current-location button.
     */
    @Override
    public final void showCurrentLocation() {
        resetToCurrentLocation();
    }

    /**
     * Same as the list and map buttons: toggle the view, then end loading.
     */
    @Override
    public final void toggleListMode() {
        showErrorAlert();
        setLoadingState(true);
    }
}
