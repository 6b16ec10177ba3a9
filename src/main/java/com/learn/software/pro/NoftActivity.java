/*
 * Shows the signed-in user's mention notifications on two swipeable pages, unread and read, backed
 * by a JSON list of maps kept in SharedPreferences under "MyNofit". A child listener on the
 * "coment" node hands each comment, after a 100 ms hop through _timer back onto the UI thread, to
 * _Nofit_with_. That method stores the comment if its "rd" field contains the user's id, then
 * rebuilds the unread list from the stored JSON. A second listener on bxhc6_vxydbxb_h fills
 * parallel user lists and loads this user's "rdd" string of read comment ids, which the adapters
 * test and extend. Both adapters share activity-level scratch fields such as position_list, map1
 * and timer, so they rely on running one at a time on the UI thread.
 */
package com.learn.software.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

/**
 * The activity's lifecycle drives everything here. onCreate binds views and attaches listeners
 * before any page logic runs. onDestroy cancels the shared timer and detaches both database
 * listeners.
 */
public class NoftActivity extends AppCompatActivity {
	
	/**
	 * This is the single Timer thread used for every delayed task. Its tasks only post work back
	 * with runOnUiThread, so UI and shared fields are touched on the main thread. It is cancelled
	 * in onDestroy, and java.util.Timer then rejects further schedule calls with
	 * IllegalStateException.
	 */
	private Timer _timer = new Timer();
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	TabLayout tabLayout;
	ViewPager viewPager;
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private ImageView imageview1;
	private TextView textview1;
	private LinearLayout MainLinear;
	private LinearLayout tablayout;
	private LinearLayout base;
	private LinearLayout trash;
	private ScrollView vscroll1;
	private LinearLayout layouts;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private ListView listview1;
	private LinearLayout linear10;
	private EditText edittext1;
	private EditText edittext2;
	private TextView result;
	private ListView listview2;
	private LinearLayout linear7;
	private LinearLayout c1;
	private LinearLayout linear8;
	private LinearLayout c2;
	private LinearLayout linear9;
	private ImageView imageview2;
	private ImageView imageview3;
	
	/**
	 * Scratch map reused for two jobs: building a stored notification and building the rdd update.
	 * It is replaced or cleared before and after each use, so nothing in it survives between
	 * calls.
	 */
	private HashMap<String, Object> map1 = new HashMap<>();
	/**
	 * Loop index shared by every scan in this class, including adapter getView calls. It is a
	 * double cast to int at each use, and its value means nothing between calls.
	 */
	private double position_list = 0;
	private String text = "";
	private String time = "";
	private double getPosComment = 0;
	private double Slist = 0;
	private double position_number = 0;
	private double position_list2 = 0;
	private double positionList = 0;
	private double numberComent = 0;
	/**
	 * Together with decryptKey and getk, this holds scratch values for decrypting a poster's
	 * stored name while binding a row.
	 */
	private String encryptedText = "";
	private String decryptKey = "";
	private String getk = "";
	/**
	 * Stored timestamp of the row being bound. Its substrings are read as yyyyMMddHHmm, so it must
	 * be at least 12 characters long.
	 */
	private String setHereTime_item = "";
	private double TimeYM = 0;
	/**
	 * Output slot of _Number_Editing; callers read it immediately after each call.
	 */
	private String Numberd = "";
	private double TimeDHM = 0;
	private double Time_itemYM = 0;
	private double Time_itemDHM = 0;
	private double all_time = 0;
	private double all_time_item = 0;
	/**
	 * Difference between the HHmm parts of now and the item, read as plain four-digit numbers.
	 */
	private double CollectionsTime = 0;
	private String english = "";
	private String arbic = "";
	private String rulse = "";
	private double n = 0;
	private String withoutError = "";
	private double positionNu = 0;
	private double Nu_rd = 0;
	private String key = "";
	private String aidNoft = "";
	private String str = "";
	private double limit = 0;
	private String searchquery = "";
	private double go = 0;
	/**
	 * With Time_Dhm, All_Time and their _item partners, this holds the normalized digit strings of
	 * now and the row time. The fields are yyyyMM, ddHHmm and yyyyMMddHHmm, and they are compared
	 * by substring.
	 */
	private String Time_Ym = "";
	private String Time_Dhm = "";
	private String Time_Dhm_item = "";
	private String Time_Ym_item = "";
	private String All_Time = "";
	private String All_Time_item = "";
	/**
	 * Concatenation of comment ids this user has read, with no separator. It is filled from the
	 * user's database record and tested with String.contains, so membership is a substring match.
	 */
	private String rdd = "";
	/**
	 * Taken from the "user" field of the record whose id matches the stored preference "id".
	 */
	private String UsAtMe = "";
	
