/*
 * Lists the images of "learn_show" whose "gd" equals the "id" extra, sorted by the number in "ni".
 * A value listener rebuilds map on every change, sorts it and installs a new adapter. Each row
 * reuses the "showimg" layout with its action controls hidden and shows the number, the optional
 * text and the image through Glide.
 */
package com.learn.software.pro;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/** The images of a course ("learn_show" whose "gd" is extra "id"), in the order of their number "ni". */
public class ShowImgActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	private ListView listview1;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private DatabaseReference learn_show = _firebase.getReference("learn_show");
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.show_img);
		FirebaseApp.initializeApp(this);
		imageview1 = findViewById(R.id.imageview1);
		listview1 = findViewById(R.id.listview1);
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		learn_show.orderByChild("gd").equalTo(getIntent().getStringExtra("id")).addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				map.clear();
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				for (DataSnapshot _data : _dataSnapshot.getChildren()) {
					map.add(_data.getValue(_ind));
				}
				// "ni" is parsed as a double so the order is numeric: "2" comes before "10", which
				// a string comparison would reverse. Collections.sort is stable, so equal numbers
				// keep the query's order.
				Collections.sort(map, new Comparator<HashMap<String, Object>>() {
					@Override
					public int compare(HashMap<String, Object> _a, HashMap<String, Object> _b) {
						return Double.compare(Double.parseDouble(_a.get("ni").toString()), Double.parseDouble(_b.get("ni").toString()));
					}
				});
				listview1.setAdapter(new Listview1Adapter());
			}
			
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
	
	public class Listview1Adapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return map.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return map.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			View _view = _v == null ? LayoutInflater.from(ShowImgActivity.this).inflate(R.layout.showimg, _container, false) : _v;
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView tx_text = _view.findViewById(R.id.tx_text);
			final TextView nuN = _view.findViewById(R.id.nuN);
			// The shared row layout has five controls that are hidden here, so rows only display
			// content.
			_view.findViewById(R.id.tx).setVisibility(View.GONE);
			_view.findViewById(R.id.dwn).setVisibility(View.GONE);
			_view.findViewById(R.id.edl).setVisibility(View.GONE);
			_view.findViewById(R.id.full).setVisibility(View.GONE);
			_view.findViewById(R.id.comment).setVisibility(View.GONE);
			nuN.setText(map.get(_position).get("ni").toString());
			// "txt" is optional. Without it the text is set to "", so a recycled row never shows
			// the previous image's text.
			tx_text.setText(map.get(_position).containsKey("txt") ? map.get(_position).get("txt").toString() : "");
			// Loading into a recycled view replaces any Glide request still pending on it, so a
			// row shows only its current image.
			Glide.with(getApplicationContext()).load(Uri.parse(map.get(_position).get("img").toString())).into(imageview1);
			return _view;
		}
	}
}
