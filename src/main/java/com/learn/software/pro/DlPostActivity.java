/*
 * Lets the current user write a text post, optionally attach one image and one file, and publish
 * it. Attachments are chosen through the system picker, uploaded to Firebase Storage under
 * data_post, and their download URLs are written with the text into a new child of the "post"
 * database node. A child listener on "post" counts the user's existing posts in nn, and the post
 * button refuses at three. Mentions are read as a JSON list from the "a_list" preference, shown in
 * a grid and a summary line, and removing one rewrites that JSON. initializeLogic must run before
 * any upload, because it creates the progress dialog the upload code uses.
 */
package com.learn.software.pro;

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
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

/**
 * Activity that keeps all of its state in fields, shared between the click handlers, the Firebase
 * listeners and the timer callbacks.
 */
public class DlPostActivity extends AppCompatActivity {
	
	/**
	 * One Timer is shared by onResume and the mention adapter; each schedule call is a one-shot
	 * task 200 ms later, and onDestroy cancels the Timer.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout linear_min;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout linear5;
	private ImageView imageview1;
	private TextView textview1;
	private ImageView c_post;
	private ScrollView vscroll1;
	private LinearLayout linear4;
	private EditText edittext1;
	private TextView setrd;
	private LinearLayout linear7;
	private LinearLayout c1;
	private LinearLayout c2;
	private LinearLayout linear8;
	private LinearLayout linear9;
	private LinearLayout show_min;
	private TextView show_img;
	private TextView textview4;
	private ImageView imageview2;
	private TextView textview5;
	private TextView show_path;
	private TextView textview6;
	private TextView nuu_min;
	private LinearLayout linear6;
	private GridView gridview1;
	private ImageView imageview4;
	private TextView textview3;
	
	/**
	 * Preferences file "dus", read for the current user's "id" and for the "a_list" JSON of
	 * mentions.
	 */
	private SharedPreferences dus;
	private AlertDialog.Builder d;
	/**
	 * Created only in initializeLogic; the upload dialog and the upload listeners call it, so they
	 * depend on initializeLogic having run.
	 */
	private ProgressDialog prog;
	
	private TimerTask timer;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	
	/**
	 * These four strings are working state for _Check_User_Data: the derived password, the stored
	 * ciphertext and the decrypted result.
	 */
	private String decryptKey = "";
	private String encryptedText = "";
	private String getk = "";
	private String stg_user_selected = "";
	private String type_file = "";
	/**
	 * Absolute path of the selected file; the empty string means no file, and every check compares
	 * against "".
	 */
	private String path = "";
	/**
	 * Payload for one post, with keys id, time, txt and optionally file and img; it is rebuilt for
	 * each post.
	 */
	private HashMap<String, Object> map1 = new HashMap<>();
	private String english = "";
	private String arbic = "";
	private String rulse = "";
	private String timer_Now = "";
	private String urled = "";
	private String name_fi = "";
	/**
	 * Absolute path of the selected image; the empty string means no image. The upload completion
	 * listener clears it to mark that the image upload is finished.
	 */
	private String path_img = "";
	/**
	 * Holds the image download URL between the two uploads when both an image and a file are
	 * posted.
	 */
	private String url_img = "";
	
	/**
	 * Current mentions, parsed from "a_list"; each entry is read for the keys user, type and id.
	 */
	private ArrayList<HashMap<String, Object>> map_amin = new ArrayList<>();
	/**
	 * Scratch copy of "a_list" used while one mention is removed.
	 */
	private ArrayList<HashMap<String, Object>> getmapMain = new ArrayList<>();
	/**
	 * Parallel to user_stg: the entry at one index in each list belongs to the same user.
	 */
	private ArrayList<String> user_id = new ArrayList<>();
	private ArrayList<String> user_stg = new ArrayList<>();
	
	private Intent i = new Intent();
	private Intent f = new Intent(Intent.ACTION_GET_CONTENT);
	private Calendar c = Calendar.getInstance();
	/**
	 * Database node that receives new posts and that the child listener watches.
	 */
	private DatabaseReference post = _firebase.getReference("post");
	private ChildEventListener _post_child_listener;
	private Intent f_img = new Intent(Intent.ACTION_GET_CONTENT);
	/**
	 * Storage folder holding uploaded post attachments.
	 */
	private StorageReference data_post = _firebase_storage.getReference("data_post");
	private OnProgressListener _data_post_upload_progress_listener;
	private OnProgressListener _data_post_download_progress_listener;
	private OnCompleteListener<Uri> _data_post_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _data_post_download_success_listener;
	private OnSuccessListener _data_post_delete_success_listener;
	private OnFailureListener _data_post_failure_listener;
	
	/**
	 * Request codes that route picker results in onActivityResult: 101 for any file, 102 for
	 * images.
	 */
	public final int REQ_CD_F = 101;
	public final int REQ_CD_F_IMG = 102;
	private double positionList = 0;
	private double position_user = 0;
	private double digitIndex = 0;
	/**
	 * Number of posts by the current user seen so far by the child listener; the post button
	 * compares it with 3.
	 */
	private double nn = 0;
	
