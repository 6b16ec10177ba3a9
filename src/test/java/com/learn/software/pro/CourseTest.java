/*
 * Tests course creation in DLearnsActivity, the adding, captioning, renumbering and uploading of
 * images for the signed-in user's course, and their display in ShowImgActivity. Before each test a
 * user record is written and signed in, so the screens find an id and a current "timeW". myCourse
 * seeds a course under "learn/c" plus the user's id and opens it through its list row. Images then
 * live in the view pager until textview5 uploads them to "learn_show", each tagged with the course
 * name's hash as gd.
 */
package com.learn.software.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Courses, the images of my course, and ShowImgActivity. */
public class CourseTest extends AppTest {

	private String me;

	@Before
	public void signedInUser() throws Exception {
		me = putUser("Ahmad Ali", "ahmad@mail.com", "ahmad123");
		signedIn(me);
	}

	/**
	 * Follows the screen's steps: lin opens the sheet and entry c1 starts a new course; c_1 and
	 * c_2 each open a text dialog, for benefits and requirements; then the name is typed and
	 * c_creat submits.
	 */
	private void create(DLearnsActivity learns, String benefits, String requirements, String name) {
		click(learns, R.id.lin);
		tapInDialog(R.id.c1);
		click(learns, R.id.c_1);
		answer(benefits);
		click(learns, R.id.c_2);
		answer(requirements);
		type(learns, R.id.edittext1, name);
		click(learns, R.id.c_creat);
	}

	@Test
	public void courseIsCreatedWithinItsRules() {
		DLearnsActivity learns = start(DLearnsActivity.class);
		// Empty benefits are refused before the name is looked at.
		create(learns, "", "Java", "Learn Java Basics");
		assertEquals("املئ معلومات الدورة ", toast());
		// "Learn" has 5 characters, below the 8 to 25 allowed; "Learn Java Basics" has 17 and
		// passes.
		create(learns, "Apps", "Java", "Learn");
		assertEquals("الإسم يجب ان يتكون من 8 الى 25 حرف ", toast());
		create(learns, "Apps", "Java", "Learn Java Basics");
		HashMap<String, Object> course = only("learn");
		assertEquals("Learn Java Basics", course.get("name"));
		assertEquals(me, course.get("id"));
		assertEquals("Apps", course.get("mk"));
		assertEquals("Java", course.get("mt"));
		// a second course is refused to a user without {lr=y}
		create(learns, "Apps", "Java", "Learn Java Advanced");
		assertEquals(1, read("learn").size());
	}

	/** Opens my course for adding images, as its row's cl1 does. */
	private DLearnsActivity myCourse() {
		// The key learn/c plus the user's id, together with the matching id field, make this
		// course the signed-in user's.
		put("learn/c" + me, "name", "Learn Java Basics", "id", me, "time", "202401010000", "mk", "Apps", "mt", "Java", "other", "");
		DLearnsActivity learns = start(DLearnsActivity.class);
		// Gives the list time to load from the database before its first row is built.
		settle(2300);
		ListView courses = learns.findViewById(R.id.listview1);
		// Row 0 is built straight from the adapter, and its cl1 is clicked as a tap on the row
		// would do.
		View row = courses.getAdapter().getView(0, null, courses);
		assertEquals("Learn Java Basics", ((TextView) row.findViewById(R.id.textview2)).getText().toString());
		row.findViewById(R.id.cl1).performClick();
		return learns;
	}

	private View page(DLearnsActivity learns, int position) {
		ViewPager pager = learns.findViewById(R.id.viewpager1);
		// instantiateItem builds the page view at that position, so its buttons can be tapped.
		return (View) pager.getAdapter().instantiateItem(pager, position);
	}

