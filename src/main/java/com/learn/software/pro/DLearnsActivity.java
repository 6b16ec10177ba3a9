/*
 * Lets a signed-in user create course records and attach numbered, optionally captioned local
 * images to one of their courses. Firebase child listeners fill in-memory lists (course owners,
 * image course tags, user stage flags) that later checks read. Picked images are queued as a JSON
 * list in the "sv" preferences and mirrored in mapimg for the pager. Uploads to the imgLearn
 * storage folder run one item at a time, and each finished item pushes a record to learn_show.
 * Wiring happens in initialize, styling after the permission check, and the progress dialog, queue
 * reset and course query in onPostCreate; a course must be chosen in the list before numbers are
 * offered.
 */
package com.learn.software.pro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DLearnsActivity extends AppCompatActivity {
	
	/**
	 * Request code for the image picker; onActivityResult handles only this code.
	 */
	public final int REQ_CD_ADDIMG = 101;
	/**
	 * One Timer runs every delayed task in the activity on its own background thread; onDestroy
	 * cancels it so queued tasks stop.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private ImageView imageview1;
	private TextView textview1;
	private LinearLayout lin;
	private ImageView imageview3;
	private ImageView imageview2;
	private LinearLayout linear_s;
	private LinearLayout linearCreat_learn;
	private LinearLayout linear_showLR;
	private LinearLayout linear_add;
	private ScrollView vscroll1;
	private LinearLayout linear5;
	private TextView textview2;
	private TextView textview3;
	private TextView ok_s;
	private LinearLayout linear7;
	private LinearLayout linear8;
	private LinearLayout linear10;
	private LinearLayout linear11;
	private EditText edittext1;
	private LinearLayout linear9;
	private TextView textview4;
	private TextView c_1;
	private TextView c_2;
	private TextView c_3;
	private TextView c_creat;
	private ListView listview1;
	private ViewPager viewpager1;
	private LinearLayout add_img;
	private LinearLayout linear12;
	private ImageView imageview4;
	private ImageView imageview5;
	private TextView nuNow;
	private TextView textview5;
	private TextView add_to;
	private TextView nuBack;
	
	private Intent i = new Intent();
	/**
	 * Holds the current user's "id", read throughout, and the "gon1" flag that hides linear_s on
	 * later launches.
	 */
	private SharedPreferences dus;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private DatabaseReference learn_show = _firebase.getReference("learn_show");
	private ChildEventListener _learn_show_child_listener;
	
	private DatabaseReference learn = _firebase.getReference("learn");
	private ChildEventListener _learn_child_listener;
	/**
	 * Children carry an "id" and an optional "stg"; the child listener reads them to set getStg
	 * for the current user.
	 */
	private DatabaseReference bxhc6_vxydbxb_h = _firebase.getReference("bxhc6_vxydbxb_h");
	private ChildEventListener _bxhc6_vxydbxb_h_child_listener;
	
	/**
	 * One builder is shared by every text-entry dialog, so each use sets its own title, message,
	 * view and both buttons before create().
	 */
	private AlertDialog.Builder d_pass;
	
	private Calendar c = Calendar.getInstance();
	/**
	 * Configured in initialize to pick images and allow several at once; results come back to
	 * onActivityResult.
	 */
	private Intent addimg = new Intent(Intent.ACTION_GET_CONTENT);
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	private StorageReference imgLearn = _firebase_storage.getReference("imgLearn");
	private OnCompleteListener<Uri> _imgLearn_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _imgLearn_download_success_listener;
	private OnSuccessListener _imgLearn_delete_success_listener;
	private OnProgressListener _imgLearn_upload_progress_listener;
	private OnProgressListener _imgLearn_download_progress_listener;
	
	private OnFailureListener _imgLearn_failure_listener;
	
	/**
	 * Stores the pending image queue as JSON under "list"; onPostCreate removes it, so each launch
	 * starts with an empty queue.
	 */
	private SharedPreferences sv;
	
	/**
	 * Created in onPostCreate and shown while uploads run; the upload completion listener
	 * dismisses it at the end or on failure.
	 */
	private ProgressDialog logprg; 
	
	private double position = 0;
	/**
	 * Set by the bxhc6_vxydbxb_h child listener and compared in the create button's check; stays
	 * empty until a child with the current user's id arrives.
	 */
	private String getStg = "";
	private HashMap<String, Object> map1 = new HashMap<>();
	/**
	 * Filled by the c_3 dialog; optional, and stored as "other" even when empty.
	 */
	private String tOh = "";
	/**
	 * Filled by the c_1 dialog; creation is refused while this or tMk-like tMt is blank.
	 */
	private String tMk = "";
	private String tMt = "";
	private String getk = "";
	private String english = "";
	private String arbic = "";
	private String rulse = "";
	private double n = 0;
	/**
	 * Output of _Number_Editing; _blhdr stores it as "time" and _getNumbered reads it, so
	 * _Number_Editing must run first.
	 */
	private String timerNow = "";
	private String searchquery = "";
	private String str = "";
	
	/**
	 * Holds the most recently scheduled task; _ClickAnimation cancels whatever task this holds
	 * when the finger lifts.
	 */
	private TimerTask timer;
	private double limit = 0;
	/**
	 * Walks the picked paths backwards in onActivityResult, from size minus one down to zero.
	 */
	private double leagth_f = 0;
	Query query;
	private HashMap<String, Object> map_Up = new HashMap<>();
	/**
	 * Index of the queue item being uploaded; the delete handler in the pager also uses it as a
	 * scan index and resets it.
	 */
	private double position_img = 0;
	/**
	 * Decimal string of the selected course name's hashCode; stored as "gd" on each uploaded
	 * record and compared against get_gd.
	 */
	private String idGD = "";
	private String number = "";
	private double positionList = 0;
	private double numberImg = 0;
	private String kk = "";
	/**
	 * Compared against the last taken number before an upload may start; set by the course row
	 * click and again after each pick.
	 */
	private double MaxNumber = 0;
	
	/**
	 * us_id and us_stg grow together, one entry per child, so the same index refers to the same
	 * user in both.
	 */
	private ArrayList<String> us_id = new ArrayList<>();
	private ArrayList<String> us_stg = new ArrayList<>();
	private ArrayList<String> lr_name = new ArrayList<>();
	/**
	 * Owner ids of every course seen under "learn", duplicates included; the create button tests
	 * whether the user already has one.
	 */
	private ArrayList<String> lr_idus = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	private ArrayList<String> stt = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listimg = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> mapimg = new ArrayList<>();
	/**
	 * The "gd" tag of every learn_show record; the course row click counts matches to learn how
	 * many images a course already has.
	 */
	private ArrayList<String> get_gd = new ArrayList<>();
	/**
	 * Image numbers already taken; the number-change dialog rejects any value found here, and
	 * delete removes the image's value.
	 */
	private ArrayList<Double> number_duflt = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.d_learns);
		initialize(_savedInstanceState);
		// Permission checks follow; the view wiring above has already run, so listeners are
		// attached before any permission answer.
		FirebaseApp.initializeApp(this);
		// Both storage permissions must be granted for styling to run now; otherwise they are
		// requested with code 1000 and onRequestPermissionsResult continues.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			initializeLogic();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Runs initializeLogic for request code 1000 whatever grantResults hold, so styling is
		// applied after the dialog closes either way.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds views and preferences, then attaches every click, database and storage listener; the
	 * database listeners start filling the shared lists at once.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		lin = findViewById(R.id.lin);
		imageview3 = findViewById(R.id.imageview3);
		imageview2 = findViewById(R.id.imageview2);
		linear_s = findViewById(R.id.linear_s);
		linearCreat_learn = findViewById(R.id.linearCreat_learn);
		linear_showLR = findViewById(R.id.linear_showLR);
		linear_add = findViewById(R.id.linear_add);
		vscroll1 = findViewById(R.id.vscroll1);
		linear5 = findViewById(R.id.linear5);
		textview2 = findViewById(R.id.textview2);
		textview3 = findViewById(R.id.textview3);
		ok_s = findViewById(R.id.ok_s);
		linear7 = findViewById(R.id.linear7);
		linear8 = findViewById(R.id.linear8);
		linear10 = findViewById(R.id.linear10);
		linear11 = findViewById(R.id.linear11);
		edittext1 = findViewById(R.id.edittext1);
		linear9 = findViewById(R.id.linear9);
		textview4 = findViewById(R.id.textview4);
		c_1 = findViewById(R.id.c_1);
		c_2 = findViewById(R.id.c_2);
		c_3 = findViewById(R.id.c_3);
		c_creat = findViewById(R.id.c_creat);
		listview1 = findViewById(R.id.listview1);
		viewpager1 = findViewById(R.id.viewpager1);
		add_img = findViewById(R.id.add_img);
		linear12 = findViewById(R.id.linear12);
		imageview4 = findViewById(R.id.imageview4);
		imageview5 = findViewById(R.id.imageview5);
		nuNow = findViewById(R.id.nuNow);
		textview5 = findViewById(R.id.textview5);
		add_to = findViewById(R.id.add_to);
		nuBack = findViewById(R.id.nuBack);
		d_pass = new AlertDialog.Builder(this);
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		addimg.setType("image/*");
		addimg.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		sv = getSharedPreferences("sv", Activity.MODE_PRIVATE);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// Animates linear3, then offers two choices in a bottom sheet: c1 shows the creation panel
		// and hides the course list, c2 does the reverse. c3 and c4 of the shared cbtt layout are
		// hidden here.
		lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(linear3, 300);
				_Animator(linearCreat_learn, "translationY", 0, 300);
				_Animator(linear_showLR, "translationY", 0, 300);
				BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(DLearnsActivity.this);
				View bottomSheetView;
				bottomSheetView = getLayoutInflater().inflate(R.layout.cbtt, null);
				bottomSheetDialog.setContentView(bottomSheetView);
				(bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);
				final TextView t1 = (TextView) bottomSheetView.findViewById(R.id.t1);
				final TextView t2 = (TextView) bottomSheetView.findViewById(R.id.t2);
				final TextView t = (TextView) bottomSheetView.findViewById(R.id.t);
				final TextView b1m = (TextView) bottomSheetView.findViewById(R.id.b1);
				final TextView b2m = (TextView) bottomSheetView.findViewById(R.id.b2);
				final LinearLayout c1 = (LinearLayout) bottomSheetView.findViewById(R.id.c1);
				final LinearLayout c2 = (LinearLayout) bottomSheetView.findViewById(R.id.c2);
				final LinearLayout bgD = (LinearLayout) bottomSheetView.findViewById(R.id.bg);
				final LinearLayout c3 = (LinearLayout) bottomSheetView.findViewById(R.id.c3);
				final LinearLayout c4 = (LinearLayout) bottomSheetView.findViewById(R.id.c4);
				t.setText("اعداد الدورات");
				t1.setText("اضافة دورة جديدة");
				t2.setText("تعديل دورة ( اضافة صور للدورة )");
				c3.setVisibility(View.GONE);
				c4.setVisibility(View.GONE);
				_rippleRoundStroke(bgD, "#FFFFFF", "#000000", 10, 2, "#e0e0e0");
				_rippleRoundStroke(c1, "#FFFFFF", "#e0e0e0", 5, 0, "#EEEEEE");
				_rippleRoundStroke(c2, "#ffffff", "#e0e0e0", 5, 0, "#000000");
				c1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						bottomSheetDialog.dismiss();
						linearCreat_learn.setVisibility(View.VISIBLE);
						linear_showLR.setVisibility(View.GONE);
					}
				});
				c2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						bottomSheetDialog.dismiss();
						linearCreat_learn.setVisibility(View.GONE);
						linear_showLR.setVisibility(View.VISIBLE);
					}
				});
				bottomSheetDialog.setCancelable(true);
				bottomSheetDialog.show();
			}
		});
		
		// Saves "gon1" as "y" so _dz hides linear_s on later launches. The name field is hidden
		// now and shown again 1100 ms later; the task posts to the UI thread because Timer tasks
		// run off it.
		ok_s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(linear3, 300);
				_Animator(linear_s, "translationY", 500, 340);
				dus.edit().putString("gon1", "y").commit();
				linear_s.setVisibility(View.GONE);
				edittext1.setVisibility(View.GONE);
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								edittext1.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				_timer.schedule(timer, 1100);
			}
		});
		
		// Asks for the course benefits; the positive button stores trimmed text in tMk, and blank
		// input clears tMk and shows a toast.
		c_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				d_pass.setTitle("ضع فوائد الدورة");
				d_pass.setMessage("اي وضع إمكانيات المستخدم بعد تعلم هذه الدورة .");
				d_pass.setIcon(R.drawable.lrpro);
				final EditText ps = new EditText (DLearnsActivity.this);
				(ps).setLayoutParams(new LinearLayout.LayoutParams (
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				d_pass.setView(ps);
				d_pass.setPositiveButton("أضف", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						// Trimmed before testing, so input made only of spaces counts as empty.
						if ((ps.getText().toString().trim()).equals("")) {
							_CustomToastHexPoss(2, "2196f3", "212121", "ضع نص");
							tMk = "";
						}
						else {
							tMk = (ps.getText().toString().trim());
						}
					}
				});
				d_pass.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				d_pass.create().show();
			}
		});
		
		c_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				d_pass.setTitle("ضع متطلبات الدورة");
				d_pass.setMessage("اي وضع المتطلبات ما قبل الدورة.");
				d_pass.setIcon(R.drawable.lrpro);
				final EditText ps = new EditText (DLearnsActivity.this);
				(ps).setLayoutParams(new LinearLayout.LayoutParams (
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				d_pass.setView(ps);
				d_pass.setPositiveButton("أضف", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						if ((ps.getText().toString().trim()).equals("")) {
							_CustomToastHexPoss(2, "2196f3", "212121", "ضع نص");
							tMt = "";
						}
						else {
							tMt = (ps.getText().toString().trim());
						}
					}
				});
				d_pass.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				d_pass.create().show();
			}
		});
		
		// Unlike c_1 and c_2, blank input here is accepted silently and stored as an empty tOh.
		c_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				d_pass.setTitle("ضع معلومات اخرى");
				d_pass.setMessage("ضع معلومات اخرى عن الدورة اذا وجد.");
				d_pass.setIcon(R.drawable.lrpro);
				final EditText ps = new EditText (DLearnsActivity.this);
				(ps).setLayoutParams(new LinearLayout.LayoutParams (
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				d_pass.setView(ps);
				d_pass.setPositiveButton("أضف", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						if ((ps.getText().toString().trim()).equals("")) {
							tOh = "";
						}
						else {
							tOh = (ps.getText().toString().trim());
						}
					}
				});
				d_pass.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				d_pass.create().show();
			}
		});
		
		// Creates a course only when tMk and tMt are filled and the trimmed name has 9 to 24
		// characters, since both bounds are strict: 8 characters fails, 24 passes, 25 fails.
		c_creat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!tMk.trim().equals("") && !tMt.trim().equals("")) {
					if (8 < edittext1.getText().toString().trim().length() && edittext1.getText().toString().trim().length() < 25) {
						// A user who already owns a course creates another only when getStg
						// differs from "bxhc6_vxydbxb_h". getStg becomes "bxhc6_vxyddxb_h" when
						// the user's stg contains "{lr=y}", or stays empty if no entry matched,
						// and both pass. A user with no course always reaches _blhdr.
						if (lr_idus.contains(dus.getString("id", ""))) {
							if (!getStg.equals("bxhc6_vxydbxb_h")) {
								_blhdr();
							}
						}
						else {
							_blhdr();
						}
					}
					else {
						_CustomToastHexPoss(2, "2196f3", "212121", "الإسم يجب ان يتكون من 8 الى 25 حرف ");
					}
				}
				else {
					_CustomToastHexPoss(2, "2196f3", "212121", "املئ معلومات الدورة ");
				}
			}
		});
		
		add_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(addimg, REQ_CD_ADDIMG);
			}
		});
		
		// Starts uploading the queue at index 0 when mapimg holds items, otherwise a toast reports
		// it empty.
		textview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (mapimg.size() != 0) {
					// Resets the chain index, so the completion listener reads item 0 first and
					// counts up from it.
					position_img = 0;
					if (MaxNumber == 0) {
						// Starts the chain with item 0. The storage object is named after the user id
						// and the hash of the local path, so the same path of the same user always
						// maps to the same object. Once the upload ends, the download URL is requested
						// (or the upload's failure passed on) and handed to
						// _imgLearn_upload_success_listener.
						imgLearn.child(dus.getString("id", "").concat("_").concat(String.valueOf(mapimg.get(0).get("dic").toString().hashCode()))).putFile(Uri.fromFile(new File(mapimg.get(0).get("dic").toString()))).addOnFailureListener(_imgLearn_failure_listener).addOnProgressListener(_imgLearn_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() { @Override public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception { if (!task.isSuccessful()) throw task.getException(); return imgLearn.child(dus.getString("id", "").concat("_").concat(String.valueOf(mapimg.get(0).get("dic").toString().hashCode()))).getDownloadUrl(); } }).addOnCompleteListener(_imgLearn_upload_success_listener);
						logprg.show();
					}
					else {
						// With a nonzero MaxNumber, the upload starts only when MaxNumber is at
						// most the last taken number; for example, last 4 and MaxNumber 3 gives 3
						// < 5, so it proceeds.
						if (MaxNumber < (number_duflt.get((int)(number_duflt.size() - 1))) + 1) {
							imgLearn.child(dus.getString("id", "").concat("_").concat(String.valueOf(mapimg.get(0).get("dic").toString().hashCode()))).putFile(Uri.fromFile(new File(mapimg.get(0).get("dic").toString()))).addOnFailureListener(_imgLearn_failure_listener).addOnProgressListener(_imgLearn_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() { @Override public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception { if (!task.isSuccessful()) throw task.getException(); return imgLearn.child(dus.getString("id", "").concat("_").concat(String.valueOf(mapimg.get(0).get("dic").toString().hashCode()))).getDownloadUrl(); } }).addOnCompleteListener(_imgLearn_upload_success_listener);
							logprg.show();
						}
						else {
							// Otherwise the toast appends last plus one, cast to long so it prints
							// without a decimal part, for example 5 rather than 5.0.
							_CustomToastHexPoss(2, "e0e0e0", "03a9f4", "اقل رقم للصورة يجب ان يكون".concat(String.valueOf((long)(1 + (number_duflt.get((int)(number_duflt.size() - 1)))))));
						}
					}
				}
				else {
					_CustomToastHexPoss(2, "e0e0e0", "03a9f4", "فارغ");
				}
			}
		});
		
		// Opens ShowImgActivity with the selected course tag as "id"; idGD is empty until a course
		// row has been clicked.
		nuBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.putExtra("id", idGD);
				i.setClass(getApplicationContext(), ShowImgActivity.class);
				startActivity(i);
			}
		});
		
		// Records each learn_show child's "gd" in get_gd; each child must carry a "gd" value,
		// since toString is called on it directly.
		_learn_show_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				get_gd.add(_childValue.get("gd").toString());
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
		learn_show.addChildEventListener(_learn_show_child_listener);
		
		_learn_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Appends each course's owner id; lr_idus is never trimmed, so a deleted course's
				// owner stays listed until the activity restarts.
				lr_idus.add(_childValue.get("id").toString());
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
		
		_bxhc6_vxydbxb_h_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// id and stg are appended together, with "f" standing in for a missing stg, so the
				// two lists stay index-aligned.
				us_id.add(_childValue.get("id").toString());
				if (_childValue.containsKey("stg")) {
					us_stg.add(_childValue.get("stg").toString());
				}
				else {
					us_stg.add("f");
				}
				// Rescans from the start after every added child, so getStg reflects the first
				// entry matching the current id once that entry has arrived.
				position = 0;
				for(int _repeat9 = 0; _repeat9 < us_id.size(); _repeat9++) {
					if ((us_id.get((int)(position))).equals(dus.getString("id", ""))) {
						// The "{lr=y}" test is a substring match on the stg text, so any stg
						// containing that text counts.
						if ((us_stg.get((int)(position))).contains("{lr=y}")) {
							getStg = "bxhc6_vxyddxb_h";
						}
						else {
							getStg = "bxhc6_vxydbxb_h";
						}
						break;
					}
					else {
						position++;
					}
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
		bxhc6_vxydbxb_h.addChildEventListener(_bxhc6_vxydbxb_h_child_listener);
		
		_imgLearn_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				// Percentage of bytes sent, for example 512 of 2048 bytes gives 25.
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				logprg.setProgress((int) _progressValue);
			}
		};
		
		_imgLearn_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				
			}
		};
		
		// Runs once per queue item with the download URL task that follows the upload.
		_imgLearn_upload_success_listener = new OnCompleteListener<Uri>() {
			@Override
			public void onComplete(Task<Uri> _param1) {
				// A failed upload or URL fetch closes the dialog and shows the error, and no
				// further item is started, so the chain stops at this index.
				if (!_param1.isSuccessful()) {
					logprg.dismiss();
					showMessage(_param1.getException().getMessage());
					return;
				}
				final String _downloadUrl = _param1.getResult().toString();
				map_Up.clear();
				map_Up = new HashMap<>();
				map_Up.put("img", _downloadUrl);
				// "ni" carries the image number chosen in the queue, and "gd" ties the record to
				// the selected course.
				map_Up.put("ni", mapimg.get((int)position_img).get("nuu").toString());
				map_Up.put("gd", idGD);
				// Caption text is written only when non-empty, so records without a caption have
				// no "txt" key.
				if (!(mapimg.get((int)position_img).get("text").toString()).equals("")) {
					map_Up.put("txt", mapimg.get((int)position_img).get("text").toString());
				}
				// push() makes a new child key for each record, so uploading the same image twice
				// yields two records.
				learn_show.push().updateChildren(map_Up);
				map_Up.clear();
				// Uploads run one at a time. The next one starts only from this callback, after
				// the previous URL has arrived. The progress dialog closes after the item at
				// index size-1 is done, or at the first failure.
				if (mapimg.size() - 1 == position_img) {
					_CustomToastHexPoss(2, "e0e0e0", "03a9f4", "تم الانتهاء");
					logprg.dismiss();
				}
				else {
					position_img++;
					imgLearn.child(dus.getString("id", "").concat("_").concat(String.valueOf(mapimg.get((int)position_img).get("dic").toString().hashCode()))).putFile(Uri.fromFile(new File(mapimg.get((int)position_img).get("dic").toString()))).addOnFailureListener(_imgLearn_failure_listener).addOnProgressListener(_imgLearn_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() { @Override public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception { if (!task.isSuccessful()) throw task.getException(); return imgLearn.child(dus.getString("id", "").concat("_").concat(String.valueOf(mapimg.get((int)position_img).get("dic").toString().hashCode()))).getDownloadUrl(); } }).addOnCompleteListener(_imgLearn_upload_success_listener);
				}
			}
		};
		
		_imgLearn_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot _param1) {
				final long _totalByteCount = _param1.getTotalByteCount();
				
			}
		};
		
		_imgLearn_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
				
			}
		};
		
		// Receives the error without acting on it; the user sees failures through the completion
		// listener, which also gets the failed task.
		_imgLearn_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				final String _message = _param1.getMessage();
				
			}
		};
	}
	
	private void initializeLogic() {
		_dz();
	}
	
	/**
	 * Collects local file paths from the picker result: ClipData when several items were chosen,
	 * otherwise the single data Uri.
	 */
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_ADDIMG:
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					if (_data.getClipData() != null) {
						for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
						}
					}
					else {
						_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
					}
				}
				// Paths are walked from last to first while numbers count up from
				// number_duflt.size() minus one. With three taken numbers and two picks, the last
				// path gets "2" and the first gets "3".
				leagth_f = _filePath.size() - 1;
				numberImg = number_duflt.size() - 1;
				MaxNumber = number_duflt.size() - 1;
				for(int _repeat7 = 0; _repeat7 < _filePath.size(); _repeat7++) {
					// The duplicate test is a substring search over the stored JSON text, not a
					// per-entry compare, so a path already in the queue is skipped and uses no
					// number.
					if (!sv.getString("list", "").contains(_filePath.get((int)leagth_f))) {
						listimg.clear();
						// The store is re-read on every pass, so entries saved in earlier passes
						// are kept and the new one is appended.
						if (!sv.getString("list", "").equals("")) {
							listimg = new Gson().fromJson(sv.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						}
						map1 = new HashMap<>();
						map1.put("dic", _filePath.get((int)leagth_f));
						map1.put("nuu", String.valueOf((long)(numberImg)));
						number_duflt.add(numberImg);
						numberImg++;
						map1.put("text", "");
						listimg.add(map1);
						sv.edit().putString("list", new Gson().toJson(listimg)).commit();
						map1.clear();
					}
					leagth_f--;
				}
				// mapimg is rebuilt from the stored JSON, so it and the store always hold the same
				// entries in the same order for index-based edits.
				mapimg = new Gson().fromJson(sv.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				viewpager1.setAdapter(new Viewpager1Adapter(mapimg));
				// Shows how many files were picked, skipped duplicates included; the pager later
				// overwrites this with the queue size.
				nuNow.setText(String.valueOf(_filePath.size()).concat(" صورة"));
			}
			else {
				
			}
			break;
			default:
			break;
		}
	}
	
	/**
	 * Builds the upload dialog here so it exists before any upload button press, and clears any
	 * stored queue left from an earlier run.
	 */
	@Override
	protected void onPostCreate(Bundle _savedInstanceState) {
		super.onPostCreate(_savedInstanceState);
		logprg = new ProgressDialog(DLearnsActivity.this);
		logprg.setTitle("يرجى الإنتظار ... ");
		logprg.setMax(100);
		logprg.setCancelable(false);
		logprg.setCanceledOnTouchOutside(false);
		logprg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		sv.edit().remove("list").commit();
		searchquery = dus.getString("id", "");
		limit = 99;
		// Watches the current user's courses: children of "learn" whose "id" equals the stored id,
		// at most the last 99 in that order.
		query = learn.orderByChild("id").equalTo(searchquery) .limitToLast((int)limit);
		query.addValueEventListener(valueEventListener1);
	}
	/**
	 * Stops the timer and detaches each database listener attached in initialize and onPostCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
		learn_show.removeEventListener(_learn_show_child_listener);
		learn.removeEventListener(_learn_child_listener);
		bxhc6_vxydbxb_h.removeEventListener(_bxhc6_vxydbxb_h_child_listener);
		query.removeEventListener(valueEventListener1);
	}
	/**
	 * Returning from the picker calls onActivityResult before onResume, so the upload button
	 * appears as soon as the queue holds items.
	 */
	@Override
	public void onResume() {
		super.onResume();
		_TransitionManager(linear3, 300);
		if (mapimg.size() == 0) {
			_Animator(textview5, "translationX", 0, 150);
			textview5.setVisibility(View.GONE);
		}
		else {
			_Animator(textview5, "translationX", 0, 300);
			textview5.setVisibility(View.VISIBLE);
		}
	}
	
	public void _RippleEffects(final String _color, final View _view) {
		// Single-colour ripple with no content and no mask, replacing the view's whole background.
		android.content.res.ColorStateList sl = new android.content.res.  ColorStateList(new int[][]{new int[]{}}, new int[] { Color.parseColor(_color) }); android.graphics.drawable.RippleDrawable ripdr; ripdr = new android.graphics.drawable.RippleDrawable(sl,null, null); _view.setBackground(ripdr);
	}
	
	/**
	 * Applies ripples, tints and rounded backgrounds, and hides the intro panel when "gon1" is
	 * "y".
	 */
	public void _dz() {
		_RippleEffects("#e0e0e0", (lin));
		_RippleEffects("#e0e0e0", (c_1));
		_RippleEffects("#e0e0e0", (c_2));
		_RippleEffects("#e0e0e0", (c_3));
		_RippleEffects("#e0e0e0", (c_creat));
		_RippleEffects("#e0e0e0", (ok_s));
		_RippleEffects("#e0e0e0", (imageview1));
		_RippleEffects("#81d4fa", (textview5));
		_rippleRoundStroke((nuBack), "#ffffff", "#66bb6a", 5, 1, "#212121");
		if (dus.getString("gon1", "").equals("y")) {
			linear_s.setVisibility(View.GONE);
		}
		edittext1.setSingleLine(true);
		imageview1.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		imageview2.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		imageview3.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		// An anonymous GradientDrawable subclass adds getIns so radius, stroke width, stroke
		// colour and fill can be set in one expression; here radius 20 and a 1-pixel blue stroke.
		lin.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 1, 0xFF03A9F4, 0xFFFFFFFF));
		linear2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		linear3.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		_ClickAnimation(add_img);
		_CornerRadius(add_img, "#03a9f4", 100);
		// Duration 0 sets elevation to 40 at once, giving the add button its resting elevation
		// before any touch.
		_Animator(add_img, "elevation", 40, 0);
	}
	
	
	/**
	 * Writes a new course under a push key with the name as typed, the owner id, the three dialog
	 * texts and a minute-precision timestamp.
	 */
	public void _blhdr() {
		c = Calendar.getInstance();
		// The formatted time goes through _Number_Editing so the stored "time" uses ASCII digits
		// whatever digits the formatter produced.
		_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()));
		map1.clear();
		// push().getKey() makes a unique key on the client; the fields are then written under it
		// with updateChildren.
		getk = learn.push().getKey();
		map1 = new HashMap<>();
		map1.put("name", edittext1.getText().toString());
		map1.put("id", dus.getString("id", ""));
		map1.put("other", tOh);
		map1.put("mt", tMt);
		map1.put("mk", tMk);
		map1.put("time", timerNow);
		learn.child(getk).updateChildren(map1);
		map1.clear();
		_CustomToastHexPoss(2, "4caf50", "212121", "تم انشاء الدورة بنجاح ");
	}
	
	
	/**
	 * Colours are passed without "#" and prefixed here. Type 1 shows at the top of the screen,
	 * type 2 at the default position, and any other value shows nothing.
	 */
	public void _CustomToastHexPoss(final double _type, final String _backgroundColor, final String _textColor, final String _text) {
		if (_type == 1) {
			TextView tv = new TextView(this); 
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
			tv.setLayoutParams(params); 
			String colorName = _textColor; 
			tv.setTextColor(Color.parseColor("#" + colorName)); 
			tv.setGravity(Gravity.CENTER); 
			tv.setText(_text); 
			LinearLayout layout = new LinearLayout(this);
			GradientDrawable gradientDrawable = new GradientDrawable(); 
			String colorName1 = _backgroundColor; 
			gradientDrawable.setColor(Color.parseColor("#" + colorName1)); 
			// The border uses the text colour, 2dp wide, around 8dp of padding.
			gradientDrawable.setStroke((int)(getDip(2)), Color.parseColor("#" + _textColor)); 
			gradientDrawable.setCornerRadius(6); 
			layout.setBackground(gradientDrawable); 
			layout.setPadding((int)getDip(8), (int)getDip(8), (int)getDip(8), (int)getDip(8)); 
			layout.addView(tv); 
			Toast cstToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT); 
			cstToast.setView(layout); 
			cstToast.setGravity(Gravity.TOP,0, 0); 
			cstToast.show();
		}
		if (_type == 2) {
			TextView tv = new TextView(this); 
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
			tv.setLayoutParams(params); 
			String colorName = _textColor; 
			tv.setTextColor(Color.parseColor("#" + colorName)); 
			tv.setGravity(Gravity.CENTER); 
			tv.setText(_text); 
			LinearLayout layout = new LinearLayout(this);
			GradientDrawable gradientDrawable = new GradientDrawable(); 
			String colorName1 = _backgroundColor; 
			gradientDrawable.setColor(Color.parseColor("#" + colorName1)); 
			gradientDrawable.setStroke((int)(getDip(2)), Color.parseColor("#" + _textColor)); 
			gradientDrawable.setCornerRadius(6); 
			layout.setBackground(gradientDrawable); 
			layout.setPadding((int)getDip(8), (int)getDip(8), (int)getDip(8), (int)getDip(8)); 
			layout.addView(tv); 
			Toast cstToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT); 
			cstToast.setView(layout); cstToast.show();
		}
	}
	
	
	/**
	 * _focus fills the shape, _pressed colours the ripple, and _strokeColor works with or without
	 * "#" since any "#" is stripped before one is added. _focus and _pressed must already start
	 * with "#".
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#"+_strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Replaces each Arabic-Indic digit with the ASCII digit at the same index of the two
	 * ten-character strings; other characters are kept. The result goes to timerNow rather than
	 * being returned.
	 */
	public void _Number_Editing(final String _text) {
		english = "0123456789";
		arbic = "٠١٢٣٤٥٦٧٨٩";
		rulse = _text;
		n = 0;
		for(int _repeat60 = 0; _repeat60 < english.length(); _repeat60++) {
			rulse = rulse.replace(arbic.substring((int)(n), (int)(n + 1)), english.substring((int)(n), (int)(n + 1)));
			n++;
		}
		timerNow = rulse;
	}
	
	
	/**
	 * With one value the animator runs from the property's current value to _value; a zero
	 * duration jumps straight there.
	 */
	public void _Animator(final View _view, final String _propertyName, final double _value, final double _duration) {
		android.animation.ObjectAnimator anim = new android.animation.ObjectAnimator(); 
		anim.setTarget(_view); 
		anim.setPropertyName(_propertyName); 
		anim.setFloatValues((float)_value); 
		anim.setDuration((long)_duration); 
		anim.start();
	}
	
	
	public void _TransitionManager(final View _view, final double _duration) {
		AutoTransition auto = new AutoTransition();
		auto.setDuration((long)_duration);
		// The cast requires a LinearLayout; layout changes made under _view right after this call
		// animate over _duration milliseconds.
		TransitionManager.beginDelayedTransition((LinearLayout)_view, auto);
	}
	
	
	public void _CornerRadius(final View _view, final String _color, final double _radius) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((int)_radius);
		_view.setBackground(gd);
	}
	
	
	/**
	 * Press shrinks the view to 0.90 and 70 ms later to 0.88; release grows it to 1.1 and 100 ms
	 * later settles at 1.0.
	 */
	public void _ClickAnimation(final View _view) {
		_view.setOnTouchListener (new View.OnTouchListener () {
			public boolean onTouch(View _v, MotionEvent _event) {
				int _action = _event.getAction();
				switch (_action) {
					case MotionEvent.ACTION_DOWN:
					_Animator(_view, "elevation", 5, 70);
					_Animator(_view, "scaleX", 0.90d, 70);
					_Animator(_view, "scaleY", 0.90d, 70);
					timer = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_Animator(_view, "elevation", 1, 100);
									_Animator(_view, "scaleX", 0.88d, 100);
									_Animator(_view, "scaleY", 0.88d, 100);
								}
							});
						}
					};
					_timer.schedule(timer, 70);
					break;
					
					case MotionEvent.ACTION_UP:
					// Cancels the pending press step, so a release within 70 ms skips the 0.88
					// stage.
					timer.cancel();
					_Animator(_view, "elevation", 40, 100);
					_Animator(_view, "scaleX", 1.1d, 100);
					_Animator(_view, "scaleY", 1.1d, 100);
					timer = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_Animator(_view, "elevation", 25, 100);
									_Animator(_view, "scaleX", 1.d, 100);
									_Animator(_view, "scaleY", 1.d, 100);
								}
							});
						}
					};
					_timer.schedule(timer, 100);
					default:
					break;
				}return false;
			}
		});
	}
	
	/**
	 * Opened from a pager page's edit icon; _position indexes mapimg and, through the shared
	 * order, the stored list.
	 */
	public void _bottomSheet_With(final double _position) {
		BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(DLearnsActivity.this);
		View bottomSheetView;
		bottomSheetView = getLayoutInflater().inflate(R.layout.cbtt, null);
		bottomSheetDialog.setContentView(bottomSheetView);
		(bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);
		final TextView t = (TextView) bottomSheetView.findViewById(R.id.t);
		final TextView t1 = (TextView) bottomSheetView.findViewById(R.id.t1);
		final TextView t2 = (TextView) bottomSheetView.findViewById(R.id.t2);
		final TextView t3 = (TextView) bottomSheetView.findViewById(R.id.t3);
		final LinearLayout bgD = (LinearLayout) bottomSheetView.findViewById(R.id.bg);
		final LinearLayout c1 = (LinearLayout) bottomSheetView.findViewById(R.id.c1);
		final LinearLayout c2 = (LinearLayout) bottomSheetView.findViewById(R.id.c2);
		final LinearLayout c3 = (LinearLayout) bottomSheetView.findViewById(R.id.c3);
		final LinearLayout c4 = (LinearLayout) bottomSheetView.findViewById(R.id.c4);
		t.setText("اعداد تعديل الصورة");
		// The first option's label depends on whether the item already has a caption.
		if ((mapimg.get((int)_position).get("text").toString()).equals("")) {
			t1.setText("إدراج نص للصورة");
		}
		else {
			t1.setText("تعديل نص للصورة");
		}
		t2.setText("تغيير رقم الصورة ".concat(" \" ".concat(mapimg.get((int)_position).get("nuu").toString().concat(" \" "))));
		c4.setVisibility(View.GONE);
		c3.setVisibility(View.GONE);
		_rippleRoundStroke(bgD, "#FFFFFF", "#000000", 10, 2, "#e0e0e0");
		_rippleRoundStroke(c1, "#FFFFFF", "#e0e0e0", 5, 0, "#EEEEEE");
		_rippleRoundStroke(c2, "#FFFFFF", "#e0e0e0", 5, 0, "#000000");
		c1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				bottomSheetDialog.dismiss();
				d_pass.setTitle("ضع نص للصورة");
				d_pass.setMessage("يمكن ادراج نص بجانب الصورة لشرح المزيد .");
				d_pass.setIcon(R.drawable.lss);
				final EditText ps = new EditText (DLearnsActivity.this);
				(ps).setLayoutParams(new LinearLayout.LayoutParams (
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				d_pass.setView(ps);
				// An existing caption is prefilled and focused so it can be edited instead of
				// retyped.
				if (!(mapimg.get((int)_position).get("text").toString()).equals("")) {
					ps.setText(mapimg.get((int)_position).get("text").toString());
					ps.requestFocus();
					SketchwareUtil.showKeyboard(getApplicationContext());
				}
				d_pass.setPositiveButton("تم", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						listimg.clear();
						listimg = new Gson().fromJson(sv.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						map1.clear();
						map1 = new HashMap<>();
						map1.put("text", ps.getText().toString());
						map1.put("nuu", mapimg.get((int)_position).get("nuu").toString());
						map1.put("dic", mapimg.get((int)_position).get("dic").toString());
						// Replaces the entry in place: inserting at _position pushes the old entry
						// to _position + 1, which is then removed. [A,B,C] with _position 1
						// becomes [A,B',B,C], then [A,B',C].
						listimg.add((int)(_position), map1);
						listimg.remove((int)(_position + 1));
						sv.edit().putString("list", new Gson().toJson(listimg)).commit();
						map1.clear();
						mapimg = new Gson().fromJson(sv.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						viewpager1.setAdapter(new Viewpager1Adapter(mapimg));
					}
				});
				d_pass.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				d_pass.create().show();
			}
		});
		c2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				bottomSheetDialog.dismiss();
				d_pass.setTitle("ضع رقم الصورة");
				d_pass.setMessage("علماً بانه تتم ترتيب الصور بحسب رقم الصورة .");
				d_pass.setIcon(R.drawable.lss);
				final EditText ps = new EditText (DLearnsActivity.this);
				(ps).setLayoutParams(new LinearLayout.LayoutParams (
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				d_pass.setView(ps);
				d_pass.setPositiveButton("تم", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						// Any exception in this block is swallowed; the stored list is unchanged
						// if it happens before the commit.
						try {
							// Input is normalized and filtered to digits through timerNow; "a١2"
							// becomes "12", and input with no digits becomes "0".
							_Number_Editing(ps.getText().toString());
							_getNumbered();
							if (number.equals("")) {
								number = "0";
							}
							// A number already in number_duflt is refused; the compare is by
							// double value, so "07" matches 7.0.
							if (number_duflt.contains(Double.parseDouble(number))) {
								_CustomToastHexPoss(2, "e0e0e0", "f44336", "رقم موجود مسبقاً! ");
							}
							else {
								listimg.clear();
								listimg = new Gson().fromJson(sv.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
								map1.clear();
								map1 = new HashMap<>();
								map1.put("text", mapimg.get((int)_position).get("text").toString().trim());
								map1.put("nuu", number);
								number_duflt.add(Double.parseDouble(number));
								map1.put("dic", mapimg.get((int)_position).get("dic").toString());
								// Changing the number moves the entry to the end of the list.
								// The image's old number is taken out of number_duflt by value.
								listimg.add(map1);
								listimg.remove((int)(_position));
								number_duflt.remove(Double.valueOf(mapimg.get((int)_position).get("nuu").toString()));
								sv.edit().putString("list", new Gson().toJson(listimg)).commit();
								map1.clear();
								mapimg = new Gson().fromJson(sv.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
								viewpager1.setAdapter(new Viewpager1Adapter(mapimg));
							}
						}
						catch(Exception e) {
							
						}
					}
				});
				d_pass.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				d_pass.create().show();
			}
		});
		bottomSheetDialog.setCancelable(true);
		bottomSheetDialog.show();
	}
	
	
	/**
	 * Keeps only the ASCII digits of timerNow, in order, in number; call it after _Number_Editing.
	 */
	public void _getNumbered() {
		number = "";
		n = 0;
		for(int _repeat27 = 0; _repeat27 < timerNow.trim().length(); _repeat27++) {
			if ("0123456789".contains(timerNow.trim().substring((int)(n), (int)(n + 1)))) {
				number = number.trim().concat(timerNow.substring((int)(n), (int)(n + 1)));
			}
			n++;
		}
	}
	
	
	/**
	 * On every change under the query, rebuilds stt and map from the children in query order; str
	 * ends holding the last key seen.
	 */
	ValueEventListener valueEventListener1 = new ValueEventListener(){
		@Override
		public void onDataChange(DataSnapshot _dataSnapshot) {
			try {
				str = "";
				stt.clear();
				map.clear();
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				for (DataSnapshot _data : _dataSnapshot.getChildren()) {
					stt.add(_data.getKey());
					str = _data.getKey();
					HashMap<String, Object> _map = _data.getValue(_ind);
					map.add(_map);
				}
				// The list view is rebuilt 2000 ms later on the UI thread, so updates appear after
				// that delay.
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listview1.setAdapter(new Listview1Adapter(map));
								((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							}
						});
					}
				};
				_timer.schedule(timer, 2000);
			}
			catch (Exception _myEx) {
				showMessage(_myEx.toString());
			}
		}
		@Override
		public void onCancelled(DatabaseError _databaseError) {
		}
	};
	
	/**
	 * Rows are read from the outer map field rather than _data; both are the same list, since the
	 * adapter is built with map.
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
			// Recycled rows keep their view, but texts and listeners are set again for each
			// position.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.cd_learn, null);
			}
			
			final LinearLayout cdd = (LinearLayout) _view.findViewById(R.id.linear11);
			final LinearLayout linear5 = (LinearLayout) _view.findViewById(R.id.linear2);
			final LinearLayout linear6 = (LinearLayout) _view.findViewById(R.id.linear3);
			final TextView cl1 = (TextView) _view.findViewById(R.id.cl1);
			final TextView cl2 = (TextView) _view.findViewById(R.id.cl2);
			final TextView cl3 = (TextView) _view.findViewById(R.id.cl3);
			final TextView title = (TextView) _view.findViewById(R.id.textview2);
			final TextView time = (TextView) _view.findViewById(R.id.textview1);
			
			title.setText(map.get(_position).get("name").toString());
			time.setText(map.get(_position).get("time").toString());
			// Selects this course for image upload. Counting get_gd entries equal to the name's
			// hash gives k existing images; number_duflt becomes 1 to k+1 and MaxNumber k+1. With
			// k = 2, number_duflt is [1,2,3], nuBack reports 2 and the toast names 3.
			cl1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					number_duflt.clear();
					numberImg = 0;
					positionList = 0;
					for(int _repeat18 = 0; _repeat18 < get_gd.size(); _repeat18++) {
						if ((get_gd.get((int)(positionList))).equals(String.valueOf(map.get(_position).get("name").toString().hashCode()))) {
							numberImg++;
						}
						positionList++;
					}
					MaxNumber = numberImg + 1;
					// The tag is the decimal hashCode of the course name, so two courses with the
					// same name share their images.
					idGD = String.valueOf(map.get(_position).get("name").toString().hashCode());
					numberImg = 0;
					for(int _repeat20 = 0; _repeat20 < (int)(MaxNumber); _repeat20++) {
						numberImg++;
						number_duflt.add(numberImg);
					}
					add_to.setText("إضافة الصور الى دورة ".concat(map.get(_position).get("name").toString()));
					_TransitionManager(linear1, 300);
					_Animator(linear_showLR, "translationY", 0, 300);
					linear_showLR.setVisibility(View.GONE);
					// numberImg equals k+1 here, so the back button is hidden only when the course
					// has no images yet.
					if (numberImg == 1) {
						nuBack.setVisibility(View.GONE);
					}
					else {
						nuBack.setText("يوجد ايضاً ".concat(String.valueOf((long)(numberImg - 1)).concat(" صور")));
						nuBack.setVisibility(View.VISIBLE);
					}
					kk = String.valueOf(map.get(_position).get("name").toString().hashCode());
					if (numberImg != 0) {
						_CustomToastHexPoss(2, "e0e0e0", "03a9f4", "اقل رقم للصورة هو ".concat(String.valueOf((long)(numberImg))));
					}
					Collections.sort(number_duflt);
				}
			});
			_rippleRoundStroke(cl1, "#ffffff", "#e0e0e0", 3, 0, "#ffffff");
			_rippleRoundStroke(cl2, "#ffffff", "#e0e0e0", 3, 0, "#ffffff");
			_rippleRoundStroke(cl3, "#ffffff", "#e0e0e0", 3, 0, "#ffffff");
			// Both remaining row actions only show a placeholder toast.
			cl2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_CustomToastHexPoss(2, "e0e0e0", "212121", "في نسخة رسمية قادمة ... ");
				}
			});
			cl3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_CustomToastHexPoss(2, "e0e0e0", "212121", "في نسخة رسمية قادمة ... ");
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Pages are built from the outer mapimg rather than _data; every caller passes mapimg, so both
	 * match.
	 */
	public class Viewpager1Adapter extends PagerAdapter {
		Context _context;
		ArrayList<HashMap<String, Object>> _data;
		public Viewpager1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_context = getApplicationContext();
			_data = _arr;
		}
		public Viewpager1Adapter(Context _ctx, ArrayList<HashMap<String, Object>> _arr) {
			_context = _ctx;
			_data = _arr;
		}
		@Override
		public boolean isViewFromObject(View _v, Object _o) {
			// instantiateItem returns the page view itself, so identity is enough to match a page
			// to its key.
			return _v == _o;
		}
		@Override
		public int getCount() {
			return _data.size();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		@Override
		public CharSequence getPageTitle(int position){
			return "page ".concat(String.valueOf((long)(position)));
		}
		@Override
		public Object instantiateItem(final ViewGroup _container, final int _position) {
			LayoutInflater inflater = LayoutInflater.from(_context);
			View _view;
			_view= inflater.inflate(R.layout.showimg, _container, false);
			
			final LinearLayout linear1 = (LinearLayout)_view.findViewById(R.id.linear1);
			final TextView textviewttt = (TextView)_view.findViewById(R.id.textviewttt);
			final LinearLayout linear5 = (LinearLayout)_view.findViewById(R.id.linear5);
			final LinearLayout linear6 = (LinearLayout)_view.findViewById(R.id.linear6);
			final ImageView imageview1 = (ImageView)_view.findViewById(R.id.imageview1);
			final LinearLayout linear2 = (LinearLayout)_view.findViewById(R.id.linear2);
			final TextView tx_url_img = (TextView)_view.findViewById(R.id.tx_url_img);
			final TextView tx_keys = (TextView)_view.findViewById(R.id.tx_keys);
			final TextView tx_text = (TextView)_view.findViewById(R.id.tx_text);
			final TextView nuB = (TextView)_view.findViewById(R.id.nuB);
			final LinearLayout linear7 = (LinearLayout)_view.findViewById(R.id.linear7);
			final TextView nuN = (TextView)_view.findViewById(R.id.nuN);
			final ImageView comment = (ImageView)_view.findViewById(R.id.comment);
			final LinearLayout linear8 = (LinearLayout)_view.findViewById(R.id.linear8);
			final ImageView tx = (ImageView)_view.findViewById(R.id.tx);
			final ImageView edl = (ImageView)_view.findViewById(R.id.edl);
			final ImageView dwn = (ImageView)_view.findViewById(R.id.dwn);
			final LinearLayout linear9 = (LinearLayout)_view.findViewById(R.id.linear9);
			final ImageView full = (ImageView)_view.findViewById(R.id.full);
			
			
			linear6.setVisibility(View.GONE);
			comment.setVisibility(View.GONE);
			edl.setVisibility(View.GONE);
			full.setVisibility(View.GONE);
			// The preview is decoded from the local file path in "dic", not from storage.
			imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath((mapimg.get(_position).get("dic").toString()), 1024, 1024));
			tx.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
			dwn.setColorFilter(0xFFF44336, PorterDuff.Mode.MULTIPLY);
			tx.setImageResource(R.drawable.ic_create_white);
			dwn.setImageResource(R.drawable.ic_delete_white);
			tx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
					_bottomSheet_With(_position);
				}
			});
			_RippleEffects("#e0e0e0", (tx));
			_RippleEffects("#e0e0e0", (dwn));
			// Removes the first stored entry whose "dic" equals this page's file, saves, then
			// removes the first taken number whose long text equals "nuu"; "3" matches 3.0 because
			// it prints as "3".
			dwn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					listimg.clear();
					listimg = new Gson().fromJson(sv.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// position_img is shared with the upload chain and is overwritten by this
					// scan.
					position_img = 0;
					for(int _repeat22 = 0; _repeat22 < listimg.size(); _repeat22++) {
						if ((mapimg.get(_position).get("dic").toString()).equals((listimg.get((int)(position_img))).get("dic").toString())) {
							listimg.remove((int)(position_img));
							sv.edit().putString("list", new Gson().toJson(listimg)).commit();
							position_img = 0;
							for(int _repeat38 = 0; _repeat38 < number_duflt.size(); _repeat38++) {
								if ((mapimg.get(_position).get("nuu").toString()).equals(String.valueOf((long)((number_duflt.get((int)(position_img))).doubleValue())))) {
									number_duflt.remove((int)(position_img));
									break;
								}
								else {
									position_img++;
								}
							}
							break;
						}
						else {
							position_img++;
						}
					}
					mapimg = new Gson().fromJson(sv.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					viewpager1.setAdapter(new Viewpager1Adapter(mapimg));
				}
			});
			linear2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 2, 0xFF03A9F4, 0xFFFFFFFF));
			// Each built page rewrites the shared counter with the current queue size.
			nuNow.setText(String.valueOf(mapimg.size()).concat(" صور "));
			if (mapimg.size() == 0) {
				nuNow.setVisibility(View.GONE);
			}
			
			_container.addView(_view);
			return _view;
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
		// Both bounds are inclusive: min 1 and max 3 gives nextInt(3) + 1, so 1 to 3.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Returns the checked row positions as doubles, skipping entries that were unchecked.
	 */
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
		// Converts dp to pixels for this screen's density, for example 8dp gives 16 pixels at
		// density 2.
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