	/**
	 * Inflates the layout and binds views before the permission check, so initializeLogic always
	 * finds the views in place, whether it runs here or after the permission result.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.dl_post);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// If either storage permission is denied, both are requested and initializeLogic waits for
		// the result callback.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds every view, configures the two picker intents, and wires all click, database and
	 * storage listeners; nothing is uploaded or posted from here.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear_min = (LinearLayout) findViewById(R.id.linear_min);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		c_post = (ImageView) findViewById(R.id.c_post);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		setrd = (TextView) findViewById(R.id.setrd);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		c1 = (LinearLayout) findViewById(R.id.c1);
		c2 = (LinearLayout) findViewById(R.id.c2);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		show_min = (LinearLayout) findViewById(R.id.show_min);
		show_img = (TextView) findViewById(R.id.show_img);
		textview4 = (TextView) findViewById(R.id.textview4);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		textview5 = (TextView) findViewById(R.id.textview5);
		show_path = (TextView) findViewById(R.id.show_path);
		textview6 = (TextView) findViewById(R.id.textview6);
		nuu_min = (TextView) findViewById(R.id.nuu_min);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		gridview1 = (GridView) findViewById(R.id.gridview1);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		textview3 = (TextView) findViewById(R.id.textview3);
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		// The file picker accepts any MIME type, and the image picker is limited to images; both
		// allow multiple selection, but onActivityResult keeps only the first item.
		f.setType("*/*");
		f.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		f_img.setType("image/*");
		f_img.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		d = new AlertDialog.Builder(this);
		