	private ArrayList<String> coment_text = new ArrayList<>();
	private ArrayList<String> coment_idUs = new ArrayList<>();
	private ArrayList<String> coment_keys = new ArrayList<>();
	private ArrayList<String> coment_time = new ArrayList<>();
	/**
	 * imgUs, id_Us and nmUs are parallel lists with one entry per user record, appended in arrival
	 * order. A single index therefore pairs an id with its avatar URL and encrypted name.
	 */
	private ArrayList<String> imgUs = new ArrayList<>();
	private ArrayList<String> id_Us = new ArrayList<>();
	private ArrayList<String> nmUs = new ArrayList<>();
	private ArrayList<String> idC = new ArrayList<>();
	private ArrayList<String> aidC = new ArrayList<>();
	private ArrayList<String> readedNof = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> map2 = new ArrayList<>();
	private ArrayList<String> yrdC = new ArrayList<>();
	private ArrayList<String> coment_rd = new ArrayList<>();
	private ArrayList<String> idNoft = new ArrayList<>();
	private ArrayList<String> keysNoft = new ArrayList<>();
	private ArrayList<Double> timerNu = new ArrayList<>();
	private ArrayList<String> nmUs_toDcc = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> mapNof = new ArrayList<>();
	private ArrayList<String> idMapNof = new ArrayList<>();
	private ArrayList<String> keyMapNof = new ArrayList<>();
	private ArrayList<String> number_aid_withoutAllC = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	private ArrayList<String> stt = new ArrayList<>();
	private ArrayList<String> idC_MapNof = new ArrayList<>();
	private ArrayList<String> textMapNof = new ArrayList<>();
	private ArrayList<String> aidCMapNof = new ArrayList<>();
	private ArrayList<String> timeMapNof = new ArrayList<>();
	/**
	 * Working list of notification maps, reassigned each time it is parsed from "MyNofit". It is
	 * also passed straight into the adapters, so later changes to the same list object, such as
	 * the reversal after setAdapter, change what the list shows.
	 */
	private ArrayList<HashMap<String, Object>> map_nof = new ArrayList<>();
	/**
	 * Keys of comments already stored during this activity instance. Because Firebase replays
	 * existing children when the listener attaches, this stops the same key from being rewritten
	 * twice in one session.
	 */
	private ArrayList<String> keyed = new ArrayList<>();
	
