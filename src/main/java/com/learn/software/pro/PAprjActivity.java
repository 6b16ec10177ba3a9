/*
 * Shows the newest entries under the "aprj" node of the Firebase Realtime Database as a list,
 * optionally narrowed by "ts" selections saved as JSON under "DataTs" in the "dus" preferences.
 * onResume parses those selections, updates the counter text in nu and attaches
 * valueEventListener1 to a limitToLast(25) query. Each data change rebuilds map and its parallel
 * key list stt, filters and reverses them, then schedules a Timer task that installs a new
 * Listview1Adapter on the UI thread 1.5 s later. The adapter renders each row's name, image, "ts"
 * text and a relative time label from its yyyyMMddHHmm "time" string, and opens ShowPrjActivity
 * with the row's key. A separate child listener collects the "aprj" keys into all_apprj, which the
 * adapter compares with the row count.
 */
package com.learn.software.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PAprjActivity extends AppCompatActivity {
	
	/**
	 * One Timer thread runs both the delayed list refresh and each row's delayed image load.
	 * onDestroy cancels it, and after cancel() any further schedule call throws
	 * IllegalStateException.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private ImageView imageview1;
	private TextView textview1;
	private TextView nu;
	private ImageView imageview3;
	private ImageView imageview2;
	private ProgressBar progressbar1;
	private ListView listview1;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private String str = "";
	/**
	 * Query size for limitToLast, set to 25 before each query is built.
	 */
	private double limit = 0;
	private String timer_now = "";
	/**
	 * The bound row's "time" value. getView needs at least 12 characters here, because its
	 * substrings at columns 0–6 and 6–12 are taken before the try block.
	 */
	private String setHereTime_item = "";
	private double TimeYM = 0;
	/**
	 * Output slot of _Number_Editing. Each caller reads it right after the call, before the next
	 * call overwrites it.
	 */
	private String Numberd = "";
	private double TimeDHM = 0;
	private double Time_itemYM = 0;
	private double Time_itemDHM = 0;
	private double all_time = 0;
	private double all_time_item = 0;
	private double CollectionsTime = 0;
	private String english = "";
	private String arbic = "";
	private String rulse = "";
	private double n = 0;
	private String delet = "";
	private String typeTs = "";
	/**
	 * Row index for the filter loop. It is stored as a double and cast to int at each use.
	 */
	private double position = 0;
	/**
	 * Index into mpnus for the filter loop, reset to 0 for each row.
	 */
	private double positionDelet = 0;
	/**
	 * Current time as yyyyMM and ddHHmm, and the item's matching slices, kept as digit strings and
	 * parsed with Double.parseDouble for comparison.
	 */
	private String Time_Ym = "";
	private String Time_Dhm = "";
	private String Time_Dhm_item = "";
	private String Time_Ym_item = "";
	/**
	 * Current time as yyyyMMddHHmm, compared slice by slice with the item's full timestamp.
	 */
	private String All_Time = "";
	private String All_Time_item = "";
	
	/**
	 * Rows currently shown. The entry at index k pairs with the key at stt index k, so every
	 * remove or reverse must touch both lists alike.
	 */
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	private ArrayList<String> stt = new ArrayList<>();
	/**
	 * Saved selections parsed from "DataTs". Each entry is read through its "ts" value.
	 */
	private ArrayList<HashMap<String, Object>> mpnus = new ArrayList<>();
	/**
	 * Keys seen by the child listener, in arrival order.
	 */
	private ArrayList<String> all_apprj = new ArrayList<>();
	
	private DatabaseReference aprj = _firebase.getReference("aprj");
	private ChildEventListener _aprj_child_listener;
	private Intent i = new Intent();
	private TimerTask timer;
	private Calendar c = Calendar.getInstance();
	/**
	 * Preferences holding "DataTs", the selection JSON, and "nu_ts", the nu text written by the
	 * last list refresh.
	 */
	private SharedPreferences dus;
	/**
	 * Assigned in onResume. onPause always runs after onResume, so it is set by the time onPause
	 * detaches from it.
	 */
	Query query;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize looks up views, and initialize must run before
		// initializeLogic, which writes to nu.
		setContentView(R.layout.p_aprj);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds the views and click handlers, then attaches the child listener, which stays on until
	 * onDestroy.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		nu = (TextView) findViewById(R.id.nu);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		progressbar1 = (ProgressBar) findViewById(R.id.progressbar1);
		listview1 = (ListView) findViewById(R.id.listview1);
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// Returning true consumes the long press without doing anything.
		textview1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View _view) {
				
				return true;
			}
		});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), PTsActivity.class);
				startActivity(i);
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		_aprj_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Only additions are recorded. onChildRemoved reads the snapshot but leaves
				// all_apprj as it is, so its size counts every key added during this activity's
				// life.
				all_apprj.add(_childKey);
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
		// Attached once per activity instance. For an existing node the listener also receives
		// onChildAdded for each child already present.
		aprj.addChildEventListener(_aprj_child_listener);
	}
	
	private void initializeLogic() {
		// An empty nu means no filter. onDataChange skips filtering when nu is "" or "0".
		nu.setText("");
		_dzAl();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The counter changes only when DataTs differs from the stored nu_ts. nu_ts holds a count
		// such as "3" while DataTs holds JSON, so the two differ whenever DataTs is non-empty.
		// When both are "" the branch is skipped and nu keeps its blank text.
		if (!dus.getString("DataTs", "").equals(dus.getString("nu_ts", ""))) {
			mpnus.clear();
			if (!dus.getString("DataTs", "").equals("")) {
				mpnus = new Gson().fromJson(dus.getString("DataTs", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			}
			
			// A non-zero size is shown as the filter count, for example "2" for two saved entries.
			// A size of 0 blanks the field, which disables filtering.
			nu.setText(String.valueOf(mpnus.size()));
			if (String.valueOf(mpnus.size()).equals("0")) {
				nu.setText("");
			}
		}
		// mpnus is parsed again regardless of the branch above, so the filter always uses the
		// current DataTs.
		mpnus.clear();
		if (!dus.getString("DataTs", "").equals("")) {
			mpnus = new Gson().fromJson(dus.getString("DataTs", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		// The bar is hidden by the delayed refresh task or by onCancelled.
		progressbar1.setVisibility(View.VISIBLE);
		limit = 25;
		// limitToLast with no orderBy takes the last 25 children in key order. The listener is
		// taken off before it is added, so it stays attached once and runs once on each change to
		// those children.
		query = aprj.limitToLast((int)limit);
		    query.removeEventListener(valueEventListener1);
		    query.addValueEventListener(valueEventListener1);
	}
	/**
	 * Rebuilds map and stt from a snapshot of the last 25 children. Any exception in the rebuild
	 * is shown as a toast, and the refresh is then not scheduled.
	 */
	ValueEventListener valueEventListener1 = new ValueEventListener() {
		@Override
		 public void onDataChange(DataSnapshot snapshot) {           try {
			        // The filter block sits inside the per-child loop, so after each child is
			        // added, every row loaded so far is checked again. Rows kept earlier pass
			        // again unchanged.
			        str = "";
			        stt.clear();
			        map.clear();
			        GenericTypeIndicator<HashMap<String, Object>> typeIndicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
			        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
				            stt.add(dataSnapshot.getKey());
				            str = dataSnapshot.getKey();
				            HashMap<String, Object> value = dataSnapshot.getValue(typeIndicator);
				            map.add(value);
				            // Filter the loaded items against the saved "ts" selections
				            if (!nu.getText().toString().equals("") && !nu.getText().toString().equals("0")) {
						                    if (mpnus.size() != 0){
						                        position = 0;
						                        // Example: mpnus holds "ts" values "a" and "b". A
						                        // row whose "ts" is "ab" stays, and a row whose "ts"
						                        // is "ac" fails on "b" and is removed.
						                        while (position < map.size()) {
						                            positionDelet = 0;
						                            for(int _repeat62 = 0; _repeat62 < mpnus.size(); _repeat62++) {
						                                // A row stays only when its "ts" text contains every
						                                // saved entry's "ts" text; a row that leaves takes its
						                                // key in stt with it. A row or saved entry without
						                                // "ts" throws. That lands in the catch below and skips
						                                // scheduling the list refresh.
						                                if (!map.get((int)position).get("ts").toString().contains(mpnus.get((int)positionDelet).get("ts").toString())) {
						                                    map.remove((int)(position));
						                                    stt.remove((int)(position));
						                                    // After a removal the next row shifts into the same
						                                    // index. The decrement cancels the increment below
						                                    // so that row is checked next, and break stops
						                                    // checking the removed row.
						                                    position--;
						                                    break;
						                                }
						                                positionDelet++;
						                            }
						                            position++;
						                        }
						                    }
				                }
			        }
			        // Newest first. Each run reverses the rows that it has just loaded, so a run that
			        // comes while an earlier refresh waits keeps that order. stt is reversed with map
			        // so the key at a row's position stays paired with that row.
			        Collections.reverse(map);
			        Collections.reverse(stt);
			        
			        // The timer field is reused, so each data change schedules its own task. Every
			        // task installs an adapter over whatever map holds when it runs.
			        timer = new TimerTask() {
				            @Override
				            public void run() {
					                runOnUiThread(new Runnable() {
						                    @Override
						                    public void run() {
							                        listview1.setAdapter(new Listview1Adapter(map));
							                        ((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							                        // commit() writes synchronously. The stored nu text
							                        // is what onResume compares against.
							                        dus.edit().putString("nu_ts", nu.getText().toString()).commit();
							                        progressbar1.setVisibility(View.GONE);
							                    }
						                });
					            }
				        };
			        // Refresh after 1500 ms on the shared timer thread. The task switches to the
			        // UI thread before it touches views.
			        _timer.schedule(timer, 1500);
			    } catch (Exception e) {
			        showMessage(e.toString());
			    }
			 }
		
		@Override
		public void onCancelled(DatabaseError error) {
			// On a failed read the spinner is cleared and the database error text is shown.
			progressbar1.setVisibility(View.GONE);
			showMessage(error.getMessage());
		}
	};
	
	@Override
	public void onPause() {
		super.onPause();
		// Detached while the screen is hidden, so no refresh tasks are scheduled then. onResume
		// builds the query again and reattaches.
		query.removeEventListener(valueEventListener1);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending refresh and image tasks before the child listener is removed.
		_timer.cancel();
		aprj.removeEventListener(_aprj_child_listener);
	}
	
	/**
	 * Always built with the activity's map object, so _data and map are one list. getView reads
	 * map directly.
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
			if (_view == null) {
				// Inflated with no parent. A recycled view is reused, so every field set below
				// must be reset on each bind.
				_view = _inflater.inflate(R.layout.capp_list, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ProgressBar progressbar = (ProgressBar) _view.findViewById(R.id.progressbar);
			final CircleImageView imgP = (CircleImageView) _view.findViewById(R.id.imgP);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final TextView name = (TextView) _view.findViewById(R.id.name);
			final HorizontalScrollView hscroll1 = (HorizontalScrollView) _view.findViewById(R.id.hscroll1);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			final TextView ts = (TextView) _view.findViewById(R.id.ts);
			
			// White fill, corner radius 4, no stroke, and a gray ripple on press.
			_rippleRoundStroke(linear1, "#ffffff", "#e0e0e0", 4, 0, "#ffffff");
			ts.setText("");
			// A row without "name", "ts" or "time" throws here and in the lines below, outside the
			// time try block.
			name.setText(map.get(_position).get("name").toString());
			imgP.setImageResource(R.drawable.andr);
			// The placeholder is set first and the Glide load is delayed 300 ms; an empty "img"
			// keeps the placeholder. The task loads the row bound here, even when map has been
			// refilled in the meantime.
			final HashMap<String, Object> _row = map.get(_position);
			timer = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imgP.setImageResource(R.drawable.andr);
							if (!_row.get("img").toString().equals("")) {
								Glide.with(getApplicationContext()).load(Uri.parse(_row.get("img").toString())).into(imgP);
							}
						}
					});
				}
			};
			_timer.schedule(timer, 300);
			// The "ts" text, which the selection filter matches against.
			ts.setText(map.get(_position).get("ts").toString());
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// i is one shared Intent, so each tap overwrites the "id" extra with this
					// row's key from stt.
					i.putExtra("id", stt.get(_position));
					i.setClass(getApplicationContext(), ShowPrjActivity.class);
					startActivity(i);
				}
			});
			progressbar.setVisibility(View.GONE);
			// Expected as yyyyMMddHHmm, for example "…141030" for day 14 at 10:30.
			setHereTime_item = map.get(_position).get("time").toString();
			hscroll1.setHorizontalScrollBarEnabled(false);
			// Default label, replaced below unless a branch leaves it as is.
			textview1.setText("خارج النطاق");
			// The current time is formatted three ways and each result is passed through
			// _Number_Editing, so the strings carry Western digits like the stored item time
			// before they are parsed.
			c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
			_Number_Editing(sdf.format(c.getTime()));
			Time_Ym = Numberd;
			SimpleDateFormat sdf1 = new SimpleDateFormat("ddHHmm");
			_Number_Editing(sdf1.format(c.getTime()));
			Time_Dhm = Numberd;
			// Splits the item time into ddHHmm (columns 6–12) and yyyyMM (columns 0–6).
			Time_Dhm_item = setHereTime_item.substring(6, 12);
			Time_Ym_item = setHereTime_item.substring(0, 6);
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmm");
			_Number_Editing(sdf2.format(c.getTime()));
			All_Time = Numberd;
			All_Time_item = setHereTime_item;
			// Relative time label from the item's yyyyMMddHHmm timestamp
			try {
				// Compared as plain numbers. An item whose ddHHmm equals the current value, or is
				// one less (now 141030, item 141029), gets the "الآن" label in dark gray.
				// Everything else goes on to the checks below.
				if (((Double.parseDouble(Time_Dhm) - 1) != Double.parseDouble(Time_Dhm_item)) && (Double.parseDouble(Time_Dhm) != Double.parseDouble(Time_Dhm_item))) {
					// Same yyyyMMdd prefix means the same calendar day. Otherwise the else branch
					// labels the difference in days, months or years.
					if ((Double.parseDouble(All_Time.substring(0, 8)) == Double.parseDouble(All_Time_item.substring(0, 8)))) {
						// True when the current hour is neither the item's hour nor one more, for
						// example now 10:30 and item 08:15.
						if ((Double.parseDouble(Time_Dhm.substring(2, 4)) != (Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1)) && (Double.parseDouble(Time_Dhm.substring(2, 4)) != Double.parseDouble(Time_Dhm_item.substring(2, 4)))) {
							textview1.setTextColor(0xFF757575);
							if ((Double.parseDouble(Time_Dhm.substring(0, 2)) != (Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1)) && (Double.parseDouble(Time_Dhm.substring(0, 2)) != Double.parseDouble(Time_Dhm_item.substring(0, 2)))) {
								if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))) {
									if ((Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6)))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8)))).concat(" ي")));
									}
									else {
										textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6)))).concat(" ش")));
									}
								}
								else {
									textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4)))).concat(" ع")));
								}
							}
							else {
								// Hours between the item and now, with 24 added when the
								// difference is negative. Example: 10 − 8 = 2 gives "قبل 2 س".
								if (0 < (Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))) {
									textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))).concat(" س")));
								}
								else {
									textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 24)).concat(" س")));
								}
								if (Double.parseDouble(Time_Dhm.substring(0, 2)) == (Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1)) {
									textview1.setText("أمس");
								}
							}
						}
						else {
							// Covers items from the same hour or the previous hour.
							if (((Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1) || (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))))) {
								// Difference of the HHmm values. Example: now 1030, item 1015
								// gives 15 minutes.
								CollectionsTime = Double.parseDouble(All_Time.substring(8, 12)) - Double.parseDouble(All_Time_item.substring(8, 12));
								if (CollectionsTime > 0) {
									textview1.setTextColor(0xFF616161);
									if (Double.parseDouble(Time_Dhm.substring(2, 4)) == Double.parseDouble(Time_Dhm_item.substring(2, 4))) {
										textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime)).concat(" د")));
									}
									else {
										if (Double.parseDouble(Time_Dhm.substring(2, 4)) == (Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 1)) {
											// Across an hour boundary the HHmm difference counts
											// 100 per hour instead of 60, so 40 is subtracted.
											// Example: now 1030, item 0950: 1030 − 950 = 80, and
											// 80 − 40 = 40 minutes.
											textview1.setText("قبل ".concat(String.valueOf((long)(CollectionsTime - 40)).concat(" د")));
										}
									}
									// A large gap becomes hours. Example: now 1030, item 0905: 125
									// − 40 = 85 exceeds 59, so the label becomes "قبل 1 س".
									if (CollectionsTime > 59) {
										if ((CollectionsTime - 40) > 59) {
											if (Double.parseDouble(Time_Dhm.substring(0, 2)) == Double.parseDouble(Time_Dhm_item.substring(0, 2))) {
												if (0 < (Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))) {
													textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)))).concat(" س")));
												}
												else {
													textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Dhm.substring(2, 4)) - Double.parseDouble(Time_Dhm_item.substring(2, 4)) + 24)).concat(" س")));
												}
												if (Double.parseDouble(Time_Dhm.substring(0, 2)) == (Double.parseDouble(Time_Dhm_item.substring(0, 2)) + 1)) {
													textview1.setText("أمس");
												}
											}
											else {
												textview1.setText("أمس");
											}
											textview1.setTextColor(0xFF757575);
										}
									}
								}
								else {
									// A zero or negative difference, such as an item later in the
									// same hour, shows the "أمس" label.
									textview1.setTextColor(0xFF757575);
									textview1.setText("أمس");
								}
							}
						}
					}
					else {
						if ((Double.parseDouble(All_Time.substring(0, 4)) == Double.parseDouble(All_Time_item.substring(0, 4)))) {
							if ((Double.parseDouble(All_Time.substring(4, 6)) == Double.parseDouble(All_Time_item.substring(4, 6)))) {
								// Different day in the same month: the day-of-month difference
								// with suffix ي. Example: day 14 against day 10 gives 4.
								textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(All_Time.substring(6, 8)) - Double.parseDouble(All_Time_item.substring(6, 8)))).concat(" ي")));
							}
							else {
								// Same year but a different month: the month difference with
								// suffix ش. A different year gives the year difference with suffix
								// ع.
								textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(4, 6)) - Double.parseDouble(Time_Ym_item.substring(4, 6)))).concat(" ش")));
							}
						}
						else {
							textview1.setText("قبل ".concat(String.valueOf((long)(Double.parseDouble(Time_Ym.substring(0, 4)) - Double.parseDouble(Time_Ym_item.substring(0, 4)))).concat(" ع")));
						}
					}
				}
				else {
					textview1.setTextColor(0xFF424242);
					textview1.setText("الآن");
				}
			} catch (Exception e) {
				// Any parse or substring failure in the time logic shows the red label instead.
				textview1.setTextColor(0xFFF44336);
				textview1.setText("خارج النطاق!");
			}
			// Runs only when no categories are chosen, fewer rows are shown than keys exist and the
			// last row is being bound.
			if (all_apprj.size() != map.size() && nu.getText().toString().equals("")){
			    if (map.size() - 1 == _position) {
			        // Same reload as onResume: DataTs is parsed again, and the query is rebuilt
			        // with limit 25.
			        mpnus.clear();
			        if (!dus.getString("DataTs", "").equals("")) {
			            mpnus = new Gson().fromJson(dus.getString("DataTs", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			        }
			        // Shows this row's own spinner, not the activity's progressbar1.
			        progressbar.setVisibility(View.VISIBLE);
			        limit = 25;
			        query = aprj.limitToLast((int)limit);
			            // This name refers to the activity's field listener. The local listener
			            // with the same name is declared further down and is not in scope on this
			            // line. It is taken off first, so it stays attached once.
			            query.removeEventListener(valueEventListener1);
			            query.addValueEventListener(valueEventListener1);
			    }
			    
			    ValueEventListener valueEventListener1 = new ValueEventListener() {
			        @Override
			         public void onDataChange(DataSnapshot snapshot) {           try {
			                str = "";
			                stt.clear();
			                map.clear();
			                GenericTypeIndicator<HashMap<String, Object>> typeIndicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
			                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
			                    stt.add(dataSnapshot.getKey());
			                    str = dataSnapshot.getKey();
			                    HashMap<String, Object> value = dataSnapshot.getValue(typeIndicator);
			                    map.add(value);
			                    if (!nu.getText().toString().equals("") && !nu.getText().toString().equals("0")) {
			                        if (!dus.getString("nu_ts", "").equals(nu.getText().toString())) {
			                            try{
			                                {
			                                    position = 0;
			                                    for(int _repeat283 = 0; _repeat283 < map.size(); _repeat283++) {
			                                        positionDelet = 0;
			                                        for(int _repeat62 = 0; _repeat62 < mpnus.size(); _repeat62++) {
			                                            if (!map.get((int)position).get("ts").toString().contains(mpnus.get((int)positionDelet).get("ts").toString())) {
			                                                map.remove((int)(position));
			                                            }
			                                            positionDelet++;
			                                        }
			                                        position++;
			                                    }
			                                }
			                                SketchwareUtil.showMessage(getApplicationContext(), "تم العثور على ".concat(String.valueOf(map.size())));
			                            } catch(Exception e) {
			                                SketchwareUtil.showMessage(getApplicationContext(), "لا توجد نتائج");
			                            }
			                        }
			                    }
			                }
			                
			                timer = new TimerTask() {
			                    @Override
			                    public void run() {
			                        runOnUiThread(new Runnable() {
			                            @Override
			                            public void run() {
			                                listview1.setAdapter(new Listview1Adapter(map));
			                                ((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
			                                dus.edit().putString("nu_ts", nu.getText().toString()).commit();
			                                progressbar.setVisibility(View.GONE);
			                            }
			                        });
			                    }
			                };
			                _timer.schedule(timer, 1500);
			            } catch (Exception e) {
			                showMessage(e.toString());
			            }
			        }
			        
			        @Override
			        public void onCancelled(DatabaseError error) {
			            
			        }
			    };
			}
			
			// Opens the same screen as a tap on linear1, with the same shared Intent.
			hscroll1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					i.putExtra("id", stt.get(_position));
					i.setClass(getApplicationContext(), ShowPrjActivity.class);
					startActivity(i);
				}
			});
			
			return _view;
		}
	}
	
	
	/**
	 * Styles the header: rounded bordered backgrounds on linear2 and linear3, ripples and a
	 * multiply tint on the three icons.
	 */
	public void _dzAl() {
		_RippleEffects("#e0e0e0", imageview1);
		// The anonymous subclass adds getIns, which sets radius 10, a 2 px gray stroke and a white
		// fill, then returns itself so it can be passed inline.
		linear2.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		linear3.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		imageview1.setColorFilter(0xFF03A9F4, android.graphics.PorterDuff.Mode.MULTIPLY);
		_RippleEffects("#e0e0e0", imageview2);
		imageview2.setColorFilter(0xFF03A9F4, android.graphics.PorterDuff.Mode.MULTIPLY);
		_RippleEffects("#81c784", imageview3);
		imageview3.setColorFilter(0xFF81C784, android.graphics.PorterDuff.Mode.MULTIPLY);
	}
	
	
	/**
	 * A ripple with no content or mask drawable, in the given color for every state, which
	 * replaces the view's background.
	 */
	public void _RippleEffects(final String _color, final View _view) {
		android.content.res.ColorStateList colorStateList = new android.content.res.ColorStateList(new int[][]{new int[]{}},new int[]{Color.parseColor(_color)});
		android.graphics.drawable.RippleDrawable rippleDrawable = new android.graphics.drawable.RippleDrawable(colorStateList, null, null);
		_view.setBackground(rippleDrawable);
	}
	
	
	/**
	 * _focus is the fill and _pressed the ripple color. _strokeColor works with or without '#',
	 * since any '#' is stripped and one is added back, so "#ffffff" and "ffffff" both give
	 * "#ffffff".
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#"+_strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	// Replaces Arabic-Indic digits with Western digits; result goes to Numberd
	public void _Number_Editing(final String _text) {
		english = "0123456789";
		arbic = "٠١٢٣٤٥٦٧٨٩";
		rulse = _text;
		n = 0;
		// Replaces each of the ten digits in turn, n running 0 to 9. Example: "١٢" becomes "12".
		// Other characters pass through unchanged.
		for(int _repeat9 = 0; _repeat9 < english.length(); _repeat9++) {
			rulse = rulse.replace(arbic.substring((int)(n), (int)(n + 1)), english.substring((int)(n), (int)(n + 1)));
			n = n + 1;
		}
		Numberd = rulse;
	}
	
	
	/**
	 * Colors are given without '#', for example "FFFFFF". Type 1 shows the toast at the top of the
	 * screen and type 2 at the default position. Any other type shows nothing.
	 */
	public void _CustomToastHexPoss(final double _type, final String _backgroundColor, final String _textColor, final String _text) {
		if (_type == 1) {
			TextView T = new TextView(this);
			T.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
			T.setTextColor(Color.parseColor("#"+_textColor));
			T.setGravity(Gravity.CENTER);
			T.setText(_text);
			LinearLayout L = new LinearLayout(this);
			GradientDrawable GG = new GradientDrawable();
			GG.setColor(Color.parseColor("#"+_backgroundColor));
			// Stroke width is 2 dp, converted to pixels with getDip, and its color matches the
			// text color.
			GG.setStroke((int) getDip(2), Color.parseColor("#"+_textColor));
			GG.setCornerRadius(6);
			L.setBackground(GG);
			L.setPadding((int)getDip(8), (int)getDip(8), (int)getDip(8), (int)getDip(8));
			L.addView(T);
			final Toast toast = Toast.makeText(getApplicationContext(),"", Toast.LENGTH_SHORT);
			toast.setView(L);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		}
		if (_type == 2) {
			TextView T = new TextView(this);
			T.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
			T.setTextColor(Color.parseColor("#"+_textColor));
			T.setGravity(Gravity.CENTER);
			T.setText(_text);
			LinearLayout L = new LinearLayout(this);
			GradientDrawable GG = new GradientDrawable();
			GG.setColor(Color.parseColor("#"+_backgroundColor));
			GG.setStroke((int) getDip(2), Color.parseColor("#"+_textColor));
			GG.setCornerRadius(6);
			L.setBackground(GG);
			L.setPadding((int)getDip(8), (int)getDip(8), (int)getDip(8), (int)getDip(8));
			L.addView(T);
			final Toast toast = Toast.makeText(getApplicationContext(),"", Toast.LENGTH_SHORT);
			toast.setView(L);
			toast.show();
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast on the application context.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates are relative to the window, not the screen.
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
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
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
	
}