	@Test
	public void imagesAreCaptionedRenumberedAndUploaded() throws Exception {
		DLearnsActivity learns = myCourse();
		// No images exist for this course yet, so the count of further images stays hidden.
		assertEquals(View.GONE, learns.findViewById(R.id.nuBack).getVisibility());
		click(learns, R.id.add_img);
		// Two files come back as ClipData and become two pages.
		pick(learns, image("one.png"), image("two.png"));
		PagerAdapter pages = ((ViewPager) learns.findViewById(R.id.viewpager1)).getAdapter();
		assertEquals(2, pages.getCount());
		page(learns, 0).findViewById(R.id.tx).performClick();
		tapInDialog(R.id.c1);
		answer("The first step");
		page(learns, 1).findViewById(R.id.tx).performClick();
		tapInDialog(R.id.c2);
		// Entry c2 sets an image's number, and the second image becomes 7.
		answer("7");
		// the first image keeps its number 0
		page(learns, 1).findViewById(R.id.tx).performClick();
		tapInDialog(R.id.c2);
		// Asking for a number the first image already holds is refused, and the second image stays
		// at 7.
		answer("0");
		assertEquals("رقم موجود مسبقاً! ", toast());
		click(learns, R.id.textview5);
		List<String> written = new ArrayList<>();
		for (HashMap<String, Object> image : read("learn_show").values()) {
			// Each record is tied to its course by gd, the course name's hash as a long.
			assertEquals(String.valueOf((long) "Learn Java Basics".hashCode()), image.get("gd"));
			assertTrue(image.get("img").toString().contains("/firebase-storage/imgLearn/"));
			written.add(image.get("ni") + ":" + image.get("txt"));
		}
		// Records come back in key order, and the second image was never captioned, so its txt was
		// never written.
		assertEquals("[0:The first step, 7:null]", written.toString());
		assertEquals("تم الانتهاء", toast());
	}

	@Test
	public void uploadAfterADeleteWritesTheImagesThatRemain() throws Exception {
		DLearnsActivity learns = myCourse();
		click(learns, R.id.add_img);
		pick(learns, image("one.png"), image("two.png"));
		// Deleting the first page leaves the second image, whose number is 1.
		page(learns, 0).findViewById(R.id.dwn).performClick();
		settle(0);
		click(learns, R.id.textview5);
		// Each tap on upload writes the remaining image once, so two records with number 1 result.
		click(learns, R.id.textview5);
		List<String> written = new ArrayList<>();
		for (HashMap<String, Object> image : read("learn_show").values()) {
			written.add(image.get("ni").toString());
		}
		assertEquals("[1, 1]", written.toString());
	}

	@Test
	public void aFailedUploadIsShownAndTheDialogCloses() throws Exception {
		DLearnsActivity learns = myCourse();
		click(learns, R.id.add_img);
		File one = image("one.png");
		pick(learns, one);
		// Deleting the file after it was picked makes the upload fail.
		assertTrue(one.delete());
		click(learns, R.id.textview5);
		// After the failure the wait dialog must be closed, and the toast must name the file.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(toast(), toast().contains("one.png"));
		assertEquals(0, read("learn_show").size());
	}

	@Test
	public void twoUsersUploadingFromTheSamePathKeepTheirOwnImages() throws Exception {
		File one = image("one.png");
		byte[] mine = Files.readAllBytes(one.toPath());
		DLearnsActivity learns = myCourse();
		click(learns, R.id.add_img);
		pick(learns, one);
		click(learns, R.id.textview5);
		String url = only("learn_show").get("img").toString();
		// A second user signs in and picks a file at the same local path, now holding different
		// content.
		me = putUser("Sara Omar", "sara@mail.com", "sara1234");
		signedIn(me);
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", one);
		learns = myCourse();
		click(learns, R.id.add_img);
		pick(learns, one);
		click(learns, R.id.textview5);
		assertEquals(2, read("learn_show").size());
		// The first user's stored file still holds the original bytes, so uploads from one path do
		// not share a storage name.
		assertArrayEquals(mine, Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()));
	}

	@Test
	public void courseImagesShowInTheirOrder() {
		// Only records whose gd equals the course name's hash belong to the course; c carries
		// another gd and is left out.
		String gd = String.valueOf((long) "Learn Java Basics".hashCode());
		put("learn_show/a", "gd", gd, "ni", "2", "img", "file:///b.png");
		put("learn_show/b", "gd", gd, "ni", "1", "img", "file:///a.png", "txt", "Start here");
		put("learn_show/c", "gd", "other", "ni", "1", "img", "file:///c.png");
		DLearnsActivity learns = myCourse();
		// The screen reports the 2 matching images.
		assertEquals("يوجد ايضاً 2 صور", text(learns, R.id.nuBack));
		click(learns, R.id.nuBack);
		ShowImgActivity show = follow(ShowImgActivity.class);
		ListView images = show.findViewById(R.id.listview1);
		// ShowImgActivity orders images by ni, so b, numbered 1 and captioned, comes before a,
		// numbered 2, even though a's key sorts first.
		assertEquals(2, images.getAdapter().getCount());
		View first = images.getAdapter().getView(0, null, images);
		assertEquals("1", ((TextView) first.findViewById(R.id.nuN)).getText().toString());
		assertEquals("Start here", ((TextView) first.findViewById(R.id.tx_text)).getText().toString());
		assertEquals("2", ((TextView) images.getAdapter().getView(1, null, images).findViewById(R.id.nuN)).getText().toString());
	}
}
