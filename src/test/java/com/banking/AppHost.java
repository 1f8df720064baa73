package com.banking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowBuild;

import com.banking.activities.SplashActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * Plays the Android system for the app under Robolectric: runs the main looper, runs each service
 * the app starts (one instance per service, as Android does) and follows the activities it starts;
 * when the shown activity finishes, the one below it comes back, as Android does. The device is a
 * phone (telephony, OpenGL ES 2) with a back camera ({@link PhoneCamera}) that takes the pictures
 * given to {@link #cameraSees}; its location providers give the fix set by setLocation (or
 * -Ddevice.location=latitude,longitude). With -Dapp.tablet=true (or tablet()) it is a tablet. When the finished one had been
 * started for a result, the one below gets it.
 */
public final class AppHost {

	private final Application application = RuntimeEnvironment.getApplication();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
	/** An activity started for a result: the one that asked and its request code (FORWARD_RESULT passes them on). */
	private final Map<Activity, Object[]> resultTo = new HashMap<>();
	private ActivityController<? extends Activity> current;
	private int startId;
	private Location fix;

	/** A tablet model that the bank server's device rules list (bank-data.xml, drs tabletModels). */
	private static final String TABLET_MODEL = "Pixel C";

	public AppHost() {
		// A phone: it can call, and its graphics (OpenGL ES 2) can show maps.
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		ConfigurationInfo graphics = new ConfigurationInfo();
		graphics.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(graphics);
		String location = System.getProperty("device.location");
		if (location != null) {
			String[] point = location.split(",");
			setLocation(Double.parseDouble(point[0].trim()), Double.parseDouble(point[1].trim()));
		}
		// Its back camera.
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		PhoneCamera.pictures.clear();
		// Its Google Play services are available.
		GooglePlayServicesUtil.status = ConnectionResult.SUCCESS;
		if (Boolean.getBoolean("app.tablet")) {
			tablet();
		}
	}

	/** The device is a tablet: a large screen held in landscape, of a tablet model. */
	public AppHost tablet() {
		RuntimeEnvironment.setQualifiers("xlarge-land");
		ShadowBuild.setModel(TABLET_MODEL);
		return this;
	}

	/** From now on the location providers give this fix to whoever asks for updates. */
	public void setLocation(double latitude, double longitude) {
		fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(20f);
	}

	/** From now on the device's Google Play services report this status (ConnectionResult). */
	public void playServices(int status) {
		GooglePlayServicesUtil.status = status;
	}

	/** The camera's next pictures (JPEG), one for each picture the app takes. */
	public void cameraSees(byte[]... jpegs) {
		PhoneCamera.pictures.addAll(Arrays.asList(jpegs));
	}

