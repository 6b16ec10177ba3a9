/*
 * Drives the notification, comment and profile screens under Robolectric against data seeded with
 * put, and checks rows, texts, launched intents and what the app writes back. Each test starts
 * with two users from twoUsers, the first of them signed in, so an rd field of "#" plus that
 * user's id marks a comment as meant for the viewer. Screens are opened with start, or built
 * through an ActivityController when the test must later destroy them. settle is called after each
 * change the app receives while a screen is open, before its lists are checked.
 */
package com.learn.software.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Notifications and a comment, a user's profile, a picture at full size. */
public class OthersTest extends AppTest {

	/**
	 * Id returned by putUser for the signed-in user; its hashCode names that user's record path,
	 * and rd targets are "#" plus this id.
	 */
	private String me;
	/**
	 * Id of the second user, who writes every seeded comment and owns the profile under test.
	 */
	private String sara;

	@Before
	public void twoUsers() throws Exception {
		me = putUser("Ahmad Ali", "ahmad@mail.com", "ahmad123");
		sara = putUser("Sara Omar", "sara@mail.com", "sara1234");
		signedIn(me);
	}

	/**
	 * Binds a fresh row view at position row with no recycled view, then reads the TextView with
	 * the given id; if that id is not a TextView, the cast throws.
	 */
	private static String rowText(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void notificationIsShownOpenedAndThenRead() {
		// Stamps every seeded comment with the current minute in yyyyMMddHHmm form, which is why
		// the first row's time reads as the just-now label.
		String now = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).format(new Date());
		put("coment/c1", "rd", "#" + me, "idC", "p1", "aid", "p1", "id", sara, "text", "Look at this", "time", now);
		put("coment/c2", "rd", "#" + me, "idC", "c1", "aid", "p1", "id", sara, "text", "A reply", "time", now);
		put("coment/c3", "rd", "#" + me, "idC", "p2", "aid", "p2", "id", sara, "text", "Nice work", "time", now);
		// Addressed to another user, so it stays out of the three unread rows but still counts
		// among item p1's comments below.
		put("coment/c4", "rd", "#someone", "idC", "p1", "aid", "p1", "id", sara, "text", "Not for me", "time", now);
		NoftActivity noft = start(NoftActivity.class);
		settle(1700);
		assertTrue(!noft.isFinishing());
		ListView unread = noft.findViewById(R.id.listview1);
		// Three of the four comments name the viewer in rd.
		assertEquals(3, unread.getAdapter().getCount());
		View row = unread.getAdapter().getView(0, null, unread);
		assertEquals("أشار اليك \"Sara Omar\" في تعليق", ((TextView) row.findViewById(R.id.c_text)).getText().toString());
		assertEquals("الآن", ((TextView) row.findViewById(R.id.textview1)).getText().toString());
		// Binds each row, as scrolling past it would, and maps each row's ky value to its
		// position, so the clicks below don't depend on the adapter's order.
		HashMap<String, Integer> rows = new HashMap<>();
		for (int shown = 0; shown < 3; shown++) {
			unread.getAdapter().getView(shown, null, unread);
			rows.put(((Map<?, ?>) unread.getAdapter().getItem(shown)).get("ky").toString(), shown);
		}
		// a comment opens the item's comments; a reply opens, on top of them, the thread it answers
		unread.getAdapter().getView(rows.get("c1"), null, unread).findViewById(R.id.linear1).performClick();
		// c1's idC is p1, so the screen lists both comments whose idC is p1, c1 and c4, and c1's
		// row has a background other than the white of c4's.
		ListView item = follow(CommentShowActivity.class).findViewById(R.id.listview1);
		assertEquals(2, item.getAdapter().getCount());
		assertEquals("Look at this", rowText(item, 0, R.id.c_text));
		assertEquals("Not for me", rowText(item, 1, R.id.c_text));
		assertEquals(0xFFB3E5FC, ((ColorDrawable) item.getAdapter().getView(0, null, item).findViewById(R.id.linear1).getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((ColorDrawable) item.getAdapter().getView(1, null, item).findViewById(R.id.linear1).getBackground()).getColor());
		// c2's idC is c1, so it opens only the thread under c1, which holds just the reply.
		unread.getAdapter().getView(rows.get("c2"), null, unread).findViewById(R.id.linear1).performClick();
		ListView thread = follow(CommentShowActivity.class).findViewById(R.id.listview1);
		assertEquals(1, thread.getAdapter().getCount());
		assertEquals("A reply", rowText(thread, 0, R.id.c_text));
		assertEquals(0xFFB3E5FC, ((ColorDrawable) thread.getAdapter().getView(0, null, thread).findViewById(R.id.linear1).getBackground()).getColor());
		settle(300);
		// The read record sits under the viewer's hashCode, in the same store as the profile data.
		// Its rdd must hold the idC of every bound row, including c3's p2, although c3 was never
		// clicked.
		String rdd = read("bxhc6_vxydbxb_h").get(String.valueOf((long) me.hashCode())).get("rdd").toString();
		assertTrue(rdd, rdd.contains("p1") && rdd.contains("c1") && rdd.contains("p2"));

		// on reopening, the rows shown are read, each once, and a new comment is unread
		put("coment/c5", "rd", "#" + me, "idC", "p3", "aid", "p3", "id", sara, "text", "Later", "time", now);
		// A second screen is started: only c5, added after the rows were bound, is unread, and the
		// c2 tab's read list holds the three earlier rows, each once.
		noft = start(NoftActivity.class);
		settle(600);
		unread = noft.findViewById(R.id.listview1);
		assertEquals(1, unread.getAdapter().getCount());
		click(noft, R.id.c2);
		assertEquals(3, ((ListView) noft.findViewById(R.id.listview2)).getAdapter().getCount());
	}

	@Test
	public void readAndUnreadNotificationsInRowsKeepTheirPages() {
		String now = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).format(new Date());
		// Built through a controller rather than start, so that this same screen can be paused,
		// stopped and destroyed at the end.
		ActivityController<NoftActivity> screen = Robolectric.buildActivity(NoftActivity.class).setup();
		NoftActivity noft = screen.get();
		settle(1700);
		// Written after the screen is up, so it can only appear through the screen's live
		// listener.
		put("coment/c01", "rd", "#" + me, "idC", "p1", "aid", "p1", "id", sara, "text", "Look", "time", now);
		settle(300);
		ListView unread = noft.findViewById(R.id.listview1);
		// Binding row 0 makes c01 read, so item p1 counts as read for the comments that follow.
		unread.getAdapter().getView(0, null, unread);
		settle(300);
		// eight more comments on the item that I have read, then four on new items, one after another
		for (int n = 2; n <= 9; n++) {
			put("coment/c0" + n, "rd", "#" + me, "idC", "p1", "aid", "p1", "id", sara, "text", "More " + n, "time", now);
			// Each settle lets one arrival be handled before the next one is written.
			settle(200);
		}
		for (int n = 1; n <= 4; n++) {
			put("coment/c1" + n, "rd", "#" + me, "idC", "q" + n, "aid", "q" + n, "id", sara, "text", "New " + n, "time", now);
			settle(200);
		}
		// The thirteen comments in all split into five unread rows and the eight counted on the
		// read page below.
		assertEquals(5, unread.getAdapter().getCount());
		click(noft, R.id.c2);
		ListView read = noft.findViewById(R.id.listview2);
		assertEquals(8, read.getAdapter().getCount());
		// a comment that comes while the read page is shown leaves that page as it was
		put("coment/c15", "rd", "#" + me, "idC", "q5", "aid", "q5", "id", sara, "text", "New 5", "time", now);
		settle(300);
		assertEquals(6, unread.getAdapter().getCount());
		assertEquals(8, read.getAdapter().getCount());
		// once the screen is closed, comments no longer reach it
		screen.pause().stop().destroy();
		put("coment/c16", "rd", "#" + me, "idC", "q6", "aid", "q6", "id", sara, "text", "New 6", "time", now);
		settle(300);
		// unread still refers to the destroyed screen's list, which must not grow when c16
		// arrives.
		assertEquals(6, unread.getAdapter().getCount());
	}

