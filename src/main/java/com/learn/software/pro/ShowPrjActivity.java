/*
 * Shows one project of "aprj", the one whose key is the "id" extra, plus a gallery from the
 * "aprj_show" entries whose "id" equals that same key. A child listener on all of "aprj" is called
 * for every project, and only the matching key fills the fields. The owner's id is kept in
 * id_owner, so tapping the owner opens PShowPrfActivity for that id. A value listener rebuilds the
 * gallery on every change.
 */
package com.learn.software.pro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

/** One project of "aprj" (extra "id" = its key), as DlAprjActivity writes it. */
public class ShowPrjActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	private ImageView imgP;
	private TextView name;
	private TextView type;
	private TextView ts;
	private TextView ds;
	private TextView info;
	private TextView file;
	private TextView owner;
	private LinearLayout imgs;
	
	private Intent i = new Intent();
	/**
	 * Stays "" until the project has arrived, so tapping the owner earlier passes an empty id.
	 */
	private String id_owner = "";
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private DatabaseReference aprj = _firebase.getReference("aprj");
	private DatabaseReference aprj_show = _firebase.getReference("aprj_show");
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.show_prj);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		imageview1 = findViewById(R.id.imageview1);
		imgP = findViewById(R.id.imgP);
		name = findViewById(R.id.name);
		type = findViewById(R.id.type);
		ts = findViewById(R.id.ts);
		ds = findViewById(R.id.ds);
		info = findViewById(R.id.info);
		file = findViewById(R.id.file);
		owner = findViewById(R.id.owner);
		imgs = findViewById(R.id.imgs);
		final String _key = getIntent().getStringExtra("id");
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		owner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The shared Intent's "id" extra is overwritten on each tap, so it always carries
				// the current owner.
				i.putExtra("id", id_owner);
				i.setClass(getApplicationContext(), PShowPrfActivity.class);
				startActivity(i);
			}
		});
		
		// onChildAdded runs once for each existing project, and all but the one with key _key are
		// skipped. Edits made later are not shown, because onChildChanged does nothing.
		aprj.addChildEventListener(new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				if (!_param1.getKey().equals(_key)) {
					return;
				}
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				id_owner = _childValue.get("id").toString();
				name.setText(_childValue.get("name").toString());
				type.setText(_childValue.get("type").toString());
				ts.setText(_childValue.get("ts").toString());
				ds.setText(_childValue.get("ds").toString());
				info.setText(_childValue.get("info").toString());
				file.setText(_childValue.get("file").toString());
				// An empty "img" shows the bundled drawable andr; otherwise the image is loaded
				// from the URI.
				if (_childValue.get("img").toString().equals("")) {
					imgP.setImageResource(R.drawable.andr);
				}
				else {
					Glide.with(getApplicationContext()).load(Uri.parse(_childValue.get("img").toString())).into(imgP);
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
			}
		});
		
		// Each change removes the old thumbnails before adding one ImageView per matching entry,
		// so the gallery never shows duplicates.
		aprj_show.orderByChild("id").equalTo(_key).addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				imgs.removeAllViews();
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				for (DataSnapshot _data : _dataSnapshot.getChildren()) {
					ImageView _img = new ImageView(ShowPrjActivity.this);
					// Thumbnails are fixed at 400x400 pixels.
					_img.setLayoutParams(new LinearLayout.LayoutParams(400, 400));
					Glide.with(getApplicationContext()).load(Uri.parse(_data.getValue(_ind).get("img").toString())).into(_img);
					imgs.addView(_img);
				}
			}
			
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
}
