/*
 * Shared base of the Robolectric tests: it starts screens as the system would and answers their
 * permission requests, pickers, dialogs and toasts. It lets the main looper and real time advance
 * so that timers and database callbacks run. Each test starts from a cleared FirebaseDatabase
 * singleton and ends by cancelling the _timer of every recorded screen, so no work leaks from one
 * test into the next. The database helpers write and read through the same FirebaseDatabase calls
 * as the app, and putUser together with key rebuilds a user record the way MainActivity stores it.
 */
package com.learn.software.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Plays the phone's part for the tests: starts screens, answers permission requests and pickers, lets time pass. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * The application context of the current test, set before each test runs.
	 */
	protected Application app;
	/**
	 * Screens started through start that declare a _timer field; stopTimers cancels their timers.
	 */
	private final List<Activity> started = new ArrayList<>();

	@Before
	public void freshDatabase() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Clearing the static instance field makes the next getInstance call build a new database,
		// so data from one test is not seen by the next.
		Field instance = FirebaseDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void stopTimers() throws Exception {
		for (Activity activity : started) {
			// getDeclaredField looks only at the screen's own class, and start records only
			// screens where this same lookup succeeded, so it does not throw here.
			Field timer = activity.getClass().getDeclaredField("_timer");
			timer.setAccessible(true);
			((Timer) timer.get(activity)).cancel();
		}
	}

	/** Starts a screen as the system does, granting the storage permissions it asks for. */
	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs create, start and resume. setClass points the given intent at the screen, so
		// the extras of a followed intent are kept.
		T activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
		try {
			activity.getClass().getDeclaredField("_timer");
			started.add(activity);
		} catch (NoSuchFieldException e) {
			// a screen without delayed tasks
		}
		// Only the last permission request is answered. A new int array is all zeros, which is
		// PackageManager.PERMISSION_GRANTED, so every requested permission is reported as granted.
		org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request != null) {
			shadowOf(app).grantPermissions(request.requestedPermissions);
			int[] granted = new int[request.requestedPermissions.length];
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
		}
		// Runs anything posted during creation before the test looks at the screen.
		settle(0);
		return activity;
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	/** The next screen that the app asked to open, or null; the permission requests were answered already. */
	protected Intent nextScreen() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Implicit intents have no component and are skipped, so only explicit screen starts are
		// returned; the result is null once the queue is empty.
		while (intent != null && intent.getComponent() == null) {
			intent = shadowOf(app).getNextStartedActivity();
		}
		return intent;
	}

	/** Opens the screen that the app asked to open last. */
	protected <T extends Activity> T follow(Class<T> expected) {
		Intent intent = nextScreen();
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Starting with the app's own intent keeps the extras the app put on it.
		return start(expected, intent);
	}

	/** Lets the app's timers and posted work run for about that long. */
	protected static void settle(long millis) {
		// Each pass moves the main looper's clock forward 50 ms and sleeps 25 ms of real time,
		// until the real-time deadline passes. Timers therefore get up to about twice millis of
		// looper time, while other threads get real time. settle(3000) makes at most 120 passes,
		// and settle(0) makes exactly one, because the deadline is checked after the pass.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(millis == 0 ? 0 : 25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while (System.currentTimeMillis() < end);
		// A final idle runs whatever has become due at the clock time reached.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the picker that the screen opened last with these files. */
	protected void pick(Activity activity, File... files) {
		Intent data = new Intent();
		// One file goes in the data URI and several go in ClipData, as multi-pick results do; an
		// empty array fails at files[0].
		if (files.length == 1) {
			data.setData(Uri.fromFile(files[0]));
		} else {
			android.content.ClipData clip = android.content.ClipData.newRawUri("", Uri.fromFile(files[0]));
			for (int i = 1; i < files.length; i++) {
				clip.addItem(new android.content.ClipData.Item(Uri.fromFile(files[i])));
			}
			data.setClipData(clip);
		}
		// Answers the screen's last startActivityForResult call, so the screen must have opened a
		// picker first.
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
		settle(0);
	}

	/** A real image file on the phone. */
	protected File image(String name) throws Exception {
		File file = new File(app.getCacheDir(), name);
		// Writes a 40 by 30 all-black PNG, enough for image decoding; reusing a name overwrites
		// the earlier file.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	protected static void click(Activity activity, int id) {
		// performClick runs the listener synchronously, and settle(0) then runs anything it
		// posted.
		activity.findViewById(id).performClick();
		settle(0);
	}

	/**
	 * No settle is needed, because text watchers run inside setText.
	 */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps an entry of the bottom sheet or dialog on top. */
	protected static void tapInDialog(int id) {
		// Takes the latest dialog of any kind, which covers bottom sheets as well as alerts.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		settle(0);
	}

	/** Answers the alert dialog on top with its positive button. */
	protected static void confirm() {
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle(0);
	}

	/** Types into the field of the alert dialog on top and answers it with its positive button. */
	protected static void answer(String text) {
		// Types into the first EditText found in the dialog's view tree.
		find(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.widget.EditText.class).setText(text);
		confirm();
	}

	/** The first view of that type in a view tree, or null. */
	protected static <T extends View> T find(View view, Class<T> type) {
		// Searches depth-first in pre-order: a parent is checked before its children, and earlier
		// children before later ones.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The text of the last toast, plain or with the app's own view. */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		// Follows the first child at each level down to a leaf; if that leaf is not a TextView,
		// the shadow's recorded text is used instead.
		while (view instanceof ViewGroup) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Server data: a node written through the same calls as the app's. */
	protected static void put(String path, String... fieldsAndValues) {
		HashMap<String, Object> fields = new HashMap<>();
		// Arguments come as key, value pairs; an odd count fails at the missing value.
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			fields.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
		}
		// updateChildren changes only the listed fields, so further calls on the same path add to
		// the record.
		FirebaseDatabase.getInstance().getReference(path).updateChildren(fields);
	}

	/** What the database holds under path: each child's key and fields, in key order. */
	protected static LinkedHashMap<String, HashMap<String, Object>> read(String path) {
		final LinkedHashMap<String, HashMap<String, Object>> children = new LinkedHashMap<>();
		// The listener clears the map and refills it on every change, so the map mirrors the last
		// snapshot. settle(0) lets the first callback arrive before the map is returned.
		FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				children.clear();
				for (DataSnapshot child : snapshot.getChildren()) {
					children.put(child.getKey(), child.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
				}
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		settle(0);
		return children;
	}

	/** The only child under path. */
	protected static HashMap<String, Object> only(String path) {
		Map<String, HashMap<String, Object>> children = read(path);
		// Fails, with the whole content as its message, unless there is exactly one child.
		org.junit.Assert.assertEquals(children.toString(), 1, children.size());
		return children.values().iterator().next();
	}

	/** A user that signed up on another phone, as MainActivity writes one; returns the user's id. */
	protected static String putUser(String name, String email, String handle) throws Exception {
		// The id is the hash of the lower-cased, trimmed email as a long, and the record's key is
		// the hash of the id string; MyPrfTest.myNode looks users up the same way.
		String id = String.valueOf((long) email.toLowerCase().trim().hashCode());
		String key = key(id);
		// Every field except id, pass, img, txt and idv is encrypted with the user's key, and the
		// handle is wrapped as @(User)_Lsp_(handle).
		put("bxhc6_vxydbxb_h/" + (long) id.hashCode(), "id", id, "name", MainActivity.AESCrypt.encrypt(key, name),
				"email", MainActivity.AESCrypt.encrypt(key, email), "user", MainActivity.AESCrypt.encrypt(key, "@(User)_Lsp_(" + handle + ")"),
				"pass", "1", "img", "", "txt", "f", "stg", MainActivity.AESCrypt.encrypt(key, "{empty}"),
				"his", MainActivity.AESCrypt.encrypt(key, "202401020304"), "idv", "1");
		return id;
	}

	/** The AES key of a user's fields. */
	protected static String key(String id) {
		// The sum is computed in int arithmetic, so it wraps before the cast widens it. For "123"
		// the hash is 48690, which gives 4 x 48690 - 7 = 194753.
		return String.valueOf((long) (id.hashCode() - 7 + id.hashCode() * 3));
	}

	/** Signs in on this phone: dus "id", then a start, which stores today's "timeW" and opens HomeActivity. */
	protected void signedIn(String id) {
		app.getSharedPreferences("dus", 0).edit().putString("id", id).commit();
		start(SplashScreenActivity.class);
		// Consumes the queued HomeActivity intent, so a test's own nextScreen calls see only later
		// starts.
		nextScreen();
	}
}