	private DatabaseReference coment = _firebase.getReference("coment");
	private ChildEventListener _coment_child_listener;
	private DatabaseReference bxhc6_vxydbxb_h = _firebase.getReference("bxhc6_vxydbxb_h");
	private ChildEventListener _bxhc6_vxydbxb_h_child_listener;
	private AlertDialog.Builder d;
	private ProgressDialog prg;
	/**
	 * One Intent reused for every row click. putExtra replaces values under the same keys, so each
	 * launch depends on setting all five extras first.
	 */
	private Intent i = new Intent();
	private RequestNetwork r;
	private RequestNetwork.RequestListener _r_request_listener;
	/**
	 * Private preferences holding the current user "id", the notification JSON "MyNofit", the
	 * one-time dialog flag "d1" and "typeC".
	 */
	private SharedPreferences dus;
	/**
	 * Holds the most recently created TimerTask. Each schedule call builds a fresh task, so
	 * overwriting this field never cancels one already queued.
	 */
	private TimerTask timer;
	private Calendar c = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// initialize must run before initializeLogic, which uses the bound views, the dus
		// preferences and the dialog builder created there.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.noft);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds views and creates helpers, then attaches both database listeners. Firebase delivers
	 * their callbacks on the main thread, so they start arriving after onCreate returns.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		linear4 = findViewById(R.id.linear4);
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		MainLinear = findViewById(R.id.MainLinear);
		tablayout = findViewById(R.id.tablayout);
		base = findViewById(R.id.base);
		trash = findViewById(R.id.trash);
		vscroll1 = findViewById(R.id.vscroll1);
		layouts = findViewById(R.id.layouts);
		layout1 = findViewById(R.id.layout1);
		layout2 = findViewById(R.id.layout2);
		listview1 = findViewById(R.id.listview1);
		linear10 = findViewById(R.id.linear10);
		edittext1 = findViewById(R.id.edittext1);
		edittext2 = findViewById(R.id.edittext2);
		result = findViewById(R.id.result);
		listview2 = findViewById(R.id.listview2);
		linear7 = findViewById(R.id.linear7);
		c1 = findViewById(R.id.c1);
		linear8 = findViewById(R.id.linear8);
		c2 = findViewById(R.id.c2);
		linear9 = findViewById(R.id.linear9);
		imageview2 = findViewById(R.id.imageview2);
		imageview3 = findViewById(R.id.imageview3);
		d = new AlertDialog.Builder(this);
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		r = new RequestNetwork(this);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// Returning true consumes the long press, so no further long-click handling or context
		// menu follows on the unread page.
		layout1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View _view) {
				return true;
			}
		});
		
		// viewPager is only assigned in initializeLogic, so these tab buttons rely on onCreate
		// having finished.
		c1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewPager.setCurrentItem(0);
			}
		});
		
		c2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewPager.setCurrentItem(1);
			}
		});
		
		_coment_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								_Nofit_with_(_childKey, _childValue);
							}
						});
					}
				};
				// Every event schedules its own 100 ms task on the shared Timer, so several queued
				// comments are processed in order on the UI thread.
				_timer.schedule(timer, 100);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		coment.addChildEventListener(_coment_child_listener);
		
		_bxhc6_vxydbxb_h_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				imgUs.add(_childValue.get("img").toString());
				id_Us.add(_childValue.get("id").toString());
				nmUs.add(_childValue.get("name").toString());
				// Only the record matching the stored preference "id" sets UsAtMe and rdd. When
				// that record has no "rdd" key, rdd keeps its previous value, which is empty at
				// start.
				if (_childValue.get("id").toString().equals(dus.getString("id", ""))) {
					UsAtMe = _childValue.get("user").toString();
					if (_childValue.containsKey("rdd")) {
						rdd = _childValue.get("rdd").toString();
					}
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		bxhc6_vxydbxb_h.addChildEventListener(_bxhc6_vxydbxb_h_child_listener);
		
		_r_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				
			}
		};
	}
	
	private void initializeLogic() {
		r.startRequestNetwork("GET", "https://www.google.com", "", _r_request_listener);
		// The spinner cannot be dismissed by the user. Only the 1500 ms task below closes it or
		// finishes the activity.
		prg = new ProgressDialog(this);
		prg.setTitle("يرجى الإنتظار ... ");
		prg.setCancelable(false);
		prg.setCanceledOnTouchOutside(false);
		prg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		prg.show();
		listview1.setVisibility(View.VISIBLE);
		imageview1.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		imageview2.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		imageview3.setColorFilter(0xFF9E9E9E, PorterDuff.Mode.MULTIPLY);
		// An anonymous GradientDrawable subclass whose getIns sets a 10 px corner radius, a 2 px
		// grey stroke and a white fill, then returns itself so it chains straight into
		// setBackground.
		linear3.setBackground(new GradientDrawable(){ public GradientDrawable getIns(int a, int b, int c, int d){ setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		linear2.setBackground(new GradientDrawable(){ public GradientDrawable getIns(int a, int b, int c, int d){ setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		linear4.setBackground(new GradientDrawable(){ public GradientDrawable getIns(int a, int b, int c, int d){ setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		_RippleEffects("#81d4fa", c2);
		_RippleEffects("#81d4fa", c1);
		// One-time notice. Both buttons write d1="y", and the dialog cannot be cancelled, so it
		// appears on every open until the user presses one of them.
		if (!(dus.getString("d1", "").equals("y"))) {
			d.setTitle("قائمة الإشعارات");
			d.setMessage("الاشعارات داخل تطبيقنا ذو القاعدة المحدودة ستكون حذفها تلقائياً بعد قرائتك للتعليق\nوسيتم حذفه في حال لم تقرأ في غضون يومان! \nحفاظً على القاعدة المحدودة يرجى التفهم .");
			d.setIcon(R.drawable.lrpro);
			d.setPositiveButton("حسنًا", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					dus.edit().putString("d1", "y").commit();
				}
			});
			d.setNegativeButton("كيف يمكنني دعم القاعدة", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					dus.edit().putString("d1", "y").commit();
				}
			});
			d.setCancelable(false);
			d.create().show();
		}
		// After 1.5 s the activity closes the spinner if SketchwareUtil.isConnected reports a
		// connection; otherwise it finishes the activity.
		timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (SketchwareUtil.isConnected(getApplicationContext())) {
							prg.dismiss();
						}
						else {
							finish();
						}
					}
				});
			}
		};
		_timer.schedule(timer, 1500);
		// The pager is built in code with the two pages from MyPagerAdapter and added to base; the
		// TabLayout created below is then bound to it.
		viewPager = new ViewPager(this);
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.WRAP_CONTENT));
		MyPagerAdapter adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		base.addView(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageSelected(int pos) {
				// Page 0 resets Slist and highlights the unread icon. Page 1 counts visits in
				// Slist and rebuilds the read list from the stored JSON each time it is selected.
				position_number = (pos);
				if (((position_number) == 0)) {
					textview1.setText("الإشعارات الغير مقروءة");
					imageview2.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
					imageview3.setColorFilter(0xFF9E9E9E, PorterDuff.Mode.MULTIPLY);
					Slist = 0;
				}
				if (((position_number) == 1)) {
					textview1.setText("الإشعارات المقروءة");
					Slist++;
					imageview3.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
					imageview2.setColorFilter(0xFF9E9E9E, PorterDuff.Mode.MULTIPLY);
					if (!(dus.getString("MyNofit", "").equals(""))) {
						map_nof = new Gson().fromJson(dus.getString("MyNofit", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						// Keep only read notifications (type ending in "ed")
						position_list = 0;
						// Removing the entry at index k and then stepping back lets the following
						// increment revisit k, which now holds the next entry. For types [coment,
						// comented], index 0 is removed, the index returns to 0, and "comented" is
						// kept. Every type string must have at least two characters for the suffix
						// substring.
						while (position_list < map_nof.size()) {
							if (!map_nof.get((int)position_list).get("type").toString().substring((int)(map_nof.get((int)position_list).get("type").toString().length() - 2), (int)(map_nof.get((int)position_list).get("type").toString().length())).equals("ed")) {
								map_nof.remove((int)(position_list));
								position_list--;
							}
							position_list++;
						}
						position_list = 0;
						while (position_list < map_nof.size()) {
							if (!map_nof.get((int)position_list).get("type").toString().substring((int)(map_nof.get((int)position_list).get("type").toString().length() - 2), (int)(map_nof.get((int)position_list).get("type").toString().length())).equals("ed")) {
								map_nof.remove((int)(position_list));
								position_list--;
							}
							position_list++;
						}
						// The adapter keeps this same list, and the ListView draws later.
						// Reversing after setAdapter therefore shows the newest entries first,
						// since _Nofit_with_ appends new ones at the end.
						listview2.setAdapter(new Listview2Adapter(map_nof));
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
						Collections.reverse(map_nof);
					}
				}
			}
			
			@Override public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
			}
			
			@Override public void onPageScrollStateChanged(int state) {
			}
		});
		tabLayout = new TabLayout(this);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#4CAF50"));
		tabLayout.setTabTextColors(Color.parseColor("#BDBDBD"), Color.parseColor("#4CAF50"));
		tabLayout.setupWithViewPager(viewPager);
		tablayout.addView(tabLayout);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling drops any queued 100 ms tasks, and removing both listeners stops database
		// callbacks from reaching the finished activity.
		_timer.cancel();
		coment.removeEventListener(_coment_child_listener);
		bxhc6_vxydbxb_h.removeEventListener(_bxhc6_vxydbxb_h_child_listener);
	}
	
	/**
	 * Fills a rounded rectangle with _focus and a stroke, then wraps it in a RippleDrawable in the
	 * _pressed colour. The single empty state set applies that colour in every state. Any "#" is
	 * stripped from _strokeColor and added back, so "ffffff" and "#ffffff" both parse.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		GradientDrawable GG = new GradientDrawable();
		GG. setColor(Color. parseColor(_focus)); GG. setCornerRadius((float)_round); GG. setStroke((int)_stroke,
		Color. parseColor("#"+_strokeColor.replace("#",""))); android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable( new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[] {Color. parseColor(_pressed)}), GG, null); _view.setBackground(RE);
	}
	
	
	/**
	 * A RippleDrawable with neither content nor mask, so only the press ripple is drawn over the
	 * parent's background.
	 */
	public void _RippleEffects(final String _color, final View _view) {
		android.graphics.drawable.RippleDrawable nn = new android.graphics.drawable.RippleDrawable( new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[] {Color. parseColor(_color)}), null, null); _view.setBackground(nn);
	}
	
	
	// Converts Arabic-Indic digits to Western digits; the result goes to Numberd
	public void _Number_Editing(final String _text) {
		english = "0123456789";
		arbic = "٠١٢٣٤٥٦٧٨٩";
		rulse = _text;
		n = 0;
		// Each pass swaps every occurrence of one Arabic-Indic digit for the Western digit at the
		// same index. For example, "٢٠٢٤" becomes "2024". SimpleDateFormat follows the default
		// locale and can emit those digits, and Double.parseDouble below needs Western ones.
		for(int _repeat17 = 0; _repeat17 < english.length(); _repeat17++) {
			rulse = rulse.replace(arbic.substring((int)(n), (int)(n + 1)), english.substring((int)(n), (int)(n + 1)));
			n++;
		}
		Numberd = rulse;
	}
	
	public void _Nofit_with_(final String _key, final HashMap<String, Object> _map) {
		try {
			// A comment is stored only if its key is new this session and its "rd" field contains
			// the user's id. That test is a substring match on the whole "rd" string.
			if ((!keyed.contains(_key)) && (_map.containsKey("rd") && _map.get("rd").toString().contains(dus.getString("id", "")))) {
				// Starts from an empty list when nothing is stored yet, so the first notification
				// still has a list to join.
				map_nof = new ArrayList<>();
				if (!(dus.getString("MyNofit", "").equals(""))) {
					map_nof = new Gson().fromJson(dus.getString("MyNofit", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				}
				// A comment stored by an earlier open gives way to its entry of this open, whose type follows rdd
				position_list = 0;
				// The loop count is fixed at the start, and position_list moves in step with it.
				// Only the first entry with the same "ky" is removed before the loop stops.
				for(int _repeat14 = 0; _repeat14 < map_nof.size(); _repeat14++) {
					if (map_nof.get((int)position_list).get("ky").toString().equals(_key)) {
						map_nof.remove((int)(position_list));
						break;
					}
					position_list++;
				}
				// Notification fields use short keys: ky holds the comment key, kd holds idC, kc
				// holds aid, id the poster, tx the text and time the stamp. A comment missing any
				// of these source fields throws here, and the outer catch shows the error.
				map1.clear();
				map1 = new HashMap<>();
				map1.put("ky", _key);
				map1.put("kd", _map.get("idC").toString());
				map1.put("kc", _map.get("aid").toString());
				map1.put("id", _map.get("id").toString());
				map1.put("tx", _map.get("text").toString());
				map1.put("time", _map.get("time").toString());
				// The "ed" suffix of "comented" is what both list filters test. A comment whose
				// idC is already in rdd is therefore stored directly as read.
				if (rdd.contains(_map.get("idC").toString())) {
					map1.put("type", "comented");
				}
				else {
					map1.put("type", "coment");
				}
				map_nof.add(map1);
				// commit writes synchronously, so the re-read just below already sees the new
				// entry.
				dus.edit().putString("MyNofit", new Gson().toJson(map_nof)).commit();
				map1.clear();
				keyed.add(_key);
			}
			// This runs even when nothing was stored, so every comment event rebuilds the unread
			// list from preferences.
			if (!(dus.getString("MyNofit", "").equals(""))) {
				map_nof = new Gson().fromJson(dus.getString("MyNofit", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				// Drop read notifications (type ending in "ed")
				position_list = 0;
				while (position_list < map_nof.size()) {
					if (map_nof.get((int)position_list).get("type").toString().substring((int)(map_nof.get((int)position_list).get("type").toString().length() - 2), (int)(map_nof.get((int)position_list).get("type").toString().length())).equals("ed")) {
						map_nof.remove((int)(position_list));
						position_list--;
					}
					position_list++;
				}
				position_list = 0;
				while (position_list < map_nof.size()) {
					if (map_nof.get((int)position_list).get("type").toString().substring((int)(map_nof.get((int)position_list).get("type").toString().length() - 2), (int)(map_nof.get((int)position_list).get("type").toString().length())).equals("ed")) {
						map_nof.remove((int)(position_list));
						position_list--;
					}
					position_list++;
				}
				position_list = 0;
				while (position_list < map_nof.size()) {
					if (map_nof.get((int)position_list).get("type").toString().substring((int)(map_nof.get((int)position_list).get("type").toString().length() - 2), (int)(map_nof.get((int)position_list).get("type").toString().length())).equals("ed")) {
						map_nof.remove((int)(position_list));
						position_list--;
					}
					position_list++;
				}
				// The adapter is replaced only when unread entries remain. With zero left,
				// listview1 keeps whatever adapter it already had.
				if (map_nof.size() != 0) {
					listview1.setAdapter(new Listview1Adapter(map_nof));
					((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
					Collections.reverse(map_nof);
				}
			}
		} catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.toString());
		}
	}
	
	
	/**
	 * A _type of 1 shows the toast at the top of the screen, and 2 at the default position; other
	 * values show nothing. Colours are passed without "#" because the code prefixes one, so
	 * "#ffffff" would become "##ffffff" and parseColor would throw.
	 */
	public void _CustomToastHexPoss(final double _type, final String _backgroundColor, final String _textColor, final String _text) {
		if (_type == 1) {
			TextView t = new TextView(this);
			t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
			t.setTextColor(Color.parseColor("#" + _textColor));
			t.setGravity(Gravity.CENTER);
			t.setText(_text);
			
			LinearLayout main = new LinearLayout(this);
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.parseColor("#" + _backgroundColor));
			gd.setStroke((int)getDip(2), Color.parseColor("#" + _textColor));
			gd.setCornerRadius(6);
			main.setBackground(gd);
			main.setPadding((int)getDip(8), (int)getDip(8), (int)getDip(8), (int)getDip(8));
			main.addView(t);
			
			Toast tst = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			tst.setView(main);
			tst.setGravity(Gravity.TOP, 0, 0);
			tst.show();
		}
		if (_type == 2) {
			TextView t = new TextView(this);
			t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
			t.setTextColor(Color.parseColor("#" + _textColor));
			t.setGravity(Gravity.CENTER);
			t.setText(_text);
			
			LinearLayout main = new LinearLayout(this);
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.parseColor("#" + _backgroundColor));
			gd.setStroke((int)getDip(2), Color.parseColor("#" + _textColor));
			gd.setCornerRadius(6);
			main.setBackground(gd);
			main.setPadding((int)getDip(8), (int)getDip(8), (int)getDip(8), (int)getDip(8));
			main.addView(t);
			
			Toast tst = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			tst.setView(main);
			
			tst.show();
		}
	}
	
	
	/**
	 * Adapter for the unread page. It keeps a reference to the list it is given, so later changes
	 * to map_nof show up on the next redraw.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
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
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled row view is reused, so every child view is reset below for the current
			// position.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.cnoft, null);
			}
			
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final LinearLayout layout1 = _view.findViewById(R.id.linear1);
			final CircleImageView prf = _view.findViewById(R.id.prf);
			final TextView c_text = _view.findViewById(R.id.c_text);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final ImageView spin = _view.findViewById(R.id.spin);
			
			spin.setColorFilter(0xFF9E9E9E, PorterDuff.Mode.MULTIPLY);
			// Rows whose kd is already in rdd get a white background, and all others get a light
			// blue one.
			if (rdd.contains(_data.get(_position).get("kd").toString())) {
				_rippleRoundStroke(layout1, "#ffffff", "#e0e0e0", 4, 0, "#ffffff");
			}
			else {
				_rippleRoundStroke(layout1, "#b3e5fc", "#e0e0e0", 4, 0, "#ffffff");
			}
			if (rdd.contains(_data.get(_position).get("kd").toString())) {
				
			}
			else {
				
			}
			// Mark this comment as read for the current user
			timer = new TimerTask() {
				// This task runs on every bind of the row, so merely showing a row schedules its
				// read marking. kd is appended only if rdd does not already contain it, which
				// avoids growing the string on rebinds.
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							map1.clear();
							map1 = new HashMap<>();
							if (!rdd.contains(_data.get(_position).get("kd").toString())) {
								rdd = rdd.concat(_data.get(_position).get("kd").toString());
							}
							map1.put("rdd", rdd);
							// The user node key is String.valueOf of the id's hashCode; for id "a"
							// that is "97". updateChildren writes only the rdd field and leaves
							// the rest of the record alone.
							bxhc6_vxydbxb_h.child(String.valueOf(dus.getString("id", "").hashCode())).updateChildren(map1);
							map1.clear();
						}
					});
				}
			};
			_timer.schedule(timer, 100);
			c_text.setText("");
			position_list = 0;
			// Linear scan of id_Us for the poster's id. When no user matches, c_text stays empty
			// and the label below is built around an empty name.
			for(int _repeat70 = 0; _repeat70 < id_Us.size(); _repeat70++) {
				if (id_Us.get((int)position_list).equals(_data.get(_position).get("id").toString())) {
					try {
						// User names are stored encrypted with a key derived from the user id
						decryptKey = String.valueOf(_data.get(_position).get("id").toString().hashCode() - 7 + _data.get(_position).get("id").toString().hashCode() * 3);
						encryptedText = nmUs.get((int)position_list);
						getk = AESCrypt.decrypt(decryptKey, encryptedText);
						c_text.setText(getk);
					} catch (Exception e) {
					}
					if (!imgUs.get((int)position_list).equals("")) {
						Glide.with(getApplicationContext()).load(Uri.parse(imgUs.get((int)position_list))).into(prf);
					}
					break;
				}
				position_list++;
			}
			if (_data.get(_position).get("type").toString().equals("coment")) {
				c_text.setText("أشار اليك \"".concat(c_text.getText().toString().concat("\" في ".concat("تعليق"))));
			}
			else {
				c_text.setText("أشار اليك \"".concat(c_text.getText().toString().concat("\" في ".concat("... "))));
			}
			// The substrings below run outside the try, so a stored time shorter than 12
			// characters throws from getView itself.
			setHereTime_item = _data.get(_position).get("time").toString();
			textview1.setText("خارج النطاق");
			// Now is formatted three ways, and each result is normalized to Western digits before
			// being compared with the stored time.
			c = Calendar.getInstance();
			_Number_Editing(new SimpleDateFormat("yyyyMM").format(c.getTime()));
			Time_Ym = Numberd;
			
			_Number_Editing(new SimpleDateFormat("ddHHmm").format(c.getTime()));
			Time_Dhm = Numberd;
			
			Time_Dhm_item = setHereTime_item.substring(6, 12);
			Time_Ym_item = setHereTime_item.substring(0, 6);
			
			_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()));
			All_Time = Numberd;
			
			All_Time_item = setHereTime_item;
			// Relative time label from the stored "yyyyMMddHHmm" timestamp
			try {
				// Ends at the just-now label when ddHHmm of now equals the item's or is exactly
				// one more. For example, 151030 against 151029 differ by one.
				if ((!(Double.parseDouble(Time_Dhm) - 1 == Double.parseDouble(Time_Dhm_item))) && (!(Double.parseDouble(Time_Dhm) == Double.parseDouble(Time_Dhm_item)))) {
					// A matching yyyyMMdd means the same date. Otherwise the else branch further
					// down counts days, then months, then years.
					if (Double.parseDouble(All_Time.substring(0, 8)) == Double.parseDouble(All_Time_item.substring(0, 8))) {
						// Within the same date the day fields match, so this path always reaches
						// the hour branch. For example, now 1430 and item 1105 give 14 - 11 = 3
						// hours.
						if ((!(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1)) && (!(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4))))) {
							textview1.setTextColor(0xFF757575);
							if ((!(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1)) && (!(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))))) {
								if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))&& (Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6)))) {
									textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8))))).concat(" ي")));
								}
								else {
									if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))) {
										textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6))))).concat(" ش")));
									}
									else {
										textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4))))).concat(" ع")));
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
							if ((Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) || (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)))) {
								// Worked example: 1045 - 1030 = 15 minutes in the same hour.
								// Across one hour, 1005 - 958 = 47, and 47 - 40 gives 7 minutes,
								// because the HHmm difference counts 100 per hour instead of 60.
								CollectionsTime = Double.parseDouble(All_Time.substring(8, 12)) - Double.parseDouble(All_Time_item.substring(8, 12));
								if (0 < CollectionsTime) {
									textview1.setTextColor(0xFF616161);
									if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime)).concat(" د")));
									}
									else {
										if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1) {
											textview1.setText("قبل ".concat(String.valueOf((long)((CollectionsTime - 40))).concat(" د")));
										}
									}
									// When both the raw and the adjusted differences exceed 59,
									// the hour label replaces the minute label. For example, 1059
									// - 958 = 101, and 61 is still above 59, so the result is 10 -
									// 9 = 1 hour.
									if (59 < CollectionsTime && 59 < CollectionsTime - 40) {
										if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))) {
											if (0 < Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
												textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))))).concat(" س")));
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
					else {
						// Different dates: the same year and month give a day difference, the same
						// year gives a month difference, and otherwise a year difference. For
						// example, day fields 15 and 10 give 5 days.
						if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))&& (Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6)))) {
							textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8))))).concat(" ي")));
						}
						else {
							if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))) {
								textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6))))).concat(" ش")));
							}
							else {
								textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4))))).concat(" ع")));
							}
						}
					}
				}
				else {
					textview1.setTextColor(0xFF424242);
					textview1.setText("الآن");
				}
			} catch (Exception e) {
				textview1.setTextColor(0xFFF44336);
				textview1.setText("خارج النطاق!");
			}
			layout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					linear2.setVisibility(View.GONE);
					dus.edit().putString("typeC", "rd").commit();
					// Matching kc and kd give a single launch. Otherwise two CommentShowActivity
					// starts are issued from the shared Intent, first for kc and then for kd with
					// the poster's id in id_u, so the second lands on top. The second block
					// rewrites id and id_u before its start.
					if (_data.get(_position).get("kc").toString().equals(_data.get(_position).get("kd").toString())) {
						i.putExtra("type", "rd");
						i.putExtra("id_u", "f");
						i.putExtra("id", _data.get(_position).get("kc").toString());
						i.putExtra("ky", _data.get(_position).get("ky").toString());
						i.putExtra("aid", _data.get(_position).get("kc").toString());
						i.setClass(getApplicationContext(), CommentShowActivity.class);
						startActivity(i);
					}
					else {
						i.putExtra("id", _data.get(_position).get("kc").toString());
						i.putExtra("type", "rd");
						i.putExtra("id_u", "f");
						i.putExtra("ky", _data.get(_position).get("ky").toString());
						i.putExtra("aid", _data.get(_position).get("kc").toString());
						i.setClass(getApplicationContext(), CommentShowActivity.class);
						startActivity(i);
						i.putExtra("type", "rd");
						i.putExtra("id", _data.get(_position).get("kd").toString());
						i.putExtra("id_u", _data.get(_position).get("id").toString());
						i.putExtra("ky", _data.get(_position).get("ky").toString());
						i.putExtra("aid", _data.get(_position).get("kc").toString());
						i.setClass(getApplicationContext(), CommentShowActivity.class);
						startActivity(i);
					}
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Adapter for the read page. It uses the same row layout with plain white rows and schedules
	 * no read-marking task.
	 */
	public class Listview2Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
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
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.cnoft, null);
			}
			
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final LinearLayout layout1 = _view.findViewById(R.id.linear1);
			final CircleImageView prf = _view.findViewById(R.id.prf);
			final TextView c_text = _view.findViewById(R.id.c_text);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final ImageView spin = _view.findViewById(R.id.spin);
			
			spin.setColorFilter(0xFF9E9E9E, PorterDuff.Mode.MULTIPLY);
			_rippleRoundStroke(layout1, "#ffffff", "#e0e0e0", 4, 0, "#ffffff");
			c_text.setText("");
			position_list = 0;
			for(int _repeat65 = 0; _repeat65 < id_Us.size(); _repeat65++) {
				if (id_Us.get((int)position_list).equals(_data.get(_position).get("id").toString())) {
					try {
						// User names are stored encrypted with a key derived from the user id
						decryptKey = String.valueOf(_data.get(_position).get("id").toString().hashCode() - 7 + _data.get(_position).get("id").toString().hashCode() * 3);
						encryptedText = nmUs.get((int)position_list);
						getk = AESCrypt.decrypt(decryptKey, encryptedText);
						c_text.setText(getk);
					} catch (Exception e) {
					}
					if (!imgUs.get((int)position_list).equals("")) {
						Glide.with(getApplicationContext()).load(Uri.parse(imgUs.get((int)position_list))).into(prf);
					}
					break;
				}
				position_list++;
			}
			// contains is used here, so "comented" still takes the comment label.
			if (_data.get(_position).get("type").toString().contains("coment")) {
				c_text.setText("أشار اليك \"".concat(c_text.getText().toString().concat("\" في ".concat("تعليق"))));
			}
			else {
				c_text.setText("أشار اليك \"".concat(c_text.getText().toString().concat("\" في ".concat("... "))));
			}
			setHereTime_item = _data.get(_position).get("time").toString();
			textview1.setText("خارج النطاق");
			c = Calendar.getInstance();
			_Number_Editing(new SimpleDateFormat("yyyyMM").format(c.getTime()));
			Time_Ym = Numberd;
			
			_Number_Editing(new SimpleDateFormat("ddHHmm").format(c.getTime()));
			Time_Dhm = Numberd;
			
			Time_Dhm_item = setHereTime_item.substring(6, 12);
			Time_Ym_item = setHereTime_item.substring(0, 6);
			
			_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()));
			All_Time = Numberd;
			
			All_Time_item = setHereTime_item;
			// Relative time label from the stored "yyyyMMddHHmm" timestamp
			try {
				// Same relative-time rules as the unread adapter. For example, day fields 03 and
				// 01 with matching year and month give 2 days.
				if ((!(Double.parseDouble(Time_Dhm) - 1 == Double.parseDouble(Time_Dhm_item))) && (!(Double.parseDouble(Time_Dhm) == Double.parseDouble(Time_Dhm_item)))) {
					if (Double.parseDouble(All_Time.substring(0, 8)) == Double.parseDouble(All_Time_item.substring(0, 8))) {
						if ((!(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1)) && (!(Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4))))) {
							textview1.setTextColor(0xFF757575);
							if ((!(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1)) && (!(Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))))) {
								if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))&& (Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6)))) {
									textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8))))).concat(" ي")));
								}
								else {
									if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))) {
										textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6))))).concat(" ش")));
									}
									else {
										textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4))))).concat(" ع")));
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
							if ((Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) || (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)))) {
								CollectionsTime = Double.parseDouble(All_Time.substring(8, 12)) - Double.parseDouble(All_Time_item.substring(8, 12));
								if (0 < CollectionsTime) {
									textview1.setTextColor(0xFF616161);
									if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime)).concat(" د")));
									}
									else {
										if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1) {
											textview1.setText("قبل ".concat(String.valueOf((long)((CollectionsTime - 40))).concat(" د")));
										}
									}
									if (59 < CollectionsTime && 59 < CollectionsTime - 40) {
										if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))) {
											if (0 < Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
												textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4))))).concat(" س")));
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
					else {
						if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))&& (Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6)))) {
							textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8))))).concat(" ي")));
						}
						else {
							if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))) {
								textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6))))).concat(" ش")));
							}
							else {
								textview1.setText("قبل ".concat(String.valueOf((long)((Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4))))).concat(" ع")));
							}
						}
					}
				}
				else {
					textview1.setTextColor(0xFF424242);
					textview1.setText("الآن");
				}
			} catch (Exception e) {
				textview1.setTextColor(0xFFF44336);
				textview1.setText("خارج النطاق!");
			}
			layout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Unlike the unread adapter, nothing is hidden here. The launch logic and the
					// reuse of the shared Intent i are the same.
					dus.edit().putString("typeC", "rd").commit();
					if (_data.get(_position).get("kc").toString().equals(_data.get(_position).get("kd").toString())) {
						i.putExtra("type", "rd");
						i.putExtra("id_u", "f");
						i.putExtra("id", _data.get(_position).get("kc").toString());
						i.putExtra("ky", _data.get(_position).get("ky").toString());
						i.putExtra("aid", _data.get(_position).get("kc").toString());
						i.setClass(getApplicationContext(), CommentShowActivity.class);
						startActivity(i);
					}
					else {
						i.putExtra("id", _data.get(_position).get("kc").toString());
						i.putExtra("type", "rd");
						i.putExtra("id_u", "f");
						i.putExtra("ky", _data.get(_position).get("ky").toString());
						i.putExtra("aid", _data.get(_position).get("kc").toString());
						i.setClass(getApplicationContext(), CommentShowActivity.class);
						startActivity(i);
						i.putExtra("type", "rd");
						i.putExtra("id", _data.get(_position).get("kd").toString());
						i.putExtra("id_u", _data.get(_position).get("id").toString());
						i.putExtra("ky", _data.get(_position).get("ky").toString());
						i.putExtra("aid", _data.get(_position).get("kc").toString());
						i.setClass(getApplicationContext(), CommentShowActivity.class);
						startActivity(i);
					}
				}
			});
			
			return _view;
		}
	}


	/**
	 * Supplies the two fixed pages by moving the activity's existing layout1 and layout2 into
	 * freshly inflated wrappers, instead of creating page content anew.
	 */
	private class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view , Object object) {
			// The page key object returned by instantiateItem is the wrapper view itself, so
			// identity comparison is enough.
			return view == ((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return "Youtube Video";
				case 1:
					return "Notification";
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty,null);
			LinearLayout sub = view.findViewById(R.id.linear1);
			switch(position) {
				case 0:
					// A view can have only one parent, and addView throws IllegalStateException
					// otherwise. The layout is therefore detached from its old wrapper or from
					// trash first.
					ViewGroup parentView1 = (ViewGroup)layout1.getParent();
					if (parentView1 != null) {
						parentView1.removeView(layout1);
					}
					sub.addView(layout1);
					break;
				case 1:
					ViewGroup parentView2 = (ViewGroup)layout2.getParent();
					if (parentView2 != null) {
						parentView2.removeView(layout2);
					}
					sub.addView(layout2);
					break;
			}
			container.addView(view , 0);
			return view;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The discarded wrapper is parked in trash so its moved layout keeps a parent. The
			// next instantiateItem detaches it again.
			View view = ((View)object);
			container.removeView(view);
			trash.addView(view);

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no state of this adapter, and the pages are
			// rebuilt from the live layouts each time.
			return null;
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
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
		// A SparseBooleanArray can hold false entries for unchecked positions, so only keys with a
		// true value are collected.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the display density. For example, 8 dp at density 2.0 gives
		// 16.0 px, which callers cast to int.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	/**
	 * String helpers around AES in CBC mode with PKCS7 padding. The key is the SHA-256 of the
	 * UTF-8 password, giving 32 key bytes. Cipher text travels as Base64 with NO_WRAP. encrypt and
	 * decrypt share the same key derivation and the same static ivBytes, so a message round-trips
	 * only with the same password.
	 */
	public static final class AESCrypt {

    /**
     * Public and mutable. When set to true, every step logs its input and output, including
     * derived key bytes and plain messages.
     */
    public static boolean DEBUG_LOG_ENABLED = false;
    private static final String HASH_ALGORITHM = "SHA-256";
    private static final String CHARSET = "UTF-8";
    private static final String AES_MODE = "AES/CBC/PKCS7Padding";
    private static final String TAG = "AESCrypt";
    /**
     * 16 bytes is the AES block size that IvParameterSpec needs for CBC. The one static array is
     * shared by every encrypt and decrypt call, so both sides always agree on it.
     */
    private static final byte[] ivBytes = new byte[16];

    private static SecretKeySpec generateKey(final String password)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // SHA-256 always yields 32 bytes, so SecretKeySpec receives a valid AES key length for any
        // password, including an empty one.
        final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        final byte[] bytes = password.getBytes(CHARSET);
        digest.update(bytes, 0, bytes.length);
        final byte[] key = digest.digest();
        log("SHA-256 key ", key);
        return new SecretKeySpec(key, "AES");
    }

    public static String encrypt(final String password, final String message)
            throws GeneralSecurityException {

        try {
            SecretKeySpec key = generateKey(password);
            log("message", message);
            final byte[] cipherText = encrypt(key, ivBytes, message.getBytes(CHARSET));
            final String encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP);
            log("Base64.NO_WRAP", encoded);
            return encoded;
        } catch (UnsupportedEncodingException e) {
            if (DEBUG_LOG_ENABLED)
                Log.e(TAG, "UnsupportedEncodingException ", e);
            // The encoding failure is wrapped so callers only ever handle GeneralSecurityException
            // from this method.
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] encrypt(final SecretKeySpec key, final byte[] ivBytes, final byte[] inputBytes)
            throws GeneralSecurityException {
        final Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
        final byte[] cipherText = cipher.doFinal(inputBytes);
        log("cipherText", cipherText);
        return cipherText;
    }
    public static String decrypt(final String password, String base64EncodedCipherText)
            throws GeneralSecurityException {
        try {
            final SecretKeySpec key = generateKey(password);
            log("base64EncodedCipherText", base64EncodedCipherText);
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not a
            // GeneralSecurityException and passes straight through to the caller.
            final byte[] decodedCipherText = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
            log("decodedCipherText", decodedCipherText);
            final byte[] decryptedBytes = decrypt(key, ivBytes, decodedCipherText);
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

    public static byte[] decrypt(final SecretKeySpec key, final byte[] ivBytes, final byte[] inputBytes)
            throws GeneralSecurityException {
        final Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
        // A wrong password usually fails the padding check here and throws. The row binding above
        // catches that and leaves the name empty.
        final byte[] decryptedBytes = cipher.doFinal(inputBytes);
        log("decryptedBytes", decryptedBytes);
        return decryptedBytes;
    }

    private static void log(final String what, final byte[] bytes) {
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, what + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
    }

    private static void log(final String what, final String value) {
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, what + "[" + value.length() + "] [" + value + "]");
    }

    private static String bytesToHex(final byte[] bytes) {
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a signed byte into 0 to 255 before it is split into nibbles.
            // For example, byte -1 gives 255, which becomes "FF", and 10 becomes "0A".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * The private constructor prevents instances, so every member is reached statically.
     */
    private AESCrypt() {
        // Hide constructor.
    }
}
	public void _AESLibrary() {
	}
	
}
