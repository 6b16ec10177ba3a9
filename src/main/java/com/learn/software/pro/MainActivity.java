/*
 * Runs the sign-in and sign-up screen. A Firebase child listener streams every stored account into
 * parallel in-memory lists. The login button first probes connectivity by loading a page in
 * webview1; 2.8 seconds later a timer task on the UI thread reads the result left by the
 * WebViewClient. On a pass it hashes the form input and either matches it against those lists to
 * sign in, or builds an AES-encrypted record and writes it to sign up. Either success stores the
 * id in the preferences and opens SplashScreenActivity. initializeLogic must run before the button
 * is used, because it creates the progress dialog and the device id.
 */
package com.learn.software.pro;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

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
 * All screen state lives in fields. The nested timer callbacks, the WebViewClient and the Firebase
 * listener therefore communicate by reading and writing the same members, always on the main
 * thread.
 */
public class MainActivity extends AppCompatActivity {
	
	/**
	 * One timer thread serves both the connectivity probe and the press animation. onDestroy
	 * cancels it, and scheduling on a cancelled Timer throws IllegalStateException.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear16;
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private LinearLayout linear15;
	private ImageView imageview1;
	private LinearLayout linear13;
	private TextView textview2;
	private LinearLayout ltb1;
	private LinearLayout ltb2;
	private LinearLayout ltb3;
	private LinearLayout ltb4;
	private TextView textview1;
	private LinearLayout linear12;
	private WebView webview1;
	private EditText edittext1;
	private EditText edittext2;
	private TextView result;
	private TextView result2;
	private TextView result1;
	private EditText ed1;
	private EditText ed2;
	private EditText ed3;
	private EditText ed4;
	private TextView login;
	
	/**
	 * Holds the most recently scheduled task. Both the login probe and _ClickAnimation overwrite
	 * it, and the touch-release handler cancels whatever it points to at that moment.
	 */
	private TimerTask timer;
	/**
	 * Built in initializeLogic. It must exist before the login button is clicked, since the click
	 * handler shows it straight away.
	 */
	private ProgressDialog dprg;
	private AlertDialog.Builder d;
	/**
	 * Private preferences file. The keys used here are pass, dd, id and timeW; timeW is only read
	 * in this class and must hold at least eight characters.
	 */
	private SharedPreferences dus;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private HashMap<String, Object> map1 = new HashMap<>();
	/**
	 * Decimal text of the hashCode of the lowercased, trimmed email. It serves as the account id,
	 * and its own hashCode becomes the record's child key.
	 */
	private String emHash = "";
	/**
	 * Decimal text of the hashCode of the trimmed password. Unlike the email, letter case is kept,
	 * so "Abc" and "abc" give different values.
	 */
	private String psHash = "";
	/**
	 * Index into getiduser while scanning for the signed-in account. It is kept as a double and
	 * cast to int on each read.
	 */
	private double positionGetinfoUser = 0;
	private String D_getID = "";
	/**
	 * Connectivity flag. A probe sets it to CCC, onPageFinished clears it to empty only while it
	 * is still CCC, and onReceivedError sets it to ERR. The timer treats only the empty value as a
	 * pass.
	 */
	private String Check_int = "";
	private String hash_nm = "";
	private String hash_em = "";
	private String hash_us = "";
	private String pendingText = "";
	/**
	 * AES password string derived from emHash, so records of one email are always encrypted under
	 * the same key.
	 */
	private String encryptionKey = "";
	private String emailText = "";
	private String userText = "";
	private String english = "";
	private String arbic = "";
	private String rulse = "";
	/**
	 * Loop counter for _Number_Editing, kept in step with that method's loop index.
	 */
	private double n = 0;
	/**
	 * Current time as yyyyMMddHHmm with ASCII digits, set by _Number_Editing.
	 */
	private String timerNow = "";
	private String stgText = "";
	private String hash_stg = "";
	/**
	 * First eight characters of timerNow, which is the yyyyMMdd day part.
	 */
	private String timer8x = "";
	private String hash_his = "";
	/**
	 * Count of loaded records whose idv equals idvv. Sign-up is refused once it reaches two or
	 * more.
	 */
	private double accountsOnDevice = 0;
	/**
	 * Device id built in initializeLogic. It is compared with each record's idv and written into
	 * new records.
	 */
	private String idvv = "";
	/**
	 * These three lists are appended in the same onChildAdded call, so index k refers to the same
	 * record in each. Entries here are the record's id followed directly by its stored pass value.
	 */
	private ArrayList<String> system_loginapp = new ArrayList<>();
	private ArrayList<String> getiduser = new ArrayList<>();
	private ArrayList<String> getpassuser = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> mapTime = new ArrayList<>();
	
	/**
	 * Parent node of all account records. Its listener and the sign-up writes both use this one
	 * reference.
	 */
	private DatabaseReference bxhc6_vxydbxb_h = _firebase.getReference("bxhc6_vxydbxb_h");
	private ChildEventListener _bxhc6_vxydbxb_h_child_listener;
	/**
	 * One Intent reused for every navigation. Its target class is reset before each startActivity.
	 */
	private Intent i = new Intent();
	private Calendar c = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// Both storage permissions must already be held for logic setup to run now. Otherwise
		// setup waits for the permission callback.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Setup runs for request 1000 whatever grantResults holds, so a denial still reaches
		// initializeLogic.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds the views and installs all listeners, including the Firebase child listener. Records
	 * may therefore start arriving before initializeLogic has set idvv.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear16 = findViewById(R.id.linear16);
		vscroll1 = findViewById(R.id.vscroll1);
		linear1 = findViewById(R.id.linear1);
		linear15 = findViewById(R.id.linear15);
		imageview1 = findViewById(R.id.imageview1);
		linear13 = findViewById(R.id.linear13);
		textview2 = findViewById(R.id.textview2);
		ltb1 = findViewById(R.id.ltb1);
		ltb2 = findViewById(R.id.ltb2);
		ltb3 = findViewById(R.id.ltb3);
		ltb4 = findViewById(R.id.ltb4);
		textview1 = findViewById(R.id.textview1);
		linear12 = findViewById(R.id.linear12);
		webview1 = findViewById(R.id.webview1);
		// The probe page needs JavaScript only to load normally. The outcome is read from the page
		// callbacks, not from script.
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		edittext1 = findViewById(R.id.edittext1);
		edittext2 = findViewById(R.id.edittext2);
		result = findViewById(R.id.result);
		result2 = findViewById(R.id.result2);
		result1 = findViewById(R.id.result1);
		ed1 = findViewById(R.id.ed1);
		ed2 = findViewById(R.id.ed2);
		ed3 = findViewById(R.id.ed3);
		ed4 = findViewById(R.id.ed4);
		login = findViewById(R.id.login);
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		d = new AlertDialog.Builder(this);
		
