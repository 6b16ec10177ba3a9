/*
 * Shows a multiple-choice list of categories, each the "ts" field of a child of "Dts", and saves
 * the checked ones to "dus" under "DataTs" as JSON of {"ts": name}. The saved list is read first,
 * so each arriving category can be checked again when its name appears there, which restores
 * earlier choices. Every tap rebuilds the saved list from all checked rows, so it always mirrors
 * the check states.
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

/** Picks the categories ("Dts") of a project; the choice goes to dus "DataTs". */
public class PTsActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	private ListView listview1;
	
	private SharedPreferences dus;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private DatabaseReference Dts = _firebase.getReference("Dts");
	private ChildEventListener _Dts_child_listener;
	
	private ArrayList<String> ts = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> DataTs = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.p_ts);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		imageview1 = findViewById(R.id.imageview1);
		listview1 = findViewById(R.id.listview1);
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		// Multiple choice mode makes the list keep a check state per position, which both the
		// click handler and the child listener rely on.
		listview1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listview1.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, ts));
		// Read before the listener is attached so that restored names are already there when
		// categories arrive.
		if (!dus.getString("DataTs", "").equals("")) {
			DataTs = new Gson().fromJson(dus.getString("DataTs", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// Rebuilt from scratch on each tap. Example: rows A, B, C with A and C checked
				// save [{"ts":"A"},{"ts":"C"}]; unchecking both removes the key.
				DataTs.clear();
				for (int _position = 0; _position < ts.size(); _position++) {
					if (listview1.isItemChecked(_position)) {
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("ts", ts.get(_position));
						DataTs.add(_item);
					}
				}
				// When nothing is checked the key is removed instead of storing an empty list, so
				// the next load keeps its empty default.
				if (DataTs.size() == 0) {
					dus.edit().remove("DataTs").commit();
				}
				else {
					dus.edit().putString("DataTs", new Gson().toJson(DataTs)).commit();
				}
			}
		});
		
		_Dts_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _ts = _param1.getValue(_ind).get("ts").toString();
				ts.add(_ts);
				((ArrayAdapter<?>)listview1.getAdapter()).notifyDataSetChanged();
				for (HashMap<String, Object> _chosen : DataTs) {
					if (_chosen.get("ts").toString().equals(_ts)) {
						listview1.setItemChecked(ts.size() - 1, true);
					}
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
		Dts.addChildEventListener(_Dts_child_listener);
	}
}
