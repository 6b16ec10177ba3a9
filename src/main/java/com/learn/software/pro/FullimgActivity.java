/*
 * Shows one image full-screen with Glide and picks the source from the "url" extra's prefix:
 * "{img}" followed by a local path loads that file, and anything else is parsed as a URI. Example:
 * "{img}/sdcard/a.png" loads the file /sdcard/a.png.
 */
package com.learn.software.pro;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

/** Shows one image at full size: extra "url" is "{img}" and a local path, or a URL. */
public class FullimgActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.fullimg);
		imageview1 = findViewById(R.id.imageview1);
		final String _url = getIntent().getStringExtra("url");
		if (_url.startsWith("{img}")) {
			Glide.with(getApplicationContext()).load(new File(_url.substring("{img}".length()))).into(imageview1);
		}
		else {
			Glide.with(getApplicationContext()).load(Uri.parse(_url)).into(imageview1);
		}
	}
}