	@Test
	public void profileShowsHeaderItemsPopularityLinkAndPicture() throws Exception {
		// Sara's record sits at her id's hashCode. Her bio is encrypted by AESCrypt under
		// key(sara), and the profile must show it decrypted.
		put("bxhc6_vxydbxb_h/" + (long) sara.hashCode(), "img", "file:///sara.png",
				"txt", MainActivity.AESCrypt.encrypt(key(sara), "Android developer"));
		// Only p1 is Sara's, so her post list holds one row; p2 belongs to the viewer.
		put("post/p1", "id", sara, "time", "202401010000", "txt", "Hello");
		put("post/p2", "id", me, "time", "202401010000", "txt", "Mine");
		put("learn/l1", "id", sara, "time", "202401010000", "name", "Learn Kotlin Basics");
		put("learn/l2", "id", sara, "time", "202401010000", "name", "Learn Java Basics");
		put("aprj/a1", "id", sara, "time", "202401010000", "name", "Chess", "img", "");
		put("aprj/a2", "id", sara, "time", "202401010000", "name", "Radio", "img", "");
		// A comment by the viewer on Sara's post p1 and an Sh entry naming her project a1; with
		// this data the profile must show a popularity of 2.
		put("coment/c1", "aid", "p1", "idC", "i1", "id", me, "text", "Great", "time", "202401010000");
		put("Sh/s1", "id", "a1");
		PShowPrfActivity prf = start(PShowPrfActivity.class, new Intent().putExtra("id", sara));
		settle(700);
		assertEquals("Sara Omar", text(prf, R.id.name));
		assertEquals("@(User)_Lsp_(sara1234)", text(prf, R.id.atUs));
		assertEquals("sara@mail.com", text(prf, R.id.txtEmail));
		assertEquals("Android developer", text(prf, R.id.txt_txt));
		assertEquals("تم انشاء الحساب في 24/01/02", text(prf, R.id.txtHis));
		assertEquals("الشعبية 2", text(prf, R.id.txtS3bea));
		ListView posts = prf.findViewById(R.id.L_post);
		assertEquals(1, posts.getAdapter().getCount());
		ListView courses = prf.findViewById(R.id.L_learn);
		ListView projects = prf.findViewById(R.id.L_aprj);
		// Both courses share one time, as do both projects, and the later key comes first: l2
		// before l1, a2 before a1.
		assertEquals("Learn Java Basics", rowText(courses, 0, R.id.textview2));
		assertEquals("Radio", rowText(projects, 0, R.id.textview2));
		// Row 0 must open ShowPrjActivity for a2 and row 1 for a1. Course rows open
		// ShowImgActivity with the decimal hashCode of the course name as id.
		for (int row = 0; row < 2; row++) {
			projects.getAdapter().getView(row, null, projects).findViewById(R.id.linear1).performClick();
			Intent project = nextScreen();
			assertEquals(ShowPrjActivity.class.getName(), project.getComponent().getClassName());
			assertEquals(row == 0 ? "a2" : "a1", project.getStringExtra("id"));
			courses.getAdapter().getView(row, null, courses).findViewById(R.id.linear1).performClick();
			Intent images = nextScreen();
			assertEquals(ShowImgActivity.class.getName(), images.getComponent().getClassName());
			assertEquals(String.valueOf((long) (row == 0 ? "Learn Java Basics" : "Learn Kotlin Basics").hashCode()), images.getStringExtra("id"));
		}

		click(prf, R.id.imageview2);
		String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
		// The link ends in a number derived twice from Sara's id. hash is the hashCode of the
		// decimal string of her id's hashCode, widened to long. It is squared in long, cast to
		// int, which keeps only the low 32 bits, and widened again. For hash 70000 the square
		// 4900000000 becomes 605032704.
		long hash = String.valueOf((long) sara.hashCode()).hashCode();
		assertEquals("https://www.profile-links.example/profile/" + (long) (int) (hash * hash), link);
		// Tapping the round picture opens FullimgActivity with the stored img url unchanged.
		click(prf, R.id.circleimageview1);
		Intent picture = nextScreen();
		assertEquals(FullimgActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals("file:///sara.png", picture.getStringExtra("url"));
	}

	@Test
	public void aClosedProfileNoLongerFollowsTheData() {
		put("post/p1", "id", sara, "time", "202401010000", "txt", "Hello");
		// Built through a controller, so destroy can be called on the very screen whose list is
		// watched afterwards.
		ActivityController<PShowPrfActivity> screen = Robolectric.buildActivity(PShowPrfActivity.class, new Intent(app, PShowPrfActivity.class).putExtra("id", sara)).setup();
		settle(700);
		ListView posts = screen.get().findViewById(R.id.L_post);
		assertEquals(1, posts.getAdapter().getCount());
		screen.destroy();
		put("post/p2", "id", sara, "time", "202401020000", "txt", "Later");
		settle(700);
		// posts still belongs to the destroyed screen, so p2 must not reach it.
		assertEquals(1, posts.getAdapter().getCount());
	}

	@Test
	public void hiddenEmailStaysHidden() throws Exception {
		// The stg field is encrypted with the user's key, like the bio; the test expects its
		// {DshowEM} part to keep the email off the profile.
		put("bxhc6_vxydbxb_h/" + (long) sara.hashCode(), "stg", MainActivity.AESCrypt.encrypt(key(sara), "{empty}{DshowEM}"));
		PShowPrfActivity prf = start(PShowPrfActivity.class, new Intent().putExtra("id", sara));
		settle(700);
		assertEquals("Sara Omar", text(prf, R.id.name));
		assertTrue(!text(prf, R.id.txtEmail).contains("sara@mail.com"));
	}
}
