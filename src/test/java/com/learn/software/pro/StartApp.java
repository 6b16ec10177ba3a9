/*
 * Walks the app from the launcher's intent: it starts each screen, prints its visible text, then
 * follows the next screen it launched, stopping when none was launched.
 */
package com.learn.software.pro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/** The start: launches the launcher screen as a phone's launcher would and follows each screen it opens. */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<?> screen = Class.forName(launch.getComponent().getClassName());
		while (screen != null) {
			Activity activity = start(screen.asSubclass(Activity.class), launch);
			settle(500);
			System.out.println("== " + screen.getSimpleName());
			print(activity.getWindow().getDecorView());
			launch = nextScreen();
			screen = launch == null ? null : Class.forName(launch.getComponent().getClassName());
		}
	}

	/**
	 * Prints a view tree depth first. A TextInputLayout's hint, or an empty EditText's hint, is
	 * printed in brackets; otherwise any non-empty text is printed. A view that is not visible
	 * hides its whole subtree.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextInputLayout) {
			System.out.println("  [" + ((TextInputLayout) view).getHint() + "]");
		} else if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
			System.out.println("  [" + ((EditText) view).getHint() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
