/*
 * Exercises DlPostActivity end to end: typing, picking an image or a file through the c2 dialog,
 * confirming, then reading back the single post record the app wrote, or checking the toast and
 * the empty store when it refuses. Pickers are answered with real files in the cache folder, so
 * the test can compare uploaded bytes and can make an upload fail by deleting its file. The tag
 * test also goes through MinActivity and checks the tag list kept in shared preferences.
 */
package com.learn.software.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Posts, their image and file, tags through MinActivity, the image preview. */
public class PostTest extends AppTest {

	private String me;

	@Before
	public void signedInUser() throws Exception {
		// Every test posts as this user, so existing posts count against this user's limit.
		me = putUser("Ahmad Ali", "ahmad@mail.com", "ahmad123");
		signedIn(me);
	}

	@Test
	public void textPostIsPublishedAndEmptyTextRefused() {
		DlPostActivity post = start(DlPostActivity.class);
		click(post, R.id.c_post);
		assertEquals("ضع نص للنشر ", toast());
		type(post, R.id.edittext1, "Hello Java");
		click(post, R.id.c_post);
		HashMap<String, Object> written = only("post");
		assertEquals(me, written.get("id"));
		assertEquals("Hello Java", written.get("txt"));
		// Twelve characters, the length of a yyyyMMddHHmm stamp.
		assertEquals(12, written.get("time").toString().length());
		assertTrue(post.isFinishing());
	}

	@Test
	public void aFourthPostIsRefused() {
		// Three posts already owned by the viewer fill the limit, so the fourth is refused and
		// nothing is added.
		for (int i = 1; i <= 3; i++) {
			put("post/p" + i, "id", me, "time", "202401010000", "txt", "post " + i);
		}
		DlPostActivity post = start(DlPostActivity.class);
		type(post, R.id.edittext1, "Hello Java");
		click(post, R.id.c_post);
		assertEquals("لقد وصلت الحد الأقصى للنشر .", toast());
		assertEquals(3, read("post").size());
	}

