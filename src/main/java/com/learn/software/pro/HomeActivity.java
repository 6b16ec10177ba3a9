/*
 * Home menu: each of six text entries opens its own screen through _open, which attaches a click
 * listener that starts the given activity class. All listeners share one Intent field, retargeted
 * with setClass before each start; nothing here puts extras into it.
 */
package com.learn.software.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
	
	private TextView my_prf;
	private TextView noft;
	private TextView dl_post;
	private TextView d_learns;
	private TextView dl_aprj;
	private TextView p_aprj;
	
	/**
	 * Shared by every menu entry; only its target class changes per click.
	 */
	private Intent i = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.home);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		my_prf = findViewById(R.id.my_prf);
		noft = findViewById(R.id.noft);
		dl_post = findViewById(R.id.dl_post);
		d_learns = findViewById(R.id.d_learns);
		dl_aprj = findViewById(R.id.dl_aprj);
		p_aprj = findViewById(R.id.p_aprj);
		
		_open(my_prf, MyPrfActivity.class);
		_open(noft, NoftActivity.class);
		_open(dl_post, DlPostActivity.class);
		_open(d_learns, DLearnsActivity.class);
		_open(dl_aprj, DlAprjActivity.class);
		_open(p_aprj, PAprjActivity.class);
	}
	
	/**
	 * Binds a click on _entry to starting _screen. Calling it again on the same view replaces the
	 * earlier listener.
	 */
	public void _open(final View _entry, final Class<?> _screen) {
		_entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), _screen);
				startActivity(i);
			}
		});
	}
}
