/*
 * Lists the comments under "coment" whose "idC" equals the "id" extra and highlights the one whose
 * key equals the "ky" extra. A value listener on the filtered query refills two parallel lists on
 * every change: map with the comment fields and stt with their keys. It then installs a fresh
 * adapter. The adapter reads both lists at the same position, so they must keep the same length
 * and order. The back image closes the screen.
 */
package com.learn.software.pro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The comments of "coment" whose "idC" is extra "id": those on an item, or the replies to a comment.
 * The one with key extra "ky" is marked.
 */
public class CommentShowActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	private ListView listview1;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private DatabaseReference coment = _firebase.getReference("coment");
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	private ArrayList<String> stt = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.comment_show);
		FirebaseApp.initializeApp(this);
		imageview1 = findViewById(R.id.imageview1);
		listview1 = findViewById(R.id.listview1);
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		// A value listener is used, not a child listener, so each callback carries the whole
		// filtered set; the lists are therefore rebuilt from empty rather than appended to.
		coment.orderByChild("idC").equalTo(getIntent().getStringExtra("id")).addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				// Both lists are cleared and filled in the same loop, so key i in stt always
				// belongs to comment i in map.
				map.clear();
				stt.clear();
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				for (DataSnapshot _data : _dataSnapshot.getChildren()) {
					stt.add(_data.getKey());
					map.add(_data.getValue(_ind));
				}
				// A new adapter is set on each change instead of notifying the old one; either way
				// getView re-reads map and stt.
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
			// A recycled row is reused as is, which works because every call sets the text, the
			// time and the background again, so no row keeps the highlight of an earlier comment.
			View _view = _v == null ? LayoutInflater.from(CommentShowActivity.this).inflate(R.layout.cnoft, _container, false) : _v;
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final TextView c_text = _view.findViewById(R.id.c_text);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			c_text.setText(map.get(_position).get("text").toString());
			textview1.setText(map.get(_position).get("time").toString());
			// Example: if "ky" is the key of the third comment, only position 2 gets 0xFFB3E5FC
			// and every other row is reset to opaque white.
			linear1.setBackgroundColor(stt.get(_position).equals(getIntent().getStringExtra("ky")) ? 0xFFB3E5FC : 0xFFFFFFFF);
			return _view;
		}
	}
}