		// Returning true makes linear3 consume every touch event delivered to it.
		linear3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int event_=event.getAction();
				return true;
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// The checks run in order: the post limit, then empty text, then whether attachments need
		// uploading before the post is written.
		c_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// nn is filled by onChildAdded, so the limit holds only for posts the listener has
				// already delivered.
				if (nn >= 3) {
					_CustomToastHexPoss(2, "e0e0e0", "ff9800", "لقد وصلت الحد الأقصى للنشر .");
				}
				else {
					// Text made only of whitespace counts as empty, but the untrimmed text is what
					// gets posted.
					if (edittext1.getText().toString().trim().equals("")) {
						_CustomToastHexPoss(2, "e0e0e0", "ff9800", "ضع نص للنشر ");
					}
					else {
						// Without attachments no upload is needed, so the post is written at once
						// with id, time and txt only.
						if (path.equals("") && path_img.equals("")) {
							c = Calendar.getInstance();
							// The pattern gives a 12-digit year-month-day-hour-minute string;
							// _Number_Editing converts any Arabic-Indic digits the locale produced
							// and leaves the result in timer_Now.
							_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()));
							map1.clear();
							map1 = new HashMap<>();
							map1.put("id", dus.getString("id", ""));
							map1.put("time", timer_Now);
							map1.put("txt", edittext1.getText().toString());
							// push() creates a new child with a generated unique key, and
							// updateChildren writes the map's fields under it.
							post.push().updateChildren(map1);
							map1.clear();
							edittext1.setText("");
							_CustomToastHexPoss(2, "e0e0e0", "212121", "تم النشر .");
							finish();
						}
						else {
							// The dialog builder d is reused, so each show replaces the previous
							// title, message and buttons before create().
							d.setTitle("تأكيد ما قبل البدأ");
							d.setIcon(R.drawable.lss);
							d.setMessage("يجب انتظار رفع المحدد حتى إكمال نشر هذا المنشور . ".concat(""));
							d.setPositiveButton("حسنًا", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									// with both selected, the image goes first; the file follows once it is done
									if (!path_img.equals("") && !path.equals("")) {
										// The storage name is the user id, an underscore and the
										// path's hashCode. For example, id u1 and hash -42 give
										// u1_-42, so the same user and path always map to the same
										// name.
										data_post.child(dus.getString("id", "").concat("_").concat(String.valueOf(path_img.hashCode()))).putFile(Uri.fromFile(new File(path_img))).addOnFailureListener(_data_post_failure_listener).addOnProgressListener(_data_post_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
											@Override
											public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
												// Rethrowing makes the chained task fail, so the
												// completion listener sees the error; on success the
												// chain asks the same reference for its download
												// URL.
												if (!task.isSuccessful()) throw task.getException();
												return data_post.child(dus.getString("id", "").concat("_").concat(String.valueOf(path_img.hashCode()))).getDownloadUrl();
											}
										}).addOnCompleteListener(_data_post_upload_success_listener);
										// The message is set after the upload starts, but the
										// dialog is only shown at the end of this handler, so the
										// user sees the message from the start.
										prog.setMessage("جاري رفع الصورة ... ");
									}
									else {
										// Only one attachment is selected here, so exactly one of
										// the two branches below starts an upload.
										if (path.equals("")) {
											data_post.child(dus.getString("id", "").concat("_").concat(String.valueOf(path_img.hashCode()))).putFile(Uri.fromFile(new File(path_img))).addOnFailureListener(_data_post_failure_listener).addOnProgressListener(_data_post_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
												@Override
												public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
													if (!task.isSuccessful()) throw task.getException();
													return data_post.child(dus.getString("id", "").concat("_").concat(String.valueOf(path_img.hashCode()))).getDownloadUrl();
												}
											}).addOnCompleteListener(_data_post_upload_success_listener);
											prog.setMessage("جاري رفع الصورة ... ");
										}
										if (path_img.equals("")) {
											data_post.child(dus.getString("id", "").concat("_").concat(String.valueOf(path.hashCode()))).putFile(Uri.fromFile(new File(path))).addOnFailureListener(_data_post_failure_listener).addOnProgressListener(_data_post_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
												@Override
												public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
													if (!task.isSuccessful()) throw task.getException();
													return data_post.child(dus.getString("id", "").concat("_").concat(String.valueOf(path.hashCode()))).getDownloadUrl();
												}
											}).addOnCompleteListener(_data_post_upload_success_listener);
											prog.setMessage("جاري رفع الملف ... ");
										}
									}
									// prog cannot be cancelled, so it stays on screen until the
									// completion listener dismisses it on success or on error.
									prog.show();
								}
							});
							d.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									
								}
							});
							d.create().show();
						}
					}
				}
			}
		});
		
		linear4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int event_=event.getAction();
				return true;
			}
		});
		
		// Opens MinActivity; when the user returns, onResume reads "a_list" again and refreshes
		// the mention grid.
		c1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), MinActivity.class);
				startActivity(i);
			}
		});
		
		// Shows a bottom sheet to choose between the image picker (first row) and the file picker
		// (second row).
		c2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final BottomSheetDialog bottomSheetDialog1 = new BottomSheetDialog(DlPostActivity.this);
				View bottomSheetView1 = getLayoutInflater().inflate(R.layout.cbtt, null);
				bottomSheetDialog1.setContentView(bottomSheetView1);
				// Makes the sheet's own background transparent, so the rounded drawable set on bg
				// below is what shows.
				bottomSheetDialog1.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
				final TextView t1 = (TextView) bottomSheetView1.findViewById(R.id.t1);
				final TextView t2 = (TextView) bottomSheetView1.findViewById(R.id.t2);
				final TextView t = (TextView) bottomSheetView1.findViewById(R.id.t);
				final TextView b1 = (TextView) bottomSheetView1.findViewById(R.id.b1);
				final TextView b2 = (TextView) bottomSheetView1.findViewById(R.id.b2);
				final LinearLayout c1 = (LinearLayout) bottomSheetView1.findViewById(R.id.c1);
				final LinearLayout c2 = (LinearLayout) bottomSheetView1.findViewById(R.id.c2);
				final LinearLayout bg = (LinearLayout) bottomSheetView1.findViewById(R.id.bg);
				final LinearLayout c3 = (LinearLayout) bottomSheetView1.findViewById(R.id.c3);
				final LinearLayout c4 = (LinearLayout) bottomSheetView1.findViewById(R.id.c4);
				
				t.setText("اختيار صيغة الملف");
				t1.setText("صورة ( img ) ");
				t2.setText("ملف ( file )");
				// Only the first two rows of the shared cbtt layout are used here, so the other
				// two are hidden.
				c3.setVisibility(View.GONE);
				c4.setVisibility(View.GONE);
				_rippleRoundStroke(bg, "#FFFFFF", "#000000", 10, 2, "#e0e0e0");
				_rippleRoundStroke(c1, "#FFFFFF", "#e0e0e0", 5, 0, "#EEEEEE");
				_rippleRoundStroke(c2, "#ffffff", "#e0e0e0", 5, 0, "#000000");
				
				c1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						bottomSheetDialog1.dismiss();
						startActivityForResult(f_img, REQ_CD_F_IMG);
					}
				});
				
				c2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						bottomSheetDialog1.dismiss();
						startActivityForResult(f, REQ_CD_F);
					}
				});
				
				bottomSheetDialog1.setCancelable(true);
				bottomSheetDialog1.show();
			}
		});
		
		// Shows the same sheet layout, used here to remove the image (first row) or the file
		// (second row) from the selection.
		linear8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final BottomSheetDialog bottomSheetDialog1 = new BottomSheetDialog(DlPostActivity.this);
				View bottomSheetView1 = getLayoutInflater().inflate(R.layout.cbtt, null);
				bottomSheetDialog1.setContentView(bottomSheetView1);
				bottomSheetDialog1.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
				final TextView t1 = (TextView) bottomSheetView1.findViewById(R.id.t1);
				final TextView t2 = (TextView) bottomSheetView1.findViewById(R.id.t2);
				final TextView t = (TextView) bottomSheetView1.findViewById(R.id.t);
				final TextView b1 = (TextView) bottomSheetView1.findViewById(R.id.b1);
				final TextView b2 = (TextView) bottomSheetView1.findViewById(R.id.b2);
				final LinearLayout c1 = (LinearLayout) bottomSheetView1.findViewById(R.id.c1);
				final LinearLayout c2 = (LinearLayout) bottomSheetView1.findViewById(R.id.c2);
				final LinearLayout bg = (LinearLayout) bottomSheetView1.findViewById(R.id.bg);
				final LinearLayout c3 = (LinearLayout) bottomSheetView1.findViewById(R.id.c3);
				final LinearLayout c4 = (LinearLayout) bottomSheetView1.findViewById(R.id.c4);
				
				t.setText("إلغاء التحديد");
				t1.setText("حذف الصورة");
				t2.setText("حذف الملف");
				c3.setVisibility(View.GONE);
				c4.setVisibility(View.GONE);
				if (path.equals("")) {
					c3.setVisibility(View.GONE);
				}
				if (path_img.equals("")) {
					c4.setVisibility(View.GONE);
				}
				_rippleRoundStroke(bg, "#FFFFFF", "#000000", 10, 2, "#e0e0e0");
				_rippleRoundStroke(c1, "#FFFFFF", "#e0e0e0", 5, 0, "#EEEEEE");
				_rippleRoundStroke(c2, "#ffffff", "#e0e0e0", 5, 0, "#000000");
				
				c1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						bottomSheetDialog1.dismiss();
						// linear8 hides only when the other attachment is also empty, so it stays
						// visible while anything is still selected.
						path_img = "";
						if (path.equals("")) {
							linear8.setVisibility(View.GONE);
						}
						show_img.setVisibility(View.INVISIBLE);
					}
				});
				
				c2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						bottomSheetDialog1.dismiss();
						path = "";
						if (path_img.equals("")) {
							linear8.setVisibility(View.GONE);
						}
						show_path.setVisibility(View.INVISIBLE);
					}
				});
				
				bottomSheetDialog1.setCancelable(true);
				bottomSheetDialog1.show();
			}
		});
		
		// Slides the mention panel to translationY -450, an absolute target and not an offset,
		// dims the page behind it to 20 percent, and binds the close icon to slide the panel back
		// to 450.
		show_min.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RippleEffects("#e0e0e0", imageview4);
				_TransitionManager(linear_min, 300);
				_Animator(linear_min, "translationY", -450, 300);
				linear1.setAlpha(0.2f);
				imageview4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						_TransitionManager(linear_min, 300);
						_Animator(linear_min, "translationY", 450, 150);
						linear1.setAlpha(1.0f);
					}
				});
			}
		});
		
		show_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Sends the local image path prefixed with "{img}" to FullimgActivity. The shared
				// Intent i keeps this extra for later launches made with it.
				i.putExtra("url", "{img}".concat(path_img));
				i.setClass(getApplicationContext(), FullimgActivity.class);
				startActivity(i);
			}
		});
		
		show_path.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Shows the selected file's full path in a toast.
				_CustomToastHexPoss(2, "e0e0e0", "212121", path);
			}
		});
		
		// onChildAdded fires once for every post already stored when the listener is attached and
		// again for each new post, which is how nn is filled. The other callbacks read their data
		// but change no state.
		_post_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				
				// counts the current user's posts
				if (_param1.getValue(_ind).get("id").toString().equals(dus.getString("id", ""))) {
					// This count feeds the three-post limit in the c_post handler.
					nn++;
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> post1 = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				String _childKey = _param1.getKey();
				HashMap<String, Object> post1 = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// Attached once here and removed in onDestroy.
		post.addChildEventListener(_post_child_listener);
		
		_data_post_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				// Percent of bytes sent, for example 512 of 2048 bytes gives 25.0 and sets the bar
				// to 25; with a total of 0 the division gives NaN, and casting that to int gives
				// 0.
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				prog.setProgress((int)_progressValue);
			}
		};
		
		_data_post_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				
			}
		};
		
		// One listener handles every upload completion. Which case applies is decided by the
		// current values of path_img, path and url_img, not by which upload just finished.
		_data_post_upload_success_listener = new OnCompleteListener<Uri>() {
			@Override
			public void onComplete(Task<Uri> task) {
				// On failure the dialog is closed and the error text is shown; the post is not
				// written, and the selections are kept.
				if (!task.isSuccessful()) {
					prog.dismiss();
					showMessage(task.getException().getMessage());
					return;
				}
				final String downloadUrl = task.getResult().toString();
				// Both paths non-empty means this was the image upload of a two-part post:
				// clearing path_img marks it done, its URL is kept in url_img, and the file upload
				// is started with this same listener.
				if (!path_img.equals("") && !path.equals("")) {
					path_img = "";
					url_img = downloadUrl;
					data_post.child(dus.getString("id", "").concat("_").concat(String.valueOf(path.hashCode()))).putFile(Uri.fromFile(new File(path))).addOnFailureListener(_data_post_failure_listener).addOnProgressListener(_data_post_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
						@Override
						public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
							if (!task.isSuccessful()) throw task.getException();
							return data_post.child(dus.getString("id", "").concat("_").concat(String.valueOf(path.hashCode()))).getDownloadUrl();
						}
					}).addOnCompleteListener(_data_post_upload_success_listener);
					prog.setMessage("جاري رفع الملف ... ");
				}
				else {
					// Final step: the post is written once all uploads are done. For example, with
					// both selected, the second call finds path_img empty and url_img set, and
					// writes file as the new URL and img as url_img.
					c = Calendar.getInstance();
					_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()));
					map1.clear();
					map1 = new HashMap<>();
					map1.put("id", dus.getString("id", ""));
					map1.put("time", timer_Now);
					map1.put("txt", edittext1.getText().toString());
					// Both attachments were uploaded: this call's URL belongs to the file, and the
					// image URL was saved in url_img earlier.
					if (!url_img.equals("") && !path.equals("")) {
						map1.put("file", downloadUrl);
						map1.put("img", url_img);
					}
					else {
						// With a single attachment, an empty path_img means the upload was the
						// file; otherwise it was the image.
						if (path_img.equals("")) {
							map1.put("file", downloadUrl);
						}
						else {
							map1.put("img", downloadUrl);
						}
					}
					post.push().updateChildren(map1);
					map1.clear();
					edittext1.setText("");
					_CustomToastHexPoss(2, "e0e0e0", "212121", "تم النشر .");
					prog.dismiss();
					finish();
				}
			}
		};
		
		_data_post_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot _param1) {
				double _totalByteCount = _param1.getTotalByteCount();
			}
		};
		
		_data_post_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
				
			}
		};
		
		// Only reads the message; errors reach the user through the completion listener, because
		// each continuation rethrows the failure.
		_data_post_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				final String _message = _param1.getMessage();
				
			}
		};
	}
	
	/**
	 * Builds the horizontal 0-100 progress dialog that the uploads drive, and makes it
	 * non-cancelable. It also clears any saved mentions, so each visit to this screen starts with
	 * none.
	 */
	private void initializeLogic() {
		prog = new ProgressDialog(this);
		prog.setTitle("جاري الرفع ...");
		prog.setMessage("");
		prog.setMax(100);
		prog.setProgress(0);
		prog.setCancelable(false);
		prog.setCanceledOnTouchOutside(false);
		prog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		
		_RippleEffects("#e0e0e0", imageview4);
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(linear_min, 300);
				_Animator(linear_min, "translationY", 450, 150);
				linear1.setAlpha(1.0f);
			}
		});
		// Hidden until an attachment is selected; onResume sets its visibility again from the
		// paths.
		linear8.setVisibility(View.GONE);
		show_min.setVisibility(View.INVISIBLE);
		dus.edit().remove("a_list").commit();
		_dzAl();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, final int _resultCode, final Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		switch (_requestCode) {
			case REQ_CD_F:
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _uris = new ArrayList<>();
				if(_data != null) {
					// A multiple selection arrives as ClipData; a single selection arrives as
					// getData().
					if(null != _data.getClipData()) {
						for(int i = 0; i < _data.getClipData().getItemCount(); i++) {
							ClipData.Item item = _data.getClipData().getItemAt(i);
							Uri uri = item.getUri();
							_uris.add(FileUtil.convertUriToFilePath(getApplicationContext(), uri));
						}
					}
					else {
						Uri uri = _data.getData();
						_uris.add(FileUtil.convertUriToFilePath(getApplicationContext(), uri));
					}
				}
				// Only the first selected file is used, even when several were picked.
				path = _uris.get(0);
			}
			break;
			case REQ_CD_F_IMG:
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _uris = new ArrayList<>();
				if(_data != null) {
					if(null != _data.getClipData()) {
						for(int i = 0; i < _data.getClipData().getItemCount(); i++) {
							ClipData.Item item = _data.getClipData().getItemAt(i);
							Uri uri = item.getUri();
							_uris.add(FileUtil.convertUriToFilePath(getApplicationContext(), uri));
						}
					}
					else {
						Uri uri = _data.getData();
						_uris.add(FileUtil.convertUriToFilePath(getApplicationContext(), uri));
					}
				}
				path_img = _uris.get(0);
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		show_min.setVisibility(View.INVISIBLE);
		timer = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread, so the view updates are posted
				// to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!dus.getString("a_list", "").equals("")) {
							map_amin = new Gson().fromJson(dus.getString("a_list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
							gridview1.setAdapter(new Gridview1Adapter(map_amin));
							((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
							// The summary depends on the count: one or two names are listed in
							// full; three or four add a fixed phrase after two names; for five or
							// more the number appended is size - 2, for example 7 mentions gives
							// 5.
							if (map_amin.size() == 1) {
								setrd.setText("إشارة إلى ".concat(map_amin.get(0).get("user").toString()));
							}
							else {
								if (map_amin.size() == 2) {
									setrd.setText("إشارتين إلى ".concat(map_amin.get(0).get("user").toString().concat(" و ".concat(map_amin.get(1).get("user").toString()))));
								}
								else {
									if (map_amin.size() == 3) {
										setrd.setText("إشارة إلى ".concat(map_amin.get(0).get("user").toString().concat(" و ".concat(map_amin.get(1).get("user").toString()).concat(" وشخص آخر"))));
									}
									else {
										if (map_amin.size() == 4) {
											setrd.setText("إشارة إلى ".concat(map_amin.get(0).get("user").toString().concat(" و ".concat(map_amin.get(1).get("user").toString()).concat(" وشخصين آخريين"))));
										}
										else {
											setrd.setText("إشارة إلى ".concat(map_amin.get(0).get("user").toString().concat(" و ".concat(map_amin.get(1).get("user").toString().concat(" و ".concat(String.valueOf(map_amin.size() - 2).concat(" آخرين")))))));
										}
									}
								}
							}
							// The button that opens the mention panel becomes visible only when
							// "a_list" is not empty.
							show_min.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		};
		_timer.schedule(timer, 200);
		show_img.setVisibility(View.VISIBLE);
		show_path.setVisibility(View.VISIBLE);
		if (path_img.equals("") && path.equals("")) {
			linear8.setVisibility(View.INVISIBLE);
		}
		else {
			linear8.setVisibility(View.VISIBLE);
		}
		if (path_img.equals("")) {
			show_img.setVisibility(View.INVISIBLE);
		}
		if (path.equals("")) {
			show_path.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Wraps a rounded, stroked GradientDrawable in a ripple of the _pressed color. _focus and
	 * _pressed must include '#', while _strokeColor works with or without it because any '#' is
	 * removed and one is added back.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable
		(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed) }), GG, null); 
		_view.setBackground(RE);
	}
	
	
	/**
	 * With a single float value the animator runs from the property's current value to _value, so
	 * repeated calls with the same value do not move the view further.
	 */
	public void _Animator(final View _view, final String _propertyName, final double _value, final double _duration) {
		android.animation.ObjectAnimator anim1 = new android.animation.ObjectAnimator();
		anim1.setTarget(_view);
		anim1.setPropertyName(_propertyName);
		anim1.setFloatValues((float)_value);
		anim1.setDuration((long)_duration);
		anim1.start();
	}
	
	
	/**
	 * Casts _view to LinearLayout, so any other view type throws ClassCastException. Layout
	 * changes made in the next frame under that view are animated over _duration milliseconds.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		LinearLayout linearLayout = (LinearLayout) _view;
		android.transition.AutoTransition autoTransition = new android.transition.AutoTransition();
		autoTransition.setDuration((long) _duration);
		android.transition.TransitionManager.beginDelayedTransition(linearLayout, autoTransition);
	}
	
	
	/**
	 * Replaces the view's background with a ripple that has no content layer and no mask.
	 */
	public void _RippleEffects(final String _color, final View _view) {
		android.content.res.ColorStateList color = new android.content.res.ColorStateList(new int[][] { new int[] {} }, new int[] { Color.parseColor(_color) }); android.graphics.drawable.RippleDrawable ripdr = new android.graphics.drawable.RippleDrawable(color, null, null); _view.setBackground(ripdr);
	}
	
	/**
	 * Applies the static styling: blue tint on the icons, gray-bordered white rounded panels, a
	 * blue border on the mention panel, and ripples on the clickable views.
	 */
	public void _dzAl() {
		imageview1.setColorFilter(Color.parseColor("#03A9F4"), PorterDuff.Mode.MULTIPLY);
		imageview2.setColorFilter(Color.parseColor("#03A9F4"), PorterDuff.Mode.MULTIPLY);
		c_post.setColorFilter(Color.parseColor("#03A9F4"), PorterDuff.Mode.MULTIPLY);
		imageview4.setColorFilter(Color.parseColor("#03A9F4"), PorterDuff.Mode.MULTIPLY);
		// The anonymous subclass adds getIns so radius, stroke width, stroke color and fill can be
		// set in one expression; the values are raw pixels.
		linear2.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns(10, 2, Color.parseColor("#9e9e9e"), 0xFFFFFFFF));
		linear3.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns(10, 2, Color.parseColor("#9e9e9e"), 0xFFFFFFFF));
		linear5.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns(10, 2, Color.parseColor("#9e9e9e"), 0xFFFFFFFF));
		linear_min.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns(5, 2, Color.parseColor("#03A9F4"), 0xFFFFFFFF));
		_RippleEffects("#e0e0e0", c2);
		_RippleEffects("#e0e0e0", c1);
		_RippleEffects("#e0e0e0", linear8);
		_RippleEffects("#e0e0e0", c_post);
		_RippleEffects("#e0e0e0", show_min);
	}
	
	/**
	 * Searches user_id for the current user's id. position_user advances along with the loop, so
	 * on a match it indexes the same user's entry in user_stg, which is decrypted into
	 * stg_user_selected.
	 */
	public void _Check_User_Data() {
		position_user = 0;
		for(int _repeat10 = 0; _repeat10 < user_id.size(); _repeat10++) {
			if (user_id.get((int)(position_user)).equals(dus.getString("id", ""))) {
				try {
					// The password is (h - 7) + h * 3 in int arithmetic, where h is the id's
					// hashCode. For example, h = 97 gives 90 + 291 = 381, so the key string is
					// "381"; large hashes wrap on overflow.
					decryptKey = String.valueOf((dus.getString("id", "").hashCode() - 7) + (dus.getString("id", "").hashCode() * 3));
					encryptedText = user_stg.get((int)(position_user));
					getk = AESCrypt.decrypt(decryptKey, encryptedText);
					stg_user_selected = getk;
				} catch (Exception e) {
					
				}
				break;
			}
			else {
				position_user++;
			}
		}
	}
	
	
	/**
	 * Colors are hex strings without '#'. Type 1 shows the toast at the top of the screen, type 2
	 * at the default position, and any other type shows nothing.
	 */
	public void _CustomToastHexPoss(final double _type, final String _backgroundColor, final String _textColor, final String _text) {
		if (_type == 1) {
			TextView messageTextView = new TextView(DlPostActivity.this);
			messageTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			messageTextView.setTextColor(Color.parseColor("#".concat(_textColor)));
			messageTextView.setGravity(Gravity.CENTER);
			messageTextView.setText(_text);
			LinearLayout linearLayout = new LinearLayout(DlPostActivity.this);
			// The border uses the text color and is 2 dp wide; getDip turns 2 dp into pixels for
			// the current screen density.
			android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable(); gradientDrawable.setColor(Color.parseColor("#".concat(_backgroundColor))); gradientDrawable.setStroke((int) getDip(2), Color.parseColor("#".concat(_textColor))); gradientDrawable.setCornerRadius(6f); linearLayout.setBackground(gradientDrawable);
			linearLayout.setPadding((int) getDip(8), (int) getDip(8), (int) getDip(8), (int) getDip(8));
			linearLayout.addView(messageTextView);
			Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			toast.setView(linearLayout);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		}
		if (_type == 2) {
			TextView messageTextView = new TextView(DlPostActivity.this);
			messageTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			messageTextView.setTextColor(Color.parseColor("#".concat(_textColor)));
			messageTextView.setGravity(Gravity.CENTER);
			messageTextView.setText(_text);
			LinearLayout linearLayout = new LinearLayout(DlPostActivity.this);
			android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable(); gradientDrawable.setColor(Color.parseColor("#".concat(_backgroundColor))); gradientDrawable.setStroke((int) getDip(2), Color.parseColor("#".concat(_textColor))); gradientDrawable.setCornerRadius(6f); linearLayout.setBackground(gradientDrawable);
			linearLayout.setPadding((int) getDip(8), (int) getDip(8), (int) getDip(8), (int) getDip(8));
			linearLayout.addView(messageTextView);
			Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			toast.setView(linearLayout);
			toast.show();
		}
	}
	
	public void _AESLibrary() {
	}
	
	// Replaces Arabic-Indic digits with ASCII digits and stores the result in timer_Now
	public void _Number_Editing(final String _text) {
		english = "0123456789";
		arbic = "٠١٢٣٤٥٦٧٨٩";
		rulse = _text;
		digitIndex = 0;
		for(int _repeat33 = 0; _repeat33 < english.length(); _repeat33++) {
			// Each pass replaces one Arabic-Indic digit with the ASCII digit at the same index, so
			// ten passes cover all digits; ASCII input comes out unchanged.
			rulse = rulse.replace(arbic.substring((int)(digitIndex), (int)(digitIndex + 1)), english.substring((int)(digitIndex), (int)(digitIndex + 1)));
			digitIndex++;
		}
		timer_Now = rulse;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
		post.removeEventListener(_post_child_listener);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Plain short toast; the upload completion listener uses it to show error messages.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates are relative to the window, not the screen; index 0 is x and index 1 is y.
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
		// Converts dp to pixels, for example 8 dp at density 2.0 gives 16.0.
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
	
	/**
	 * Password-based AES helper: the password's SHA-256 digest is the key, and messages use CBC
	 * with PKCS7 padding and the fixed IV in ivBytes. String inputs and outputs are UTF-8 text and
	 * Base64 with NO_WRAP.
	 */
	public static final class AESCrypt {
		private static final String AES_MODE = "AES/CBC/PKCS7Padding";
		
		private static final String HASH_ALGORITHM = "SHA-256";
		
		/**
		 * The same IV is used for every encrypt and decrypt call, so the same password and message
		 * always give the same ciphertext.
		 */
		private static final byte[] ivBytes = new byte[]{ 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
		
		private static final String CHARSET = "UTF-8";
		
		private static final String TAG = "AESCrypt";
		/** Set false to disable debug logging */
		public static boolean DEBUG_LOG_ENABLED = false;
		
		/**
			Generates SHA256 hash of the password which is used as key
			
			@param password used to generated key
			@return SHA256 of the password
		*/
		
		private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
			// The 32-byte digest yields a 256-bit AES key, and the same password always gives the
			// same key.
			final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] bytes = password.getBytes(CHARSET);
			digest.update(bytes, 0, bytes.length);
			final byte[] key = digest.digest();
			log("SHA-256 key ", key);
			
			final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
			return secretKeySpec;
		}
		
		/**
			Encrypt and encode message using 256-bit AES with key generated from password.
			
			
			@param password used to generated key
			@param message  the thing you want to encrypt assumed String UTF-8
			@return Base64 encoded CipherText
			@throws GeneralSecurityException if problems occur during encryption
		*/
		
		public static String encrypt(final String password, final String message) throws GeneralSecurityException {
			
			// The message is encoded as UTF-8 before encryption. NO_WRAP keeps the Base64 output
			// on one line, which decrypt expects.
			try {
				final SecretKeySpec key = generateKey(password);
				
				log("message", message);
				
				final byte[] cipherText = encrypt(key, ivBytes, message.getBytes(CHARSET));
				
				final String encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP);
				log("Base64.NO_WRAP", encoded);
				return encoded;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
					Log.e(TAG, "UnsupportedEncodingException ", e);
				throw new GeneralSecurityException(e);
			}
		}
		
		/**
			More flexible AES encrypt that doesn't encode
			
			@param key AES key typically 128, 192 or 256 bit
			@param iv Initiation Vector
			@param message in bytes (assumed it's already been decoded)
			@return Encrypted cipher text (not encoded)
			@throws GeneralSecurityException if something goes wrong during encryption
		*/
		
		public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] message) throws GeneralSecurityException {
			// A new Cipher is created and initialised on every call, so no cipher state is shared
			// between calls.
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			final byte[] cipherText = cipher.doFinal(message);
			log("cipherText", cipherText);
			
			return cipherText;
		}
		
		/**
			Decrypt and decode ciphertext using 256-bit AES with key generated from password
			
			
			@param password             used to generated key
			@param base64EncodedCipherText the encrypted message encoded with base64
			@return message in Plain text (String UTF-8)
			@throws GeneralSecurityException if there's an issue decrypting
		*/
		
		public static String decrypt(final String password, final String base64EncodedCipherText) throws GeneralSecurityException {
			
			// Reverses the string encrypt: Base64-decode, decrypt with the same derived key and
			// IV, then decode UTF-8.
			try {
				final SecretKeySpec key = generateKey(password);
				
				log("base64EncodedCipherText", base64EncodedCipherText);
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
		
		/**
			More flexible AES decrypt that doesn't encode
			
			@param key AES key typically 128, 192 or 256 bit
			@param iv Initiation Vector
			@param decodedCipherText in bytes (assumed it's already been decoded)
			@return Decrypted message cipher text (not encoded)
			@throws GeneralSecurityException if something goes wrong during encryption
		*/
		
		public static byte[] decrypt(final SecretKeySpec key, final byte[] iv, final byte[] decodedCipherText) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
			
			final byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
			log("decryptedBytes", decryptedBytes);
			
			return decryptedBytes;
		}
		
		/**
		 * Prints the length and a hex dump, and only when DEBUG_LOG_ENABLED is set.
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
		 * Two hex digits per byte. Masking with 0xFF stops negative bytes from giving a negative
		 * index, for example byte -1 becomes 255 and prints "FF".
		 */
		private static String bytesToHex(final byte[] data) {
			
			final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			
			int bytes = data.length;
			char[] hex = new char[2 * bytes];
			int index = 0;
			
			for (byte b : data) {
				int v = b & 0xFF;
				hex[index++] = hexArray[v >>> 4];
				hex[index++] = hexArray[v & 0x0F];
			}
			
			return new String(hex);
		}
		
		/**
			Since this class provides only static methods, make the default constructor private to prevent instantiation.
		*/
		
		private AESCrypt() {
		}
	}
	
	/**
	 * Grid adapter for the mention list. getView reads the outer map_amin rather than _data;
	 * onResume and the refresh task create the adapter from map_amin, so both refer to the same
	 * list.
	 */
	public class Gridview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Gridview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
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
			// A recycled view is reused when the grid passes one in; otherwise the camin row
			// layout is inflated.
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.camin, null);
			}
			
			final LinearLayout linear1mm= (LinearLayout) _view.findViewById(R.id.linear1mm);
			final LinearLayout a_linear1 = (LinearLayout) _view.findViewById(R.id.a_linear1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView a_text1 = (TextView) _view.findViewById(R.id.a_text1);
			final ImageView a_imageview1 = (ImageView) _view.findViewById(R.id.a_imageview1);
			
			a_imageview1.setColorFilter(Color.parseColor("#F44336"), PorterDuff.Mode.MULTIPLY);
			
			linear1mm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
				}
			});
			
			a_text1.setText(map_amin.get(_position).get("user").toString());
			// The icon depends on the entry's type: "us" and "rj" each have their own icon, and
			// any other value gets a third icon.
			if (map_amin.get(_position).get("type").toString().equals("us")) {
				imageview1.setImageResource(R.drawable.ic_person_outline_white);
			}
			else {
				if (map_amin.get(_position).get("type").toString().equals("rj")) {
					imageview1.setImageResource(R.drawable.ic_archive_white);
				}
				else {
					imageview1.setImageResource(R.drawable.ic_settings_ethernet_white);
				}
			}
			imageview1.setColorFilter(Color.parseColor("#9e9e9e"), PorterDuff.Mode.MULTIPLY);
			// Removes this mention from the saved "a_list": the JSON is reloaded, the first entry
			// with the same id is deleted and the list is saved again, then the grid is refreshed
			// after 200 ms.
			a_imageview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					if (dus.getString("a_list", "").equals("")) {
						setrd.setText("");
					}
					else {
						getmapMain.clear();
						getmapMain = new Gson().fromJson(dus.getString("a_list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						if (getmapMain.size() == 1) {
							positionList = 0;
							for(int _repeat14 = 0; _repeat14 < getmapMain.size(); _repeat14++) {
								if (getmapMain.get((int)(positionList)).get("id").toString().equals(map_amin.get(_position).get("id").toString())) {
									getmapMain.remove((int)(positionList));
									dus.edit().putString("a_list", new Gson().toJson(getmapMain)).commit();
									break;
								}
								else {
									positionList++;
								}
							}
							// After the last mention is removed the key is deleted, so "a_list"
							// reads as empty; the summary is cleared and the panel slides back
							// down.
							dus.edit().remove("a_list").commit();
							map_amin.clear();
							setrd.setText("");
							_TransitionManager(linear_min, 300);
							_Animator(linear_min, "translationY", 450, 150);
							linear1.setAlpha(1.0f);
						}
						else {
							positionList = 0;
							for(int _repeat15 = 0; _repeat15 < getmapMain.size(); _repeat15++) {
								if (getmapMain.get((int)(positionList)).get("id").toString().equals(map_amin.get(_position).get("id").toString())) {
									getmapMain.remove((int)(positionList));
									dus.edit().putString("a_list", new Gson().toJson(getmapMain)).commit();
									break;
								}
								else {
									positionList++;
								}
							}
						}
						// Same refresh as in onResume. When the list is now empty, the task
						// changes nothing.
						timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (!dus.getString("a_list", "").equals("")) {
											map_amin = new Gson().fromJson(dus.getString("a_list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
											gridview1.setAdapter(new Gridview1Adapter(map_amin));
											((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
											if (map_amin.size() == 1) {
												setrd.setText("إشارة إلى ".concat(map_amin.get(0).get("user").toString()));
											}
											else {
												if (map_amin.size() == 2) {
													setrd.setText("إشارتين إلى ".concat(map_amin.get(0).get("user").toString().concat(" و ".concat(map_amin.get(1).get("user").toString()))));
												}
												else {
													if (map_amin.size() == 3) {
														setrd.setText("إشارة إلى ".concat(map_amin.get(0).get("user").toString().concat(" و ".concat(map_amin.get(1).get("user").toString()).concat(" وشخص آخر"))));
													}
													else {
														if (map_amin.size() == 4) {
															setrd.setText("إشارة إلى ".concat(map_amin.get(0).get("user").toString().concat(" و ".concat(map_amin.get(1).get("user").toString()).concat(" وشخصين آخريين"))));
														}
														else {
															setrd.setText("إشارة إلى ".concat(map_amin.get(0).get("user").toString().concat(" و ".concat(map_amin.get(1).get("user").toString().concat(" و ".concat(String.valueOf(map_amin.size() - 2).concat(" آخرين")))))));
														}
													}
												}
											}
										}
									}
								});
							}
						};
						_timer.schedule(timer, 200);
					}
				}
			});
			
			// Rounded gray-bordered background for each mention chip, with a 1 px stroke on a
			// light gray fill.
			a_linear1.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b, int c, int d) {
					setCornerRadius(a);
					setStroke(b, c);
					setColor(d);
					return this;
				}
			}.getIns(5, 1, Color.parseColor("#9e9e9e"), 0xFFEEEEEE));
			_RippleEffects("#9e9e9e", a_imageview1);
			return _view;
		}
	}
	
}