	@Test
	public void postWithImageAndFileUploadsBoth() throws Exception {
		File file = new File(app.getCacheDir(), "notes.txt");
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("some notes");
		}
		DlPostActivity post = start(DlPostActivity.class);
		// In the c2 dialog, c1 chooses an image and c2 a file, and each choice is followed by the
		// matching pick.
		click(post, R.id.c2);
		tapInDialog(R.id.c1);
		pick(post, image("shot.png"));
		click(post, R.id.c2);
		tapInDialog(R.id.c2);
		pick(post, file);
		type(post, R.id.edittext1, "My notes");
		click(post, R.id.c_post);
		confirm();
		HashMap<String, Object> written = only("post");
		assertTrue(written.get("img").toString().contains("/firebase-storage/data_post/"));
		// The uploaded file is found at the path of its stored url and must have as many bytes as
		// the original.
		assertEquals(file.length(), new File(android.net.Uri.parse(written.get("file").toString()).getPath()).length());
		assertEquals("My notes", written.get("txt"));
	}

	@Test
	public void aFailedUploadIsShownAndNothingIsPosted() throws Exception {
		File shot = image("shot.png");
		DlPostActivity post = start(DlPostActivity.class);
		click(post, R.id.c2);
		tapInDialog(R.id.c1);
		pick(post, shot);
		type(post, R.id.edittext1, "My picture");
		// Deleting the picked image before sending makes its upload fail: the latest dialog must
		// be closed, the toast must name the file, and no post is written.
		assertTrue(shot.delete());
		click(post, R.id.c_post);
		confirm();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(toast(), toast().contains("shot.png"));
		assertEquals(0, read("post").size());
	}

	@Test
	public void twoUsersPostingFromTheSamePathKeepTheirOwnFiles() throws Exception {
		File file = new File(app.getCacheDir(), "notes.txt");
		// The same cache file is rewritten with each user's id before that user posts it, so each
		// post's uploaded copy must still hold the id that the post carries as text.
		for (String user : new String[] {me, putUser("Sara Omar", "sara@mail.com", "sara1234")}) {
			signedIn(user);
			try (FileWriter writer = new FileWriter(file)) {
				writer.write(user);
			}
			DlPostActivity post = start(DlPostActivity.class);
			click(post, R.id.c2);
			tapInDialog(R.id.c2);
			pick(post, file);
			type(post, R.id.edittext1, user);
			click(post, R.id.c_post);
			confirm();
		}
		assertEquals(2, read("post").size());
		for (HashMap<String, Object> written : read("post").values()) {
			assertEquals(written.get("txt"), new String(Files.readAllBytes(new File(Uri.parse(written.get("file").toString()).getPath()).toPath())));
		}
	}

	@Test
	public void tagsChosenInMinActivityShowAndOneIsRemoved() throws Exception {
		String sara = putUser("Sara Omar", "sara@mail.com", "sara1234");
		String omar = putUser("Omar Adel", "omar@mail.com", "omar1234");
		String hidden = putUser("Huda Said", "huda@mail.com", "huda1234");
		// Huda's encrypted settings carry {Dmin}, and she must not appear among the tags.
		put("bxhc6_vxydbxb_h/" + (long) hidden.hashCode(), "stg", MainActivity.AESCrypt.encrypt(key(hidden), "{empty}{Dmin}"));
		put("aprj/k1", "name", "Calculator", "id", sara);
		DlPostActivity post = start(DlPostActivity.class);
		String[] tagged = new String[3];
		// Each round opens MinActivity, which lists three entries, picks the row at the round's
		// index, and resumes the post screen by hand before the next round.
		for (int row = 0; row < 3; row++) {
			click(post, R.id.c1);
			MinActivity min = follow(MinActivity.class);
			ListView list = min.findViewById(R.id.listview1);
			assertEquals(3, list.getAdapter().getCount());
			tagged[row] = list.getAdapter().getItem(row).toString();
			shadowOf(list).performItemClick(row);
			assertTrue(min.isFinishing());
			post.onResume();
			settle(400);
		}
		// With three tags, the summary names the first two and counts the third; removing the
		// first through its grid cell leaves a summary that names the other two.
		assertEquals("إشارة إلى " + tagged[0] + " و " + tagged[1] + " وشخص آخر", text(post, R.id.setrd));
		GridView grid = post.findViewById(R.id.gridview1);
		assertEquals(3, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.a_imageview1).performClick();
		settle(400);
		assertEquals("إشارتين إلى " + tagged[1] + " و " + tagged[2], text(post, R.id.setrd));
		// Tags are kept as text under a_list in the dus preferences. A user entry of type us and
		// the project k1 with rj must remain, the removed tag must be gone, and exactly one of
		// Sara and Omar is left.
		String tags = app.getSharedPreferences("dus", 0).getString("a_list", "");
		assertTrue(tags, tags.contains("\"type\":\"us\"") && tags.contains("\"k1\"") && tags.contains("\"rj\"") && !tags.contains(tagged[0]));
		assertTrue(tags, !tags.contains(hidden) && (tags.contains(sara) ^ tags.contains(omar)));
	}

	@Test
	public void chosenImageIsPreviewedFullSize() throws Exception {
		File shot = image("shot.png");
		DlPostActivity post = start(DlPostActivity.class);
		click(post, R.id.c2);
		tapInDialog(R.id.c1);
		pick(post, shot);
		click(post, R.id.show_img);
		Intent preview = nextScreen();
		// The preview url is the picked file's path behind an {img} prefix, and FullimgActivity
		// must load a drawable from it.
		assertEquals("{img}" + shot.getPath(), preview.getStringExtra("url"));
		FullimgActivity full = start(FullimgActivity.class, preview);
		settle(1000);
		assertNotNull(((ImageView) full.findViewById(R.id.imageview1)).getDrawable());
	}
}
