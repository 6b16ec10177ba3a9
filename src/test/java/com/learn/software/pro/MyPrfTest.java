/*
 * Tests MyPrfActivity for a signed-in user. It covers decrypting the profile, editing the name,
 * handle and status within their length rules, and the yearly locks kept in "stg_prf". It also
 * covers the picture upload, the privacy switches writing tags into "stg", removing the listener
 * on destroy, and the day check on resume. Sara's record is written first, so the handle check has
 * another user to compare with. Every change is checked by decrypting the user's own node with
 * key(me), the way the app stores it.
 */
package com.learn.software.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.google.firebase.database.FirebaseDatabase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My profile, its edits, picture and privacy switches. */
public class MyPrfTest extends AppTest {

	private String me;

	@Before
	public void signedInUser() throws Exception {
		putUser("Sara Omar", "sara@mail.com", "sara1234");
		me = putUser("Ahmad Ali", "ahmad@mail.com", "ahmad123");
		signedIn(me);
	}

	private MyPrfActivity open() {
		MyPrfActivity prf = start(MyPrfActivity.class);
		// Waits for the profile to load and decrypt before the test reads the screen.
		settle(1300);
		return prf;
	}

	private HashMap<String, Object> myNode() {
		// User nodes are keyed by the id string's hash as a long, as putUser writes them.
		return read("bxhc6_vxydbxb_h").get(String.valueOf((long) me.hashCode()));
	}

	private String mine(String field) throws Exception {
		return MainActivity.AESCrypt.decrypt(key(me), myNode().get(field).toString());
	}

	/**
	 * linear5 opens the edit sheet, the sheet entry picks the field, and textview7 saves.
	 */
	private void edit(MyPrfActivity prf, int sheetEntry, int field, String text) {
		click(prf, R.id.linear5);
		tapInDialog(sheetEntry);
		type(prf, field, text);
		click(prf, R.id.textview7);
	}

	@Test
	public void showsMyDecryptedProfile() {
		MyPrfActivity prf = open();
		assertEquals("Ahmad Ali", text(prf, R.id.name));
		assertEquals("@(User)_Lsp_(ahmad123)", text(prf, R.id.textview2));
		assertEquals("ahmad@mail.com", text(prf, R.id.textview5));
		// A new user's txt is "f" and stg is "{empty}", which give this status text and leave
		// switch1 off.
		assertEquals("غير متوفر! ", text(prf, R.id.text));
		assertEquals("حالة الحساب : غير آمن! ", text(prf, R.id.textview3));
		assertFalse(((Switch) prf.findViewById(R.id.switch1)).isChecked());
	}

	@Test
	public void nameEditIsWrittenAndThenLockedForAYear() throws Exception {
		// Lock entries that do not block editing; a save replaces only the entry for the field
		// edited.
		put("bxhc6_vxydbxb_h/" + (long) me.hashCode(), "stg_prf", MainActivity.AESCrypt.encrypt(key(me), "{hisNM=20251201}{hisUS=20251201}"));
		MyPrfActivity prf = open();
		// 5 characters is too short and 19 too long, and each refusal leaves the stored name
		// unchanged.
		edit(prf, R.id.c1, R.id.ed1, "Ahmad");
		assertEquals("ان يتكون الاسم اكثر من 6 حروف", toast());
		edit(prf, R.id.c1, R.id.ed1, "Ahmad Ali Omar Adel");
		assertEquals("لا يجب ان يتكون الاسم اكثر من 18 حرف", toast());
		assertEquals("Ahmad Ali", mine("name"));
		edit(prf, R.id.c1, R.id.ed1, "Ahmad Omar");
		assertEquals("Ahmad Omar", mine("name"));
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		String locked = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(nextYear.getTime());
		// Saving sets hisNM to the date one year ahead, in yyyyMMdd with Western digits, and keeps
		// hisUS as it was.
		assertEquals("{hisNM=" + locked + "}{hisUS=20251201}", mine("stg_prf"));
		// After the save the screen sends the app back through the start.
		assertEquals(SplashScreenActivity.class.getName(), nextScreen().getComponent().getClassName());

		edit(open(), R.id.c2, R.id.ed2, "ahmad999");
		assertEquals("@(User)_Lsp_(ahmad999)", mine("user"));
		assertEquals("{hisNM=" + locked + "}{hisUS=" + locked + "}", mine("stg_prf"));
		prf = open();
		click(prf, R.id.linear5);
		// With both entries a year ahead, choosing either field only shows the lock toast.
		tapInDialog(R.id.c1);
		assertTrue(toast().startsWith("لا يمكن تعديل الاسم الا بعد "));
		click(prf, R.id.linear5);
		tapInDialog(R.id.c2);
		assertTrue(toast().startsWith("لا يمكن تعديل المعرف الا بعد "));
	}

