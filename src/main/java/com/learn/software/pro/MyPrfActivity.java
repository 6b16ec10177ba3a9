/*
 * Lets the signed-in user view and edit their own profile, which is stored encrypted under one
 * child of a realtime-database node and keyed by the hash of the "id" preference. Every child
 * added to that node is appended to a set of parallel lists. One second later a timer task
 * decrypts every username into user_nodcc, which is used for uniqueness checks, then finds the
 * current user's row and fills the views and privacy switches from it. Edits to the name, username
 * or status text, switch toggles and picked images are encrypted with encryptionKey and written
 * back with updateChildren. A name or username change also stores a one-year lock stamp in
 * "stg_prf" and restarts the app at the splash screen.
 */
package com.learn.software.pro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Most state lives in fields shared between click listeners, the database listener and the timer
 * task. encryptionKey, get_stg and get_stg_prf stay empty until the first refresh task has run, so
 * edits made before that use empty values.
 */
public class MyPrfActivity extends AppCompatActivity {
	
	/**
	 * Runs the delayed refresh tasks scheduled by onChildAdded, and is cancelled in onDestroy.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout dialog_edit;
	private ProgressBar pprg;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private ImageView imageview1;
	private TextView textview1;
	private TextView textview5;
	private LinearLayout linear4;
	private LinearLayout linear6;
	private LinearLayout linear9;
	private ImageView sentimg;
	private CircleImageView prf;
	private LinearLayout linear5;
	private LinearLayout linear8;
	private ImageView imageview2;
	private TextView textview2;
	private TextView name;
	private HorizontalScrollView hscroll1;
	private ImageView imageview4;
	private LinearLayout linear7;
	private TextView text;
	private LinearLayout linear10;
	private Switch switch4;
	private Switch switch3;
	private Switch switch2;
	private Switch switch1;
	private TextView textview;
	private LinearLayout linear11;
	private TextView textview6;
	private TextView textview3;
	private LinearLayout ltb1;
	private LinearLayout ltb2;
	private TextView error_text;
	private LinearLayout linear17;
	private EditText ed1;
	private EditText ed2;
	private TextView textview7;
	private TextView textview8;
	
	/**
	 * Private preferences file; "id" identifies the current user, and "timeW", "_d2" and "ref_img"
	 * are the other keys read or written here.
	 */
	private SharedPreferences prefs;
	/**
	 * Horizontal progress dialog built in initializeLogic, shown while an image uploads and
	 * dismissed by the upload completion listener.
	 */
	private ProgressDialog prg;
	/**
	 * Image picker intent that allows multiple selection; onActivityResult only uses the first
	 * returned file.
	 */
	private Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
	public final int REQ_CD_F = 101;
	private Intent settingsIntent = new Intent();
	private AlertDialog.Builder noticeDialog;
	private AlertDialog.Builder noteDialog;
	private AlertDialog.Builder firstRunDialog;
	private AlertDialog.Builder secondDialog;
	private AlertDialog.Builder d_pass;
	
	private Calendar calendar = Calendar.getInstance();
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	/**
	 * Index into the parallel lists, kept as a double and cast to int on each access.
	 */
	private double positionList = 0;
	/**
	 * Decrypted privacy-token string such as "{Dmin}{DshowEM}". The switches add and remove tokens
	 * in it, and the whole string is re-encrypted into the "stg" field.
	 */
	private String get_stg = "";
	private Calendar resumeCalendar = Calendar.getInstance();
	/**
	 * Scratch map for updateChildren writes. It is replaced by a new map before each write and
	 * cleared afterwards, so each write carries only the one field being changed.
	 */
	private HashMap<String, Object> map1 = new HashMap<>();
	/**
	 * pendingText holds the plain text about to be encrypted or the cipher text about to be
	 * decrypted, and getk holds the result; both are overwritten by every crypto step.
	 */
	private String pendingText = "";
	/**
	 * Password for AESCrypt, computed as 4*h - 7 from the id's String.hashCode with int
	 * wraparound. For a hashCode of 97 this gives 381, so the password is "381".
	 */
	private String encryptionKey = "";
	private String getk = "";
	
	/**
	 * id, email, names, img, txt, user, stg and aman stay index-aligned: onChildAdded appends to
	 * every one of them, together with stg_prf, so position i describes the same database child in
	 * all of them.
	 */
	private ArrayList<String> id = new ArrayList<>();
	private ArrayList<String> email = new ArrayList<>();
	private ArrayList<String> names = new ArrayList<>();
	private ArrayList<String> img = new ArrayList<>();
	private ArrayList<String> txt = new ArrayList<>();
	private ArrayList<String> user = new ArrayList<>();
	private ArrayList<String> stg = new ArrayList<>();
	/**
	 * Holds "f" when a child has no "aman" field; "f" is shown as the not-secure account state.
	 */
	private ArrayList<String> aman = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> mapStg = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> m = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> mapstged = new ArrayList<>();
	/**
	 * Encrypted edit-lock stamps per child, or "f" when absent. Once decrypted, the current user's
	 * value goes into get_stg_prf in the form "{hisNM=yyyyMMdd}{hisUS=yyyyMMdd}", with either part
	 * optional.
	 */
	private ArrayList<String> stg_prf = new ArrayList<>();
	private ArrayList<String> atUs_all = new ArrayList<>();
	/**
	 * Decrypted usernames of all children in the stored "@(User)_Lsp_(name)" form, rebuilt by each
	 * refresh task and used to reject a username already taken.
	 */
	private ArrayList<String> user_nodcc = new ArrayList<>();
	
	private String english = "";
	private String arbic = "";
	private String rulse = "";
	/**
	 * digitIndex and rulse are working variables for the digit conversion in _Number_Editing and
	 * _NuEd.
	 */
	private double digitIndex = 0;
	/**
	 * timer_6 receives the ASCII-digit output of _Number_Editing (yyyyMMdd) and timer8x the first
	 * eight characters of _NuEd's output. Both are read right after the call that sets them.
	 */
	private String timer_6 = "";
	private String timer8x = "";
	/**
	 * Selects what the Save button writes: 0 is the name, 1 the username and 3 the status text,
	 * all set by _SetData_NmUs.
	 */
	private double editMode = 0;
	private String get_stg_prf = "";
	private String path_img = "";
	private String name_img_prf = "";
	
