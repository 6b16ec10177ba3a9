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
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/** Jobs 23-26: notifications and a comment, a user's profile, a picture at full size. */
public class OthersTest extends AppTest {

	private String me;
	private String sara;

	@Before
	public void twoUsers() throws Exception {
		me = putUser("Ahmad Ali", "ahmad@mail.com", "ahmad123");
		sara = putUser("Sara Omar", "sara@mail.com", "sara1234");
		signedIn(me);
	}

	private static String rowText(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void notificationIsShownOpenedAndThenRead() {
		String now = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).format(new Date());
		put("coment/c1", "rd", "#" + me, "idC", "i1", "aid", "p1", "id", sara, "text", "Look at this", "time", now);
		put("coment/c2", "rd", "#someone", "idC", "i2", "aid", "p1", "id", sara, "text", "Nice work", "time", now);
		NoftActivity noft = start(NoftActivity.class);
		settle(1700);
		assertTrue(!noft.isFinishing());
		ListView unread = noft.findViewById(R.id.listview1);
		assertEquals(1, unread.getAdapter().getCount());
		View row = unread.getAdapter().getView(0, null, unread);
		assertEquals("أشار اليك \"Sara Omar\" في تعليق", ((TextView) row.findViewById(R.id.c_text)).getText().toString());
		assertEquals("الآن", ((TextView) row.findViewById(R.id.textview1)).getText().toString());
		row.findViewById(R.id.linear1).performClick();
		CommentShowActivity comments = follow(CommentShowActivity.class);
		ListView shown = comments.findViewById(R.id.listview1);
		assertEquals(2, shown.getAdapter().getCount());
		assertEquals("Look at this", rowText(shown, 0, R.id.c_text));
		assertEquals(0xFFB3E5FC, ((ColorDrawable) shown.getAdapter().getView(0, null, shown).findViewById(R.id.linear1).getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((ColorDrawable) shown.getAdapter().getView(1, null, shown).findViewById(R.id.linear1).getBackground()).getColor());
		settle(300);
		assertEquals("i1", read("bxhc6_vxydbxb_h").get(String.valueOf((long) me.hashCode())).get("rdd"));

		noft = start(NoftActivity.class);
		settle(600);
		click(noft, R.id.c2);
		ListView readPage = noft.findViewById(R.id.listview2);
		assertEquals(1, readPage.getAdapter().getCount());
		assertEquals("أشار اليك \"Sara Omar\" في تعليق", rowText(readPage, 0, R.id.c_text));
		unread = noft.findViewById(R.id.listview1);
		assertEquals("أشار اليك \"Sara Omar\" في تعليق", rowText(unread, 0, R.id.c_text));
	}

	@Test
	public void profileShowsHeaderItemsPopularityLinkAndPicture() throws Exception {
		put("bxhc6_vxydbxb_h/" + (long) sara.hashCode(), "img", "file:///sara.png",
				"txt", MainActivity.AESCrypt.encrypt(key(sara), "Android developer"));
		put("post/p1", "id", sara, "time", "202401010000", "txt", "Hello");
		put("post/p2", "id", me, "time", "202401010000", "txt", "Mine");
		put("learn/l1", "id", sara, "time", "202401010000", "name", "Learn Kotlin Basics");
		put("aprj/a1", "id", sara, "time", "202401010000", "name", "Chess", "img", "");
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
		assertEquals("Learn Kotlin Basics", rowText((ListView) prf.findViewById(R.id.L_learn), 0, R.id.textview2));
		assertEquals("Chess", rowText((ListView) prf.findViewById(R.id.L_aprj), 0, R.id.textview2));

		click(prf, R.id.imageview2);
		String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
		long hash = String.valueOf((long) sara.hashCode()).hashCode();
		assertEquals("https://www.profile-links.example/profile/" + (long) (int) (hash * hash), link);
		click(prf, R.id.circleimageview1);
		Intent picture = nextScreen();
		assertEquals(FullimgActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals("file:///sara.png", picture.getStringExtra("url"));
	}

	@Test
	public void hiddenEmailStaysHidden() throws Exception {
		put("bxhc6_vxydbxb_h/" + (long) sara.hashCode(), "stg", MainActivity.AESCrypt.encrypt(key(sara), "{empty}{DshowEM}"));
		PShowPrfActivity prf = start(PShowPrfActivity.class, new Intent().putExtra("id", sara));
		settle(700);
		assertEquals("Sara Omar", text(prf, R.id.name));
		assertTrue(!text(prf, R.id.txtEmail).contains("sara@mail.com"));
	}
}
