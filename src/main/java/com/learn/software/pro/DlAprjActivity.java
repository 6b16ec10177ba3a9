/*
 * Collects a project draft (a name, two text fields, a type, a file, an optional icon, optional
 * screenshots and at least one category). It uploads the file and images to Firebase Storage, then
 * writes one record under the aprj database node, keyed by a push key made at start. The upload
 * runs as a callback chain. The confirm dialog uploads the file; the file listener starts the
 * first screenshot or the icon; the image listener then walks the screenshot list with
 * position_img, uploads the icon last and schedules the final write. Unsent drafts are saved to
 * the clashData preferences when leaving and offered back on the next launch. A settings string
 * read from bxhc6_vxydbxb_h is decrypted with AESCrypt to decide whether this user may upload.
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
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DlAprjActivity extends AppCompatActivity {
	
	/**
	 * Request code for the icon picker; onActivityResult uses it to route the first picked image
	 * into pathIcon and the preview.
	 */
	public final int REQ_CD_IMG = 101;
	/**
	 * Request code for the project-file picker, shared by linear14 and imageview3, both of which
	 * launch the same fil intent.
	 */
	public final int REQ_CD_FIL = 102;
	
	/**
	 * One timer for the whole activity. Both final-write tasks are scheduled on it and onDestroy
	 * cancels it, so a final write that has not yet fired is dropped when the activity is
	 * destroyed.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout linear16;
	private ImageView imageview1;
	private TextView textview1;
	private ScrollView vscroll1;
	private LinearLayout linear13;
	private LinearLayout linear4;
	private LinearLayout ltb2;
	private LinearLayout ltb3;
	private LinearLayout ltb4;
	private LinearLayout linear14;
	private LinearLayout linear11;
	private LinearLayout linear15;
	private LinearLayout linear5;
	private LinearLayout linear9;
	private CircleImageView imgg;
	private LinearLayout linear6;
	private ImageView imageview2;
	private TextView textview2;
	private LinearLayout ltb1;
	private TextView textview5;
	private LinearLayout linear10;
	private EditText ed;
	private TextView f_lsp;
	private TextView f_swb;
	private TextView f_apk;
	private EditText ed2;
	private EditText ed3;
	private ImageView imageview4;
	private TextView nuImgAdded;
	private TextView textview7;
	private ImageView imageview3;
	private TextView nmf;
	private TextView textview6;
	private TextView nu;
	private ImageView g_t;
	private TextView textview10;
	private TextView textview11;
	private TextView textview12;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	
	/**
	 * Selected project type, "swb" or "apk". It is written into the record and also filters picked
	 * files, which must contain it in their last path segment.
	 */
	private String type_tt = "";
	private String delet = "";
	private String all_types = "";
	/**
	 * Local path of the chosen project file; empty means none, which makes the upload button show
	 * a message instead of starting.
	 */
	private String pathFile = "";
	private String encryptedText = "";
	/**
	 * Local path of the icon; empty means none. The image upload listener clears it once the icon
	 * upload succeeds, and that is how the listener knows the icon step is done.
	 */
	private String pathIcon = "";
	/**
	 * Counts draft parts saved when leaving. It is a field that is never reset, so only its being
	 * non-zero matters when it is written to getClash.
	 */
	private double numberClashed = 0;
	/**
	 * Download URL of the uploaded project file, set by the file upload listener and written as
	 * the record's file field.
	 */
	private String url_file = "";
	/**
	 * Scratch map reused by every database write: each write builds a fresh map, sends it and
	 * clears it again.
	 */
	private HashMap<String, Object> map1 = new HashMap<>();
	/**
	 * Push key for the new aprj record, created once in initializeLogic. Every aprj_show image
	 * entry stores it as id, which links the screenshots to the record.
	 */
	private String key_aprj = "";
	/**
	 * Index into num of the screenshot now uploading. It is set to -1 when num is empty, so that
	 * it still equals num.size() - 1 and the chain can finish.
	 */
	private double position_img = 0;
	private String english = "";
	private String arbic = "";
	private String rulse = "";
	/**
	 * Loop counter for _Number_Editing, also the digit position read from both digit strings.
	 */
	private double n = 0;
	/**
	 * Time stamp written with the record, filled by _Number_Editing just before the final write.
	 */
	private String timerNow = "";
	private String url_icon = "";
	/**
	 * Set to "get" when the icon upload starts, so the shared image upload listener treats the
	 * next result as the icon URL instead of a screenshot.
	 */
	private String get_url_icon = "";
	/**
	 * Categories joined as "#a#b", rebuilt from num_ts at each final write.
	 */
	private String get_ts = "";
	private double position_ts = 0;
	/**
	 * Index walked by _Check_User_Data while looking for the current user in user_id.
	 */
	private double position_user = 0;
	/**
	 * Key string derived from the current user's id in _Check_User_Data and passed to
	 * AESCrypt.decrypt.
	 */
	private String decryptKey = "";
	/**
	 * Decrypted settings of the current user. The upload button refuses to start while this
	 * contains "{Block=aprj}"; it stays empty until a decryption succeeds.
	 */
	private String stg_user_selected = "";
	private String getk = "";
	
	/**
	 * Preferences holding the user id under "id", the screenshot list JSON under "list_pj" and the
	 * category list JSON under "DataTs".
	 */
	private SharedPreferences dus;
	/**
	 * Screenshots read from list_pj as a list of maps; each map's "dic" value is the local file
	 * path to upload.
	 */
	private ArrayList<HashMap<String, Object>> num = new ArrayList<>();
	/**
	 * Chosen categories read from DataTs; each map's "ts" value goes into the record's ts string.
	 */
	private ArrayList<HashMap<String, Object>> num_ts = new ArrayList<>();
	/**
	 * Ids from bxhc6_vxydbxb_h. Together with user_stg these form two parallel lists, where the
	 * same index refers to the same user.
	 */
	private ArrayList<String> user_id = new ArrayList<>();
	private ArrayList<String> user_stg = new ArrayList<>();
	/**
	 * Preferences holding the unsent draft; a non-empty getClash key marks that a draft exists.
	 */
	private SharedPreferences clashData;
	/**
	 * One shared builder for the upload confirmation; its title, icon and buttons are set again on
	 * every click before show.
	 */
	private AlertDialog.Builder d;
	
	/**
	 * Both pickers allow several items, but onActivityResult keeps only the first path.
	 */
	private Intent img = new Intent(Intent.ACTION_GET_CONTENT);
	private Intent i = new Intent();
	private Intent fil = new Intent(Intent.ACTION_GET_CONTENT);
	/**
	 * Horizontal progress dialog built in initializeLogic. Every upload listener updates or
	 * dismisses it, so it must exist before any upload starts.
	 */
	private ProgressDialog prg;
	private DatabaseReference learn = _firebase.getReference("learn");
	private ChildEventListener _learn_child_listener;
	/**
	 * Storage folder for screenshots and the icon; objects are named by user id and the hash of
	 * the local path.
	 */
	private StorageReference imgs = _firebase_storage.getReference("imgs");
	private OnProgressListener _imgs_upload_progress_listener;
	private OnProgressListener _imgs_download_progress_listener;
	private OnCompleteListener<Uri> _imgs_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _imgs_download_success_listener;
	private OnSuccessListener _imgs_delete_success_listener;
	private OnFailureListener _imgs_failure_listener;
	private DatabaseReference Dts = _firebase.getReference("Dts");
	private ChildEventListener _Dts_child_listener;
	/**
	 * Storage folder for project files, using the same naming as imgs.
	 */
	private StorageReference file_s = _firebase_storage.getReference("file_s");
	private OnProgressListener _file_s_upload_progress_listener;
	private OnProgressListener _file_s_download_progress_listener;
	private OnCompleteListener<Uri> _file_s_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _file_s_download_success_listener;
	private OnSuccessListener _file_s_delete_success_listener;
	private OnFailureListener _file_s_failure_listener;
	/**
	 * Receives one pushed entry per uploaded screenshot, holding the record key and the image URL.
	 */
	private DatabaseReference aprj_show = _firebase.getReference("aprj_show");
	private ChildEventListener _aprj_show_child_listener;
	/**
	 * Holds the finished project records, each under its key_aprj.
	 */
	private DatabaseReference aprj = _firebase.getReference("aprj");
	private ChildEventListener _aprj_child_listener;
	private Calendar c = Calendar.getInstance();
	private TimerTask timer;
	private DatabaseReference bxhc6_vxydbxb_h = _firebase.getReference("bxhc6_vxydbxb_h");
	private ChildEventListener _bxhc6_vxydbxb_h_child_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.dl_aprj);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// initializeLogic runs now only if both storage permissions are granted; otherwise they
		// are requested and initializeLogic runs from the result callback instead.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
		&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			initializeLogic();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// initializeLogic runs here whatever the user answered, because grantResults is not
		// examined.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		ltb2 = (LinearLayout) findViewById(R.id.ltb2);
		ltb3 = (LinearLayout) findViewById(R.id.ltb3);
		ltb4 = (LinearLayout) findViewById(R.id.ltb4);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		imgg = (CircleImageView) findViewById(R.id.imgg);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		textview2 = (TextView) findViewById(R.id.textview2);
		ltb1 = (LinearLayout) findViewById(R.id.ltb1);
		textview5 = (TextView) findViewById(R.id.textview5);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		ed = (EditText) findViewById(R.id.ed);
		f_lsp = (TextView) findViewById(R.id.f_lsp);
		f_swb = (TextView) findViewById(R.id.f_swb);
		f_apk = (TextView) findViewById(R.id.f_apk);
		ed2 = (EditText) findViewById(R.id.ed2);
		ed3 = (EditText) findViewById(R.id.ed3);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		nuImgAdded = (TextView) findViewById(R.id.nuImgAdded);
		textview7 = (TextView) findViewById(R.id.textview7);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		nmf = (TextView) findViewById(R.id.nmf);
		textview6 = (TextView) findViewById(R.id.textview6);
		nu = (TextView) findViewById(R.id.nu);
		g_t = (ImageView) findViewById(R.id.g_t);
		textview10 = (TextView) findViewById(R.id.textview10);
		textview11 = (TextView) findViewById(R.id.textview11);
		textview12 = (TextView) findViewById(R.id.textview12);
		// Icon picker accepts images only; the file picker accepts any type and relies on the name
		// check in onActivityResult.
		img.setType("image/*");
		img.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		// Preferences are opened here, before any listener that reads them is attached, since the
		// listeners below use dus straight away.
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		fil.setType("*/*");
		fil.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		clashData = getSharedPreferences("clashData", Activity.MODE_PRIVATE);
		d = new AlertDialog.Builder(this);
		
		linear16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Blocked users are stopped before any other check. stg_user_selected is filled
				// asynchronously by _Check_User_Data, so a click before the settings arrive is not
				// blocked.
				if (stg_user_selected.contains("{Block=aprj}")) {
					_CustomToastHexPoss(2, "e0e0e0", "f44336", "تم حظرك من هذا القسم مؤقتاً! ");
				}
				else {
					// The file and all three text fields must be non-empty. When this fails, a
					// missing file gets its own message and anything else gets the general one.
					if (!pathFile.equals("") && !ed.getText().toString().equals("") && !ed2.getText().toString().equals("") && !ed3.getText().toString().equals("")) {
						// At least one category is required; num_ts is reloaded from dus in
						// onResume.
						if (num_ts.size() == 0) {
							_CustomToastHexPoss(2, "e0e0e0", "f44336", "اختار تصنيف على الاقل للموضوع");
						}
						else {
							d.setTitle("تأكيد الرفع؟");
							d.setIcon(R.drawable.lrpro);
							d.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									// Resets the chain state: screenshots start at index 0, and
									// the next image result counts as a screenshot, not the icon.
									position_img = 0;
									get_url_icon = "";
									// The file is stored as id_hash, where hash is the local
									// path's hashCode (it may be negative; for id u1 and hash -42
									// the name is u1_-42), so re-uploading the same path
									// overwrites the same object. The continuation rethrows a
									// failed upload so the complete listener sees the error;
									// otherwise it fetches the download URL that the listener
									// receives.
									file_s.child(dus.getString("id", "").concat("_").concat(String.valueOf(pathFile.hashCode())))
									.putFile(Uri.fromFile(new File(pathFile)))
									.addOnFailureListener(_file_s_failure_listener)
									.addOnProgressListener(_file_s_upload_progress_listener)
									.continueWithTask(new com.google.android.gms.tasks.Continuation<com.google.firebase.storage.UploadTask.TaskSnapshot, com.google.android.gms.tasks.Task<Uri>>() {
										@Override
										public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
											if (!task.isSuccessful()) throw task.getException();
											return file_s.child(dus.getString("id", "").concat("_").concat(String.valueOf(pathFile.hashCode()))).getDownloadUrl();
										}}).addOnCompleteListener(_file_s_upload_success_listener);
									
									// The dialog cannot be cancelled, so the screen stays blocked
									// until a listener dismisses it on failure or at the final
									// write.
									prg.show();
								}
							});
							d.setNegativeButton("رجوع", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									
								}
							});
							d.create().show();
						}
					}
					else {
						if (pathFile.equals("")) {
							_CustomToastHexPoss(2, "e0e0e0", "f44336", "يرجى اختيار ملف الموضوع!");
						}
						else {
							_CustomToastHexPoss(2, "e0e0e0", "f44336", "يرجى ملئ جميع المعلومات . ");
						}
					}
				}
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!ed.getText().toString().trim().equals("")) {
					// Each non-empty draft part goes to clashData, as in onBackPressed. commit
					// writes synchronously, so the values are stored before finish runs.
					clashData.edit().putString("namePj", ed.getText().toString().trim()).commit();
					numberClashed++;
				}
				if (!ed2.getText().toString().trim().equals("")) {
					clashData.edit().putString("textPj", ed2.getText().toString().trim()).commit();
					numberClashed++;
				}
				if (!ed3.getText().toString().trim().equals("")) {
					clashData.edit().putString("textPj1", ed3.getText().toString().trim()).commit();
					numberClashed++;
				}
				if (!dus.getString("list_pj", "").trim().equals("")) {
					clashData.edit().putString("imgPj", dus.getString("list_pj", "")).commit();
					numberClashed++;
				}
				if (!pathFile.trim().equals("")) {
					clashData.edit().putString("filePj", pathFile).commit();
					numberClashed++;
				}
				if (!pathIcon.trim().equals("")) {
					clashData.edit().putString("iconPj", pathIcon).commit();
					numberClashed++;
				}
				if (!type_tt.trim().equals("")) {
					clashData.edit().putString("typePj", type_tt).commit();
					numberClashed++;
				}
				if (!dus.getString("DataTs", "").equals("")) {
					clashData.edit().putString("tsPj", dus.getString("DataTs", "")).commit();
					numberClashed++;
				}
				// getClash is removed, then written again only when numberClashed is non-zero, as
				// a whole number such as "3" for 3.0.
				clashData.edit().remove("getClash").commit();
				if (numberClashed != 0) {
					clashData.edit().putString("getClash", String.valueOf((long)(numberClashed))).commit();
				}
				finish();
				finish();
			}
		});
		
		ltb4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens the screenshot screen; onResume re-reads list_pj when this activity
				// returns to the front.
				i.setClass(getApplicationContext(), ImgAddedActivity.class);
				startActivity(i);
			}
		});
		
		linear14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(fil, REQ_CD_FIL);
			}
		});
		
		linear11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens the category screen; onResume re-reads DataTs when this activity returns.
				i.setClass(getApplicationContext(), PTsActivity.class);
				startActivity(i);
			}
		});
		
		linear6.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View _view) {
				// A long press resets the icon to the default image and clears pathIcon, so no
				// icon is uploaded and the record's img stays empty.
				imgg.setImageResource(R.drawable.andr);
				pathIcon = "";
				return true;
			}
		});
		
		linear6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(img, REQ_CD_IMG);
			}
		});
		
		f_lsp.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View _view) {
				return true;
			}
		});
		
		f_lsp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_CustomToastHexPoss(2, "e0e0e0", "81c784", "قريباً ... ");
			}
		});
		
		f_swb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Choosing a type greys the other labels and sets type_tt, which the next file
				// pick must match.
				f_swb.setTextColor(0xFF000000);
				f_apk.setTextColor(0xFF757575);
				f_lsp.setTextColor(0xFF757575);
				type_tt = "swb";
			}
		});
		
		f_apk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				f_lsp.setTextColor(0xFF757575);
				f_swb.setTextColor(0xFF757575);
				f_apk.setTextColor(0xFF000000);
				type_tt = "apk";
			}
		});
		
		nuImgAdded.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), ImgAddedActivity.class);
				startActivity(i);
			}
		});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(fil, REQ_CD_FIL);
			}
		});
		
		g_t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), PTsActivity.class);
				startActivity(i);
			}
		});
		
		_learn_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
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
		
		// Percent of the current image upload, e.g. 300 of 1200 bytes gives 100 * 300 / 1200 = 25.
		_imgs_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				prg.setMessage("الصور المُدرجة قيد الرفع ... ");
				prg.setProgress((int)_progressValue);
			}
		};
		
		_imgs_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				
			}
		};
		
		_imgs_upload_success_listener = new OnCompleteListener<Uri>() {
			@Override
			public void onComplete(Task<Uri> _param1) {
				// Any failure stops the chain: the dialog closes and the error message is shown.
				// No further image is uploaded and no record is written.
				if (!_param1.isSuccessful()) {
					prg.dismiss();
					_CustomToastHexPoss(2, "e0e0e0", "f44336", _param1.getException().getMessage());
					return;
				}
				final String _downloadUrl = _param1.getResult().toString();
				// This result is the icon: keep its URL for the record and clear pathIcon, so the
				// check below treats the icon step as finished.
				if (get_url_icon.equals("get")) {
					url_icon = _downloadUrl;
					pathIcon = "";
				}
				else {
					// A screenshot result adds an aprj_show entry that links the image URL to
					// key_aprj.
					if (num.size() != 0) {
						map1.clear();
						map1 = new HashMap<>();
						map1.put("id", key_aprj);
						map1.put("img", _downloadUrl);
						aprj_show.push().updateChildren(map1);
						map1.clear();
					}
				}
				// With no screenshots, -1 makes the next test equal num.size() - 1, so the
				// icon-only path still reaches the final write.
				if (num.size() == 0) {
					position_img = -1;
				}
				// Worked order for two screenshots and an icon. Index 0 finishes; 0 is not 1, so
				// index 1 uploads. Index 1 finishes; 1 equals 1 and pathIcon is set, so the icon
				// uploads. The icon finishes and clears pathIcon; 1 equals 1 again, so the final
				// write is scheduled.
				if (position_img == (num.size() - 1)) {
					if (pathIcon.equals("")) {
						prg.setTitle("تم الرفع الملفات بنجاح .");
						prg.setMessage("آخر اللمسات");
						// The final write waits one second and then runs on the UI thread.
						// TimerTask runs on the timer's own thread, while the views, prg and
						// startActivity must be used from the main thread.
						timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										c = Calendar.getInstance();
										// The current time as a 12-digit yyyyMMddHHmm string.
										// SimpleDateFormat follows the default locale, so
										// _Number_Editing converts any Arabic-Indic digits to
										// ASCII and stores the result in timerNow.
										_Number_Editing((new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime())));
										map1.clear();
										map1 = new HashMap<>();
										map1.put("name", ed.getText().toString().trim());
										map1.put("time", timerNow);
										map1.put("id", dus.getString("id", ""));
										map1.put("ds", ed2.getText().toString().trim());
										map1.put("info", ed3.getText().toString().trim());
										map1.put("type", type_tt);
										map1.put("img", url_icon);
										map1.put("file", url_file);
										get_ts = "";
										position_ts = 0;
										// Each category gets a leading #, so ts values a and b
										// give "#a#b"; with no categories the string stays empty.
										for(int _repeat41 = 0; _repeat41 < num_ts.size(); _repeat41++) {
											get_ts = get_ts.concat("#".concat(num_ts.get((int)position_ts).get("ts").toString()));
											position_ts++;
										}
										map1.put("ts", get_ts);
										// updateChildren writes all fields under key_aprj in one
										// call, so the record appears only after every upload in
										// the chain has finished.
										aprj.child(key_aprj).updateChildren(map1);
										map1.clear();
										prg.dismiss();
										i.setClass(getApplicationContext(), PAprjActivity.class);
										startActivity(i);
										// The saved screenshot and category lists are removed
										// before finishing, so the next draft starts empty.
										dus.edit().remove("list_pj").commit();
										dus.edit().remove("DataTs").commit();
										finish();
									}
								});
							}
						};
						_timer.schedule(timer, 1000);
						
					}
					else {
						// Marked before the icon upload starts, so the listener reads the result
						// as the icon URL.
						get_url_icon = "get";
						imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(pathIcon.hashCode())))
						.putFile(Uri.fromFile(new File(pathIcon)))
						.addOnFailureListener(_imgs_failure_listener)
						.addOnProgressListener(_imgs_upload_progress_listener)
						.continueWithTask(new com.google.android.gms.tasks.Continuation<com.google.firebase.storage.UploadTask.TaskSnapshot, com.google.android.gms.tasks.Task<Uri>>() {
							@Override
							public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
								if (!task.isSuccessful()) throw task.getException();
								return imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(pathIcon.hashCode()))).getDownloadUrl();
							}}).addOnCompleteListener(_imgs_upload_success_listener);
					}
				}
				else {
					// Advance to the next screenshot and upload it under the same id_hash naming;
					// the continuation recomputes the name from position_img, which does not
					// change before it runs.
					position_img++;
					imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(num.get((int)position_img).get("dic").toString().hashCode())))
					.putFile(Uri.fromFile(new File(num.get((int)position_img).get("dic").toString())))
					.addOnFailureListener(_imgs_failure_listener)
					.addOnProgressListener(_imgs_upload_progress_listener)
					.continueWithTask(new com.google.android.gms.tasks.Continuation<com.google.firebase.storage.UploadTask.TaskSnapshot, com.google.android.gms.tasks.Task<Uri>>() {
						@Override
						public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
							if (!task.isSuccessful()) throw task.getException();
							return imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(num.get((int)position_img).get("dic").toString().hashCode()))).getDownloadUrl();
						}}).addOnCompleteListener(_imgs_upload_success_listener);
				}
			}
		};
		
		_imgs_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
				double _totalByteCount = taskSnapshot.getTotalByteCount();
				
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
		
		_Dts_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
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
		Dts.addChildEventListener(_Dts_child_listener);
		
		// Same percent formula as the image progress, shown with the file message.
		_file_s_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				prg.setMessage("الملف قيد الرفع ... ");
				prg.setProgress((int)_progressValue);
			}
		};
		
		_file_s_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				
			}
		};
		
		_file_s_upload_success_listener = new OnCompleteListener<Uri>() {
			@Override
			public void onComplete(Task<Uri> _param1) {
				if (!_param1.isSuccessful()) {
					prg.dismiss();
					_CustomToastHexPoss(2, "e0e0e0", "f44336", _param1.getException().getMessage());
					return;
				}
				// Keeps the file URL for the record and resets the bar to 0 for the image phase
				// that may follow.
				final String _downloadUrl = _param1.getResult().toString();
				prg.setMessage("تم رفع الملف");
				prg.setProgress(0);
				url_file = _downloadUrl;
				// Nothing else to upload: go straight to the delayed final write, with an empty
				// img field.
				if (pathIcon.equals("") && num.size() == 0) {
					prg.setTitle("تم الرفع الملفات بنجاح .");
					prg.setMessage("آخر اللمسات");
					timer = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									c = Calendar.getInstance();
									_Number_Editing((new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime())));
									map1.clear();
									map1 = new HashMap<>();
									map1.put("name", ed.getText().toString().trim());
									map1.put("time", timerNow);
									map1.put("id", dus.getString("id", ""));
									map1.put("ds", ed2.getText().toString().trim());
									map1.put("info", ed3.getText().toString().trim());
									map1.put("type", type_tt);
									map1.put("img", "");
									map1.put("file", url_file);
									get_ts = "";
									position_ts = 0;
									for(int _repeat41 = 0; _repeat41 < num_ts.size(); _repeat41++) {
										get_ts = get_ts.concat("#".concat(num_ts.get((int)position_ts).get("ts").toString()));
										position_ts++;
									}
									map1.put("ts", get_ts);
									aprj.child(key_aprj).updateChildren(map1);
									map1.clear();
									prg.dismiss();
									i.setClass(getApplicationContext(), PAprjActivity.class);
									startActivity(i);
									dus.edit().remove("list_pj").commit();
									dus.edit().remove("DataTs").commit();
									finish();
								}
							});
						}
					};
					_timer.schedule(timer, 1000);
				}
				else {
					// With screenshots, the chain starts at position_img, which the confirm step
					// set to 0; any icon is uploaded later by the image listener once the last
					// screenshot is done.
					if (!pathIcon.equals("") && num.size() != 0) {
						imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(num.get((int)position_img).get("dic").toString().hashCode())))
						.putFile(Uri.fromFile(new File(num.get((int)position_img).get("dic").toString())))
						.addOnFailureListener(_imgs_failure_listener)
						.addOnProgressListener(_imgs_upload_progress_listener)
						.continueWithTask(new com.google.android.gms.tasks.Continuation<com.google.firebase.storage.UploadTask.TaskSnapshot, com.google.android.gms.tasks.Task<Uri>>() {
							@Override
							public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
								if (!task.isSuccessful()) throw task.getException();
								return imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(num.get((int)position_img).get("dic").toString().hashCode()))).getDownloadUrl();
							}}).addOnCompleteListener(_imgs_upload_success_listener);
					}
					else {
						if (pathIcon.equals("") && num.size() != 0) {
							imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(num.get((int)position_img).get("dic").toString().hashCode())))
							.putFile(Uri.fromFile(new File(num.get((int)position_img).get("dic").toString())))
							.addOnFailureListener(_imgs_failure_listener)
							.addOnProgressListener(_imgs_upload_progress_listener)
							.continueWithTask(new com.google.android.gms.tasks.Continuation<com.google.firebase.storage.UploadTask.TaskSnapshot, com.google.android.gms.tasks.Task<Uri>>() {
								@Override
								public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
									if (!task.isSuccessful()) throw task.getException();
									return imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(num.get((int)position_img).get("dic").toString().hashCode()))).getDownloadUrl();
								}}).addOnCompleteListener(_imgs_upload_success_listener);
						}
						else {
							// Icon only. get_url_icon is set right after the upload starts, but
							// still before its result: task listeners run later on the main
							// thread, after this method returns.
							imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(pathIcon.hashCode())))
							.putFile(Uri.fromFile(new File(pathIcon)))
							.addOnFailureListener(_imgs_failure_listener)
							.addOnProgressListener(_imgs_upload_progress_listener)
							.continueWithTask(new com.google.android.gms.tasks.Continuation<com.google.firebase.storage.UploadTask.TaskSnapshot, com.google.android.gms.tasks.Task<Uri>>() {
								@Override
								public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
									if (!task.isSuccessful()) throw task.getException();
									return imgs.child(dus.getString("id", "").concat("_").concat(String.valueOf(pathIcon.hashCode()))).getDownloadUrl();
								}}).addOnCompleteListener(_imgs_upload_success_listener);
							get_url_icon = "get";
						}
					}
				}
			}
		};
		
		_file_s_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
				double _totalByteCount = taskSnapshot.getTotalByteCount();
				
			}
		};
		
		_file_s_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
				
			}
		};
		
		_file_s_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				final String _message = _param1.getMessage();
				
			}
		};
		
		_aprj_show_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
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
		aprj_show.addChildEventListener(_aprj_show_child_listener);
		
		_aprj_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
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
		
		_bxhc6_vxydbxb_h_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Each added child appends its id, and its stg or an empty string, at the same
				// index. The current user's settings are then checked again.
				user_id.add(_childValue.get("id").toString());
				if (_childValue.containsKey("stg")) {
					user_stg.add(_childValue.get("stg").toString());
				}
				else {
					user_stg.add("");
				}
				_Check_User_Data();
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// A changed child moves to the end of both lists. Its stg is removed by the id's
				// index before the id itself is removed, so the two lists stay aligned.
				user_stg.remove(user_id.indexOf(_childValue.get("id").toString()));
				user_id.remove(_childValue.get("id").toString());
				user_id.add(_childValue.get("id").toString());
				if (_childValue.containsKey("stg")) {
					user_stg.add(_childValue.get("stg").toString());
				}
				else {
					user_stg.add("");
				}
				_Check_User_Data();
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
		
	}
	
	private void initializeLogic() {
		// A fixed 0–100 bar that cannot be dismissed by the user; the upload listeners drive its
		// message and progress.
		prg = new ProgressDialog(this);
		prg.setMessage("");
		prg.setTitle("يرجى الإنتظار ... ");
		prg.setMax(100);
		prg.setCancelable(false);
		prg.setCanceledOnTouchOutside(false);
		prg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// push().getKey() makes a unique key locally without writing anything; the record is
		// written under it only at the end of the upload chain.
		key_aprj = aprj.push().getKey();
		_extraEdit();
		// _dzAl resets the type to swb and drops any saved screenshot list, so an old list comes
		// back only through the restore dialog.
		_dzAl();
		// A saved getClash flag means an unsent draft exists, so the user is asked whether to
		// restore it.
		if (!clashData.getString("getClash", "").equals("")) {
			_dialogC();
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		switch (_requestCode) {
			case REQ_CD_IMG:
			if (_resultCode == Activity.RESULT_OK) {
				final ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					if (null != _data.getClipData()) {
						for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
						}
					}
					else {
						_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
					}
				}
				// Only the first picked image becomes the icon; its preview is decoded at most
				// 1024 by 1024.
				pathIcon = _filePath.get(0);
				imgg.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
			}
			break;
			case REQ_CD_FIL:
			if (_resultCode == Activity.RESULT_OK) {
				final ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					if (null != _data.getClipData()) {
						for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
						}
					}
					else {
						_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
					}
				}
				try {
					// The file is kept only when its name contains the current type, e.g. game.apk
					// when type_tt is apk; otherwise pathFile is cleared. An exception while
					// reading the path shows the error message instead.
					if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(type_tt)) {
						pathFile = _filePath.get(0);
						nmf.setText(Uri.parse(_filePath.get(0)).getLastPathSegment());
					}
					else {
						pathFile = "";
						_CustomToastHexPoss(2, "e0e0e0", "ff9800", "صيغة الملف خطأ");
					}
				}catch (Exception e) {
					_CustomToastHexPoss(2, "e0e0e0", "f44336", "حدث خطأ جرب وسيلة اخرى للإختيار");
				}
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		nuImgAdded.setText("");
		// The screenshot count and the category count are rebuilt from dus each time the activity
		// returns to the front, so changes made on the other screens show up here.
		if (!dus.getString("list_pj", "").equals("")) {
			num = new Gson().fromJson(dus.getString("list_pj", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			nuImgAdded.setText("تمت اضافة ".concat(String.valueOf(num.size()).concat(" من الصور")));
		}
		nu.setText("");
		num_ts.clear();
		if (!dus.getString("DataTs", "").equals("")) {
			num_ts = new Gson().fromJson(dus.getString("DataTs", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			nu.setText(String.valueOf(num_ts.size()));
		}
		// An empty category list shows nothing instead of 0.
		if (String.valueOf(num_ts.size()).equals("0")) {
			nu.setText("");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer drops a pending final write. The listeners are removed so no
		// database callback reaches this activity after it is destroyed.
		_timer.cancel();
		learn.removeEventListener(_learn_child_listener);
		Dts.removeEventListener(_Dts_child_listener);
		aprj_show.removeEventListener(_aprj_show_child_listener);
		aprj.removeEventListener(_aprj_child_listener);
		bxhc6_vxydbxb_h.removeEventListener(_bxhc6_vxydbxb_h_child_listener);
	}
	
	@Override
	public void onBackPressed() {
		// Saves the non-empty draft parts exactly as the imageview1 click does, then leaves; the
		// next launch offers them back through _dialogC.
		if (!ed.getText().toString().trim().equals("")) {
			clashData.edit().putString("namePj", ed.getText().toString().trim()).commit();
			numberClashed++;
		}
		if (!ed2.getText().toString().trim().equals("")) {
			clashData.edit().putString("textPj", ed2.getText().toString().trim()).commit();
			numberClashed++;
		}
		if (!ed3.getText().toString().trim().equals("")) {
			clashData.edit().putString("textPj1", ed3.getText().toString().trim()).commit();
			numberClashed++;
		}
		if (!dus.getString("list_pj", "").trim().equals("")) {
			clashData.edit().putString("imgPj", dus.getString("list_pj", "")).commit();
			numberClashed++;
		}
		if (!pathFile.trim().equals("")) {
			clashData.edit().putString("filePj", pathFile).commit();
			numberClashed++;
		}
		if (!pathIcon.trim().equals("")) {
			clashData.edit().putString("iconPj", pathIcon).commit();
			numberClashed++;
		}
		if (!type_tt.trim().equals("")) {
			clashData.edit().putString("typePj", type_tt).commit();
			numberClashed++;
		}
		if (!dus.getString("DataTs", "").equals("")) {
			clashData.edit().putString("tsPj", dus.getString("DataTs", "")).commit();
			numberClashed++;
		}
		clashData.edit().remove("getClash").commit();
		if (numberClashed != 0) {
			clashData.edit().putString("getClash", String.valueOf((long)(numberClashed))).commit();
		}
		finish();
	}
	/**
	 * Sets the default type and removes any saved screenshot list, then styles the boxes, icons
	 * and buttons. It runs from initializeLogic before the restore check.
	 */
	public void _dzAl() {
		type_tt = "swb";
		dus.edit().remove("list_pj").commit();
		// White boxes with a grey border, radius 10 and stroke 2; the anonymous subclass only lets
		// the drawable be configured in one expression.
		linear2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		linear3.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(10, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		imageview1.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		g_t.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		imageview2.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		imageview4.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		imageview3.setColorFilter(0xFF03A9F4, PorterDuff.Mode.MULTIPLY);
		_RippleEffects("#e0e0e0", imageview1);
		_RippleEffects("#e0e0e0", g_t);
		_RippleEffects("#e0e0e0", f_lsp);
		_RippleEffects("#e0e0e0", f_swb);
		_RippleEffects("#e0e0e0", f_apk);
		_rippleRoundStroke(linear11, "#ffffff", "#e0e0e0", 3, 0, "#ffffff");
		_rippleRoundStroke(linear6, "#ffffff", "#e0e0e0", 3, 0, "#ffffff");
		_rippleRoundStroke(ltb4, "#ffffff", "#e0e0e0", 3, 0, "#ffffff");
		_rippleRoundStroke(linear14, "#ffffff", "#e0e0e0", 3, 0, "#ffffff");
		_rippleRoundStroke(linear16, "#ffffff", "#81c784", 10, 2, "#9E9E9E");
	}
	
	
	/**
	 * Moves each EditText out of its container into a new outlined TextInputLayout and adds that
	 * layout back, giving a floating hint and a counter of 18, 1000 or 5000 characters. The
	 * counter only displays the length; it does not cap input.
	 */
	public void _extraEdit() {
		//  ed
		{
			// The EditText must leave its parent first, because a view that already has a parent
			// cannot be added to another.
			ltb1.removeView(ed);
			TextInputLayout textInputLayout=new 
			TextInputLayout(this);
			LinearLayout.LayoutParams params=new 
			LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
			textInputLayout.setLayoutParams(params);
			textInputLayout.setBoxStrokeColor(0xFFF44336);
			textInputLayout.setBoxCornerRadii(2,2,2,2);
			textInputLayout.setPadding(5,5,5,5);
			textInputLayout.setHintEnabled(true);
			textInputLayout.setHint("الإسم");
			textInputLayout.
			setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
			textInputLayout.setErrorEnabled(true);
			textInputLayout.setHintAnimationEnabled(true);
			textInputLayout.setCounterEnabled(true);
			textInputLayout.setCounterMaxLength(18);
			
			textInputLayout.addView(ed);
			// The name stays on one line, while the two text fields below allow several lines.
			ed.setSingleLine(true);
			ltb1.addView(textInputLayout);
			textInputLayout.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 1, 0xFF03A9F4, 0xFFFFFFFF));
		}
		
		
		//  ed2
		{
			ltb2.removeView(ed2);
			TextInputLayout textInputLayout=new 
			TextInputLayout(this);
			LinearLayout.LayoutParams params=new 
			LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
			textInputLayout.setLayoutParams(params);
			textInputLayout.setBoxStrokeColor(0xFFF44336);
			textInputLayout.setBoxCornerRadii(2,2,2,2);
			textInputLayout.setPadding(5,5,5,5);
			textInputLayout.setHintEnabled(true);
			textInputLayout.setHint("ما الجديد؟");
			textInputLayout.
			setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
			textInputLayout.setErrorEnabled(true);
			textInputLayout.setHintAnimationEnabled(true);
			textInputLayout.setHelperText("ضع هنا ما المزايا المميزة؟");
			textInputLayout.setCounterEnabled(true);
			textInputLayout.setCounterMaxLength(1000);
			
			textInputLayout.addView(ed2);
			ed2.setSingleLine(false);
			ltb2.addView(textInputLayout);
			textInputLayout.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 1, 0xFFFF9800, 0xFFFFFFFF));
		}
		
		
		//  ed3
		{
			ltb3.removeView(ed3);
			TextInputLayout textInputLayout=new 
			TextInputLayout(this);
			LinearLayout.LayoutParams params=new 
			LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
			textInputLayout.setLayoutParams(params);
			textInputLayout.setBoxStrokeColor(0xFFF44336);
			textInputLayout.setBoxCornerRadii(2,2,2,2);
			textInputLayout.setPadding(5,5,5,5);
			textInputLayout.setHintEnabled(true);
			textInputLayout.setHint("وصف المشروع");
			textInputLayout.
			setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
			textInputLayout.setErrorEnabled(true);
			textInputLayout.setHintAnimationEnabled(true);
			textInputLayout.setCounterEnabled(true);
			textInputLayout.setCounterMaxLength(5000);
			
			textInputLayout.addView(ed3);
			ed3.setSingleLine(false);
			ltb3.addView(textInputLayout);
			textInputLayout.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 1, 0xFFFF9800, 0xFFFFFFFF));
		}
		
		
	}
	/**
	 * Builds a rounded fill in _focus with a border, wrapped in a ripple of color _pressed.
	 * _strokeColor works with or without #, but _focus and _pressed must include it for
	 * Color.parseColor.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int)_stroke,
		Color.parseColor("#"+_strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed)} ), GG, null);
		_view.setBackground(RE);
	}
	/**
	 * Sets a ripple with no content and no mask as the background, so the view gets only the touch
	 * feedback in _color.
	 */
	public void _RippleEffects(final String _color, final View _view) {
		android.content.res.ColorStateList rr = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_color)});
		android.graphics.drawable.RippleDrawable rrr = new android.graphics.drawable.RippleDrawable(rr, null, null);
		_view.setBackground(rrr);
	}
	/**
	 * Shows a short toast in a bordered box whose border uses the text color. Colors are hex
	 * without #, e.g. f44336. Type 1 pins the toast to the top, type 2 leaves it at the default
	 * place, and any other type shows nothing.
	 */
	public void _CustomToastHexPoss(final double _type, final String _backgroundColor, final String _textColor, final String _text) {
		if (_type == 1) {
			TextView textView=new TextView(this);
			ViewGroup.LayoutParams p=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(p);
			textView.setTextColor(Color.parseColor("#"+_textColor));
			textView.setGravity(Gravity.CENTER);
			textView.setText(_text);
			LinearLayout layout_red=new LinearLayout(this);
			GradientDrawable gd=new GradientDrawable(); 
			gd.setColor(Color.parseColor("#"+_backgroundColor));
			gd.setStroke((int)getDip(2), Color.parseColor("#"+_textColor));
			gd.setCornerRadius(6);
			layout_red.setBackground(gd);
			// Padding and border are converted from dp with getDip, so the box looks the same on
			// every screen density.
			layout_red.setPadding((int)getDip(8),(int)getDip(8),(int)getDip(8),(int)getDip(8));
			layout_red.addView(textView);
			Toast toast=Toast.makeText(getApplicationContext(),"",
			Toast.LENGTH_SHORT);
			toast.setView(layout_red);
			toast.setGravity(Gravity.TOP,0,0);
			toast.show();
		}
		if (_type == 2) {
			TextView textView=new TextView(this);
			ViewGroup.LayoutParams p=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(p);
			textView.setTextColor(Color.parseColor("#"+_textColor));
			textView.setGravity(Gravity.CENTER);
			textView.setText(_text);
			LinearLayout layout_red=new LinearLayout(this);
			GradientDrawable gd=new GradientDrawable(); 
			gd.setColor(Color.parseColor("#"+_backgroundColor));
			gd.setStroke((int)getDip(2), Color.parseColor("#"+_textColor));
			gd.setCornerRadius(6);
			layout_red.setBackground(gd);
			layout_red.setPadding((int)getDip(8),(int)getDip(8),(int)getDip(8),(int)getDip(8));
			layout_red.addView(textView);
			Toast toast=Toast.makeText(getApplicationContext(),"",
			Toast.LENGTH_SHORT);
			toast.setView(layout_red);
			toast.show();
		}
	}
	/**
	 * Asks whether to restore the saved draft. The dialog cannot be cancelled, so the user must
	 * choose; both buttons clear clashData afterwards, so the same draft is offered only once.
	 */
	public void _dialogC() {
		final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
		View inflate = getLayoutInflater().inflate(R.layout.cdou,null);
		// A transparent window background lets the rounded bg drawable set below define the
		// visible shape.
		dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog1.setView(inflate);
		
		TextView t1 =  inflate.findViewById(R.id.t1);
		TextView t2 = inflate.findViewById(R.id.t2);
		TextView b1 = inflate.findViewById(R.id.b1);
		TextView b2 = inflate.findViewById(R.id.b2);
		ImageView im = inflate.findViewById(R.id.img);
		LinearLayout bg = inflate.findViewById(R.id.bg);
		_rippleRoundStroke(bg, "#FFFFFF", "#e0e0e0", 10, 2, "#e0e0e0");
		_rippleRoundStroke(b1, "#FFFFFF", "#81d4fa", 5, 0, "#EEEEEE");
		_rippleRoundStroke(b2, "#FFFFFF", "#81d4fa", 5, 0, "#EEEEEE");
		im.setImageResource(R.drawable.lrpro);
		t1.setText("استعادة البيانات القديمة!؟");
		t2.setText("تم العثور على بيانات قديمة , تم ادخالها مسبقاً .\nخاصة يمشروعٍ ما قد قمت بإنشاءه مسبقاً");
		b1.setText("إستعادة");
		b2.setText("تجاهل");
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				_SetDataClash();
				clashData.edit().clear().commit();
			}});
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				clashData.edit().clear().commit();
			}});
		dialog1.setCancelable(false);
		dialog1.show();
	}
	/**
	 * Copies each non-empty saved draft part back into the fields and views. Categories and
	 * screenshots are also written back into dus, so onResume and the final write see them.
	 */
	public void _SetDataClash() {
		if (!clashData.getString("iconPj", "").equals("")) {
			pathIcon = clashData.getString("iconPj", "");
			imgg.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(clashData.getString("iconPj", ""), 1024, 1024));
		}
		if (!clashData.getString("filePj", "").equals("")) {
			pathFile = clashData.getString("filePj", "");
			nmf.setText(Uri.parse(clashData.getString("filePj", "")).getLastPathSegment());
		}
		if (!clashData.getString("namePj", "").equals("")) {
			ed.setText(clashData.getString("namePj", ""));
		}
		if (!clashData.getString("tsPj", "").equals("")) {
			// Writing DataTs back matters because onResume reloads num_ts from dus, and the
			// category screen reads the same key.
			dus.edit().putString("DataTs", clashData.getString("tsPj", "")).commit();
			num_ts = new Gson().fromJson(clashData.getString("tsPj", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			nu.setText(String.valueOf(num_ts.size()));
		}
		if (!clashData.getString("textPj", "").equals("")) {
			ed2.setText(clashData.getString("textPj", ""));
		}
		if (!clashData.getString("textPj1", "").equals("")) {
			ed3.setText(clashData.getString("textPj1", ""));
		}
		if (!clashData.getString("typePj", "").equals("")) {
			type_tt = clashData.getString("typePj", "");
		}
		// Only apk changes the type label colors here; any other saved type only sets type_tt.
		if (clashData.getString("typePj", "").equals("apk")) {
			type_tt = clashData.getString("typePj", "");
			f_swb.setTextColor(0xFF757575);
			f_apk.setTextColor(0xFF000000);
		}
		if (!clashData.getString("imgPj", "").equals("")) {
			dus.edit().putString("list_pj", clashData.getString("imgPj", "")).commit();
			num = new Gson().fromJson(dus.getString("list_pj", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			nuImgAdded.setText("تمت اضافة ".concat(String.valueOf(num.size()).concat(" من الصور")));
		}
	}
	
	/**
	 * Replaces each Arabic-Indic digit with its ASCII digit, one digit value per pass, and stores
	 * the result in timerNow. For the input ١٢٣ the passes for 1, 2 and 3 give 123; text without
	 * those digits is returned unchanged.
	 */
	public void _Number_Editing(final String _text) {
		english = "0123456789";
		arbic = "٠١٢٣٤٥٦٧٨٩";
		rulse = _text;
		n = 0;
		for(int _repeat30 = 0; _repeat30 < english.length(); _repeat30++) {
			rulse = rulse.replace(arbic.substring((int)(n), (int)(n + 1)), english.substring((int)(n), (int)(n + 1)));
			n++;
		}
		timerNow = rulse;
	}
	
	
	/**
	 * Finds the current user's index in user_id and decrypts the matching stg into
	 * stg_user_selected; the loop stops at the first match. The key comes from the id's hashCode h
	 * as (h - 7) + h * 3 in int arithmetic, which wraps on overflow: for id a, h = 97 and the key
	 * is 381. Decryption errors are ignored and leave the previous value in place.
	 */
	public void _Check_User_Data() {
		position_user = 0;
		for(int _repeat7 = 0; _repeat7 < user_id.size(); _repeat7++) {
			if (user_id.get((int)position_user).equals(dus.getString("id", ""))) {
				try {
					decryptKey = String.valueOf(((dus.getString("id", "").hashCode()) - 7) + ((dus.getString("id", "").hashCode()) * 3));
					encryptedText = user_stg.get((int)position_user);
					getk = AESCrypt.decrypt(decryptKey,encryptedText);
					stg_user_selected = getk;
				}catch (Exception e) {
					
				}
				break;
			}
			else {
				position_user++;
			}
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
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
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
	
	
	public void _AESLibrary() {
	}
	/**
	 * AES in CBC mode with PKCS7 padding. The key is the SHA-256 of a password, one shared ivBytes
	 * array is used in both directions, and the text form is Base64 without line breaks. decrypt
	 * reverses encrypt exactly, so a value decrypts only with the same password string.
	 */
	public static final class AESCrypt {
		private AESCrypt() {
		}
		/**
		 * When true, keys, messages and bytes go to the debug log; it is false by default.
		 */
		public static boolean DEBUG_LOG_ENABLED = false;
		private static final String TAG = "AESCrypt";
		private static final String HASH_ALGORITHM = "SHA-256";
		private static final String AES_MODE = "AES/CBC/PKCS7Padding";
		private static final String CHARSET = "UTF-8";
		private static final byte[] ivBytes = new byte[16];
		/**
		 * SHA-256 yields 32 bytes, so the key is 256-bit AES; the password is read as UTF-8 before
		 * hashing.
		 */
		private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
			final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] bytes = password.getBytes(CHARSET);
			digest.update(bytes, 0, bytes.length);
			final byte[] key = digest.digest();
			log("SHA-256 key ", key);
			final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
			return secretKeySpec;
		}
		/**
		 * Encrypts the UTF-8 bytes of message and returns them as Base64 text. An encoding error
		 * is wrapped as GeneralSecurityException, so callers handle a single exception type.
		 */
		public static String encrypt(final String password, final String message) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(password);
				log("message", message);
				byte[] cipherText = encrypt(key, ivBytes, message.getBytes(CHARSET));
				String encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP);
				log("Base64.NO_WRAP", encoded);
				return encoded;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
				Log.e(TAG, "UnsupportedEncodingException ", e);
				throw new GeneralSecurityException(e);
			}
		}
		/**
		 * A new Cipher per call, so calls share no cipher state; only the key and iv passed in
		 * matter.
		 */
		public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] message) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			byte[] cipherText = cipher.doFinal(message);
			log("cipherText", cipherText);
			return cipherText;
		}
		/**
		 * Decodes Base64, decrypts and reads the bytes as UTF-8. A wrong password or damaged text
		 * usually ends in a padding error thrown as GeneralSecurityException.
		 */
		public static String decrypt(final String password, final String base64EncodedCipherText) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(password);
				log("base64EncodedCipherText", base64EncodedCipherText);
				// The input must be NO_WRAP Base64, as produced by encrypt.
				final byte[] decodedCipherText = android.util.Base64.decode(base64EncodedCipherText, android.util.Base64.NO_WRAP);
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
		/**
		 * Mirror of the byte encrypt, in DECRYPT_MODE; the iv must be the same one that was used
		 * for encryption.
		 */
		public static byte[] decrypt(final SecretKeySpec key, final byte[] iv, final byte[] decodedCipherText) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
			byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
			log("decryptedBytes", decryptedBytes);
			return decryptedBytes;
		}
		/**
		 * Logs the length and hex form of the bytes, only while DEBUG_LOG_ENABLED is set.
		 */
		private static void log(String what, byte[] bytes) {
			if (DEBUG_LOG_ENABLED)
			Log.d(TAG, what + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
		}
		private static void log(String what, String value) {
			if (DEBUG_LOG_ENABLED)
			Log.d(TAG, what + "[" + value.length() + "] [" + value + "]");
		}
		/**
		 * Two uppercase hex digits per byte. The mask makes negative bytes positive, so byte -1
		 * becomes 255 and FF, and 10 becomes 0A.
		 */
		private static String bytesToHex(byte[] bytes) {
			char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			char[] hexChar = new char[bytes.length * 2];
			for( int j = 0; j < bytes.length; j++ ) {
				int v = bytes[j] & 0xFF;
				hexChar[j * 2] = HEX_CHARS[v >>> 4];
				hexChar[j * 2 + 1] = HEX_CHARS[v & 0x0F];
			}
			return new String(hexChar);
		}
	}
}
