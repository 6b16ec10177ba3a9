/*
 * Stores the current time as a 12-digit yyyyMMddHHmm stamp under "timeW" in the private "dus"
 * preferences. It then opens MainActivity when no "id" is stored and HomeActivity otherwise, and
 * finishes so Back does not return here.
 */
package com.learn.software.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SplashScreenActivity extends AppCompatActivity {
	
	private SharedPreferences dus;
	private Intent i = new Intent();
	private Calendar c = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.splash_screen);
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		initializeLogic();
	}
	
	private void initializeLogic() {
		// the day of this start, in Western digits, that the day checks compare with
		c = Calendar.getInstance();
		// commit writes synchronously, so the stamp is in place before the next screen starts and
		// runs its day check.
		dus.edit().putString("timeW", new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).format(c.getTime())).commit();
		// A missing id and an empty one both count as signed out, because the default is the empty
		// string.
		if (dus.getString("id", "").equals("")) {
			i.setClass(getApplicationContext(), MainActivity.class);
		}
		else {
			i.setClass(getApplicationContext(), HomeActivity.class);
		}
		startActivity(i);
		finish();
	}
}