	@Test
	public void onAnArabicPhoneTheNameLockIsWrittenAndRead() throws Exception {
		Locale before = Locale.getDefault();
		// The default locale is switched here and restored in finally, so other tests keep theirs.
		Locale.setDefault(new Locale("ar", "EG"));
		try {
			edit(open(), R.id.c1, R.id.ed1, "Ahmad Omar");
			Calendar nextYear = Calendar.getInstance();
			nextYear.add(Calendar.YEAR, 1);
			assertEquals("{hisNM=" + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(nextYear.getTime()) + "}", mine("stg_prf"));
			MyPrfActivity prf = open();
			click(prf, R.id.linear5);
			tapInDialog(R.id.c1);
			// The wait in the toast is read from the stored entry and shown in Western digits too.
			assertTrue(toast().startsWith("لا يمكن تعديل الاسم الا بعد 36"));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void handleShowsAvailabilityAndIsWrittenOnceAYear() throws Exception {
		// a user whose handle does not decrypt comes before Sara's record
		put("bxhc6_vxydbxb_h/" + (long) putUser("Omar Adel", "omar@mail.com", "omar1234").hashCode(), "user", "f");
		MyPrfActivity prf = open();
		click(prf, R.id.linear5);
		tapInDialog(R.id.c2);
		// Typing runs the availability check at once, and sara1234 belongs to another user.
		type(prf, R.id.ed2, "sara1234");
		assertEquals("عذراً ، المعرف غير صالح (مستخدم من قبل)", text(prf, R.id.error_text));
		// Saving while the handle is refused writes nothing.
		click(prf, R.id.textview7);
		assertEquals("@(User)_Lsp_(ahmad123)", mine("user"));
		// "ahmad9" has 6 characters and is refused as too short, while "ahmad999" has 8 and is
		// accepted.
		type(prf, R.id.ed2, "ahmad9");
		assertEquals("عذراً ، المعرف غير صالح (قصير جداً)", text(prf, R.id.error_text));
		type(prf, R.id.ed2, "ahmad999");
		assertEquals("هذا المعرف متاح", text(prf, R.id.error_text));
		click(prf, R.id.textview7);
		assertEquals("@(User)_Lsp_(ahmad999)", mine("user"));
		assertTrue(mine("stg_prf").startsWith("{hisUS="));

		prf = open();
		click(prf, R.id.linear5);
		tapInDialog(R.id.c2);
		assertTrue(toast().startsWith("لا يمكن تعديل المعرف الا بعد "));

		// an older version kept every entry: a name entry and two handle entries, the last one newest
		put("bxhc6_vxydbxb_h/" + (long) me.hashCode(), "stg_prf", MainActivity.AESCrypt.encrypt(key(me), "{hisNM=20240101}{hisUS=20240101}" + mine("stg_prf")));
		prf = open();
		click(prf, R.id.linear5);
		tapInDialog(R.id.c2);
		// The last hisUS entry, the one just written, keeps the handle locked despite the two
		// entries put in front of it.
		assertTrue(toast().startsWith("لا يمكن تعديل المعرف الا بعد "));
	}

	@Test
	public void statusIsWrittenWithinItsLimits() throws Exception {
		MyPrfActivity prf = open();
		click(prf, R.id.linear6);
		type(prf, R.id.ed1, "Java");
		click(prf, R.id.textview7);
		assertEquals("ان تتكون الحاله اكثر من 6 حروف", toast());
		// Four characters are refused, and so are 201 characters, one over the limit of 200.
		type(prf, R.id.ed1, new String(new char[201]).replace('\0', 'a'));
		click(prf, R.id.textview7);
		assertEquals("لا يجب ان يتكون الحاله اكثر من 200 حرف", toast());
		type(prf, R.id.ed1, "Learning Java daily");
		// A valid status is written to txt and shown at once.
		click(prf, R.id.textview7);
		assertEquals("Learning Java daily", mine("txt"));
		assertEquals("Learning Java daily", text(prf, R.id.text));
	}

	@Test
	public void newPictureIsUploadedAndWritten() throws Exception {
		MyPrfActivity prf = open();
		click(prf, R.id.sentimg);
		pick(prf, image("me.png"));
		// b1 confirms the picked picture and starts its upload.
		tapInDialog(R.id.b1);
		String img = myNode().get("img").toString();
		// The stored URL is a file URI in the storage folder, and that file has the picked file's
		// length.
		assertTrue(img, img.startsWith("file:") && img.contains("/firebase-storage/imgs/"));
		assertEquals(new File(app.getCacheDir(), "me.png").length(), new File(android.net.Uri.parse(img).getPath()).length());

		// a picture gone before the upload: the wait ends with the reason and nothing is written
		File gone = image("gone.png");
		click(prf, R.id.sentimg);
		pick(prf, gone);
		gone.delete();
		tapInDialog(R.id.b1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(toast(), toast().contains("gone.png"));
		assertEquals(img, myNode().get("img").toString());

		// another user's picture from the same place on their phone keeps mine
		long mine = new File(android.net.Uri.parse(img).getPath()).length();
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", new File(app.getCacheDir(), "me.png"));
		signedIn(putUser("Sara Omar", "sara@mail.com", "sara1234"));
		prf = open();
		click(prf, R.id.sentimg);
		pick(prf, new File(app.getCacheDir(), "me.png"));
		tapInDialog(R.id.b1);
		// Sara's upload from the same path leaves my stored file at its old length.
		assertEquals(mine, new File(android.net.Uri.parse(img).getPath()).length());
	}

	@Test
	public void privacySwitchesWriteTheirTags() throws Exception {
		MyPrfActivity prf = open();
		((Switch) prf.findViewById(R.id.switch2)).setChecked(true);
		((Switch) prf.findViewById(R.id.switch1)).setChecked(true);
		assertEquals("{empty}{Dmin}{DshowEM}", mine("stg"));
		((Switch) prf.findViewById(R.id.switch2)).setChecked(false);
		((Switch) prf.findViewById(R.id.switch3)).setChecked(true);
		((Switch) prf.findViewById(R.id.switch4)).setChecked(true);
		// Turning switch2 off removes only {Dmin} and leaves the other tags in place.
		assertEquals("{empty}{DshowEM}{idvS}{DshowPRF}", mine("stg"));
		// A reopened screen sets switch4 from the stored tag.
		assertTrue(((Switch) open().findViewById(R.id.switch4)).isChecked());
	}

	@Test
	public void aClosedProfileLeavesNoListener() throws Exception {
		// The database's registrations list counts the active listeners: opening the profile must
		// add exactly one, and destroying the screen must remove it.
		Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
		registrations.setAccessible(true);
		List<?> listeners = (List<?>) registrations.get(FirebaseDatabase.getInstance());
		int before = listeners.size();
		// Built directly rather than through start, so the test controls when the screen is
		// destroyed.
		ActivityController<MyPrfActivity> screen = Robolectric.buildActivity(MyPrfActivity.class).setup();
		settle(1300);
		assertEquals(before + 1, listeners.size());
		screen.destroy();
		assertEquals(before, listeners.size());
	}

	@Test
	public void anotherDaySendsTheAppBackThroughTheStart() {
		MyPrfActivity prf = open();
		// A stamp from another day makes onResume send the app back through the start.
		app.getSharedPreferences("dus", 0).edit().putString("timeW", "200001010000").commit();
		prf.onResume();
		assertEquals(SplashScreenActivity.class.getName(), nextScreen().getComponent().getClassName());
	}
}