		// Toggles between sign-in and sign-up mode. Each translation property is animated back to
		// 0 first, so any earlier offset is undone as the layout change animates.
		textview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(linear1, 300);
				_Animator(ltb1, "translationY", 0, 200);
				_Animator(ltb4, "translationY", 0, 200);
				_Animator(login, "translationX", 0, 200);
				_Animator(textview1, "translationX", 0, 200);
				// The current mode is read from the label text itself. Changing these strings also
				// changes which branch the login handler takes, because that handler tests login's
				// text for "دخول".
				if (textview1.getText().toString().contains("ليس لديك")) {
					// Sign-up mode shows ltb1 and ltb4, which hold the name and the
					// password-confirmation fields.
					ltb4.setVisibility(View.VISIBLE);
					ltb1.setVisibility(View.VISIBLE);
					login.setText("انشاء حساب");
					textview1.setText("لدي حساب");
				}
				else {
					ltb4.setVisibility(View.GONE);
					ltb1.setVisibility(View.GONE);
					login.setText("تسجيل الدخول");
					textview1.setText("ليس لديك حساب؟");
				}
			}
		});
		
		webview1.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView _param1, int _param2) {
			}
		});
		
		// Hands any download the page starts to DownloadManager instead of the WebView.
		webview1.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				//for downloading directly through download manager
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				
				// Forwards the WebView's cookies and user agent, so the download request is made
				// with the same session the page had.
				request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
				request.addRequestHeader("User-Agent",userAgent);
				request.setDescription("Downloading file...");
				request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				// The title and the file name in the public Downloads folder both come from the
				// same guessFileName call.
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url,contentDisposition,mimetype));
				DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
				
				dm.enqueue(request);
				showMessage("Downloading File....");
				
				//to notify when download is complete
				registerReceiver(new BroadcastReceiver() {
					// This receiver does not check the download id. The first completion broadcast
					// of any download shows the message, and the receiver then unregisters itself.
					public void onReceive(Context ctxt, Intent intent) {
						showMessage("Download Complete!");
						unregisterReceiver(this);
					}
				}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		});
		
		webview1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView _param1, String _param2, Bitmap _param3) {
				super.onPageStarted(_param1, _param2, _param3);
			}
			
			@Override
			public void onPageFinished(WebView _param1, String _param2) {
				// Only a probe still marked CCC is cleared. An ERR left by onReceivedError
				// survives the onPageFinished that follows it, so that load counts as a failure.
				if (Check_int.equals("CCC")) {
					Check_int = "";
				}
				super.onPageFinished(_param1, _param2);
			}
			
			@Override
			public void onReceivedError(WebView _param1, int _param2, String _param3, String _param4) {
				// Marks the probe as failed. The pending timer task will see a non-empty flag and
				// retry.
				Check_int = "ERR";
				super.onReceivedError(_param1, _param2, _param3, _param4);
			}
		});
		
		login.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View _view) {
				// Returning true consumes long presses, so a long press never falls through to the
				// click handler.
				return true;
			}
		});
		
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Starts the connectivity probe; only the callbacks' effect on Check_int is used.
				// The progress dialog is non-cancelable and stays up until a timer task dismisses
				// it.
				webview1.loadUrl("https://www.google.com");
				dprg.show();
				// Internet check 
				Check_int = "CCC";
				// Gives the page 2800 ms to finish. The body runs through runOnUiThread because it
				// reads views and starts activities.
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// An empty flag means the page finished without error, so the form
								// is processed. Any other value starts a second probe further
								// down.
								if (Check_int.equals("")) {
									// The hashes are recomputed from the current field text on
									// every attempt. psHash is also saved under pass before the
									// mode is even known.
									psHash = String.valueOf(ed3.getText().toString().trim().hashCode()).toLowerCase().trim();
									emHash = String.valueOf(ed2.getText().toString().toLowerCase().trim().hashCode()).toLowerCase().trim();
									dus.edit().putString("pass", psHash).commit();
									// Key is 4h - 7 in int arithmetic, where h is
									// emHash.hashCode(). For h = 100 the key is "393"; overflow
									// wraps silently.
									encryptionKey = String.valueOf(emHash.hashCode() - 7 + emHash.hashCode() * 3);
									// Saved value is 8h - 3 from the same h. For h = 100 that
									// gives "797".
									dus.edit().putString("dd", String.valueOf(emHash.hashCode() - 3 + emHash.hashCode() * 7)).commit();
									pendingText = ed1.getText().toString().trim();
									// Each encryption failure is swallowed, leaving the previous
									// value of the hash_ field in place.
									try {
										hash_nm = AESCrypt.encrypt(encryptionKey, pendingText);
									} catch (Exception e) {
									}
									emailText = ed2.getText().toString().trim();
									try {
										hash_em = AESCrypt.encrypt(encryptionKey, emailText);
									} catch (Exception e) {
									}
									// Username text is built from emHash, not from anything the
									// user typed.
									userText = "@(User)_Lsp_(".concat(emHash.concat(")"));
									try {
										hash_us = AESCrypt.encrypt(encryptionKey, userText);
									} catch (Exception e) {
									}
									stgText = "{empty}";
									try {
										hash_stg = AESCrypt.encrypt(encryptionKey, stgText);
									} catch (Exception e) {
									}
									// Sign-in mode is detected by the label containing "دخول".
									// Every other label takes the sign-up branch.
									if (login.getText().toString().contains("دخول")) {
										if (!ed2.getText().toString().trim().equals("") && !ed3.getText().toString().trim().equals("")) {
											// A match needs emHash followed by 4p - 7, where p is
											// psHash.hashCode(). For example, emHash "12" with p =
											// 50 looks for "12193" among the loaded id-plus-pass
											// entries.
											if (system_loginapp.contains(emHash.concat(String.valueOf(psHash.hashCode() - 7 + psHash.hashCode() * 3)))) {
												positionGetinfoUser = 0;
												// Since the lists are parallel and the id was just
												// found inside system_loginapp, this scan reaches
												// the matching index before the loop bound. It then
												// records the id and leaves for
												// SplashScreenActivity.
												for(int _repeat17 = 0; _repeat17 < system_loginapp.size(); _repeat17++) {
													if (emHash.equals(getiduser.get((int)(positionGetinfoUser)))) {
														dus.edit().putString("id", emHash).commit();
														i.setClass(getApplicationContext(), SplashScreenActivity.class);
														startActivity(i);
														finish();
														break;
													}
													else {
														positionGetinfoUser++;
													}
												}
											}
											else {
												SketchwareUtil.showMessage(getApplicationContext(), "خطأ");
											}
										}
										else {
											SketchwareUtil.showMessage(getApplicationContext(), "املأ الحقول");
										}
									}
									else {
										// Sign-up is allowed only when zero or one loaded record
										// carries this device's idv.
										if (accountsOnDevice != 1 && 0 != accountsOnDevice) {
											SketchwareUtil.showMessage(getApplicationContext(), "لقد انشأت حسابين من هذا الجهاز");
										}
										else {
											// All four fields must be non-blank after trimming.
											// The confirmation check on the next line compares the
											// untrimmed text.
											if (!ed4.getText().toString().trim().equals("") && !ed1.getText().toString().trim().equals("") && !ed2.getText().toString().trim().equals("") && !ed3.getText().toString().trim().equals("")) {
												if (ed4.getText().toString().equals(ed3.getText().toString())) {
													// Refuses an email whose hash id already exists
													// among the loaded records.
													if (getiduser.contains(emHash)) {
														SketchwareUtil.showMessage(getApplicationContext(), "تم انشاء هذا الحساب من قبل");
													}
													else {
														// This passes exactly when the password length is at
														// least 8. Length 7 gives !(true) || false, which is
														// false; lengths 8 and 9 pass.
														if (!(8 >= ed3.getText().toString().length()) || 8 == ed3.getText().toString().length()) {
															c = Calendar.getInstance();
															// Refreshes timerNow so the record's his field and
															// the date check both use the moment of submission.
															_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()));
															// Sign-up proceeds only if today's yyyyMMdd matches
															// the first eight characters stored under timeW. If
															// that preference is shorter than eight characters,
															// substring throws.
															if (Double.parseDouble(timerNow.substring(0, 8)) == Double.parseDouble(dus.getString("timeW", "").substring(0, 8))) {
																map1.clear();
																// A fresh map is used, so no key from an earlier
																// attempt can leak into this record.
																map1 = new HashMap<>();
																map1.put("name", hash_nm);
																map1.put("email", hash_em);
																// The pass field stores 4p - 7 rather than psHash
																// itself, which is the same form the sign-in check
																// rebuilds.
																map1.put("pass", String.valueOf(psHash.hashCode() - 7 + psHash.hashCode() * 3));
																map1.put("user", hash_us);
																map1.put("id", emHash);
																map1.put("img", "");
																map1.put("txt", "f");
																map1.put("stg", hash_stg);
																try {
																	// The his field holds the encrypted yyyyMMddHHmm of
																	// this sign-up.
																	pendingText = timerNow; hash_his = AESCrypt.encrypt(encryptionKey, pendingText);
																} catch (Exception e) {
																}
																map1.put("his", hash_his);
																map1.put("idv", idvv);
																// The record is keyed by the hashCode of emHash and
																// merged with updateChildren. A later onChildAdded
																// then feeds it into the lists.
																bxhc6_vxydbxb_h.child(String.valueOf(emHash.hashCode())).updateChildren(map1);
																map1.clear();
																// The id is stored before navigating, just as on
																// sign-in, so the next screen reads the same
																// preference either way.
																dus.edit().putString("id", emHash).commit();
																i.setClass(getApplicationContext(), SplashScreenActivity.class);
																startActivity(i);
																finish();
															}
															else {
																SketchwareUtil.showMessage(getApplicationContext(), "خطأ تزامن وقتي\nجرب اعادة توقيت هاتفك جيداً");
															}
														}
														else {
															SketchwareUtil.showMessage(getApplicationContext(), "كلمة المرور ضعيفة");
															ed3.requestFocus();
														}
													}
												}
												else {
													SketchwareUtil.showMessage(getApplicationContext(), "كلمتي المرور غير متطابقتين");
												}
											}
											else {
												SketchwareUtil.showMessage(getApplicationContext(), "املأ جميع الحقول");
											}
										}
									}
									// Internet check Pass
								}
								else {
									// Second attempt. The page is not reloaded, so this probe
									// passes only if a later onPageFinished clears the flag within
									// another 2800 ms.
									dprg.show();
									// Internet check 
									Check_int = "CCC";
									timer = new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													// Same form processing as the first level, run when
													// the second probe passes.
													if (Check_int.equals("")) {
														psHash = String.valueOf(ed3.getText().toString().trim().hashCode()).toLowerCase().trim();
														emHash = String.valueOf(ed2.getText().toString().toLowerCase().trim().hashCode()).toLowerCase().trim();
														dus.edit().putString("pass", psHash).commit();
														encryptionKey = String.valueOf(emHash.hashCode() - 7 + emHash.hashCode() * 3);
														dus.edit().putString("dd", String.valueOf(emHash.hashCode() - 3 + emHash.hashCode() * 7)).commit();
														pendingText = ed1.getText().toString().trim();
														try {
															hash_nm = AESCrypt.encrypt(encryptionKey, pendingText);
														} catch (Exception e) {
														}
														emailText = ed2.getText().toString().trim();
														try {
															hash_em = AESCrypt.encrypt(encryptionKey, emailText);
														} catch (Exception e) {
														}
														userText = "@(User)_Lsp_(".concat(emHash.concat(")"));
														try {
															hash_us = AESCrypt.encrypt(encryptionKey, userText);
														} catch (Exception e) {
														}
														stgText = "{empty}";
														try {
															hash_stg = AESCrypt.encrypt(encryptionKey, stgText);
														} catch (Exception e) {
														}
														if (login.getText().toString().contains("دخول")) {
															if (!ed2.getText().toString().trim().equals("") && !ed3.getText().toString().trim().equals("")) {
																if (system_loginapp.contains(emHash.concat(String.valueOf(psHash.hashCode() - 7 + psHash.hashCode() * 3)))) {
																	positionGetinfoUser = 0;
																	for(int _repeat17 = 0; _repeat17 < system_loginapp.size(); _repeat17++) {
																		if (emHash.equals(getiduser.get((int)(positionGetinfoUser)))) {
																			dus.edit().putString("id", emHash).commit();
																			i.setClass(getApplicationContext(), SplashScreenActivity.class);
																			startActivity(i);
																			finish();
																			break;
																		}
																		else {
																			positionGetinfoUser++;
																		}
																	}
																}
																else {
																	SketchwareUtil.showMessage(getApplicationContext(), "خطأ");
																}
															}
															else {
																SketchwareUtil.showMessage(getApplicationContext(), "املأ الحقول");
															}
														}
														else {
															if (accountsOnDevice != 1 && 0 != accountsOnDevice) {
																SketchwareUtil.showMessage(getApplicationContext(), "لقد انشأت حسابين من هذا الجهاز");
															}
															else {
																if (!ed4.getText().toString().trim().equals("") && !ed1.getText().toString().trim().equals("") && !ed2.getText().toString().trim().equals("") && !ed3.getText().toString().trim().equals("")) {
																	if (ed4.getText().toString().equals(ed3.getText().toString())) {
																		if (getiduser.contains(emHash)) {
																			SketchwareUtil.showMessage(getApplicationContext(), "تم انشاء هذا الحساب من قبل");
																		}
																		else {
																			if (!(8 >= ed3.getText().toString().length()) || 8 == ed3.getText().toString().length()) {
																				c = Calendar.getInstance();
																				_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()));
																				if (Double.parseDouble(timerNow.substring(0, 8)) == Double.parseDouble(dus.getString("timeW", "").substring(0, 8))) {
																					map1.clear();
																					map1 = new HashMap<>();
																					map1.put("name", hash_nm);
																					map1.put("email", hash_em);
																					map1.put("pass", String.valueOf(psHash.hashCode() - 7 + psHash.hashCode() * 3));
																					map1.put("user", hash_us);
																					map1.put("id", emHash);
																					map1.put("img", "");
																					map1.put("txt", "f");
																					map1.put("stg", hash_stg);
																					try {
																						pendingText = timerNow; hash_his = AESCrypt.encrypt(encryptionKey, pendingText);
																					} catch (Exception e) {
																					}
																					map1.put("his", hash_his);
																					map1.put("idv", idvv);
																					bxhc6_vxydbxb_h.child(String.valueOf(emHash.hashCode())).updateChildren(map1);
																					map1.clear();
																					dus.edit().putString("id", emHash).commit();
																					i.setClass(getApplicationContext(), SplashScreenActivity.class);
																					startActivity(i);
																					finish();
																				}
																				else {
																					SketchwareUtil.showMessage(getApplicationContext(), "خطأ تزامن وقتي\nجرب اعادة توقيت هاتفك جيداً");
																				}
																			}
																			else {
																				SketchwareUtil.showMessage(getApplicationContext(), "كلمة المرور ضعيفة");
																				ed3.requestFocus();
																			}
																		}
																	}
																	else {
																		SketchwareUtil.showMessage(getApplicationContext(), "كلمتي المرور غير متطابقتين");
																	}
																}
																else {
																	SketchwareUtil.showMessage(getApplicationContext(), "املأ جميع الحقول");
																}
															}
														}
														// Internet check Pass
													}
													else {
														// Third and last attempt, again without reloading
														// the page.
														dprg.show();
														// Internet check 
														Check_int = "CCC";
														timer = new TimerTask() {
															@Override
															public void run() {
																runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		// Same form processing as the outer levels, for the
																		// third probe.
																		if (Check_int.equals("")) {
																			psHash = String.valueOf(ed3.getText().toString().trim().hashCode()).toLowerCase().trim();
																			emHash = String.valueOf(ed2.getText().toString().toLowerCase().trim().hashCode()).toLowerCase().trim();
																			dus.edit().putString("pass", psHash).commit();
																			encryptionKey = String.valueOf(emHash.hashCode() - 7 + emHash.hashCode() * 3);
																			dus.edit().putString("dd", String.valueOf(emHash.hashCode() - 3 + emHash.hashCode() * 7)).commit();
																			pendingText = ed1.getText().toString().trim();
																			try {
																				hash_nm = AESCrypt.encrypt(encryptionKey, pendingText);
																			} catch (Exception e) {
																			}
																			emailText = ed2.getText().toString().trim();
																			try {
																				hash_em = AESCrypt.encrypt(encryptionKey, emailText);
																			} catch (Exception e) {
																			}
																			userText = "@(User)_Lsp_(".concat(emHash.concat(")"));
																			try {
																				hash_us = AESCrypt.encrypt(encryptionKey, userText);
																			} catch (Exception e) {
																			}
																			stgText = "{empty}";
																			try {
																				hash_stg = AESCrypt.encrypt(encryptionKey, stgText);
																			} catch (Exception e) {
																			}
																			if (login.getText().toString().contains("دخول")) {
																				if (!ed2.getText().toString().trim().equals("") && !ed3.getText().toString().trim().equals("")) {
																					if (system_loginapp.contains(emHash.concat(String.valueOf(psHash.hashCode() - 7 + psHash.hashCode() * 3)))) {
																						positionGetinfoUser = 0;
																						for(int _repeat17 = 0; _repeat17 < system_loginapp.size(); _repeat17++) {
																							if (emHash.equals(getiduser.get((int)(positionGetinfoUser)))) {
																								dus.edit().putString("id", emHash).commit();
																								i.setClass(getApplicationContext(), SplashScreenActivity.class);
																								startActivity(i);
																								finish();
																								break;
																							}
																							else {
																								positionGetinfoUser++;
																							}
																						}
																					}
																					else {
																						SketchwareUtil.showMessage(getApplicationContext(), "خطأ");
																					}
																				}
																				else {
																					SketchwareUtil.showMessage(getApplicationContext(), "املأ الحقول");
																				}
																			}
																			else {
																				if (accountsOnDevice != 1 && 0 != accountsOnDevice) {
																					SketchwareUtil.showMessage(getApplicationContext(), "لقد انشأت حسابين من هذا الجهاز");
																				}
																				else {
																					if (!ed4.getText().toString().trim().equals("") && !ed1.getText().toString().trim().equals("") && !ed2.getText().toString().trim().equals("") && !ed3.getText().toString().trim().equals("")) {
																						if (ed4.getText().toString().equals(ed3.getText().toString())) {
																							if (getiduser.contains(emHash)) {
																								SketchwareUtil.showMessage(getApplicationContext(), "تم انشاء هذا الحساب من قبل");
																							}
																							else {
																								if (!(8 >= ed3.getText().toString().length()) || 8 == ed3.getText().toString().length()) {
																									c = Calendar.getInstance();
																									_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()));
																									if (Double.parseDouble(timerNow.substring(0, 8)) == Double.parseDouble(dus.getString("timeW", "").substring(0, 8))) {
																										map1.clear();
																										map1 = new HashMap<>();
																										map1.put("name", hash_nm);
																										map1.put("email", hash_em);
																										map1.put("pass", String.valueOf(psHash.hashCode() - 7 + psHash.hashCode() * 3));
																										map1.put("user", hash_us);
																										map1.put("id", emHash);
																										map1.put("img", "");
																										map1.put("txt", "f");
																										map1.put("stg", hash_stg);
																										try {
																											pendingText = timerNow; hash_his = AESCrypt.encrypt(encryptionKey, pendingText);
																										} catch (Exception e) {
																										}
																										map1.put("his", hash_his);
																										map1.put("idv", idvv);
																										bxhc6_vxydbxb_h.child(String.valueOf(emHash.hashCode())).updateChildren(map1);
																										map1.clear();
																										dus.edit().putString("id", emHash).commit();
																										i.setClass(getApplicationContext(), SplashScreenActivity.class);
																										startActivity(i);
																										finish();
																									}
																									else {
																										SketchwareUtil.showMessage(getApplicationContext(), "خطأ تزامن وقتي\nجرب اعادة توقيت هاتفك جيداً");
																									}
																								}
																								else {
																									SketchwareUtil.showMessage(getApplicationContext(), "كلمة المرور ضعيفة");
																									ed3.requestFocus();
																								}
																							}
																						}
																						else {
																							SketchwareUtil.showMessage(getApplicationContext(), "كلمتي المرور غير متطابقتين");
																						}
																					}
																					else {
																						SketchwareUtil.showMessage(getApplicationContext(), "املأ جميع الحقول");
																					}
																				}
																			}
																			// Internet check Pass
																		}
																		// At the deepest level the WebView is stopped and
																		// the dialog dismissed whatever the flag holds, so
																		// the spinner never outlasts the third wait.
																		webview1.stopLoading();
																		webview1.clearCache(true);
																		dprg.dismiss();
																	}
																});
															}
														};
														// Third wait, 2800 ms after the second probe failed.
														_timer.schedule(timer, 2800);
													}
													// The flag is still CCC only when a further retry
													// was just scheduled. In that case the dialog stays
													// up for it.
													if (!Check_int.equals("CCC")) {
														webview1.stopLoading();
														webview1.clearCache(true);
														dprg.dismiss();
													}
												}
											});
										}
									};
									// Second wait, scheduled right after the flag was reset to
									// CCC.
									_timer.schedule(timer, 2800);
									// Internet check Not Pass
								}
								// After a pass the flag is empty, so loading stops, the cache is
								// cleared and the dialog closes. After a failure the retry set
								// CCC, so everything stays up.
								if (!Check_int.equals("CCC")) {
									webview1.stopLoading();
									webview1.clearCache(true);
									dprg.dismiss();
								}
							}
						});
					}
				};
				// First wait, 2800 ms after the click.
				_timer.schedule(timer, 2800);
			}
		});
		
		// Only onChildAdded does any work. It fires once for each existing child and once for each
		// new one, so the lists keep growing for the life of the activity.
		_bxhc6_vxydbxb_h_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Each child must carry id, pass and idv, since toString is called on all three. A
				// missing one throws NullPointerException.
				system_loginapp.add(_childValue.get("id").toString().concat(_childValue.get("pass").toString()));
				getiduser.add(_childValue.get("id").toString());
				getpassuser.add(_childValue.get("pass").toString());
				// Counts records created from this device. idvv must already be set, or every
				// comparison here fails.
				if (idvv.equals(_childValue.get("idv").toString())) {
					accountsOnDevice++;
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				// Changes and removals read the value but do not update the in-memory lists, so an
				// edited or deleted record keeps its old entries.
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
		// Attached in initialize and removed in onDestroy, so the listener lives exactly as long
		// as the activity.
		bxhc6_vxydbxb_h.addChildEventListener(_bxhc6_vxydbxb_h_child_listener);
	}
	
	/**
	 * Runs once, after the storage permissions are settled. It sets the device id, styles the
	 * views, builds the progress dialog and starts the form in sign-in mode.
	 */
	private void initializeLogic() {
		// The device id is the decimal hashCode of a text block of build properties. It is stable
		// on one build of one device but changes when any listed property changes.
		idvv = String.valueOf(("VERSION.RELEASE : " + Build.VERSION.RELEASE + "\nVERSION.INCREMENTAL : " + Build.VERSION.INCREMENTAL + "\nDISPLAY : " + Build.DISPLAY + "\nFINGERPRINT : " + Build.FINGERPRINT + "\nHOST : " + Build.HOST + "\nID : " + Build.ID).hashCode());
		FileUtil.makeDir("Learn Software Pro");
		vscroll1.setVerticalScrollBarEnabled(false);
		// White background with a light-blue ripple, radius 4 and no stroke.
		_rippleRoundStroke(textview1, "#FFFFFF", "#81d4fa", 4, 0, "#9e9e9e");
		dprg = new ProgressDialog(this);
		dprg.setMessage("جاري التحقق من البيانات ... ");
		dprg.setCancelable(false);
		dprg.setCanceledOnTouchOutside(false);
		dprg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_ClickAnimation(login);
		_rippleRoundStroke(login, "#FFFFFF", "#e0e0e0", 4, 1, "#9e9e9e");
		// Animates login's elevation to 40 with zero duration, matching the resting elevation the
		// release animation uses.
		_Animator(login, "elevation", 40, 0);
		// Any failure while rewrapping the fields is ignored, leaving the plain EditTexts in
		// place.
		try {
			_extraEdit();
		} catch(Exception e) {}
		// Sign-in mode is the starting state, which matches textview1's toggle logic only if its
		// label starts as the one containing "ليس لديك".
		ltb1.setVisibility(View.GONE);
		ltb4.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * Each time the screen returns to the foreground, it checks that the day is still the day
	 * stored in timeW.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// check date 
		c = Calendar.getInstance();
		_Number_Editing(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()));
		// Compares the stored yyyyMMdd with today's. As in sign-up, timeW must hold at least eight
		// characters, or substring throws.
		if (Double.parseDouble(dus.getString("timeW", "").substring(0, 8)) != Double.parseDouble(timer8x)) {
			// On a day mismatch the whole task is closed and SplashScreenActivity is started
			// afresh.
			finishAffinity();
			i.setClass(getApplicationContext(), SplashScreenActivity.class);
			startActivity(i);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both pending probe tasks and animation tasks. Any task still scheduled never runs.
		_timer.cancel();
		bxhc6_vxydbxb_h.removeEventListener(_bxhc6_vxydbxb_h_child_listener);
	}
	/**
	 * Moves each EditText out of its container and into a new outlined TextInputLayout, which goes
	 * back into the same container. A view can have only one parent, so each removeView must come
	 * before the matching addView.
	 */
	public void _extraEdit() {
		// Wrap the edit texts in outlined TextInputLayouts
		
		// for ed1
		ltb1.removeView(ed1);
		// ed1, the name field, is the only one with a counter limit (18 characters). The counter
		// shows the limit but does not stop longer input.
		TextInputLayout editfield = new TextInputLayout(this);
		editfield.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		editfield.setBoxStrokeColor(0xfff44336);
		editfield.setBoxCornerRadii(2.0f, 2.0f, 2.0f, 2.0f);
		editfield.setPadding(5,5,5,5);
		editfield.setHintEnabled(true);
		editfield.setHint("الإسم".toString());
		editfield.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
		editfield.setErrorEnabled(true);
		editfield.setHintAnimationEnabled(true);
		editfield.setCounterEnabled(true);
		editfield.setCounterMaxLength(18);
		editfield.addView(ed1);
		ed1.setSingleLine(true);
		ltb1.addView(editfield);
		// An anonymous subclass adds getIns so radius, stroke and colors can be set in one
		// expression. Here that is a radius of 20, a 1-pixel light-blue stroke and a white fill.
		GradientDrawable _git = new GradientDrawable() { 
			public GradientDrawable getIns(int a, int b, int c, int d) { 
				this.setCornerRadius(a); 
				this.setStroke(b, c); 
				this.setColor(d); 
				return this; 
			} 
		}.getIns(20, 1, 0xff03a9f4, 0xffffffff); 
		// This background replaces the default background of the whole TextInputLayout; the box
		// outline is still drawn by the outline mode.
		editfield.setBackground(_git);
		
		// for ed2
		ltb2.removeView(ed2);
		// Same wrapping for ed2, the email field, with no counter limit.
		TextInputLayout editfield2 = new TextInputLayout(this);
		editfield2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		editfield2.setBoxStrokeColor(0xfff44336);
		editfield2.setBoxCornerRadii(2.0f, 2.0f, 2.0f, 2.0f);
		editfield2.setPadding(5,5,5,5);
		editfield2.setHintEnabled(true);
		editfield2.setHint("البريد الإلكتروني".toString());
		editfield2.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
		editfield2.setErrorEnabled(true);
		editfield2.setHintAnimationEnabled(true);
		editfield2.setCounterEnabled(true);
		editfield2.addView(ed2);
		ed2.setSingleLine(true);
		ltb2.addView(editfield2);
		GradientDrawable _git2 = new GradientDrawable() { 
			public GradientDrawable getIns(int a, int b, int c, int d) { 
				this.setCornerRadius(a); 
				this.setStroke(b, c); 
				this.setColor(d); 
				return this; 
			} 
		}.getIns(20, 1, 0xff03a9f4, 0xffffffff); 
		editfield2.setBackground(_git2);
		
		// for ed4
		ltb4.removeView(ed4);
		// Same wrapping for ed4, the confirmation field, which is hidden until sign-up mode shows
		// ltb4.
		TextInputLayout editfield4 = new TextInputLayout(this);
		editfield4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		editfield4.setBoxStrokeColor(0xfff44336);
		editfield4.setBoxCornerRadii(2.0f, 2.0f, 2.0f, 2.0f);
		editfield4.setPadding(5,5,5,5);
		editfield4.setHintEnabled(true);
		editfield4.setHint("تأكيد الكلمة المرور".toString());
		editfield4.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
		editfield4.setErrorEnabled(true);
		editfield4.setHintAnimationEnabled(true);
		editfield4.setCounterEnabled(true);
		editfield4.addView(ed4);
		ed4.setSingleLine(true);
		ltb4.addView(editfield4);
		GradientDrawable _git4 = new GradientDrawable() { 
			public GradientDrawable getIns(int a, int b, int c, int d) { 
				this.setCornerRadius(a); 
				this.setStroke(b, c); 
				this.setColor(d); 
				return this; 
			} 
		}.getIns(20, 1, 0xff03a9f4, 0xffffffff); 
		editfield4.setBackground(_git4);
		
		// for ed3
		ltb3.removeView(ed3);
		// Same wrapping for ed3, the password field.
		TextInputLayout editfield3 = new TextInputLayout(this);
		editfield3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		editfield3.setBoxStrokeColor(0xfff44336);
		editfield3.setBoxCornerRadii(2.0f, 2.0f, 2.0f, 2.0f);
		editfield3.setPadding(5,5,5,5);
		editfield3.setHintEnabled(true);
		editfield3.setHint("كلمة المرور".toString());
		editfield3.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
		editfield3.setErrorEnabled(true);
		editfield3.setHintAnimationEnabled(true);
		editfield3.setCounterEnabled(true);
		editfield3.addView(ed3);
		ed3.setSingleLine(true);
		ltb3.addView(editfield3);
		GradientDrawable _git3 = new GradientDrawable() { 
			public GradientDrawable getIns(int a, int b, int c, int d) { 
				this.setCornerRadius(a); 
				this.setStroke(b, c); 
				this.setColor(d); 
				return this; 
			} 
		}.getIns(20, 1, 0xff03a9f4, 0xffffffff); 
		editfield3.setBackground(_git3);
	}
	
	
	/**
	 * Starts a one-off animation of a named float property. Every call creates a new animator, and
	 * none is cancelled when another starts on the same property.
	 */
	public void _Animator(final View _view, final String _propertyName, final double _value, final double _duration) {
		ObjectAnimator ANM = new ObjectAnimator();
		ANM.setTarget(_view);
		ANM.setPropertyName(_propertyName);
		// With a single value, the animator starts from the property's current value and ends at
		// this one.
		ANM.setFloatValues((float)_value);
		ANM.setDuration((long)_duration);
		ANM.start();
	}
	
	
	/**
	 * Animates the next layout change inside the given container.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		AutoTransition autoTransition = new AutoTransition();
		
		autoTransition.setDuration((long)_duration);
		// The cast means the view must be a LinearLayout; any other type throws
		// ClassCastException.
		TransitionManager.beginDelayedTransition((LinearLayout) _view, autoTransition);
	}
	
	
	/**
	 * Gives a view a rounded, stroked fill inside a ripple of the pressed color.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		GradientDrawable GG = new GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// Any '#' is stripped and one is added back, so both "9e9e9e" and "#9e9e9e" parse to the
		// same color.
		GG.setStroke((int)_stroke, Color.parseColor("#"+_strokeColor.replace("#", "")));
		
		// A state list with one empty state set applies the pressed color in every state.
		RippleDrawable RE = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed) }), GG, null);
		_view.setBackground(RE);
	}
	
	
	public void _CornerRadius(final View _view, final String _color, final double _radius) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((int)_radius);
		_view.setBackground(gd);
	}
	
	
	/**
	 * Gives a view a press-and-release bounce. The listener returns false, so the view's own click
	 * handling still runs after it.
	 */
	public void _ClickAnimation(final View _view) {
		_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View _view, MotionEvent _event) {
				switch (_event.getAction()) {
					case MotionEvent.ACTION_DOWN:{
						// On press the view shrinks to 0.9 over 70 ms, then a task settles it at
						// 0.88 with elevation 1.
						_Animator(_view, "elevation", 5, 70);
						_Animator(_view, "scaleX", 0.9d, 70);
						_Animator(_view, "scaleY", 0.9d, 70);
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
					}
					case MotionEvent.ACTION_UP:{
						// On release the pending press task is cancelled, so the 0.88 step cannot
						// land after the release. The view then overshoots to 1.1 and settles at
						// 1.0 with elevation 25.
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
										_Animator(_view, "scaleX", 1.0, 100);
										_Animator(_view, "scaleY", 1.0, 100);
									}
								});
							}
						};
						_timer.schedule(timer, 100);
						break;
					}
					default:
					break;
				}
				return false;
			}
		});
	}
	
	
	/**
	 * Converts Arabic-Indic digits to ASCII digits, then sets timerNow and timer8x. The formatted
	 * date can contain such digits when the device locale uses them.
	 */
	public void _Number_Editing(final String _text) {
		english = "0123456789";
		arbic = "٠١٢٣٤٥٦٧٨٩";
		rulse = _text;
		n = 0;
		for(int _repeat51 = 0; _repeat51 < english.length(); _repeat51++) {
			// Pass n replaces the digit at index n in arbic with the one at the same index in
			// english. For example, "١٢٣٤٥٦٧٨٩٠١٢" becomes "123456789012", and timer8x becomes
			// "12345678".
			rulse = rulse.replace(arbic.substring((int)(n), (int)(n+1)), english.substring((int)(n), (int)(n+1)));
			n++;
		}
		timerNow = rulse;
		// The input must have at least eight characters, which the yyyyMMddHHmm format always
		// gives.
		timer8x = timerNow.substring(0, 8);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast on the application context.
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
		// Returns a value from _min to _max inclusive. For 3 and 5, nextInt(3) gives 0 to 2 and
		// adding 3 gives 3 to 5; if _max is below _min, nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
		// Only positions whose flag is true are collected, since the array also keeps unchecked
		// entries.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts a dp value to pixels using the current display density.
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
	
	public void _AESLibrary(){}
	
	/**
	 * Password-based AES helper. A SHA-256 digest of the password is the key, CBC mode uses the
	 * fixed static IV, and ciphertext travels as Base64 without line breaks.
	 */
	public static final class AESCrypt {
		
		private static final String TAG = "AESCrypt";
		
		private static final String HASH_ALGORITHM = "SHA-256";
		
		/**
		 * PKCS7 padding rounds the output up to a 16-byte multiple. The 7-byte "{empty}" becomes
		 * 16 bytes, or 24 Base64 characters.
		 */
		private static final String AES_MODE = "AES/CBC/PKCS7Padding";
		
		// zero IV
		private static final byte[] ivBytes = new byte[16];
		
		private static final String CHARSET = "UTF-8";
		
		/**
		 * Static boolean that defaults to false, so the log helpers print nothing unless it is
		 * set.
		 */
		public static boolean DEBUG_LOG_ENABLED;
		
		private AESCrypt() {
			
		}
		
		/**
		 * Hashes the UTF-8 bytes of the password into a 32-byte digest, which makes an AES-256
		 * key. The same password always gives the same key.
		 */
		private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
			// CAUTION: there is no KDF (key derivation function) used which makes this less secure
			// if you use this, please understand the consequences
			final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] bytes = password.getBytes(CHARSET);
			digest.update(bytes, 0, bytes.length);
			final byte[] key = digest.digest();
			
			// Prints the raw key bytes in hex when debug logging is on.
			log("SHA-256 key ", key);
			
			final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
			return secretKeySpec;
		}
		
		
		/**
			* Encrypt and encode message using AES with a key generated from password
			* (SHA-256 of the password). Cipher Block Chaining and PKCS7Padding.
			* 
			* @param password used to generated key
			* @param message the thing you want to encrypt assumed String UTF-8
			* @return Base64 encoded CipherText
			* @throws GeneralSecurityException if problems occur during encryption
		*/
		public static String encrypt(final String password, final String message) throws GeneralSecurityException {
			// Only the encoding error is rewrapped as GeneralSecurityException. Cipher errors pass
			// through unchanged.
			try {
				final SecretKeySpec key = generateKey(password);
				
				log("message", message);
				
				// Because the IV never changes, the same password and message always give the same
				// Base64 output.
				final byte[] cipherText = encrypt(key, ivBytes, message.getBytes(CHARSET));
				
				//NO_WRAP is important otherwise it breaks lines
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
			* More flexible AES encrypt that doesn't encode
			* @param key AES key typically 128, 192 or 256 bit
			* @param iv Initiation Vector
			* @param message in bytes (assumed it's already been decoded)
			* @return Encrypted cipher text (not encoded)
			* @throws GeneralSecurityException if something goes wrong during encryption
		*/
		public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] message)
		throws GeneralSecurityException {
			// A new Cipher is created on every call, so concurrent callers share no cipher state.
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			final byte[] cipherText = cipher.doFinal(message);
			
			log("cipherText", cipherText);
			
			return cipherText;
		}
		
		
		/**
			* Decrypt and decode ciphertext using AES with a key generated from password
			*
			* @param password used to generate key
			* @param base64EncodedCipherText the encrypted message encoded with base64
			* @return message in Plain text (String UTF-8)
			* @throws GeneralSecurityException if there's an issue decrypting
		*/
		public static String decrypt(final String password, String base64EncodedCipherText)
		throws GeneralSecurityException {
			
			try {
				final SecretKeySpec key = generateKey(password);
				
				log("base64EncodedCipherText", base64EncodedCipherText);
				
				// Decoding needs the same NO_WRAP flag the encoder used.
				final byte[] decodedCipherText = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
				
				log("decodedCipherText", decodedCipherText);
				
				// A wrong password usually fails here on the padding check, which throws a
				// GeneralSecurityException subtype.
				final byte[] decryptedBytes = decrypt(key, ivBytes, decodedCipherText);
				
				log("decryptedBytes", decryptedBytes);
				
				// Decodes as UTF-8, matching how encrypt turned the message into bytes.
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
			*
			* @param key AES key typically 128, 192 or 256 bit
			* @param iv Initiation Vector
			* @param decodedCipherText in bytes (assumed it's already been decoded)
			* @return Decrypted message cipher text (not encoded)
			* @throws GeneralSecurityException if something goes wrong during encryption
		*/
		public static byte[] decrypt(final SecretKeySpec key, final byte[] iv,
		final byte[] decodedCipherText) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			// Decryption must use the same IV as encryption, which is why both directions read the
			// shared ivBytes.
			cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
			final byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
			
			log("decryptedBytes", decryptedBytes);
			
			return decryptedBytes;
		}
		
		
		private static void log(String what, byte[] bytes) {
			// Prints the length and hex form only when DEBUG_LOG_ENABLED is set. This covers keys
			// and plaintext too.
			if (DEBUG_LOG_ENABLED)
			Log.d(TAG, what + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
		}
		
		private static void log(String what, String value) {
			if (DEBUG_LOG_ENABLED)
			Log.d(TAG, what + "[" + value.length() + "] [" + value + "]");
		}
		
		/**
			* Converts bytes into Hex so they can be skimmed by humans.
			* 
			* @param bytes
			* @return a Hex representation of the bytes using "0123456789ABCDEF"
		*/
		private static String bytesToHex(byte[] bytes) {
			final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
			// Each byte becomes two characters, so the output is twice the input length.
			char[] hexChars = new char[bytes.length * 2];
			for ( int j = 0; j < bytes.length; j++ ) {
				// Masking with 0xFF stops sign extension. Byte -1 becomes 255 and prints "FF", and
				// 0x3A prints "3A" from its high and low nibbles.
				int v = bytes[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >>> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		}
		
	}
	
}
