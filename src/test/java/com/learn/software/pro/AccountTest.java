/*
 * Drives the account flow end to end through AppTest: routing by the stored "id", sign-up and
 * sign-in on MainActivity, their refusals, the day check on resume, and HomeActivity's entries.
 * Every test reads back the same "dus" preferences and "bxhc6_vxydbxb_h" node that the app writes.
 * A MainActivity submit only goes ahead once the WebView reports its page, so after tapping login
 * a test must fire onPageFinished itself.
 */
package com.learn.software.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import org.junit.Test;

/** The start, sign-up, sign-in, the day check and the home screen. */
public class AccountTest extends AppTest {

	/**
	 * Mode 0 is Context.MODE_PRIVATE, the same file SplashScreenActivity opens, so tests see and
	 * change the app's own values.
	 */
	private SharedPreferences dus() {
		return app.getSharedPreferences("dus", 0);
	}

	/** The sign-in screen of a first start. */
	private MainActivity firstStart() {
		// A start without an "id" queues MainActivity; follow asserts that, consumes the intent
		// and opens the screen.
		start(SplashScreenActivity.class);
		return follow(MainActivity.class);
	}

	/** Taps the button; the page-load check passes when webview1 finishes its page. */
	private void submit(MainActivity main) {
		click(main, R.id.login);
		WebView web = main.findViewById(R.id.webview1);
		// The URL is not checked by these tests. Firing onPageFinished is what lets the submit
		// continue, and settle(3000) leaves time for the database round trips and timers that
		// follow.
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.google.com");
		settle(3000);
	}

	private void signUp(MainActivity main, String name, String email, String password, String again) {
		// Switches the form to sign-up only while the login button still carries its sign-in
		// label, so calling signUp again on the same screen does not toggle back.
		if (text(main, R.id.login).contains("دخول")) {
			click(main, R.id.textview1);
		}
		type(main, R.id.ed1, name);
		type(main, R.id.ed2, email);
		type(main, R.id.ed3, password);
		type(main, R.id.ed4, again);
		submit(main);
	}

