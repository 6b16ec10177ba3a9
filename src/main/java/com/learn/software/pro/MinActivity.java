/*
 * Lists users and projects that can be tagged in a post; a tap adds the choice to the JSON list in
 * "dus" under "a_list" and closes the screen. Two child listeners feed the list. One, on
 * "bxhc6_vxydbxb_h", adds users (type "us") by their decrypted "user" field, skipping the
 * signed-in user and any whose decrypted "stg" contains "{Dmin}". The other, on "aprj", adds
 * projects (type "rj") by "name". _add keeps map_min and names in step, so one list position
 * indexes both.
 */
package com.learn.software.pro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/** Picks a user or a project to tag in a post; the choice goes to dus "a_list". */
public class MinActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	private ListView listview1;
	
	private SharedPreferences dus;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private DatabaseReference bxhc6_vxydbxb_h = _firebase.getReference("bxhc6_vxydbxb_h");
	private ChildEventListener _bxhc6_vxydbxb_h_child_listener;
	private DatabaseReference aprj = _firebase.getReference("aprj");
	private ChildEventListener _aprj_child_listener;
	
	/**
	 * Entries of {"user", "type", "id"}, parallel to the display names.
	 */
	private ArrayList<HashMap<String, Object>> map_min = new ArrayList<>();
	private ArrayList<String> names = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> a_list = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.min);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		imageview1 = findViewById(R.id.imageview1);
		listview1 = findViewById(R.id.listview1);
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		// The ArrayAdapter wraps names itself, so appending to names and notifying is enough to
		// show a new row.
		listview1.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// The list is reloaded from the preference on each tap, so the saved list, not the
				// in-memory one, is the base for the new entry.
				a_list.clear();
				if (!dus.getString("a_list", "").equals("")) {
					a_list = new Gson().fromJson(dus.getString("a_list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				}
				// A saved entry with the same "id" means this choice is already tagged; the screen
				// closes without writing.
				for (HashMap<String, Object> _tagged : a_list) {
					if (_tagged.get("id").toString().equals(map_min.get(_param3).get("id").toString())) {
						finish();
						return;
					}
				}
				// The map_min entry is stored as is, so saved entries carry "user", "type" and
				// "id".
				a_list.add(map_min.get(_param3));
				dus.edit().putString("a_list", new Gson().toJson(a_list)).commit();
				finish();
			}
		});
		
		_bxhc6_vxydbxb_h_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				final String _id = _childValue.get("id").toString();
				// The user whose id is saved in "dus" under "id" never appears in the list.
				if (_id.equals(dus.getString("id", ""))) {
					return;
				}
				// user fields are encrypted with a key derived from the user's id
				final String _key = String.valueOf(_id.hashCode() - 7 + _id.hashCode() * 3);
				// Any failure to decrypt, or a missing "user" field, throws and silently drops
				// this child. Only users whose fields decrypt with their own derived key are
				// listed.
				try {
					// "stg" is optional; when it is present and its decrypted text contains
					// "{Dmin}", the user is left out.
					if (_childValue.containsKey("stg") && MyPrfActivity.AESCrypt.decrypt(_key, _childValue.get("stg").toString()).contains("{Dmin}")) {
						return;
					}
					_add(MyPrfActivity.AESCrypt.decrypt(_key, _childValue.get("user").toString()), "us", _id);
				} catch (Exception e) {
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
		};
		bxhc6_vxydbxb_h.addChildEventListener(_bxhc6_vxydbxb_h_child_listener);
		
		_aprj_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Projects are identified by their node key, not a field, and are always listed.
				_add(_childValue.get("name").toString(), "rj", _param1.getKey());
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
		};
		aprj.addChildEventListener(_aprj_child_listener);
	}
	
	/**
	 * Appends to both parallel lists and then notifies. Rows appear in arrival order, so users and
	 * projects from the two listeners may be interleaved.
	 */
	public void _add(final String _user, final String _type, final String _id) {
		HashMap<String, Object> _item = new HashMap<>();
		_item.put("user", _user);
		_item.put("type", _type);
		_item.put("id", _id);
		map_min.add(_item);
		names.add(_user);
		((ArrayAdapter<?>)listview1.getAdapter()).notifyDataSetChanged();
	}
}
