/*
 * Covers DlAprjActivity from filling the form to publishing, the draft it keeps when left,
 * PAprjActivity's filtered list and ShowPrjActivity's page for one project. Setup seeds two
 * categories, games and tools, which are rows 0 and 1 for the categories helper in PTsActivity.
 * Helpers create real cache files for the pickers, fill the three text fields, and publish by
 * clicking, confirming and settling; the test then reads the aprj and aprj_show records the app
 * wrote. onResume is called by hand wherever the form or the list comes back from another screen.
 */
package com.learn.software.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Publishing a project with its pickers, the draft, browsing and one project. */
public class ProjectTest extends AppTest {

	private String me;

	@Before
	public void signedInUser() throws Exception {
		me = putUser("Ahmad Ali", "ahmad@mail.com", "ahmad123");
		signedIn(me);
		// Dts holds the categories offered in PTsActivity: games ends up as row 0 and tools as row
		// 1, as the ts values checked later show.
		put("Dts/a", "ts", "games");
		put("Dts/b", "ts", "tools");
	}

	private File file(String name) throws Exception {
		// Writes a small text file of that name in the cache folder, replacing any older one, so
		// it can be picked, or deleted to make an upload fail.
		File file = new File(app.getCacheDir(), name);
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("project " + name);
		}
		return file;
	}

	/** Ticks categories in PTsActivity, opened from that screen's button. */
	private void categories(android.app.Activity from, int button, int... rows) {
		click(from, button);
		PTsActivity ts = follow(PTsActivity.class);
		// Each click toggles a row, so ticking a row that is already on turns it off; with no rows
		// given, the screen is only opened.
		for (int row : rows) {
			shadowOf((ListView) ts.findViewById(R.id.listview1)).performItemClick(row);
		}
	}

	private DlAprjActivity form(String name) throws Exception {
		// All three fields are filled, so only the file and the categories decide whether
		// publishing goes through.
		DlAprjActivity form = start(DlAprjActivity.class);
		type(form, R.id.ed, name);
		type(form, R.id.ed2, "What is new");
		type(form, R.id.ed3, "What it does");
		return form;
	}

	private void publish(DlAprjActivity form) {
		// Clicks publish, accepts the confirmation and settles, so the uploads and writes finish
		// before the store is read.
		click(form, R.id.linear16);
		confirm();
		settle(1500);
	}

	@Test
	public void projectIsPublishedWithFileIconImagesAndCategories() throws Exception {
		DlAprjActivity form = form("Calculator");
		// Row 0 is games, so nu reads 1 after onResume.
		categories(form, R.id.linear11, 0);
		form.onResume();
		assertEquals("1", text(form, R.id.nu));
		click(form, R.id.linear14);
		pick(form, file("calc.swb"));
		click(form, R.id.linear6);
		pick(form, image("icon.png"));
		click(form, R.id.ltb4);
		ImgAddedActivity added = follow(ImgAddedActivity.class);
		click(added, R.id.textview1);
		// Three images are added; clicking grid item 1 removes it, leaving two, which the form
		// reports after onResume.
		pick(added, image("a.png"), image("b.png"), image("c.png"));
		GridView grid = added.findViewById(R.id.gridview1);
		shadowOf(grid).performItemClick(1);
		assertEquals(2, grid.getAdapter().getCount());
		form.onResume();
		assertEquals("تمت اضافة 2 من الصور", text(form, R.id.nuImgAdded));
		publish(form);

		HashMap<String, Object> project = only("aprj");
		String key = read("aprj").keySet().iterator().next();
		assertEquals("Calculator", project.get("name"));
		assertEquals(me, project.get("id"));
		// type comes from the file's extension, and ts is "#" plus each chosen category.
		assertEquals("swb", project.get("type"));
		assertEquals("#games", project.get("ts"));
		assertTrue(project.get("img").toString().contains("/firebase-storage/imgs/"));
		assertTrue(project.get("file").toString().contains("/firebase-storage/file_s/"));
		// Each kept image is a separate aprj_show record that points at the project's key.
		assertEquals(2, read("aprj_show").size());
		for (HashMap<String, Object> shown : read("aprj_show").values()) {
			assertEquals(key, shown.get("id"));
		}
		assertEquals(PAprjActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void projectWithAnIconAndNoImagesIsPublished() throws Exception {
		DlAprjActivity form = form("Calculator");
		// g_t and imageview3 are second entry points for the categories and for the file picker.
		categories(form, R.id.g_t, 1);
		form.onResume();
		click(form, R.id.imageview3);
		pick(form, file("calc.swb"));
		click(form, R.id.linear6);
		pick(form, image("icon.png"));
		publish(form);
		HashMap<String, Object> project = only("aprj");
		assertEquals("#tools", project.get("ts"));
		assertTrue(project.get("img").toString().contains("/firebase-storage/imgs/"));
		// another user publishes the same files of this phone: each project keeps its own copies
		signedIn(putUser("Sara Omar", "sara@mail.com", "sara123"));
		form = form("Notes");
		categories(form, R.id.g_t, 1);
		form.onResume();
		click(form, R.id.imageview3);
		pick(form, file("calc.swb"));
		click(form, R.id.linear6);
		pick(form, image("icon.png"));
		publish(form);
		java.util.Collection<HashMap<String, Object>> both = read("aprj").values();
		// Removing the first record from read's values leaves the second user's record to compare
		// against.
		assertTrue(both.remove(project));
		HashMap<String, Object> other = both.iterator().next();
		assertTrue(!project.get("file").equals(other.get("file")));
		assertTrue(!project.get("img").equals(other.get("img")));
	}

	@Test
	public void aFailedUploadIsShownAndATryAgainPublishes() throws Exception {
		DlAprjActivity form = form("Calculator");
		categories(form, R.id.linear11, 0);
		form.onResume();
		File calc = file("calc.swb");
		click(form, R.id.linear14);
		pick(form, calc);
		File icon = image("icon.png");
		click(form, R.id.linear6);
		pick(form, icon);
		click(form, R.id.ltb4);
		ImgAddedActivity added = follow(ImgAddedActivity.class);
		click(added, R.id.textview1);
		pick(added, image("a.png"));
		form.onResume();
		// the icon, then the file, is gone when it is sent
		icon.delete();
		// The first publish fails on the missing icon and the second on the missing file. Each
		// failure closes the dialog, names the file in a toast and writes no aprj record.
		publish(form);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertTrue(toast().contains("icon.png"));
		image("icon.png");
		calc.delete();
		publish(form);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertTrue(toast().contains("calc.swb"));
		assertEquals(0, read("aprj").size());
		// the third try sends the first image as an image again, and the icon as the icon
		file("calc.swb");
		publish(form);
		HashMap<String, Object> project = only("aprj");
		for (HashMap<String, Object> shown : read("aprj_show").values()) {
			assertTrue(!project.get("img").equals(shown.get("img")));
		}
	}

	@Test
	public void publishingRefusesWhatTheFormChecks() throws Exception {
		// The checks come in order: a file first, then its extension against the type set by
		// f_apk, then all text fields, then at least one category.
		DlAprjActivity form = form("Calculator");
		click(form, R.id.linear16);
		assertEquals("يرجى اختيار ملف الموضوع!", toast());
		click(form, R.id.f_apk);
		click(form, R.id.linear14);
		pick(form, file("calc.swb"));
		assertEquals("صيغة الملف خطأ", toast());
		click(form, R.id.linear14);
		// With apk chosen through f_apk, calc.swb is rejected and calc.apk accepted, and its name
		// is shown in nmf.
		pick(form, file("calc.apk"));
		assertEquals("calc.apk", text(form, R.id.nmf));
		type(form, R.id.ed2, "");
		click(form, R.id.linear16);
		assertEquals("يرجى ملئ جميع المعلومات . ", toast());
		type(form, R.id.ed2, "What is new");
		categories(form, R.id.linear11, 0);
		form.onResume();
		// Row 0, ticked on two visits, ends unticked, and nu then shows empty text rather than 0.
		categories(form, R.id.linear11, 0);
		form.onResume();
		assertEquals("", text(form, R.id.nu));
		click(form, R.id.linear16);
		assertEquals("اختار تصنيف على الاقل للموضوع", toast());
		assertEquals(0, read("aprj").size());
	}

	@Test
	public void leavingSavesADraftThatIsRestored() throws Exception {
		DlAprjActivity form = form("Calculator");
		// Tools is ticked and an apk file picked, so the draft saved on back press must hold both.
		categories(form, R.id.linear11, 1);
		click(form, R.id.f_apk);
		click(form, R.id.linear14);
		pick(form, file("calc.apk"));
		form.onBackPressed();
		assertTrue(form.isFinishing());
		// the categories are chosen again for the list of projects, and then cleared
		PAprjActivity list = start(PAprjActivity.class);
		categories(list, R.id.imageview3, 1);
		// DataTs must be empty after the list screen's choice of categories.
		assertEquals("", app.getSharedPreferences("dus", 0).getString("DataTs", ""));

		form = start(DlAprjActivity.class);
		// b1 restores the draft, including the ticked tools row, which a new PTsActivity shows as
		// checked.
		tapInDialog(R.id.b1);
		assertEquals("Calculator", text(form, R.id.ed));
		assertEquals("What is new", text(form, R.id.ed2));
		assertEquals("calc.apk", text(form, R.id.nmf));
		assertEquals("1", text(form, R.id.nu));
		PTsActivity ts = start(PTsActivity.class);
		settle(0);
		assertTrue(((ListView) ts.findViewById(R.id.listview1)).isItemChecked(1));
		publish(form);
		assertEquals("#tools", only("aprj").get("ts"));
		assertEquals("apk", only("aprj").get("type"));

		// Publishing clears the draft, so the next form opens with no dialog.
		form = start(DlAprjActivity.class);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		type(form, R.id.ed, "Old name");
		type(form, R.id.ed2, "Old news");
		form.onBackPressed();
		form = start(DlAprjActivity.class);
		// b2 starts an empty form, and the draft saved next replaces the old one, so ed2 comes
		// back empty rather than as Old news.
		tapInDialog(R.id.b2);
		type(form, R.id.ed, "New name");
		form.onBackPressed();
		form = start(DlAprjActivity.class);
		tapInDialog(R.id.b1);
		assertEquals("New name", text(form, R.id.ed));
		assertEquals("", text(form, R.id.ed2));
	}

	private static void project(String key, String name, String ts) {
		// Seeds a complete project owned by id "1" with an empty img; projects differ only in key,
		// name and ts.
		put("aprj/" + key, "name", name, "ts", ts, "id", "1", "time", "202401010000", "img", "", "type", "swb", "ds", "d", "info", "i", "file", "f");
	}

	@Test
	public void listIsFilteredByCategoriesAndRowsOpenTheirProject() throws Exception {
		// Keys are shown later first. k3, k2, k1, then P24 down to P03 fill the 25 rows, so row 24
		// is Old 3 and P01 and P02 are left out; the two-digit keys keep string order equal to
		// number order.
		for (int n = 1; n <= 24; n++) {
			project(String.format("P%02d", n), "Old " + n, "#misc");
		}
		project("k1", "Chess", "#games");
		project("k2", "Notes", "#tools");
		project("k3", "Timer", "#games#tools");
		PAprjActivity list = start(PAprjActivity.class);
		settle(2000);
		ListView rows = list.findViewById(R.id.listview1);
		assertEquals(25, rows.getAdapter().getCount());
		assertEquals("Timer", name(rows, 0));
		// the last row is bound, a project arrives from another phone, I come back from a project
		// and another arrives, and I come back from PTsActivity
		assertEquals("Old 3", name(rows, 24));
		settle(2000);
		// k4 takes row 0 and pushes Old 3 out, so the list stays at 25 rows with Old 4 last.
		project("k4", "Radio", "#misc");
		settle(2000);
		assertEquals("Radio", name(rows, 0));
		assertEquals("Old 4", name(rows, 24));
		// Row 1 is k3, because k4 sits above it.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.linear1).performClick();
		assertEquals("k3", nextScreen().getStringExtra("id"));
		list.onResume();
		settle(2000);
		project("k5", "Paint", "#misc");
		settle(2000);
		assertEquals(25, rows.getAdapter().getCount());
		assertEquals("Paint", name(rows, 0));
		assertEquals("Old 5", name(rows, 24));
		// Opening the categories and ticking nothing keeps the full list, now with Paint first and
		// k3 at row 2.
		categories(list, R.id.imageview3);
		list.onResume();
		settle(2000);
		assertEquals("Paint", name(rows, 0));
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.linear1).performClick();
		assertEquals("k3", nextScreen().getStringExtra("id"));
		settle(600);

		// Ticking both games and tools keeps only projects that carry both: Timer, whose ts is
		// #games#tools.
		categories(list, R.id.imageview3, 0, 1);
		list.onResume();
		settle(2000);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Timer", name(rows, 0));
		settle(2000);
		assertEquals(1, rows.getAdapter().getCount());

		// Clicking row 1 again unticks tools and leaves games, which gives Timer and Chess, later
		// key first.
		categories(list, R.id.imageview3, 1);
		list.onResume();
		settle(2000);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Timer", name(rows, 0));
		assertEquals("Chess", name(rows, 1));
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.linear1).performClick();
		assertEquals("k1", nextScreen().getStringExtra("id"));
	}

	private static String name(ListView rows, int row) {
		// Binds the row with no recycled view and reads its name text.
		return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void projectShowsItsFieldsImagesAndOwner() {
		put("aprj/k1", "name", "Chess", "ts", "#games", "id", me, "time", "202401010000", "img", "", "type", "apk",
				"ds", "Faster moves", "info", "A chess game", "file", "file:///chess.apk");
		// Only the two aprj_show records whose id is k1 become children of imgs; s3 belongs to k2.
		put("aprj_show/s1", "id", "k1", "img", "file:///one.png");
		put("aprj_show/s2", "id", "k1", "img", "file:///two.png");
		put("aprj_show/s3", "id", "k2", "img", "file:///three.png");
		ShowPrjActivity show = start(ShowPrjActivity.class, new Intent().putExtra("id", "k1"));
		assertEquals("Chess", text(show, R.id.name));
		assertEquals("apk", text(show, R.id.type));
		assertEquals("#games", text(show, R.id.ts));
		assertEquals("Faster moves", text(show, R.id.ds));
		assertEquals("A chess game", text(show, R.id.info));
		assertEquals("file:///chess.apk", text(show, R.id.file));
		assertEquals(2, ((android.widget.LinearLayout) show.findViewById(R.id.imgs)).getChildCount());
		assertTrue(((ImageView) show.findViewById(R.id.imgP)).getDrawable() != null);
		click(show, R.id.owner);
		Intent owner = nextScreen();
		assertEquals(PShowPrfActivity.class.getName(), owner.getComponent().getClassName());
		assertEquals(me, owner.getStringExtra("id"));
	}
}