	@Test
	public void launchOpensSignInWithoutIdAndHomeWithIt() {
		start(SplashScreenActivity.class);
		assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
		// The yyyyMMddHHmm stamp always has 12 characters.
		assertEquals(12, dus().getString("timeW", "").length());
		// With any non-empty id, the next start routes to HomeActivity instead.
		dus().edit().putString("id", "123").commit();
		start(SplashScreenActivity.class);
		assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void signUpWritesTheUserAndSignInFindsIt() throws Exception {
		MainActivity main = firstStart();
		signUp(main, "Ahmad Ali", "Ahmad@Mail.com", "secret123", "secret123");
		// The expected id is the hash of the lower-cased email, while the typed email is mixed
		// case, so this also checks that sign-up lowercases it.
		String id = String.valueOf((long) "ahmad@mail.com".hashCode());
		assertEquals(id, dus().getString("id", ""));
		HashMap<String, Object> user = only("bxhc6_vxydbxb_h");
		assertEquals(id, user.get("id"));
		assertEquals("Ahmad Ali", MainActivity.AESCrypt.decrypt(key(id), user.get("name").toString()));
		// Fields are stored encrypted with key(id), and a new user's settings start as {empty}.
		assertEquals("{empty}", MainActivity.AESCrypt.decrypt(key(id), user.get("stg").toString()));
		// After sign-up the app returns through SplashScreenActivity, which now finds the id and
		// routes home.
		follow(SplashScreenActivity.class);
		assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());

		// Removing the id signs this phone out, while the user's node stays in the database.
		dus().edit().remove("id").commit();
		main = firstStart();
		type(main, R.id.ed2, "ahmad@mail.com");
		type(main, R.id.ed3, "wrong1234");
		submit(main);
		assertEquals("خطأ", toast());
		// A wrong password shows the error toast and opens no screen.
		assertNull(nextScreen());
		type(main, R.id.ed3, "secret123");
		submit(main);
		assertEquals(id, dus().getString("id", ""));
		assertEquals(SplashScreenActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void aPageThatFailsToLoadSignsNobodyUp() {
		MainActivity main = firstStart();
		click(main, R.id.textview1);
		type(main, R.id.ed1, "Ahmad Ali");
		type(main, R.id.ed2, "a@mail.com");
		type(main, R.id.ed3, "secret123");
		type(main, R.id.ed4, "secret123");
		click(main, R.id.login);
		WebView web = main.findViewById(R.id.webview1);
		// The load error arrives before the page-finished callback, and that callback must still
		// leave the sign-up undone.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://www.google.com");
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.google.com");
		settle(3000);
		assertEquals("", dus().getString("id", ""));
		assertEquals(0, read("bxhc6_vxydbxb_h").size());
	}

	@Test
	public void signInAndSignUpRefuseWhatTheCodeChecks() throws Exception {
		MainActivity main = firstStart();
		// Each refusal below comes from one bad input: empty fields, a missing email, mismatched
		// passwords, then a 7-character password where the 9-character one passes.
		submit(main);
		assertEquals("املأ الحقول", toast());
		signUp(main, "Ahmad Ali", "", "secret123", "secret123");
		assertEquals("املأ جميع الحقول", toast());
		signUp(main, "Ahmad Ali", "a@mail.com", "secret123", "secret124");
		assertEquals("كلمتي المرور غير متطابقتين", toast());
		signUp(main, "Ahmad Ali", "a@mail.com", "secret1", "secret1");
		assertEquals("كلمة المرور ضعيفة", toast());
		putUser("Sara Omar", "a@mail.com", "sara");
		main = firstStart();
		signUp(main, "Ahmad Ali", "a@mail.com", "secret123", "secret123");
		assertEquals("تم انشاء هذا الحساب من قبل", toast());
		dus().edit().putString("timeW", "200001010000").commit();
		signUp(main, "Ahmad Ali", "b@mail.com", "secret123", "secret123");
		assertTrue(toast().startsWith("خطأ تزامن وقتي"));
		assertEquals(1, read("bxhc6_vxydbxb_h").size());
	}

	@Test
	public void aThirdAccountFromThisDeviceIsRefused() {
		MainActivity main = firstStart();
		signUp(main, "Ahmad Ali", "a@mail.com", "secret123", "secret123");
		dus().edit().remove("id").commit();
		main = firstStart();
		signUp(main, "Sara Omar", "b@mail.com", "secret123", "secret123");
		dus().edit().remove("id").commit();
		main = firstStart();
		signUp(main, "Omar Adel", "c@mail.com", "secret123", "secret123");
		assertEquals("لقد انشأت حسابين من هذا الجهاز", toast());
		assertEquals(2, read("bxhc6_vxydbxb_h").size());
	}

	@Test
	public void userFieldsSealedAtSignUpOpenInEveryScreenOnlyWithTheUsersKey() throws Exception {
		String sealed = MainActivity.AESCrypt.encrypt(key("123"), "أحمد Ali");
		// The same key and text give the same ciphertext in both screens, so each screen's
		// AESCrypt can read what the others wrote.
		assertEquals(sealed, MyPrfActivity.AESCrypt.encrypt(key("123"), "أحمد Ali"));
		assertEquals("أحمد Ali", MyPrfActivity.AESCrypt.decrypt(key("123"), sealed));
		assertEquals("أحمد Ali", DlPostActivity.AESCrypt.decrypt(key("123"), sealed));
		assertEquals("أحمد Ali", DlAprjActivity.AESCrypt.decrypt(key("123"), sealed));
		assertEquals("أحمد Ali", NoftActivity.AESCrypt.decrypt(key("123"), sealed));
		assertEquals("أحمد Ali", PShowPrfActivity.AESCrypt.decrypt(key("123"), sealed));
		try {
			// Another id gives another key, and decrypting with it throws a security exception.
			MyPrfActivity.AESCrypt.decrypt(key("124"), sealed);
			org.junit.Assert.fail();
		} catch (java.security.GeneralSecurityException expected) {
			// another user's key
		}
	}

	@Test
	public void anotherDaySendsTheAppBackThroughTheStart() {
		MainActivity main = firstStart();
		// Drops any screen request already queued, so the assertion below sees only the one
		// onResume makes.
		nextScreen();
		// Any stamp from another day makes onResume send the app back through the start.
		dus().edit().putString("timeW", "200001010000").commit();
		main.onResume();
		assertEquals(SplashScreenActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void homeOpensEachScreen() {
		HomeActivity home = start(HomeActivity.class);
		// entries and screens are paired by index, so each tap must queue the screen at the same
		// position.
		int[] entries = {R.id.my_prf, R.id.noft, R.id.dl_post, R.id.d_learns, R.id.dl_aprj, R.id.p_aprj};
		Class<?>[] screens = {MyPrfActivity.class, NoftActivity.class, DlPostActivity.class, DLearnsActivity.class, DlAprjActivity.class, PAprjActivity.class};
		for (int i = 0; i < entries.length; i++) {
			click(home, entries[i]);
			assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
		}
	}
}
