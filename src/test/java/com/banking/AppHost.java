package com.banking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the Android system for the app under Robolectric: runs the main looper, runs each service
 * the app starts (one instance per service, as Android does) and follows the activities it starts;
 * when the shown activity finishes, the one below it comes back, as Android does, with the result
 * when it had started the finished one for a result.
 */
public final class AppHost {

	private final Application application = RuntimeEnvironment.getApplication();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
	/** An activity started for a result: the one that asked and its request code (FORWARD_RESULT passes them on). */
	private final Map<Activity, Object[]> resultTo = new HashMap<>();
	private ActivityController<? extends Activity> current;
	private int startId;

	/** Starts the launcher activity that the manifest names. */
	public Activity launch() {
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

	/** Presses the back key on the shown activity and runs the app until it has handled it. */
	public Activity back() throws InterruptedException {
		current.get().onBackPressed();
		run(() -> true, 0);
		return current();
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
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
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
		Intent intent;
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
}