	/**
	 * Starts the launcher activity that the manifest names, in a new process as Android does: the
	 * device-rules client that SplashActivity keeps for its process is made anew for this device;
	 * the permissions the app asks for are granted, as at install.
	 */
	public Activity launch() {
		try {
			java.lang.reflect.Field drsClient = SplashActivity.class.getDeclaredField("drsClient");
			drsClient.setAccessible(true);
			drsClient.set(null, null);
			shadowOf(application).grantPermissions(application.getPackageManager()
					.getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
	}

	/** Creates, starts and resumes the activity of the intent; the one shown before is paused and stopped. */
	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// As Android orders it: the one shown pauses, the new one comes up, then the old one stops.
			ActivityController<? extends Activity> previous = current;
			Object[] asked = null;
			if (previous != null) {
				ShadowActivity.IntentForResult forResult;
				while ((forResult = shadowOf(previous.get()).getNextStartedActivityForResult()) != null) {
					if (forResult.requestCode >= 0 && forResult.intent.filterEquals(intent)) {
						asked = new Object[] {previous, forResult.requestCode};
					}
				}
				if (asked == null && (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
					asked = resultTo.remove(previous.get());
				}
				previous.pause();
			}
			if (isSingleTop(intent) && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
					&& below.stream().anyMatch(activity -> activity.get().getClass() == type)) {
				// CLEAR_TOP to a singleTop activity: those above it end and it gets the intent.
				while (below.peek().get().getClass() != type) {
					below.pop().destroy();
				}
				current = below.pop();
				current.newIntent(intent).restart().resume();
				previous.stop().destroy();
				return current.get();
			}
			current = Robolectric.buildActivity(type, intent).setup();
			if (asked != null) {
				resultTo.put(current.get(), asked);
			}
			if (previous != null) {
				previous.stop();
				if (previous.get().isFinishing()) {
					previous.destroy();
				} else {
					below.push(previous);
				}
			}
			// CLEAR_TASK ends the activities below; CLEAR_TOP those down to one of the same class.
			boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
					&& below.stream().anyMatch(activity -> activity.get().getClass() == type);
			while (!below.isEmpty() && (clearTop || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)) {
				ActivityController<? extends Activity> ended = below.pop();
				clearTop &= ended.get().getClass() != type;
				ended.destroy();
			}
			return current.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private boolean isSingleTop(Intent intent) {
		try {
			return (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || application.getPackageManager()
					.getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public Activity current() {
		return current == null ? null : current.get();
	}

	/**
	 * Runs the app until it starts another activity, then shows that one and returns it; null when
	 * none is started within the time.
	 */
	public Activity next(long timeoutMs) throws InterruptedException {
		final Intent[] next = new Intent[1];
		run(() -> (next[0] = shadowOf(application).getNextStartedActivity()) != null, timeoutMs);
		return next[0] == null ? null : start(next[0]);
	}

	/** Runs the app until the condition holds; false when it doesn't within the time. */
	public boolean run(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			runStartedServices();
			giveLocationFix();
			resumeBelowFinished();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Worker threads (volley, the network service) get their turn.
			Thread.sleep(20);
		}
	}

	/**
	 * Runs the app until it has been quiet for a second (nothing due on the main looper, no service
	 * started), so that no reply of one test reaches the next one.
	 */
	public void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
			if (!shadowOf(Looper.getMainLooper()).isIdle() || shadowOf(application).peekNextStartedService() != null) {
				quietSince = System.currentTimeMillis();
			}
			run(() -> true, 0);
			Thread.sleep(50);
		}
	}

	/**
	 * Presses the back key on the shown activity and runs the app until the one below shows or an
	 * activity it starts in answer is shown (2 s at most).
	 */
	public Activity back() throws InterruptedException {
		Activity shown = current.get();
		shown.onBackPressed();
		run(() -> current.get() != shown || shadowOf(application).peekNextStartedActivity() != null, 2000);
		Intent started = shadowOf(application).getNextStartedActivity();
		return started == null ? current() : start(started);
	}

	/** The user leaves the shown activity (the home key) and comes back to it. */
	public void leaveAndReturn() {
		current.pause().stop();
		current.restart().resume();
	}

	/**
	 * Closes the app's activities as Android does when its task is removed: the shown one pauses,
	 * then every one stops and is destroyed. What they registered while resumed (on the app's
	 * static event bus, say) is let go, so a next test starts from a clean app.
	 */
	public void close() {
		if (current != null) {
			current.pause().stop().destroy();
			current = null;
		}
		while (!below.isEmpty()) {
			below.pop().destroy();
		}
	}

	/** The shown activity finished: it goes, and the one below it (not finished itself) comes back. */
	private void resumeBelowFinished() {
		if (current == null || !current.get().isFinishing() || below.isEmpty()
				|| shadowOf(application).peekNextStartedActivity() != null) {
			return;
		}
		ActivityController<? extends Activity> finished = current;
		finished.pause();
		current = below.pop();
		while (current.get().isFinishing() && !below.isEmpty()) {
			current.destroy();
			current = below.pop();
		}
		Object[] asked = resultTo.remove(finished.get());
		if (asked != null && asked[0] == current) {
			shadowOf(current.get()).callOnActivityResult((Integer) asked[1], shadowOf(finished.get()).getResultCode(),
					shadowOf(finished.get()).getResultIntent());
		}
		current.restart().resume();
		finished.stop().destroy();
	}

	/** The texts that the visible text views under the view show, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView) {
			CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
					? ((EditText) view).getHint() : ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof WrapperView && ((WrapperView) view).hasHeader()) {
			// A sticky-headers list's row: its section header shows above it.
			texts.addAll(texts(((WrapperView) view).getHeader()));
			texts.addAll(texts(((WrapperView) view).getItem()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/**
	 * Activity.removeDialog dismisses the dialog, as Android does (Robolectric's shadow only forgets
	 * it). Named in src/test/resources/robolectric.properties.
	 */
	@Implements(Activity.class)
	public static class ActivityDialogs extends ShadowActivity {
		@Implementation
		@Override
		protected void removeDialog(int id) {
			if (getDialogById(id) != null) {
				getDialogById(id).dismiss();
			}
			super.removeDialog(id);
		}
	}

	private void giveLocationFix() {
		LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getAllProviders()) {
			if (fix != null && !shadowOf(manager).getLocationUpdateListeners(provider).isEmpty()) {
				Location location = new Location(fix);
				location.setProvider(provider);
				location.setTime(System.currentTimeMillis());
				shadowOf(manager).simulateLocation(location);
			}
		}
	}

	private void runStartedServices() {
		// A service that stopped itself is destroyed, as Android does.
		services.values().removeIf(service -> {
			if (shadowOf(service.get()).isStoppedBySelf()) {
				service.destroy();
				return true;
			}
			return false;
		});
		// A service that the app stops (stopService) is destroyed too.
		Intent intent;
		while ((intent = shadowOf(application).getNextStoppedService()) != null) {
			ServiceController<? extends Service> stopped = services.remove(intent.getComponent().getClassName());
			if (stopped != null) {
				stopped.destroy();
			}
		}
		while ((intent = shadowOf(application).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				try {
					service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalArgumentException(e);
				}
				services.put(name, service);
			} else {
				service.withIntent(intent);
			}
			service.startCommand(0, ++startId);
		}
	}

	/**
	 * The phone's camera (robolectric.properties names it): it focuses when asked, and takePicture
	 * delivers the next picture given to cameraSees (none: an empty one, as Robolectric's camera does).
	 */
	@Implements(Camera.class)
	public static class PhoneCamera extends ShadowCamera {
		static final Deque<byte[]> pictures = new ArrayDeque<>();

		@RealObject
		private Camera camera;

		@Implementation
		@Override
		protected void autoFocus(Camera.AutoFocusCallback callback) {
			super.autoFocus(callback);
			new Handler(Looper.getMainLooper()).post(() -> invokeAutoFocusCallback(true, camera));
		}

		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			byte[] picture = pictures.isEmpty() ? new byte[0] : pictures.poll();
			new Handler(Looper.getMainLooper()).post(() -> {
				if (shutter != null) {
					shutter.onShutter();
				}
				if (jpeg != null) {
					jpeg.onPictureTaken(picture, camera);
				}
			});
		}
	}
}
