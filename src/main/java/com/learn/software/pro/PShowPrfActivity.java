/*
 * Shows another user's profile screen. A child listener on bxhc6_vxydbxb_h collects every user
 * record into parallel lists. Half a second after each arrival, a timer task finds the record
 * whose id matches the "id" intent extra, decrypts its fields with AESCrypt under a key derived
 * from that id, and fills the header views. Listeners on learn, post and aprj record that user's
 * item keys in all_keys_ided and attach id-filtered queries that fill mapL, mapP and mapA for the
 * three adapters. Listeners on coment and Sh count entries pointing at those keys into a displayed
 * total. onDestroy cancels the timer and detaches every listener.
 */
package com.learn.software.pro;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PShowPrfActivity extends AppCompatActivity {
	
	/**
	 * Single timer shared by the delayed tasks scheduled from the user and Sh listeners; onDestroy
	 * cancels it so no queued task touches views after the screen is gone.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private ProgressBar progressbar;
	private LinearLayout linear2;
	private ProgressBar progressbar1;
	private LinearLayout linear;
	private ImageView imageview1;
	private TextView textview1;
	private TextView atUs;
	private ImageView imageview2;
	private ScrollView vscroll1;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private LinearLayout linear_email;
	private LinearLayout linear_his;
	private LinearLayout linear8;
	private LinearLayout linear9;
	private LinearLayout linear11;
	private LinearLayout linear12;
	private CircleImageView circleimageview1;
	private LinearLayout linear5;
	private TextView name;
	private HorizontalScrollView hscroll1;
	private TextView txt_txt;
	private TextView txtEmail;
	private TextView txtHis;
	private TextView txtS3bea;
	private TextView textview7;
	private HorizontalScrollView hscroll2;
	private ListView L_post;
	private LinearLayout lin1;
	private TextView textview8;
	private HorizontalScrollView hscroll3;
	private ListView L_learn;
	private LinearLayout lin2;
	private TextView textview9;
	private HorizontalScrollView hscroll4;
	private ListView L_aprj;
	private LinearLayout lin3;
	/**
	 * Holds only the most recently scheduled task; each new child event replaces the reference,
	 * but tasks already handed to _timer still run.
	 */
	private TimerTask timer;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private AlertDialog.Builder dialogBuilder;
	
	/**
	 * Set for the matched user as 4 × hash(id) − 7 in int arithmetic, then turned to text and used
	 * as the AESCrypt password for every field of that user.
	 */
	private String decryptKey = "";
	private String encryptedText = "";
	private String getk = "";
	/**
	 * Scan index into the parallel user lists, stored as a double and cast to int on each use;
	 * reset to 0 before every scan.
	 */
	private double positionGet = 0;
	/**
	 * Decrypted "stg" text of the matched user; the markers it contains decide whether email and
	 * account date are shown.
	 */
	private String stgUserSS = "";
	private double positionC = 0;
	private double position_get_idK = 0;
	/**
	 * Kept as a field, but the total shown on screen comes from number_comented_plspls.
	 */
	private double numberSh3bea = 0;
	/**
	 * Id of the profile being shown, copied from the "id" intent extra in initializeLogic; the
	 * learn, post and aprj listeners match items against it.
	 */
	private String prfided = "";
	/**
	 * Stays empty until the matched user has a non-empty image value; the avatar click only opens
	 * the full image when it is set.
	 */
	private String url_prf = "";
	private String searchquery_post = "";
	private String searchquery_learn = "";
	private String searchquery_aprj = "";
	private String strP = "";
	private String strL = "";
	private String strA = "";
	/**
	 * Result cap for the id-filtered queries; each listener sets it to 999 before building its
	 * query, and onDestroy repeats 999 so it detaches from the same query shape.
	 */
	private double limitP = 0;
	private double limitL = 0;
	private double limitA = 0;
	/**
	 * Scratch fields for the adapters' relative-time label; every getView call overwrites them, so
	 * they only hold the values of the row currently being bound.
	 */
	private String setHereTime_item = "";
	private String Time_Ym = "";
	/**
	 * Output of _Number_Editing; callers read it right after each call, before the next call
	 * overwrites it.
	 */
	private String Numberd = "";
	private String Time_Dhm = "";
	private String Time_Dhm_item = "";
	private String Time_Ym_item = "";
	private String All_Time = "";
	private String All_Time_item = "";
	/**
	 * Difference of the HHmm parts of now and the item time, read as plain numbers, e.g. 1245 −
	 * 1230 = 15.
	 */
	private double CollectionsTime = 0;
	private String english = "";
	private String arbic = "";
	private String rulse = "";
	private double digitIndex = 0;
	/**
	 * Count shown in txtS3bea: one for each comment whose "aid" and each Sh entry whose "id" is
	 * already in all_keys_ided when it arrives.
	 */
	private double number_comented_plspls = 0;
	/**
	 * Text of the hash of the profile id, set when the profile is matched; the copy-link button
	 * builds its link from it, so before a match it works from the initial value.
	 */
	private String datai = "";
	
	/**
	 * Index-aligned lists: entry i of getiD, every *_toDcc list and imgUser all come from the same
	 * user record, appended together in onChildAdded. Removing or reordering one without the
	 * others breaks the lookup.
	 */
	private ArrayList<String> getiD = new ArrayList<>();
	private ArrayList<String> getName = new ArrayList<>();
	private ArrayList<String> getName_toDcc = new ArrayList<>();
	private ArrayList<String> getEmail = new ArrayList<>();
	private ArrayList<String> getEmail_toDcc = new ArrayList<>();
	private ArrayList<String> getUser_toDcc = new ArrayList<>();
	/**
	 * Cleared at the start of each scan but never filled in the shown code.
	 */
	private ArrayList<String> getUser = new ArrayList<>();
	private ArrayList<String> getHis_toDcc = new ArrayList<>();
	private ArrayList<String> getHis = new ArrayList<>();
	private ArrayList<String> stgUser = new ArrayList<>();
	private ArrayList<String> stgUser_toDcc = new ArrayList<>();
	private ArrayList<String> getTxtUser_toDcc = new ArrayList<>();
	private ArrayList<String> imgUser = new ArrayList<>();
	/**
	 * Kept as a field but not read in the shown code.
	 */
	private ArrayList<String> idAll = new ArrayList<>();
	private ArrayList<String> key_Learn = new ArrayList<>();
	private ArrayList<String> Key_Post = new ArrayList<>();
	private ArrayList<String> key_aprj = new ArrayList<>();
	private ArrayList<String> key_coment = new ArrayList<>();
	private ArrayList<String> keySh = new ArrayList<>();
	/**
	 * Keys of the loaded aprj, learn and post items, kept index-aligned with mapA, mapL and mapP.
	 * They are reversed together, so a row position maps to the same item in both lists.
	 */
	private ArrayList<String> sttA = new ArrayList<>();
	private ArrayList<String> sttL = new ArrayList<>();
	private ArrayList<String> sttP = new ArrayList<>();
	/**
	 * Item maps loaded by the id-filtered queries; the adapters read these lists directly, so they
	 * must not change size between a data change and the next layout.
	 */
	private ArrayList<HashMap<String, Object>> mapP = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> mapL = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> mapA = new ArrayList<>();
	/**
	 * Keys of this user's learn, post and aprj items; the coment and Sh listeners only count
	 * entries that point at a key already present here.
	 */
	private ArrayList<String> all_keys_ided = new ArrayList<>();
	
	private DatabaseReference bxhc6_vxydbxb_h = _firebase.getReference("bxhc6_vxydbxb_h");
	private ChildEventListener _bxhc6_vxydbxb_h_child_listener;
	private DatabaseReference learn = _firebase.getReference("learn");
	private ChildEventListener _learn_child_listener;
	private ValueEventListener _learn_query_listener;
	private DatabaseReference post = _firebase.getReference("post");
	private ChildEventListener _post_child_listener;
	private ValueEventListener _post_query_listener;
	private DatabaseReference aprj = _firebase.getReference("aprj");
	private ChildEventListener _aprj_child_listener;
	private ValueEventListener _aprj_query_listener;
	private DatabaseReference coment = _firebase.getReference("coment");
	private ChildEventListener _coment_child_listener;
	private DatabaseReference Sh = _firebase.getReference("Sh");
	private ChildEventListener _Sh_child_listener;
	
	/**
	 * One Intent reused for every launch from this screen; extras put for one launch, such as
	 * "url", stay on it for later launches.
	 */
	private Intent intent = new Intent();
	/**
	 * Replaced with a fresh instance on each getView so the label compares against the current
	 * time.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// setContentView must run before initialize, which looks up every view by id and would
		// otherwise get nulls.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.p_show_prf);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// initializeLogic sets prfided after the listeners are registered; their callbacks are
		// delivered later, so they see the value when they compare item ids.
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		progressbar1 = (ProgressBar) findViewById(R.id.progressbar1);
		linear = (LinearLayout) findViewById(R.id.linear);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		atUs = (TextView) findViewById(R.id.atUs);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear_email = (LinearLayout) findViewById(R.id.linear_email);
		linear_his = (LinearLayout) findViewById(R.id.linear_his);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		circleimageview1 = (CircleImageView) findViewById(R.id.circleimageview1);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		name = (TextView) findViewById(R.id.name);
		hscroll1 = (HorizontalScrollView) findViewById(R.id.hscroll1);
		txt_txt = (TextView) findViewById(R.id.txt_txt);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		txtHis = (TextView) findViewById(R.id.txtHis);
		txtS3bea = (TextView) findViewById(R.id.txtS3bea);
		textview7 = (TextView) findViewById(R.id.textview7);
		hscroll2 = (HorizontalScrollView) findViewById(R.id.hscroll2);
		L_post = (ListView) findViewById(R.id.L_post);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		textview8 = (TextView) findViewById(R.id.textview8);
		hscroll3 = (HorizontalScrollView) findViewById(R.id.hscroll3);
		L_learn = (ListView) findViewById(R.id.L_learn);
		lin2 = (LinearLayout) findViewById(R.id.lin2);
		textview9 = (TextView) findViewById(R.id.textview9);
		hscroll4 = (HorizontalScrollView) findViewById(R.id.hscroll4);
		L_aprj = (ListView) findViewById(R.id.L_aprj);
		lin3 = (LinearLayout) findViewById(R.id.lin3);
		dialogBuilder = new AlertDialog.Builder(this);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						finish();
					}
				});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						ClipboardManager ad = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
						// The link ends in datai's hash multiplied by itself in int arithmetic, so
						// large hashes wrap around and the number can be negative.
						ClipData clip = ClipData.newPlainText("clipboard", "https://www.profile-links.example/".concat("profile".concat("/".concat(String.valueOf(datai.hashCode() * datai.hashCode())))));
						ad.setPrimaryClip(clip);
						_CustomToastHexPoss(2, "e0e0e0", "03a9f4", "تم نسخ رابط الملف إلى الحافظة");
					}
				});
		
		circleimageview1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						// Nothing opens until a user with a non-empty image has been matched, so
						// an empty url is never passed on.
						if (!url_prf.equals("")) {
							intent.putExtra("url", url_prf);
							intent.setClass(getApplicationContext(), FullimgActivity.class);
							startActivity(intent);
						}
					}
				});
		
		_bxhc6_vxydbxb_h_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Each field is read with toString, so a record missing id, name, email, user,
				// his, stg, txt or img throws here and that user is never appended.
				getiD.add(_childValue.get("id").toString());
				//اسم المستخدم
				getName_toDcc.add(_childValue.get("name").toString());
				//بريد المستخدم
				getEmail_toDcc.add(_childValue.get("email").toString());
				// Encrypted handle of the user; it is decrypted into atUs once the profile is
				// matched.
				getUser_toDcc.add(_childValue.get("user").toString());
				//تاريخ إنشاء الحساب
				getHis_toDcc.add(_childValue.get("his").toString());
				//حالة المستخدم
				stgUser_toDcc.add(_childValue.get("stg").toString());
				//وصف المستخدم
				getTxtUser_toDcc.add(_childValue.get("txt").toString());
				//صورة المستخدم
				imgUser.add(_childValue.get("img").toString());
				// Deferred by 500 ms and rerun after every user arrives, so the header is refilled
				// from all users collected so far rather than waiting for a final event.
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// These display lists are reset each pass so repeated runs start
								// from a clean state.
								getUser.clear();
								getEmail.clear();
								getName.clear();
								stgUser.clear();
								positionGet = 0;
								// _x only bounds the loop to the list size; positionGet is the
								// real index and advances in step until a match triggers the
								// break.
								for(int _x = 0; _x < getiD.size(); _x++) {
									// Compared against the intent extra rather than prfided; both
									// come from the same "id" extra.
									if (getiD.get((int)(positionGet)).equals(getIntent().getStringExtra("id"))) {
										datai = String.valueOf(getIntent().getStringExtra("id").hashCode());
										// Per-user key derived from the id's hash
										decryptKey = String.valueOf(getiD.get((int)(positionGet)).hashCode() - 7 + getiD.get((int)(positionGet)).hashCode() * 3);
										// Each field is decrypted in its own try, so a field that
										// fails to decode is skipped and the ones after it still
										// show.
										try {
											encryptedText = stgUser_toDcc.get((int)(positionGet));
											getk = AESCrypt.decrypt(decryptKey, encryptedText);
											stgUserSS = getk;
										} catch (Exception e) {
										}
										try {
											encryptedText = getName_toDcc.get((int)(positionGet));
											getk = AESCrypt.decrypt(decryptKey, encryptedText);
											name.setText(getk);
										} catch (Exception e) {
										}
										try {
											encryptedText = getTxtUser_toDcc.get((int)(positionGet));
											getk = AESCrypt.decrypt(decryptKey, encryptedText);
											// Descriptions of two characters or fewer leave the
											// layout's default text in place.
											if (getk.length() > 2) {
												txt_txt.setText(getk);
											}
										} catch (Exception e) {
										}
										try {
											encryptedText = getUser_toDcc.get((int)(positionGet));
											getk = AESCrypt.decrypt(decryptKey, encryptedText);
											atUs.setText(getk);
										} catch (Exception e) {
										}
										// A stg value containing {DshowEM} keeps the email view
										// unset; {DshowHS} below does the same for the account
										// date.
										if (!stgUserSS.contains("{DshowEM}")) {
											try {
												encryptedText = getEmail_toDcc.get((int)(positionGet));
												getk = AESCrypt.decrypt(decryptKey, encryptedText);
												txtEmail.setText(getk);
											} catch (Exception e) {
											}
										}
										if (!stgUserSS.contains("{DshowHS}")) {
											try {
												encryptedText = getHis_toDcc.get((int)(positionGet));
												getk = AESCrypt.decrypt(decryptKey, encryptedText);
												// Only a 12-character value is shown: characters 2–8
												// become three slash-separated pairs, e.g.
												// "202403151230" gives 24/03/15.
												if (getk.length() == 12) {
													txtHis.setText("تم انشاء الحساب في ".concat(getk.substring(2, 4).concat("/".concat(getk.substring(4, 6).concat("/".concat(getk.substring(6, 8)))))));
												}
											} catch (Exception e) {
											}
										}
										// Reads the plain imgUser value, not a decrypted one; an
										// empty value leaves both the avatar and url_prf
										// untouched.
										if (!imgUser.get((int)(positionGet)).equals("")) {
											url_prf = imgUser.get((int)(positionGet));
											Glide.with(getApplicationContext()).load(Uri.parse(imgUser.get((int)(positionGet)))).into(circleimageview1);
										}
										// Stops at the first matching id, so a duplicate id later
										// in the list is never shown.
										break;
									}
									else {
										positionGet++;
									}
								}
							}
						});
					}
				};
				_timer.schedule(timer, 500);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		bxhc6_vxydbxb_h.addChildEventListener(_bxhc6_vxydbxb_h_child_listener);
		
		_learn_child_listener = new ChildEventListener() {
			// Each of the three item listeners holds its own query and query listener; the query
			// listener is also stored in a field so onDestroy can detach it.
			Query query;
			ValueEventListener valueEventListener1 = _learn_query_listener = new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot _param1){
					try {
						// Rebuilds both lists from the full query result each time it fires, so
						// repeated firings replace the items rather than add to them.
						strL = "";
						sttL.clear();
						mapL.clear();
						GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot _data : _param1.getChildren()) {
							sttL.add(_data.getKey());
							strL = _data.getKey();
							HashMap<String, Object> _map = _data.getValue(_ind);
							mapL.add(_map);
						}
						// The adapter shares mapL, so the reversal two lines down also reorders
						// what this list shows the next time it lays out.
						L_learn.setAdapter(new L_learnAdapter(mapL));
						((BaseAdapter)L_learn.getAdapter()).notifyDataSetChanged();
						// Reversing keys and maps together keeps them index-aligned, with the last
						// child in the snapshot first.
						Collections.reverse(mapL);
						Collections.reverse(sttL);
						// Rebuilds the horizontal grid from the now-reversed lists.
						_gridviewL();
					}
					catch (Exception e) {
						showMessage(e.toString());
					}
				}
				@Override
				public void onCancelled(DatabaseError _param1) {
				}
			};
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// تطبيق الاستعلام
				if (_childValue.get("id").toString().equals(prfided)) {
					key_Learn.add(_childKey);
					all_keys_ided.add(_childKey);
				}
				searchquery_learn = prfided;
				limitL = 999;
				// Built again on every child; removing before adding keeps one registration of the
				// listener on this query shape instead of one per child.
				query = learn.orderByChild("id").equalTo(searchquery_learn).limitToLast((int)(limitL));
				// Relies on the library matching an equivalent query by path and parameters, since
				// this is a new Query object each time.
				query.removeEventListener(valueEventListener1);
				query.addValueEventListener(valueEventListener1);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		learn.addChildEventListener(_learn_child_listener);
		
		_post_child_listener = new ChildEventListener() {
			Query query;
			ValueEventListener valueEventListener1 = _post_query_listener = new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot _param1){
					try {
						strP = "";
						sttP.clear();
						mapP.clear();
						GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot _data : _param1.getChildren()) {
							sttP.add(_data.getKey());
							strP = _data.getKey();
							HashMap<String, Object> _map = _data.getValue(_ind);
							mapP.add(_map);
						}
						L_post.setAdapter(new L_postAdapter(mapP));
						((BaseAdapter)L_post.getAdapter()).notifyDataSetChanged();
						Collections.reverse(mapP);
						Collections.reverse(sttP);
						_gridviewP();
					}
					catch (Exception e) {
						showMessage(e.toString());
					}
				}
				@Override
				public void onCancelled(DatabaseError _param1) {
				}
			};
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// تطبيق الاستعلام
				if (_childValue.get("id").toString().equals(prfided)) {
					Key_Post.add(_childKey);
					all_keys_ided.add(_childKey);
				}
				searchquery_post = prfided;
				limitP = 999;
				query = post.orderByChild("id").equalTo(searchquery_post).limitToLast((int)(limitP));
				query.removeEventListener(valueEventListener1);
				query.addValueEventListener(valueEventListener1);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		post.addChildEventListener(_post_child_listener);
		
		_aprj_child_listener = new ChildEventListener() {
			Query query;
			ValueEventListener valueEventListener1 = _aprj_query_listener = new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot _param1){
					try {
						strA = "";
						sttA.clear();
						mapA.clear();
						GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot _data : _param1.getChildren()) {
							sttA.add(_data.getKey());
							strA = _data.getKey();
							HashMap<String, Object> _map = _data.getValue(_ind);
							mapA.add(_map);
						}
						L_aprj.setAdapter(new L_aprjAdapter(mapA));
						((BaseAdapter)L_aprj.getAdapter()).notifyDataSetChanged();
						Collections.reverse(mapA);
						Collections.reverse(sttA);
						_gridviewA();
					}
					catch (Exception e) {
						showMessage(e.toString());
					}
				}
				@Override
				public void onCancelled(DatabaseError _param1) {
				}
			};
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Matching aprj keys only go to all_keys_ided; no aprj-specific key list is kept.
				if (_childValue.get("id").toString().equals(prfided)) {
					all_keys_ided.add(_childKey);
				}
				searchquery_aprj = prfided;
				limitA = 999;
				query = aprj.orderByChild("id").equalTo(searchquery_aprj).limitToLast((int)(limitA));
				query.removeEventListener(valueEventListener1);
				query.addValueEventListener(valueEventListener1);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		aprj.addChildEventListener(_aprj_child_listener);
		
		_coment_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// The check uses whatever all_keys_ided holds when this comment arrives, so a
				// comment delivered before its item is not counted and is not revisited later.
				if (all_keys_ided.contains(_childValue.get("aid").toString())) {
					number_comented_plspls++;
					key_coment.add(_childValue.get("aid").toString());
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		coment.addChildEventListener(_coment_child_listener);
		
		_Sh_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Sh entries are matched on their "id" value, whereas comments use "aid"; both add
				// to the same counter.
				if (all_keys_ided.contains(_childValue.get("id").toString())) {
					number_comented_plspls++;
					keySh.add(_childKey);
				}
				// Each entry reschedules a 300 ms refresh that writes the current total, so the
				// last refresh shows the count after all arrivals so far.
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The transition starts before the progress bar is hidden so the
								// layout change animates.
								_TransitionManager(linear1, 300);
								_Animator(progressbar, "translationY", 0, 300);
								txtS3bea.setText("الشعبية ".concat(String.valueOf((long)(number_comented_plspls))));
								progressbar.setVisibility(View.GONE);
							}
						});
					}
				};
				_timer.schedule(timer, 300);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		Sh.addChildEventListener(_Sh_child_listener);
		
	}
	
	private void initializeLogic() {
		// A missing extra leaves prfided null, and then the item listeners' equals checks never
		// match and their queries are built with a null value.
		prfided = getIntent().getStringExtra("id");
		dialogBuilder.setTitle("هام");
		dialogBuilder.setIcon(R.drawable.lrpro);
		dialogBuilder.setMessage("لم يتم تفعيل هذا القسم جزئياً\nوإنما تجربة للتطبيق\nستظهر لك فقط تفاعلات هذا المستخدم");
		dialogBuilder.setPositiveButton(" حسنًا ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		imageview2.setColorFilter(0xFFFF9800, PorterDuff.Mode.MULTIPLY);
		_RippleEffects("#e0e0e0", imageview2);
		// Shown on every open; the positive button only closes it.
		dialogBuilder.create().show();
		_dzAl();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled first so no pending header or counter task runs against a finished activity.
		_timer.cancel();
		bxhc6_vxydbxb_h.removeEventListener(_bxhc6_vxydbxb_h_child_listener);
		learn.removeEventListener(_learn_child_listener);
		post.removeEventListener(_post_child_listener);
		aprj.removeEventListener(_aprj_child_listener);
		coment.removeEventListener(_coment_child_listener);
		Sh.removeEventListener(_Sh_child_listener);
		// Rebuilds the same query shape (id equals prfided, last 999) so the query listeners
		// attached in the child listeners are removed; changing the limit or filter there without
		// changing it here leaves them attached.
		learn.orderByChild("id").equalTo(prfided).limitToLast(999).removeEventListener(_learn_query_listener);
		post.orderByChild("id").equalTo(prfided).limitToLast(999).removeEventListener(_post_query_listener);
		aprj.orderByChild("id").equalTo(prfided).limitToLast(999).removeEventListener(_aprj_query_listener);
	}
	public void _dzAl(){
		hscroll1.setHorizontalScrollBarEnabled(false);
		hscroll2.setHorizontalScrollBarEnabled(false);
		hscroll3.setHorizontalScrollBarEnabled(false);
		L_post.setVerticalScrollBarEnabled(false);
		L_learn.setVerticalScrollBarEnabled(false);
		L_aprj.setVerticalScrollBarEnabled(false);
		vscroll1.setVerticalScrollBarEnabled(false);
		// The anonymous subclass adds getIns so corner radius, stroke width and colour, and fill
		// can be set in one expression: radius 10, 2 px stroke, grey border, white fill.
		linear2.setBackground(new GradientDrawable(){
				public GradientDrawable getIns(double a, double b, double c, double d){
					this.setCornerRadius((float)a);
					this.setStroke((int)b, (int)c);
					this.setColor((int)d);
					return this;
				}
			}.getIns(10,2,0xFF9E9E9E,0xFFFFFFFF));
		linear.setBackground(new GradientDrawable(){
				public GradientDrawable getIns(double a, double b, double c, double d){
					this.setCornerRadius((float)a);
					this.setStroke((int)b, (int)c);
					this.setColor((int)d);
					return this;
				}
			}.getIns(10,2,0xFF9E9E9E,0xFFFFFFFF));
		imageview1.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
	}
	/**
	 * Lays the items out in one row: one column per item and a width of 100 dp per item, e.g. 3
	 * items give 3 columns across 300 dp inside the horizontal scroller.
	 */
	public void _gridviewP() {
		lin1.removeAllViews();
		GridView _gridView = new GridView(this);
		_gridView.setLayoutParams(new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT,android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
		// Replaces the params set just above; with zero items the width is 0.
		_gridView.setLayoutParams(new android.widget.AbsListView.LayoutParams(mapP.size()*(int)(getDip(100)),android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
		_gridView.setNumColumns(mapP.size());
		_gridView.setColumnWidth(android.widget.GridView.AUTO_FIT);
		_gridView.setVerticalSpacing(0);
		_gridView.setHorizontalSpacing(0);
		_gridView.setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH); 
		// Uses a new adapter over mapP, so rows here and in L_post read the same list.
		_gridView.setAdapter(new L_postAdapter(mapP));
		((BaseAdapter)_gridView.getAdapter()).notifyDataSetChanged();
		lin1.addView(_gridView);
	}
	
	
	public void _gridviewL() {
		lin2.removeAllViews();
		GridView _gridView = new GridView(this);
		_gridView.setLayoutParams(new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT,android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
		_gridView.setLayoutParams(new android.widget.AbsListView.LayoutParams(mapL.size()*(int)(getDip(100)),android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
		_gridView.setNumColumns(mapL.size());
		_gridView.setColumnWidth(android.widget.GridView.AUTO_FIT);
		_gridView.setVerticalSpacing(0);
		_gridView.setHorizontalSpacing(0);
		_gridView.setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH); 
		_gridView.setAdapter(new L_learnAdapter(mapL));
		((BaseAdapter)_gridView.getAdapter()).notifyDataSetChanged();
		lin2.addView(_gridView);
	}
	
	
	public void _gridviewA() {
		lin3.removeAllViews();
		GridView _gridView = new GridView(this);
		_gridView.setLayoutParams(new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT,android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
		_gridView.setLayoutParams(new android.widget.AbsListView.LayoutParams(mapA.size()*(int)(getDip(100)),android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
		_gridView.setNumColumns(mapA.size());
		_gridView.setColumnWidth(android.widget.GridView.AUTO_FIT);
		_gridView.setVerticalSpacing(0);
		_gridView.setHorizontalSpacing(0);
		_gridView.setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH); 
		_gridView.setAdapter(new L_aprjAdapter(mapA));
		((BaseAdapter)_gridView.getAdapter()).notifyDataSetChanged();
		lin3.addView(_gridView);
	}
	
	
	/**
	 * Replaces Arabic-Indic digits with ASCII digits, e.g. "٢٠٢٤٠٣" becomes "202403".
	 * Default-locale date formatting can produce such digits, and the adapters parse the result
	 * with Double.parseDouble.
	 */
	public void _Number_Editing(final String _text) {
		english = "0123456789";
		arbic = "٠١٢٣٤٥٦٧٨٩";
		rulse = _text;
		digitIndex = 0;
		// Walks the ten digit positions, replacing every occurrence of the i-th Arabic-Indic digit
		// with the i-th ASCII digit; text without such digits passes through unchanged.
		for(int _repeat18 = 0; _repeat18 < english.length(); _repeat18++) {
			rulse = rulse.replace(arbic.substring((int)(digitIndex), (int)(digitIndex + 1)), english.substring((int)(digitIndex), (int)(digitIndex + 1)));
			digitIndex++;
		}
		Numberd = rulse;
	}
	
	
	/**
	 * Uses a single empty state set, so the ripple colour applies in every state; with no content
	 * or mask drawable the ripple has no background behind it.
	 */
	public void _RippleEffects(final String _color, final View _view) {
		int [][] states = new int[][]{ new int[]{} };
		int[] colors = new int[] { Color.parseColor(_color)};
		_view.setBackground(new RippleDrawable(new ColorStateList(states, colors), null, null));
	}
	
	
	/**
	 * Animates the named float property from its current value to _value; the name must match a
	 * setter on the view, e.g. "translationY".
	 */
	public void _Animator(final View _view, final String _propertyName, final double _value, final double _duration) {
		ObjectAnimator obj = new ObjectAnimator();
		obj.setTarget(_view);
		obj.setPropertyName(_propertyName);
		obj.setFloatValues((float)(_value));
		obj.setDuration((long)(_duration));
		obj.start();
	}
	
	
	public void _TransitionManager(final View _view, final double _duration) {
		// The cast means _view must be a LinearLayout; any other view throws ClassCastException.
		android.transition.Transition transition; LinearLayout layout = (LinearLayout)_view; transition = new android.transition.AutoTransition();
		transition.setDuration((long)_duration);
		android.transition.TransitionManager.beginDelayedTransition(layout, transition);
	}
	
	
	/**
	 * Colours are hex without '#', which is added here. Type 1 shows the toast at the top, type 2
	 * at the default position, and any other type shows nothing.
	 */
	public void _CustomToastHexPoss(final double _type, final String _backgroundColor, final String _textColor, final String _text) {
		if (_type == 1) {
			TextView textView = new TextView(this);
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setTextColor(Color.parseColor("#".concat((_textColor))));
			textView.setGravity(Gravity.CENTER);
			textView.setText(_text);
			
			LinearLayout linearLayout = new LinearLayout(this);
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(Color.parseColor("#".concat((_backgroundColor))));
			// The border reuses the text colour, drawn 2 dp wide.
			gradientDrawable.setStroke((int)getDip(2), Color.parseColor("#"+ _textColor));
			gradientDrawable.setCornerRadius(6);
			linearLayout.setBackground(gradientDrawable);
			linearLayout.setPadding((int)getDip(8), (int)getDip(8), (int)getDip(8), (int)getDip(8));
			linearLayout.addView(textView);
			
			Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			toast.setView(linearLayout);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		}
		if (_type == 2) {
			TextView textView = new TextView(this);
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setTextColor(Color.parseColor("#".concat((_textColor))));
			textView.setGravity(Gravity.CENTER );
			textView.setText(_text);
			
			LinearLayout linearLayout = new LinearLayout(this);
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(Color.parseColor("#".concat((_backgroundColor))));
			gradientDrawable.setStroke((int)getDip(2), Color.parseColor("#"+ _textColor));
			gradientDrawable.setCornerRadius(6);
			linearLayout.setBackground(gradientDrawable);
			linearLayout.setPadding((int)getDip(8), (int)getDip(8), (int)getDip(8), (int)getDip(8));
			linearLayout.addView(textView);
			
			Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			toast.setView(linearLayout); // Set the custom view
			toast.show(); // Default toast position
		}
	}
	
	
	
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive, e.g. 1 and 6 give nextInt(6) + 1, a value from 1 to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// Only positions whose flag is true are returned, converted to doubles in key order.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels for the current screen density, e.g. 100 dp on a density of 2.0
		// gives 200 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	public void _AESLibrary() {
	}
	
	/**
	 * Password-based AES in CBC mode with PKCS7 padding. The key is the SHA-256 digest of the
	 * UTF-8 password, the IV is the fixed ivBytes, and ciphertext travels as Base64 without line
	 * breaks. encrypt and decrypt must use the same password, IV and encoding to round-trip.
	 */
	public static final class AESCrypt {

		//Set false before your app goes to production
		public static boolean DEBUG_LOG_ENABLED = false;
		/**
		 * Shared by encrypt and decrypt; text encrypted elsewhere only decodes if it used this
		 * same IV.
		 */
		private static final byte[] ivBytes = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		private static final String AES_MODE = "AES/CBC/PKCS7Padding";
		private static final String HASH_ALGORITHM = "SHA-256";
		private static final String CHARSET = "UTF-8";
		private static final String TAG = "AESCrypt";
		
		private AESCrypt() {
		
		}
		
		/**
		 * SHA-256 always yields 32 bytes, so any password length produces a 256-bit AES key; the
		 * same password always gives the same key.
		 */
		private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException{
			final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] bytes = password.getBytes(CHARSET);
			//Updates the digest using the specified array of bytes, starting at the specified offset.
			digest.update(bytes, 0, bytes.length);
			final byte[] key = digest.digest();
			log("SHA-256 key ", key);
			
			final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
			return secretKeySpec;
		}
		
		/**
		 * Throws GeneralSecurityException on cipher failure; an unsupported charset is wrapped in
		 * the same type so callers handle one exception.
		 */
		public static String encrypt(final String key, final String message) throws GeneralSecurityException {
			try {
				final SecretKeySpec secretKeySpec = generateKey(key);
				log("message", message);
				
				final byte[] cipherText = encrypt(secretKeySpec, ivBytes, message.getBytes(CHARSET));
				
				final String encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP);
				log("Base64.NO_WRAP", encoded);
				return encoded;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
				Log.e(TAG, "UnsupportedEncodingException ", e);
				throw new GeneralSecurityException(e);
			}
		}
		
		public static byte[] encrypt(final SecretKeySpec secretKeySpec, final byte[] ivBytes, final byte[] message) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			final IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
			final byte[] cipherText = cipher.doFinal(message);
			log("cipherText", cipherText);
			return cipherText;
		}
		
		/**
		 * A wrong password or damaged text usually fails the padding check in doFinal and throws;
		 * the profile code catches this and leaves the field unchanged.
		 */
		public static String decrypt(final String key, final String base64EncodedCipherText) throws GeneralSecurityException {
			try {
				final SecretKeySpec secretKeySpec = generateKey(key);
				log("base64EncodedCipherText", base64EncodedCipherText);
				
				// Text that is not valid Base64 makes Base64.decode throw
				// IllegalArgumentException, which is not caught here and goes to the caller.
				final byte[] decodedCipherText = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
				log("decodedCipherText", decodedCipherText);
				
				final byte[] decryptedBytes = decrypt(secretKeySpec, ivBytes, decodedCipherText);
				log("decryptedBytes", decryptedBytes);
				
				final String message = new String(decryptedBytes, CHARSET);
				log("message", message);
				return message;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
				Log.e(TAG, "UnsupportedEncodingException ", e);
				throw new GeneralSecurityException(e);
			}
		}
		
		public static byte[] decrypt(final SecretKeySpec secretKeySpec, final byte[] ivBytes, final byte[] decodedCipherText) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			final IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
			final byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
			log("decryptedBytes", decryptedBytes);
			return decryptedBytes;
		}
		
		/**
		 * Logging is skipped entirely unless DEBUG_LOG_ENABLED is set, so decrypted values reach
		 * the log only in that mode.
		 */
		private static void log(final String what, final byte[] bytes) {
			if (DEBUG_LOG_ENABLED)
			Log.d(TAG, what + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
		}
		
		private static void log(final String what, final String value) {
			if (DEBUG_LOG_ENABLED)
			Log.d(TAG, what + "[" + value.length() + "] [" + value + "]");
		}
		
		/**
		 * Each byte becomes two upper-case hex digits; masking with 0xFF turns a negative byte
		 * such as −1 into 255, giving "FF".
		 */
		private static String bytesToHex(byte[] bytes) {
			final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			char[] hexChars = new char[bytes.length * 2];
			int v;
			for ( int j = 0; j < bytes.length; j++ ) {
				v = bytes[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >>> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		}
	}
	/**
	 * Renders aprj items from mapA. getView reads mapA directly rather than _data; the two are the
	 * same list because both places that build this adapter pass mapA.
	 */
	public class L_aprjAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public L_aprjAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// Reuses the recycled row when given one; otherwise it inflates all_data_prf without a
			// parent.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.all_data_prf, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			final CircleImageView circleimageview1 = (CircleImageView) _view.findViewById(R.id.circleimageview1);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			
			// The item's "time" must be at least 12 characters, since the substrings below run
			// outside the try and would throw on shorter text.
			setHereTime_item = mapA.get(_position).get("time").toString();
			// Default label, replaced by any branch below that matches.
			textview1.setText("خارج النطاق");
			calendar = Calendar.getInstance();
			// The current time is taken in three formats (yyyyMM, ddHHmm, yyyyMMddHHmm), each
			// passed through _Number_Editing so it can be parsed as a number.
			_Number_Editing(new SimpleDateFormat("yyyyMM").format(calendar.getTime()));
			Time_Ym = Numberd;
			_Number_Editing(new SimpleDateFormat("ddHHmm").format(calendar.getTime()));
			Time_Dhm = Numberd;
			Time_Dhm_item = setHereTime_item.substring(6, 12);
			Time_Ym_item = setHereTime_item.substring(0, 6);
			_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(calendar.getTime()));
			All_Time = Numberd;
			All_Time_item = setHereTime_item;
			// Relative-time label from the item's yyyyMMddHHmm timestamp
			try {
				// Same minute or one minute later shows the "now" label. For example, now ddHHmm
				// 151230 against an item 151229 differs by 1, so it goes to the final else.
				if (!(Double.parseDouble(Time_Dhm) - 1 == Double.parseDouble(Time_Dhm_item)) && !(Double.parseDouble(Time_Dhm) == Double.parseDouble(Time_Dhm_item))) {
					// Different dates: same year and month gives a day difference, e.g. 20240315
					// against 20240310 gives 5; same year only gives a month difference; otherwise
					// a year difference.
					if (!(Double.parseDouble(All_Time.substring(0, 8)) == Double.parseDouble(All_Time_item.substring(0, 8)))) {
						if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)) && Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6))) {
							textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8)))).concat(" ي")));
						}
						else {
							if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4))) {
								textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6)))).concat(" ش")));
							}
							else {
								textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4)))).concat(" ع")));
							}
						}
					}
					else {
						// Same date but hours more than one apart: the day parts are equal here,
						// so the hour branch at the else below runs; a negative hour difference
						// gets 24 added.
						if (!(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1) && !(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)))) {
							textview1.setTextColor(0xFF757575);
							if (!(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) && !(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)))) {
								if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)) && Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6))) {
									textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8)))).concat(" ي")));
								}
								else {
									if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6)))).concat(" ش")));
									}
									else {
										textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4)))).concat(" ع")));
									}
								}
							}
							else {
								if (0 < Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
									textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))).concat(" س")));
								}
								else {
									textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) + 24)).concat(" س")));
								}
								if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) {
									textview1.setText("أمس");
								}
							}
						}
						else {
							// Hours equal or one apart, with the day equal or one apart: the label
							// comes from subtracting the HHmm parts as plain numbers.
							if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1 || Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))) {
								CollectionsTime = Double.parseDouble(All_Time.substring(8, 12)) - Double.parseDouble(All_Time_item.substring(8, 12));
								if (0 < CollectionsTime) {
									textview1.setTextColor(0xFF616161);
									if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime)).concat(" د")));
									}
									else {
										if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1) {
											// Subtracting 40 corrects for crossing an hour, where
											// HHmm jumps by 100 for 60 minutes; e.g. 1305 − 1250 =
											// 55, and 55 − 40 = 15 minutes.
											textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime - 40)).concat(" د")));
										}
									}
									// A difference above 99 (so both the raw and the −40 value
									// exceed 59), e.g. 1355 − 1250 = 105, switches to an hour
									// label, here 13 − 12 = 1.
									if (59 < CollectionsTime && 59 < CollectionsTime - 40) {
										if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))) {
											if (0 < Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
												textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))).concat(" س")));
											}
											else {
												textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) + 24)).concat(" س")));
											}
											if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) {
												textview1.setText("أمس");
											}
										}
										else {
											textview1.setText("أمس");
										}
										textview1.setTextColor(0xFF757575);
									}
								}
								else {
									// A zero or negative HHmm difference, such as an item with a
									// later clock time than now on the previous day, shows the
									// "yesterday" label.
									textview1.setTextColor(0xFF757575);
									textview1.setText("أمس");
								}
							}
						}
					}
				}
				else {
					textview1.setTextColor(0xFF424242);
					textview1.setText("الآن");
				}
			} catch(Exception e) {
				// Any parse failure in the comparisons, such as non-digit characters in "time",
				// turns the label red with the out-of-range text instead of crashing.
				textview1.setTextColor(0xFFF44336);
				textview1.setText("خارج النطاق!");
			}
			textview2.setText(mapA.get(_position).get("name").toString());
			// The default drawable is set first so a recycled row never keeps a previous item's
			// picture when this item has no image.
			circleimageview1.setImageResource(R.drawable.andr);
			if (mapA.get(_position).containsKey("img")) {
				if (!mapA.get(_position).get("img").toString().equals("")) {
					Glide.with(getApplicationContext()).load(Uri.parse(mapA.get(_position).get("img").toString())).into(circleimageview1);
				}
			}
			linear1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View _view) {
							// Uses the key at the same position in sttA, which is valid because
							// sttA and mapA were reversed together.
							intent.putExtra("id", sttA.get(_position));
							intent.setClass(getApplicationContext(), ShowPrjActivity.class);
							startActivity(intent);
						}
					});
			_RippleEffects("#e0e0e0", linear1);
			textview1.setBackground(new GradientDrawable(){
					public GradientDrawable getIns(double a, double b, double c, double d){
						this.setCornerRadius((float)a);
						this.setStroke((int)b, (int)c);
						this.setColor((int)d);
						return this;
					}
				}.getIns(15,1,0xFFFF9800,0xFFFFFFFF));
			
			return _view;
		}
	}
	
	/**
	 * Renders learn items from mapL with the same relative-time label as the aprj adapter; here
	 * the row opens an image screen instead of a project screen.
	 */
	public class L_learnAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public L_learnAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.all_data_prf, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			final CircleImageView circleimageview1 = (CircleImageView) _view.findViewById(R.id.circleimageview1);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			
			// Like the aprj adapter, a "time" shorter than 12 characters throws at the substrings
			// below, outside the try.
			setHereTime_item = mapL.get(_position).get("time").toString();
			textview1.setBackground(new GradientDrawable(){
					public GradientDrawable getIns(double a, double b, double c, double d){
						this.setCornerRadius((float)a);
						this.setStroke((int)b, (int)c);
						this.setColor((int)d);
						return this;
					}
				}.getIns(15,1,0xFFFF9800,0xFFFFFFFF));
			textview1.setText("خارج النطاق");
			calendar = Calendar.getInstance();
			_Number_Editing(new SimpleDateFormat("yyyyMM").format(calendar.getTime()));
			Time_Ym = Numberd;
			_Number_Editing(new SimpleDateFormat("ddHHmm").format(calendar.getTime()));
			Time_Dhm = Numberd;
			Time_Dhm_item = setHereTime_item.substring(6, 12);
			Time_Ym_item = setHereTime_item.substring(0, 6);
			_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(calendar.getTime()));
			All_Time = Numberd;
			All_Time_item = setHereTime_item;
			// Relative-time label from the item's yyyyMMddHHmm timestamp
			try {
				// Same comparison tree as in L_aprjAdapter; changes to the label rules need to be
				// made in all three adapters.
				if (!(Double.parseDouble(Time_Dhm) - 1 == Double.parseDouble(Time_Dhm_item)) && !(Double.parseDouble(Time_Dhm) == Double.parseDouble(Time_Dhm_item))) {
					if (!(Double.parseDouble(All_Time.substring(0, 8)) == Double.parseDouble(All_Time_item.substring(0, 8)))) {
						if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)) && Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6))) {
							textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8)))).concat(" ي")));
						}
						else {
							if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4))) {
								textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6)))).concat(" ش")));
							}
							else {
								textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4)))).concat(" ع")));
							}
						}
					}
					else {
						if (!(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1) && !(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)))) {
							textview1.setTextColor(0xFF757575);
							if (!(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) && !(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)))) {
								if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)) && Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6))) {
									textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8)))).concat(" ي")));
								}
								else {
									if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6)))).concat(" ش")));
									}
									else {
										textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4)))).concat(" ع")));
									}
								}
							}
							else {
								if (0 < Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
									textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))).concat(" س")));
								}
								else {
									textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) + 24)).concat(" س")));
								}
								if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) {
									textview1.setText("أمس");
								}
							}
						}
						else {
							if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1 || Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))) {
								CollectionsTime = Double.parseDouble(All_Time.substring(8, 12)) - Double.parseDouble(All_Time_item.substring(8, 12));
								if (0 < CollectionsTime) {
									textview1.setTextColor(0xFF616161);
									if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime)).concat(" د")));
									}
									else {
										if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1) {
											textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime - 40)).concat(" د")));
										}
									}
									if (59 < CollectionsTime && 59 < CollectionsTime - 40) {
										if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))) {
											if (0 < Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
												textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))).concat(" س")));
											}
											else {
												textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) + 24)).concat(" س")));
											}
											if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) {
												textview1.setText("أمس");
											}
										}
										else {
											textview1.setText("أمس");
										}
										textview1.setTextColor(0xFF757575);
									}
								}
								else {
									textview1.setTextColor(0xFF757575);
									textview1.setText("أمس");
								}
							}
						}
					}
				}
				else {
					textview1.setTextColor(0xFF424242);
					textview1.setText("الآن");
				}
			} catch(Exception e) {
				textview1.setTextColor(0xFFF44336);
				textview1.setText("خارج النطاق!");
			}
			textview2.setText(mapL.get(_position).get("name").toString());
			_RippleEffects("#e0e0e0", linear1);
			linear1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View _view) {
							// Passes the hash of the item's name as text, not the item key, as the
							// "id" extra.
							intent.putExtra("id", String.valueOf(mapL.get(_position).get("name").toString().hashCode()));
							intent.setClass(getApplicationContext(), ShowImgActivity.class);
							startActivity(intent);
						}
					});
			
			return _view;
		}
	}
	
	/**
	 * Renders post items from mapP with the same relative-time label; every row shows the same
	 * fixed title and its click does nothing.
	 */
	public class L_postAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public L_postAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.all_data_prf, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			final CircleImageView circleimageview1 = (CircleImageView) _view.findViewById(R.id.circleimageview1);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			
			// Like the other adapters, a "time" shorter than 12 characters throws at the
			// substrings below, outside the try.
			setHereTime_item = mapP.get(_position).get("time").toString();
			textview1.setBackground(new GradientDrawable(){
					public GradientDrawable getIns(double a, double b, double c, double d){
						this.setCornerRadius((float)a);
						this.setStroke((int)b, (int)c);
						this.setColor((int)d);
						return this;
					}
				}.getIns(15,1,0xFFFF9800,0xFFFFFFFF));
			textview1.setText("خارج النطاق");
			calendar = Calendar.getInstance();
			_Number_Editing(new SimpleDateFormat("yyyyMM").format(calendar.getTime()));
			Time_Ym = Numberd;
			_Number_Editing(new SimpleDateFormat("ddHHmm").format(calendar.getTime()));
			Time_Dhm = Numberd;
			Time_Dhm_item = setHereTime_item.substring(6, 12);
			Time_Ym_item = setHereTime_item.substring(0, 6);
			_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(calendar.getTime()));
			All_Time = Numberd;
			All_Time_item = setHereTime_item;
			// Relative-time label from the item's yyyyMMddHHmm timestamp
			try {
				// Same comparison tree as in the other two adapters, kept in step with them.
				if (!(Double.parseDouble(Time_Dhm) - 1 == Double.parseDouble(Time_Dhm_item)) && !(Double.parseDouble(Time_Dhm) == Double.parseDouble(Time_Dhm_item))) {
					if (!(Double.parseDouble(All_Time.substring(0, 8)) == Double.parseDouble(All_Time_item.substring(0, 8)))) {
						if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)) && Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6))) {
							textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8)))).concat(" ي")));
						}
						else {
							if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4))) {
								textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6)))).concat(" ش")));
							}
							else {
								textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4)))).concat(" ع")));
							}
						}
					}
					else {
						if (!(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1) && !(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)))) {
							textview1.setTextColor(0xFF757575);
							if (!(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) && !(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)))) {
								if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)) && Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6))) {
									textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8)))).concat(" ي")));
								}
								else {
									if (Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6)))).concat(" ش")));
									}
									else {
										textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4)))).concat(" ع")));
									}
								}
							}
							else {
								if (0 < Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
									textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))).concat(" س")));
								}
								else {
									textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) + 24)).concat(" س")));
								}
								if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) {
									textview1.setText("أمس");
								}
							}
						}
						else {
							if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1 || Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))) {
								CollectionsTime = Double.parseDouble(All_Time.substring(8, 12)) - Double.parseDouble(All_Time_item.substring(8, 12));
								if (0 < CollectionsTime) {
									textview1.setTextColor(0xFF616161);
									if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime)).concat(" د")));
									}
									else {
										if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1) {
											textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime - 40)).concat(" د")));
										}
									}
									if (59 < CollectionsTime && 59 < CollectionsTime - 40) {
										if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))) {
											if (0 < Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
												textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))).concat(" س")));
											}
											else {
												textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) + 24)).concat(" س")));
											}
											if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) {
												textview1.setText("أمس");
											}
										}
										else {
											textview1.setText("أمس");
										}
										textview1.setTextColor(0xFF757575);
									}
								}
								else {
									textview1.setTextColor(0xFF757575);
									textview1.setText("أمس");
								}
							}
						}
					}
				}
				else {
					textview1.setTextColor(0xFF424242);
					textview1.setText("الآن");
				}
			} catch(Exception e) {
				textview1.setTextColor(0xFFF44336);
				textview1.setText("خارج النطاق!");
			}
			// The title is a fixed text; no field of the post map is shown.
			textview2.setText("منشور ... ");
			_RippleEffects("#e0e0e0", linear1);
			linear1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View _view) {
							
						}
					});
			
			return _view;
		}
	}
	
}