	/**
	 * Database node holding one child per user. This screen writes only to the child keyed by
	 * String.valueOf(id.hashCode()).
	 */
	private DatabaseReference bxhc6_vxydbxb_h = _firebase.getReference("bxhc6_vxydbxb_h");
	private ChildEventListener _bxhc6_vxydbxb_h_child_listener;
	/**
	 * Storage folder for profile images; uploads go to imgs/name_img_prf.
	 */
	private StorageReference imgs = _firebase_storage.getReference("imgs");
	private OnCompleteListener<Uri> _imgs_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _imgs_download_success_listener;
	private OnSuccessListener _imgs_delete_success_listener;
	private OnProgressListener _imgs_upload_progress_listener;
	private OnProgressListener _imgs_download_progress_listener;
	private OnFailureListener _imgs_failure_listener;
	/**
	 * The most recent refresh task. Each onChildAdded creates and schedules a new one, so a burst
	 * of children queues one refresh per child.
	 */
	private TimerTask timer;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// setContentView must run before initialize, because initialize looks up every view by id.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.my_prf);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// If either storage permission is missing, initializeLogic is deferred to
		// onRequestPermissionsResult; otherwise it runs at once.
		if (ContextCompat.checkSelfPermission(MyPrfActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MyPrfActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(MyPrfActivity.this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// initializeLogic runs for request 1000 whatever the grant results are, so the screen
		// finishes setting up even when permission is refused.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds the views, builds the dialogs and picker intent, and wires every listener. It also
	 * attaches the database child listener, which starts delivering existing children right away.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		linear1 = findViewById(R.id.linear1);
		dialog_edit = findViewById(R.id.dialog_edit);
		pprg = findViewById(R.id.pprg);
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		textview5 = findViewById(R.id.textview5);
		linear4 = findViewById(R.id.linear4);
		linear6 = findViewById(R.id.linear6);
		linear9 = findViewById(R.id.linear9);
		sentimg = findViewById(R.id.sentimg);
		prf = findViewById(R.id.prf);
		linear5 = findViewById(R.id.linear5);
		linear8 = findViewById(R.id.linear8);
		imageview2 = findViewById(R.id.imageview2);
		textview2 = findViewById(R.id.textview2);
		name = findViewById(R.id.name);
		hscroll1 = findViewById(R.id.hscroll1);
		imageview4 = findViewById(R.id.imageview4);
		linear7 = findViewById(R.id.linear7);
		text = findViewById(R.id.text);
		linear10 = findViewById(R.id.linear10);
		switch4 = findViewById(R.id.switch4);
		switch3 = findViewById(R.id.switch3);
		switch2 = findViewById(R.id.switch2);
		switch1 = findViewById(R.id.switch1);
		textview = findViewById(R.id.textview);
		linear11 = findViewById(R.id.linear11);
		textview6 = findViewById(R.id.textview6);
		textview3 = findViewById(R.id.textview3);
		ltb1 = findViewById(R.id.ltb1);
		ltb2 = findViewById(R.id.ltb2);
		error_text = findViewById(R.id.error_text);
		linear17 = findViewById(R.id.linear17);
		ed1 = findViewById(R.id.ed1);
		ed2 = findViewById(R.id.ed2);
		textview7 = findViewById(R.id.textview7);
		textview8 = findViewById(R.id.textview8);
		prefs = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		noticeDialog = new AlertDialog.Builder(this);
		noteDialog = new AlertDialog.Builder(this);
		firstRunDialog = new AlertDialog.Builder(this);
		d_pass = new AlertDialog.Builder(this);
		secondDialog = new AlertDialog.Builder(this);
		pickImageIntent.setType("image/*");
		pickImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		linear6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens the edit panel in status-text mode (editMode 3).
				_SetData_NmUs("txt");
			}
		});
		
		sentimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(pickImageIntent, REQ_CD_F);
			}
		});
		
		linear5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Offers two choices, editing the name or the username. Each is checked against
				// its lock stamp in get_stg_prf before the edit panel opens.
				final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MyPrfActivity.this);
				View bottomSheetView = getLayoutInflater().inflate(R.layout.cbtt, null);
				bottomSheetDialog.setContentView(bottomSheetView);
				// Set transparent background for the bottom sheet dialog
				bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
				
				TextView t1 = bottomSheetView.findViewById(R.id.t1);
				TextView t2 = bottomSheetView.findViewById(R.id.t2);
				TextView tt = bottomSheetView.findViewById(R.id.t);
				TextView t1b1 = bottomSheetView.findViewById(R.id.b1);
				TextView t2b2 = bottomSheetView.findViewById(R.id.b2);
				LinearLayout bt1 = bottomSheetView.findViewById(R.id.c1);
				LinearLayout bb2 = bottomSheetView.findViewById(R.id.c2);
				LinearLayout c3 = bottomSheetView.findViewById(R.id.bg);
				LinearLayout lparent = bottomSheetView.findViewById(R.id.c3);
				LinearLayout lparent2 = bottomSheetView.findViewById(R.id.c4);
				
				tt.setText("اعداد تغيير ملفي");
				t1.setText("تعديل إسمي الشخصي");
				t2.setText("تعديل المعرف الخاص بي");
				
				// The bottom-sheet layout contains two more rows that this menu does not use, so
				// they are hidden.
				lparent.setVisibility(View.GONE);
				lparent2.setVisibility(View.GONE);
				
				_rippleRoundStroke(c3, "#FFFFFF", "#000000", 10, 2, "#e0e0e0");
				_rippleRoundStroke(bt1, "#FFFFFF", "#e0e0e0", 5, 0, "#EEEEEE");
				_rippleRoundStroke(bb2, "#ffffff", "#e0e0e0", 5, 0, "#000000");
				
				bt1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bottomSheetDialog.dismiss();
						calendar = Calendar.getInstance();
						// Sets timer_6 to today's yyyyMMdd with ASCII digits. Double.parseDouble
						// accepts only ASCII digits, and the default locale may format with
						// Arabic-Indic ones.
						_Number_Editing((new SimpleDateFormat("yyyyMMdd").format(calendar.getTime())));
						// With no name stamp, the name has never been edited and the panel opens
						// directly.
						if (!get_stg_prf.contains("{hisNM=")) {
							_SetData_NmUs("nm");
						}
						else {
							// The name stamp is always written at the front of stg_prf (see the
							// editMode 0 save), so its eight digits are at 7..15. Editing is
							// allowed once today's yyyyMMdd number exceeds the stored one.
							if (get_stg_prf.substring(0, 7).equals("{hisNM=")) {
								if (Double.parseDouble(get_stg_prf.substring(7, 15)) < Double.parseDouble(timer_6)) {
									_SetData_NmUs("nm");
								}
								else {
									// Remaining days = (stored date - today) in milliseconds /
									// 86400000, rounded. A stamp 20 days ahead gives 1728000000 /
									// 86400000 = 20, shown in the refusal toast.
									_CustomToastHexPoss(2, "e0e0e0", "f44336", "لا يمكن تعديل الاسم الا بعد ".concat(String.valueOf(Math.round((new SimpleDateFormat("yyyyMMdd").parse(get_stg_prf.substring(7, 15), new ParsePosition(0)).getTime() - new SimpleDateFormat("yyyyMMdd").parse(timer_6, new ParsePosition(0)).getTime()) / 86400000d)).concat(" يوم")));
								}
							}
							else {
								_SetData_NmUs("nm");
							}
						}
					}
				});
				
				bb2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bottomSheetDialog.dismiss();
						calendar = Calendar.getInstance();
						_Number_Editing((new SimpleDateFormat("yyyyMMdd").format(calendar.getTime())));
						// With no username stamp the username has never been edited, so the panel
						// opens directly.
						if (!get_stg_prf.contains("{hisUS=")) {
							_SetData_NmUs("us");
						}
						else {
							// A length of 16 means stg_prf holds exactly one "{hisXX=yyyyMMdd}"
							// stamp (7 + 8 + 1 characters), so the date is at 7..15.
							if (get_stg_prf.length() == 16) {
								if (get_stg_prf.substring(0, 7).equals("{hisNM=")) {
									_SetData_NmUs("us");
								}
								else {
									if (Double.parseDouble(get_stg_prf.substring(7, 15)) < Double.parseDouble(timer_6)) {
										_SetData_NmUs("us");
									}
									else {
										_CustomToastHexPoss(2, "e0e0e0", "f44336", "لا يمكن تعديل المعرف الا بعد ".concat(String.valueOf(Math.round((new SimpleDateFormat("yyyyMMdd").parse(get_stg_prf.substring(7, 15), new ParsePosition(0)).getTime() - new SimpleDateFormat("yyyyMMdd").parse(timer_6, new ParsePosition(0)).getTime()) / 86400000d)).concat(" يوم")));
									}
								}
							}
							else {
								// When both stamps are present, the username stamp is found with
								// lastIndexOf, because the username save appends it at the end.
								// Its date is read from the eight characters after the marker.
								if (Double.parseDouble(get_stg_prf.substring(get_stg_prf.lastIndexOf("{hisUS=") + 7, get_stg_prf.lastIndexOf("{hisUS=") + 15)) < Double.parseDouble(timer_6)) {
									_SetData_NmUs("us");
								}
								else {
									_CustomToastHexPoss(2, "e0e0e0", "f44336", "لا يمكن تعديل المعرف الا بعد ".concat(String.valueOf(Math.round((new SimpleDateFormat("yyyyMMdd").parse(get_stg_prf.substring(get_stg_prf.lastIndexOf("{hisUS=") + 7, get_stg_prf.lastIndexOf("{hisUS=") + 15), new ParsePosition(0)).getTime() - new SimpleDateFormat("yyyyMMdd").parse(timer_6, new ParsePosition(0)).getTime()) / 86400000d)).concat(" يوم")));
								}
							}
						}
					}
				});
				
				bottomSheetDialog.setCancelable(true);
				bottomSheetDialog.show();
				
			}
		});
		
		// Each switch toggles one token in get_stg. The token is removed before it is appended, so
		// repeated checks never duplicate it. The whole string is then re-encrypted and written to
		// "stg". The refresh task calls setChecked, and that fires these listeners whenever it
		// changes a switch's state.
		switch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _isChecked) {
				if (_isChecked) {
					get_stg = get_stg.replace("{DshowPRF}", "");
					get_stg = get_stg.concat("{DshowPRF}");
					try {
						pendingText = get_stg;
						// If encryption throws, getk keeps its previous value, and that value is
						// what gets written.
						getk = AESCrypt.encrypt(encryptionKey, pendingText);
					} catch(Exception e) {
					}
					map1 = new HashMap<>();
					map1.put("stg", getk);
					bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
					map1.clear();
				}
				else {
					if (!_isChecked) {
						get_stg = get_stg.replace("{DshowPRF}", "");
						try {
							pendingText = get_stg;
							getk = AESCrypt.encrypt(encryptionKey, pendingText);
						} catch(Exception e) {
						}
						map1 = new HashMap<>();
						map1.put("stg", getk);
						bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
						map1.clear();
					}
				}
				// Shown on every change of this switch, whether it is turned on or off.
				_CustomToastHexPoss(2, "e0e0e0", "212121", "في نسخة رسمية قادمة ... ");
			}
		});
		
		// Toggles the "{idvS}" token in the same remove-then-append way and writes the
		// re-encrypted string to "stg".
		switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _isChecked) {
				if (_isChecked) {
					get_stg = get_stg.replace("{idvS}", "");
					get_stg = get_stg.concat("{idvS}");
					try {
						pendingText = get_stg;
						getk = AESCrypt.encrypt(encryptionKey, pendingText);
					} catch(Exception e) {
					}
					map1 = new HashMap<>();
					map1.put("stg", getk);
					bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
					map1.clear();
				}
				else {
					if (!_isChecked) {
						get_stg = get_stg.replace("{idvS}", "");
						try {
							pendingText = get_stg;
							getk = AESCrypt.encrypt(encryptionKey, pendingText);
						} catch(Exception e) {
						}
						map1 = new HashMap<>();
						map1.put("stg", getk);
						bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
						map1.clear();
					}
				}
			}
		});
		
		// Toggles the "{Dmin}" token in the same remove-then-append way and writes the
		// re-encrypted string to "stg".
		switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _isChecked) {
				if (_isChecked) {
					get_stg = get_stg.replace("{Dmin}", "");
					get_stg = get_stg.concat("{Dmin}");
					try {
						pendingText = get_stg;
						getk = AESCrypt.encrypt(encryptionKey, pendingText);
					} catch(Exception e) {
					}
					map1 = new HashMap<>();
					map1.put("stg", getk);
					bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
					map1.clear();
				}
				else {
					if (!_isChecked) {
						get_stg = get_stg.replace("{Dmin}", "");
						try {
							pendingText = get_stg;
							getk = AESCrypt.encrypt(encryptionKey, pendingText);
						} catch(Exception e) {
						}
						map1 = new HashMap<>();
						map1.put("stg", getk);
						bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
						map1.clear();
					}
				}
			}
		});
		
		// Toggles the "{DshowEM}" token in the same remove-then-append way and writes the
		// re-encrypted string to "stg".
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _isChecked) {
				if (_isChecked) {
					get_stg = get_stg.replace("{DshowEM}", "");
					get_stg = get_stg.concat("{DshowEM}");
					try {
						pendingText = get_stg;
						getk = AESCrypt.encrypt(encryptionKey, pendingText);
					} catch(Exception e) {
					}
					map1 = new HashMap<>();
					map1.put("stg", getk);
					bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
					map1.clear();
				}
				else {
					if (!_isChecked) {
						get_stg = get_stg.replace("{DshowEM}", "");
						try {
							pendingText = get_stg;
							getk = AESCrypt.encrypt(encryptionKey, pendingText);
						} catch(Exception e) {
						}
						map1 = new HashMap<>();
						map1.put("stg", getk);
						bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
						map1.clear();
					}
				}
			}
		});
		
		// Shows an information dialog whose neutral button opens a second note dialog. Both
		// positive buttons only close.
		textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				noticeDialog.setTitle("إعدادات رسمية اخرى في النسخ القادمة");
				noticeDialog.setMessage("1-عدم السماح لأحد برؤية تفاعلات منشوراتي\n\n2-عدم السماح لاحد بلقطة الشاشة او تصويرها لملفي الشخصي\n\n3-عدم السماح لاحد بحفظ (تحميل) صورة ملفي الشخصي\n\n"
								+ "4-اخفاء ملفي الشخصي للعامة (عدم الزيارة)\n\n5-عدم اظهار تاريخ انشاء الحساب للآخرين\n\n6-عدم إظهار شعبية حسابي للآخرين\n\nوالمزيد في النسخ القادمة ... ");
				noticeDialog.setIcon(R.drawable.lrpro);
				noticeDialog.setPositiveButton("حسنًا", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				noticeDialog.setNeutralButton("ملاحظات قد لا تعلمها", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						noteDialog.setTitle("ملاحظة! ");
						noteDialog.setMessage("يرجى العلم بانه أغلب اعداداتك لا تشمل مطوري و مشرفي هذا التطبيق .\nوهناك شروط اخرى لكل اعداد تقوم بتفعيله .");
						noteDialog.setIcon(R.drawable.lrpro);
						noteDialog.setPositiveButton("حسنًا", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface _dialog, int _which) {
								
							}
						});
						noteDialog.create().show();
					}
				});
				noticeDialog.create().show();
			}
		});
		
		textview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		// Live username check on the trimmed text. Lengths 8 to 23 are checked against user_nodcc
		// in stored form, for example "abcdefgh" is looked up as "@(User)_Lsp_(abcdefgh)". Shorter
		// or longer text gets a length message, and under 4 characters the message is cleared.
		ed2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				error_text.setTextColor(0xFFF44336);
				if (7 < _charSeq.trim().length() && _charSeq.trim().length() < 24) {
					if (user_nodcc.contains("@(User)_Lsp_(".concat(_charSeq.trim().concat(")")))) {
						error_text.setTextColor(0xFFFF9800);
						error_text.setText("عذراً ، المعرف غير صالح (مستخدم من قبل)");
					}
					else {
						error_text.setTextColor(0xFF4CAF50);
						error_text.setText("هذا المعرف متاح");
					}
				}
				else {
					if (_charSeq.trim().length() < 24) {
						error_text.setText("عذراً ، المعرف غير صالح (قصير جداً)");
					}
					else {
						error_text.setText("عذراً ، المعرف غير صالح (يجب ان يكون اقل من 24 حرف)");
					}
				}
				// Runs after the branches above, so for 0 to 3 characters the "too short" text set
				// a moment earlier is blanked.
				if (_charSeq.trim().length() < 4) {
					error_text.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// Save button, dispatching on editMode. The status text must be 6 to 200 trimmed
		// characters, the name 6 to 18, and the username 8 to 24 and not already in user_nodcc.
		textview7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (editMode == 3) {
					if (5 < ed1.getText().toString().trim().length() && (ed1.getText().toString().trim().length() == 200 || ed1.getText().toString().trim().length() < 200)) {
						try {
							pendingText = ed1.getText().toString().trim();
							getk = AESCrypt.encrypt(encryptionKey, pendingText);
							map1.clear();
							map1 = new HashMap<>();
							map1.put("txt", getk);
							bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
							map1.clear();
							_CustomToastHexPoss(2, "e0e0e0", "81c784", "تم تعديل الحاله بنجاح");
							// The status is shown locally only after the encrypt and write steps
							// complete without throwing, and the panel stays open.
							text.setText(ed1.getText().toString().trim());
						} catch(Exception e) {
						}
					}
					else {
						if (5 < ed1.getText().toString().trim().length()) {
							_CustomToastHexPoss(2, "e0e0e0", "f44336", "لا يجب ان يتكون الحاله اكثر من 200 حرف");
						}
						else {
							_CustomToastHexPoss(2, "e0e0e0", "f44336", "ان تتكون الحاله اكثر من 6 حروف");
						}
					}
				}
				else {
					if (editMode == 0) {
						if (5 < ed1.getText().toString().trim().length() && (ed1.getText().toString().trim().length() == 18 || ed1.getText().toString().trim().length() < 18)) {
							try {
								pendingText = ed1.getText().toString().trim();
								getk = AESCrypt.encrypt(encryptionKey, pendingText);
							} catch(Exception e) {
							}
							map1.clear();
							map1 = new HashMap<>();
							map1.put("name", getk);
							bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
							map1.clear();
							try {
								calendar = Calendar.getInstance();
								// Builds the lock stamp as next year's yyyy followed by today's MM
								// and dd, one year from today. It is normalized to ASCII digits
								// into timer_6.
								_Number_Editing(String.valueOf((long)(Double.parseDouble((new SimpleDateFormat("yyyy", Locale.ENGLISH).format(calendar.getTime()))) + 1)).concat((new SimpleDateFormat("MM").format(calendar.getTime())).concat((new SimpleDateFormat("dd").format(calendar.getTime())))));
								// Drops any existing "{hisNM=...}" and puts the new name stamp
								// first. The name check in the bottom sheet relies on that
								// position.
								pendingText = "{hisNM=".concat(timer_6.concat("}")).concat(get_stg_prf.replaceAll("\\{hisNM=[^}]*\\}", ""));
								getk = AESCrypt.encrypt(encryptionKey, pendingText);
								map1 = new HashMap<>();
								map1.put("stg_prf", getk);
								bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
								map1.clear();
								// Closes every activity in the task and restarts at the splash
								// screen, so the whole app reloads with the new name.
								finishAffinity();
								settingsIntent.setClass(getApplicationContext(), SplashScreenActivity.class);
								_CustomToastHexPoss(2, "e0e0e0", "81c784", "تم تعديل الإسم بنجاح");
								startActivity(settingsIntent);
							} catch(Exception e) {
							}
						}
						else {
							if (5 < ed1.getText().toString().trim().length()) {
								_CustomToastHexPoss(2, "e0e0e0", "f44336", "لا يجب ان يتكون الاسم اكثر من 18 حرف");
							}
							else {
								_CustomToastHexPoss(2, "e0e0e0", "f44336", "ان يتكون الاسم اكثر من 6 حروف");
							}
						}
					}
					else {
						// The username is saved wrapped as "@(User)_Lsp_(name)", the same form
						// that user_nodcc holds and that the refresh shows.
						if (7 < ed2.getText().toString().trim().length() && (ed2.getText().toString().trim().length() == 24 || ed2.getText().toString().trim().length() < 24) && !user_nodcc.contains("@(User)_Lsp_(".concat(ed2.getText().toString().trim().concat(")")))) {
							try {
								pendingText = "@(User)_Lsp_(".concat(ed2.getText().toString().trim().concat(")"));
								getk = AESCrypt.encrypt(encryptionKey, pendingText);
							} catch(Exception e) {
							}
							map1.clear();
							map1 = new HashMap<>();
							map1.put("user", getk);
							bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
							map1.clear();
							try {
								calendar = Calendar.getInstance();
								_Number_Editing(String.valueOf((long)(Double.parseDouble((new SimpleDateFormat("yyyy", Locale.ENGLISH).format(calendar.getTime()))) + 1)).concat((new SimpleDateFormat("MM").format(calendar.getTime())).concat((new SimpleDateFormat("dd").format(calendar.getTime())))));
								// Drops any existing "{hisUS=...}" and appends the new username
								// stamp last. The username check finds it with lastIndexOf.
								pendingText = get_stg_prf.replaceAll("\\{hisUS=[^}]*\\}", "").concat("{hisUS=".concat(timer_6.concat("}")));
								getk = AESCrypt.encrypt(encryptionKey, pendingText);
								map1 = new HashMap<>();
								map1.put("stg_prf", getk);
								bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
								map1.clear();
								finishAffinity();
								settingsIntent.setClass(getApplicationContext(), SplashScreenActivity.class);
								_CustomToastHexPoss(2, "e0e0e0", "81c784", "تم تعديل المعرف بنجاح");
								startActivity(settingsIntent);
							} catch(Exception e) {
							}
						}
					}
				}
			}
		});
		
		// Cancel: restores the dimmed background and slides the edit panel back down by animating
		// translationY to 1000.
		textview8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear1.setBackgroundColor(0xFFFFFFFF);
				linear1.setEnabled(true);
				linear1.setAlpha((float)(1));
				_TransitionManager(linear1, 300);
				_TransitionManager(dialog_edit, 300);
				_Animator(dialog_edit, "translationY", 1000, 150);
			}
		});
		
		// Collects every child of the node into the parallel lists, including children that
		// already exist when the listener is attached. The UI itself is filled only by the delayed
		// timer task.
		_bxhc6_vxydbxb_h_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// txt, img, id, email, name and user are read without a presence check, so each
				// child must carry all six. Optional keys fall back to "f".
				txt.add(_childValue.get("txt").toString());
				img.add(_childValue.get("img").toString());
				id.add(_childValue.get("id").toString());
				email.add(_childValue.get("email").toString());
				names.add(_childValue.get("name").toString());
				user.add(_childValue.get("user").toString());
				if (_childValue.containsKey("aman")) {
					aman.add(_childValue.get("aman").toString());
				}
				else {
					aman.add("f");
				}
				if (_childValue.containsKey("stg")) {
					stg.add(_childValue.get("stg").toString());
				}
				else {
					stg.add("f");
				}
				if (_childValue.containsKey("stg_prf")) {
					stg_prf.add(_childValue.get("stg_prf").toString());
				}
				else {
					stg_prf.add("f");
				}
				// Runs one second later on the UI thread, giving more children time to arrive.
				// Each run rebuilds everything from the full lists, so the last run reflects all
				// children received so far.
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								user_nodcc.clear();
								positionList = 0;
								for(int _repeat5 = 0; _repeat5 < id.size(); _repeat5++) {
									try {
										// Each child's username is decrypted with the password
										// derived from that child's own id. A value that fails to
										// decrypt is skipped.
										encryptionKey = String.valueOf((id.get((int)positionList).hashCode() - 7) + (id.get((int)positionList).hashCode() * 3));
										pendingText = user.get((int)(positionList));
										getk = AESCrypt.decrypt(encryptionKey, pendingText);
										user_nodcc.add(getk);
									} catch (Exception e) {
									}
									positionList++;
								}
								positionList = 0;
								// Stops at the row whose id equals the stored "id"; positionList
								// then indexes the current user in every list.
								for(int _repeat39 = 0; _repeat39 < id.size(); _repeat39++) {
									if (!id.get((int)positionList).equals(prefs.getString("id", ""))) {
										positionList++;
									}
									else {
										// From here on, encryptionKey is the current user's
										// password, and the switch and save handlers reuse it for
										// their writes.
										encryptionKey = String.valueOf(prefs.getString("id", "").hashCode() - 7 + (prefs.getString("id", "").hashCode() * 3));
										try {
											pendingText = stg.get((int)(positionList));
											get_stg = AESCrypt.decrypt(encryptionKey, pendingText);
										} catch (Exception e) {
										}
										try {
											pendingText = stg_prf.get((int)(positionList));
											get_stg_prf = AESCrypt.decrypt(encryptionKey, pendingText);
										} catch (Exception e) {
										}
										try {
											pendingText = user.get((int)(positionList));
											getk = AESCrypt.decrypt(encryptionKey, pendingText);
											textview2.setText(getk);
										} catch (Exception e) {
										}
										try {
											pendingText = names.get((int)(positionList));
											getk = AESCrypt.decrypt(encryptionKey, pendingText);
											name.setText(getk);
										} catch (Exception e) {
										}
										try {
											pendingText = email.get((int)(positionList));
											getk = AESCrypt.decrypt(encryptionKey, pendingText);
											textview5.setText(getk);
										} catch (Exception e) {
										}
										// A stored status shorter than 2 characters counts as
										// none, and a grey placeholder is shown instead.
										if (2 > txt.get((int)positionList).length()) {
											text.setText("غير متوفر! ");
											text.setTextColor(0xFF9E9E9E);
										}
										else {
											try {
												pendingText = txt.get((int)(positionList));
												getk = AESCrypt.decrypt(encryptionKey, pendingText);
												text.setText(getk);
												text.setTextColor(0xFF000000);
											} catch (Exception e) {
											}
										}
										// "f" is the default from onChildAdded for a missing
										// "aman" field. Any other value marks the account as
										// secure and hides textview6.
										if (aman.get((int)positionList).equals("f")) {
											textview3.setText("حالة الحساب : غير آمن! ");
										}
										else {
											textview6.setVisibility(View.GONE);
											textview3.setText("حالة الحساب : آمن");
											textview3.setTextColor(0xFF4CAF50);
										}
										// Only image values longer than 5 characters are loaded,
										// so the "f"-style and empty placeholders leave the
										// current picture in place.
										if (5 < img.get((int)positionList).length()) {
											Glide.with(getApplicationContext()).load(Uri.parse(img.get((int)(positionList)))).into(prf);
										}
										// Each switch mirrors whether its token is present in the
										// decrypted "stg" string.
										if (get_stg.contains("{DshowEM}")) {
											switch1.setChecked(true);
										}
										else {
											switch1.setChecked(false);
										}
										if (get_stg.contains("{Dmin}")) {
											switch2.setChecked(true);
										}
										else {
											switch2.setChecked(false);
										}
										if (get_stg.contains("{idvS}")) {
											switch3.setChecked(true);
										}
										else {
											switch3.setChecked(false);
										}
										if (get_stg.contains("{DshowPRF}")) {
											switch4.setChecked(true);
										}
										else {
											switch4.setChecked(false);
										}
										break;
									}
								}
								_TransitionManager(linear1, 300);
								// The loading bar is hidden after the first refresh, and every
								// later refresh repeats the same calls.
								_Animator(pprg, "translationY", -600, 200);
								pprg.setVisibility(View.GONE);
							}
						});
					}
				};
				_timer.schedule(timer, 1000);
			}
			
			// Changes and removals are received but not applied, so the lists only grow while the
			// screen is open.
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
		
		// Upload percent = 100 * transferred / total; 512 of 2048 bytes gives 25, which is written
		// to prg.
		_imgs_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				final double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount(); 
				prg.setProgress((int) _progressValue);
			}
		};
		
		_imgs_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				final double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount(); 
				
			}
		};
		
		// Runs after the getDownloadUrl continuation. A failed upload or URL lookup shows the
		// exception message. On success the URL is loaded into prf and written to the "img" field,
		// and "ref_img" is set to "y".
		_imgs_upload_success_listener = new OnCompleteListener<Uri>() {
			@Override
			public void onComplete(Task<Uri> task) {
				if (!task.isSuccessful()) {
					prg.dismiss();
					_CustomToastHexPoss(2, "e0e0e0", "f44336", task.getException().getMessage());
					return;
				}
				final String _downloadUrl = task.getResult().toString();
				prg.dismiss();
				Glide.with(getApplicationContext()).load(Uri.parse(_downloadUrl)).into(prf);
				map1.clear();
				map1 = new HashMap<>();
				map1.put("img", _downloadUrl);
				bxhc6_vxydbxb_h.child(String.valueOf(prefs.getString("id", "").hashCode())).updateChildren(map1);
				map1.clear();
				prefs.edit().putString("ref_img", "y").commit();
				_CustomToastHexPoss(2, "e0e0e0", "03a9f4", "تم");
			}
		};
		
		_imgs_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot _param1) {
				final long _totalByteCount = _param1.getTotalByteCount();
				
			}
		};
		
		_imgs_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
				
			}
		};
		
		_imgs_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				final String _message = _param1.getMessage();
				
			}
		};
	}
	
	/**
	 * Runs once permission handling is done. It builds the upload dialog, wraps the edit fields,
	 * applies styling, and shows the one-year edit rule until the user confirms it.
	 */
	private void initializeLogic() {
		prg = new ProgressDialog(MyPrfActivity.this);
		prg.setTitle("الرجاء الإنتظار ... ");
		prg.setMax(100);
		prg.setProgress(0);
		prg.setCancelable(false);
		prg.setCanceledOnTouchOutside(false);
		prg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// _extraEdit moves ed1 and ed2 into new wrappers, so it must run only once. A second run
		// would add views that already have a parent.
		_extraEdit();
		_dzAl();
		// "_d2" is set only by the positive button, and the dialog cannot be cancelled, so the
		// notice keeps appearing until it is confirmed.
		if (prefs.getString("_d2", "").equals("")) {
			firstRunDialog.setTitle("ملاحظة مهمة! ");
			firstRunDialog.setIcon(R.drawable.lrpro);
			firstRunDialog.setMessage("عند تعديل اسمك او المعرف الخاص بك\nلا يمكن تعديله مره اخرى إلا بعد مرور عام هذه إحدى الشروط الأهم للمستخدمين لدينا .");
			firstRunDialog.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface _dialog, int _which) {
					prefs.edit().putString("_d2", "y").commit();
				}
			});
			firstRunDialog.setCancelable(false);
			firstRunDialog.create().show();
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_F:
			// Gathers a file path per picked item from ClipData for multiple picks, or from
			// getData for a single pick. Only the first path is used.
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
				path_img = _filePath.get(0);
				// Storage name = id + "_" + (hash of full path * hash of file name) in int
				// arithmetic, so the product can wrap and be negative, for example "u1_-123456".
				name_img_prf = prefs.getString("id", "").concat("_").concat(String.valueOf(path_img.hashCode() * Uri.parse(path_img).getLastPathSegment().hashCode()));
				final AlertDialog dialog = new AlertDialog.Builder(MyPrfActivity.this).create();
				View inflate = getLayoutInflater().inflate(R.layout.cdou, null);
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog.setView(inflate);
				
				final TextView t1 = inflate.findViewById(R.id.t1);
				final TextView t2 = inflate.findViewById(R.id.t2);
				final TextView b1 = inflate.findViewById(R.id.b1);
				final TextView b2 = inflate.findViewById(R.id.b2);
				final ImageView img = inflate.findViewById(R.id.img);
				final LinearLayout bg = inflate.findViewById(R.id.bg);
				
				t1.setText("تأكيد تغيير صورتك الشخصية");
				t2.setText("نطلب تأكيد الرفع ونعلمك بمعلومات الصورة ايضاً :\n".concat("\nمسار ملف الصورة : ".concat(path_img.concat("\nإسم ملف الصورة : ".concat(Uri.parse(path_img).getLastPathSegment().concat("\n\nسيكون إسم الصورة في القاعدة كتالي : ".concat(name_img_prf)))))));
				b1.setText("تأكيد");
				b2.setText("الغاء");
				// The preview is decoded with a 1024 x 1024 bound, keeping large photos small in
				// memory.
				img.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(path_img, 1024, 1024));
				_rippleRoundStroke(bg, "#ffffff", "#81d4fa", 10, 2, "#e0e0e0");
				_rippleRoundStroke(b1, "#ffffff", "#81d4fa", 5, 0, "#9e9e9e");
				_rippleRoundStroke(b2, "#ffffff", "#81d4fa", 5, 0, "#9e9e9e");
				
				b1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						dialog.dismiss();
						// Uploads the file, then chains getDownloadUrl. The continuation rethrows
						// an upload failure, so the completion listener sees an unsuccessful task
						// and dismisses the progress dialog.
						imgs.child(name_img_prf).putFile(Uri.fromFile(new File(path_img))).addOnFailureListener(_imgs_failure_listener).addOnProgressListener(_imgs_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
							@Override
							 public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
								if (!task.isSuccessful()) throw task.getException();
								return imgs.child(name_img_prf).getDownloadUrl();
							}}).addOnCompleteListener(_imgs_upload_success_listener);
						prg.show();
					}
				});
				
				b2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						dialog.dismiss();
					}
				});
				
				dialog.setCancelable(true);
				dialog.show();
			}
			else {
				
			}
			break;
			default:
			break;
		}
	}
	
	/**
	 * Compares the day stored in "timeW" with today and restarts at the splash screen when they
	 * differ. It expects "timeW" to start with an eight-digit yyyyMMdd stamp.
	 */
	@Override
	public void onResume() {
		super.onResume();
		resumeCalendar = Calendar.getInstance();
		// _NuEd keeps the yyyyMMdd part of yyyyMMddHHmm with ASCII digits in timer8x.
		_NuEd((new SimpleDateFormat("yyyyMMddHHmm").format(resumeCalendar.getTime())));
		if (Double.parseDouble(prefs.getString("timeW", "").substring(0, 8)) != Double.parseDouble(timer8x)) {
			finishAffinity();
			settingsIntent.setClass(getApplicationContext(), SplashScreenActivity.class);
			startActivity(settingsIntent);
		}
		else {
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending refresh tasks and detaches the child listener, so neither touches views
		// after the activity is destroyed.
		_timer.cancel();
		bxhc6_vxydbxb_h.removeEventListener(_bxhc6_vxydbxb_h_child_listener);
	}
	
	/**
	 * Applies the static styling: ripple backgrounds, rounded bordered cards (radius 10, 2 px grey
	 * stroke, white fill) and a blue tint on the icons.
	 */
	public void _dzAl() {
		_rippleRoundStroke(linear5, "#ffffff", "#e0e0e0", 3, 0, "#ffffff");
		_rippleRoundStroke(textview, "#ffffff", "#ff9800", 3, 0, "#ffffff");
		_RippleEffects("#f44336", textview8);
		_RippleEffects("#81c784", textview7);
		// The anonymous GradientDrawable subclass exposes getIns, which sets radius, stroke and
		// fill on itself and returns itself, so the drawable is built in one expression.
		linear3.setBackground(new GradientDrawable() { public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) { setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		linear2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) { setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		imageview4.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		sentimg.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		imageview2.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		imageview1.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		dialog_edit.setBackground(new GradientDrawable() { public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) { setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
	}
	
	
	/**
	 * Sets a ripple background whose mask is a rounded, filled and stroked shape. _focus and
	 * _pressed must include '#'. The stroke color works with or without it, because any '#' is
	 * stripped and then one is added.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int)_stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed) }), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Opens the edit panel: it clears both fields, slides the panel up by animating translationY
	 * to -1000, and dims and disables the background. "nm" and "txt" show the ed1 box and "us"
	 * shows the ed2 box. Any other value keeps the previous editMode.
	 */
	public void _SetData_NmUs(final String _which) {
		ed1.setText("");
		ed2.setText("");
		ed1.setVisibility(View.VISIBLE);
		ed2.setVisibility(View.VISIBLE);
		_TransitionManager(linear1, 300);
		_TransitionManager(dialog_edit, 300);
		_Animator(dialog_edit, "translationY", -1000, 300);
		linear1.setBackgroundColor(0xFFBDBDBD);
		linear1.setAlpha(0.25f);
		linear1.setEnabled(false);
		if (_which.equals("nm")) {
			editMode = 0;
			ltb2.setVisibility(View.GONE);
			ltb1.setVisibility(View.VISIBLE);
		}
		if (_which.equals("us")) {
			editMode = 1;
			ltb2.setVisibility(View.VISIBLE);
			ltb1.setVisibility(View.GONE);
		}
		if (_which.equals("txt")) {
			editMode = 3;
			ltb2.setVisibility(View.GONE);
			ltb1.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Shows a bordered toast with custom colors passed without '#', for example "e0e0e0". Type 1
	 * is pinned to the top and type 2 uses the default position. Other types show nothing.
	 */
	public void _CustomToastHexPoss(final double _type, final String _backgroundColor, final String _textColor, final String _text) {
		if (_type == 1) {
			TextView textview = new TextView(MyPrfActivity.this);
			ViewGroup.LayoutParams linparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textview.setLayoutParams(linparams);
			textview.setTextColor(Color.parseColor("#" + _textColor));
			textview.setGravity(Gravity.CENTER);
			textview.setText(_text);
			LinearLayout layout = new LinearLayout (MyPrfActivity.this);
			GradientDrawable shape = new GradientDrawable(); 
			shape.setColor(Color.parseColor("#" + _backgroundColor)); 
			shape.setStroke((int) getDip(2), Color.parseColor("#" + _textColor)); 
			shape.setCornerRadius(6); 
			layout.setBackground(shape);
			layout.setPadding((int)getDip(8) , (int)getDip(8) , (int)getDip(8) , (int)getDip(8));
			layout.addView(textview);
			Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		}
		if (_type == 2) {
			TextView textview = new TextView(MyPrfActivity.this);
			ViewGroup.LayoutParams linparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textview.setLayoutParams(linparams);
			textview.setTextColor(Color.parseColor("#" + _textColor));
			textview.setGravity(Gravity.CENTER);
			textview.setText(_text);
			LinearLayout layout = new LinearLayout (MyPrfActivity.this);
			GradientDrawable shape = new GradientDrawable(); 
			shape.setColor(Color.parseColor("#" + _backgroundColor)); 
			shape.setStroke((int) getDip(2), Color.parseColor("#" + _textColor)); 
			shape.setCornerRadius(6); 
			layout.setBackground(shape);
			layout.setPadding((int)getDip(8) , (int)getDip(8) , (int)getDip(8) , (int)getDip(8));
			layout.addView(textview);
			Toast toast= Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
		}
	}
	
	
	/**
	 * Replaces each Arabic-Indic digit with the ASCII digit at the same index, so "٢٠" becomes
	 * "20", and stores the result in timer_6. Other characters pass through unchanged.
	 */
	public void _Number_Editing(final String _text) {
		english = "0123456789";
		arbic = "٠١٢٣٤٥٦٧٨٩";
		rulse = _text;
		digitIndex = 0;
		for(int _repeat15 = 0; _repeat15 < english.length(); _repeat15++) {
			rulse = rulse.replace(arbic.substring((int)(digitIndex), (int)(digitIndex + 1)), english.substring((int)(digitIndex), (int)(digitIndex + 1)));
			digitIndex++;
		}
		timer_6 = rulse;
	}
	
	
	/**
	 * Same digit conversion as _Number_Editing, but it keeps only the first eight characters in
	 * timer8x. The input must be at least 8 characters long.
	 */
	public void _NuEd(final String _text) {
		english = "0123456789";
		arbic = "٠١٢٣٤٥٦٧٨٩";
		rulse = _text;
		digitIndex = 0;
		for(int _repeat17 = 0; _repeat17 < english.length(); _repeat17++) {
			rulse = rulse.replace(arbic.substring((int)(digitIndex), (int)(digitIndex + 1)), english.substring((int)(digitIndex), (int)(digitIndex + 1)));
			digitIndex++;
		}
		timer8x = rulse.substring(0, 8);
	}
	
	
	/**
	 * Only a target value is set, so the animator runs from the property's current value to
	 * _value.
	 */
	public void _Animator(final View _view, final String _propertyName, final double _value, final double _duration) {
		android.animation.ObjectAnimator anim = new android.animation.ObjectAnimator();
		anim.setTarget(_view);
		anim.setPropertyName(_propertyName);
		anim.setFloatValues((float)_value);
		anim.setDuration((long)_duration);
		anim.start();
	}
	
	
	/**
	 * Animates the next layout changes inside the view. The view must be a LinearLayout, or the
	 * cast throws.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		LinearLayout vg=(LinearLayout)_view;
		AutoTransition transition = new AutoTransition();
		transition.setDuration((long)_duration);
		TransitionManager.beginDelayedTransition(vg, transition);
	}
	
	
	public void _extraEdit() {
		// editMode is still 0 when this runs from initializeLogic, so the name box starts visible.
		if (editMode == 0) {
			ltb2.setVisibility(View.GONE);
			ltb1.setVisibility(View.VISIBLE);
		}
		else {
			ltb1.setVisibility(View.GONE);
			ltb2.setVisibility(View.VISIBLE);
		}
		ltb1.removeView(ed1);
		TextInputLayout newWrapper = new TextInputLayout(this);
		newWrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		newWrapper.setBoxStrokeColor(0xFFF44336);
		newWrapper.setBoxCornerRadii(2, 2, 2, 2);
		newWrapper.setPadding(5, 5, 5, 5);
		newWrapper.setHintEnabled(true);
		newWrapper.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
		newWrapper.setErrorEnabled(true);
		newWrapper.setHintAnimationEnabled(true);
		newWrapper.setHelperText("يجب ان يتكون أيضاً من 6 احرف على الاقل");
		newWrapper.setHint("النص الجديد");
		newWrapper.setCounterEnabled(true);
		// The counter shows 18 as its limit, which matches the name length limit. The status check
		// allows up to 200 characters.
		newWrapper.setCounterMaxLength(18);
		newWrapper.addView(ed1);
		ed1.setSingleLine(true);
		ltb1.addView(newWrapper);
		newWrapper.setBackground(new GradientDrawable() { public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) { setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this; } }.getIns(20, 1, 0xFFFF9800, 0xFFFFFFFF));
		ltb2.removeView(ed2);
		TextInputLayout newWrapper2 = new TextInputLayout(this);
		newWrapper2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		newWrapper2.setBoxStrokeColor(0xFFF44336);
		newWrapper2.setBoxCornerRadii(2, 2, 2, 2);
		newWrapper2.setPadding(5, 5, 5, 5);
		newWrapper2.setHintEnabled(true);
		newWrapper2.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
		newWrapper2.setErrorEnabled(true);
		newWrapper2.setHintAnimationEnabled(true);
		newWrapper2.setHelperText("ضع معرفك الجديد");
		newWrapper2.setHint("المعرف @");
		newWrapper2.setCounterEnabled(true);
		newWrapper2.setCounterMaxLength(24);
		newWrapper2.addView(ed2);
		ed2.setSingleLine(true);
		ltb2.addView(newWrapper2);
		newWrapper2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) { setCornerRadius(radius); setStroke(strokeWidth, strokeColor); setColor(fillColor); return this; } }.getIns(20, 1, 0xFFFF9800, 0xFFFFFFFF));
	}
	
	
	/**
	 * The ripple has no content and no mask, so it draws unbounded around the view with no
	 * background shape.
	 */
	public void _RippleEffects(final String _color, final View _view) {
		ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_color)});  
		RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, null, null);  
		_view.setBackground(rippleDrawable);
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
	
	/**
	 * Inclusive range: min 3 and max 5 give nextInt(3) + 3, which is 3, 4 or 5.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels using the current display density.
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
	 * Password-based AES helper. The password is hashed with SHA-256 into a 32-byte key, data is
	 * processed as AES/CBC with a fixed IV, and cipher text travels as unwrapped Base64. decrypt
	 * needs the same password that encrypt used.
	 */
	public final static class AESCrypt {

	    /**
	     * Tag for the debug log lines, which are written only while DEBUG_LOG_ENABLED is true.
	     */
	    private static final String TAG = "AESCrypt";

	    /**
	     * Turn on debug logging.
	     */
	    public static boolean DEBUG_LOG_ENABLED = false;

	    /**
	     * Charset to use for password and data conversion.
	     */
	    private static final String CHARSET = "UTF-8";

	    /**
	     * Hash algorithm to use.
	     */
	    private static final String HASH_ALGORITHM = "SHA-256";

	    /**
	     * Cipher algorithm for encryption.
	     */
	    private static final String AES_MODE = "AES/CBC/PKCS7Padding";

	    /**
	     * Initialization vector (16 zero bytes).
	     */
	    private static final byte[] ivBytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

	    /**
	     * This class is not expected to be instantiated.
	     */
	    private AESCrypt() {
	    }

	    /**
	     * Generate a valid AES key from a secret password.
	     */
	    private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
	        // The SHA-256 digest is always 32 bytes, so every password, empty included, yields a
	        // 256-bit AES key.
	        final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
	        final byte[] bytes = password.getBytes(CHARSET);
	        digest.update(bytes, 0, bytes.length);
	        final byte[] key = digest.digest();
	        log(HASH_ALGORITHM + " key ", key);
	        final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
	        return secretKeySpec;
	    }

	    /**
	     * Encrypt and encode plaintext with a key derived from the given password.
	     */
	    public static String encrypt(final String password, final String message) throws GeneralSecurityException {
	        // Encodes the message as UTF-8, encrypts it, and returns Base64 with NO_WRAP so the
	        // result has no line breaks and is stored as one database string.
	        try {
	            final SecretKeySpec key = generateKey(password);
	            log("message", message);
	            byte[] cipherText = encrypt(key, ivBytes, message.getBytes(CHARSET));
	            final String encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP);
	            log("Base64.NO_WRAP", encoded);
	            return encoded;
	        } catch (UnsupportedEncodingException e) {
	            if (DEBUG_LOG_ENABLED)
	                Log.e(TAG, "UnsupportedEncodingException ", e);
	            // Encoding errors are rethrown as GeneralSecurityException, so callers handle a
	            // single exception type.
	            throw new GeneralSecurityException(e);
	        }
	    }

	    /**
	     * More flexible AES encrypt that doesn't encode
	     * @param key AES key typically 128, 192 or 256 bit
	     * @param message in bytes (assumed it's already been decoded)
	     * @return Encrypted cipher text (not encoded)
	     * @throws GeneralSecurityException if something goes wrong during encryption
	     */
	    public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] message) throws GeneralSecurityException {
	        // A fresh Cipher is created on every call, so no cipher state is shared between calls.
	        final Cipher cipher = Cipher.getInstance(AES_MODE);
	        IvParameterSpec ivSpec = new IvParameterSpec(iv);
	        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
	        byte[] cipherText = cipher.doFinal(message);
	        log("cipherText", cipherText);
	        return cipherText;
	    }

	    /**
	     * Decrypt and decode ciphertext using a key derived from the given password.
	     * @param password password the AES key is derived from
	     * @param base64EncodedCipherText ciphertext encoded in Base64
	     * @return message in Plain text (UTF-8)
	     * @throws GeneralSecurityException if there's an issue decrypting
	     */
	    public static String decrypt(final String password, final String base64EncodedCipherText) throws GeneralSecurityException {
	        // Reverses encrypt: Base64-decode, decrypt, then decode the bytes as UTF-8. A wrong
	        // password usually makes the padding check throw a GeneralSecurityException.
	        try {
	            final SecretKeySpec key = generateKey(password);
	            log("base64EncodedCipherText", base64EncodedCipherText);
	            final byte[] decodedCipherText = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
	            log("decodedCipherText", decodedCipherText);
	            byte[] decryptedBytes = decrypt(key, ivBytes, decodedCipherText);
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

	    /**
	     * More flexible AES decrypt that doesn't encode
	     * @param key AES key typically 128, 192 or 256 bit
	     * @param decodedCipherText encrypted bytes
	     * @return Decrypted bytes
	     * @throws GeneralSecurityException if something goes wrong during decryption
	     */
	    public static byte[] decrypt(final SecretKeySpec key, final byte[] iv, final byte[] decodedCipherText) throws GeneralSecurityException {
	        // doFinal also strips the padding added by encrypt.
	        final Cipher cipher = Cipher.getInstance(AES_MODE);
	        IvParameterSpec ivSpec = new IvParameterSpec(iv);
	        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
	        byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
	        log("decryptedBytes", decryptedBytes);
	        return decryptedBytes;
	    }

	    private static void log(String what, byte[] bytes) {
	        if (DEBUG_LOG_ENABLED)
	            Log.d(TAG, what + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
	    }

	    private static void log(String what, String value) {
	        if (DEBUG_LOG_ENABLED)
	            Log.d(TAG, what + "[" + value.length() + "] [" + value + "]");
	    }

	    /**
	     * Turns each byte into two uppercase hex characters. For 0xAB, v is 171, v >>> 4 is 10
	     * ('A') and v & 0x0F is 11 ('B'). The & 0xFF makes a negative byte such as -1 come out as
	     * "FF".
	     */
	    private static String bytesToHex(byte[] bytes) {
	        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	        char[] hexChars = new char[bytes.length * 2];
	        int v;
	        for (int j = 0; j < bytes.length; j++) {
	            v = bytes[j] & 0xFF;
	            hexChars[j * 2] = hexArray[v >>> 4];
	            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	        }
	        return new String(hexChars);
	    }
	}
}
