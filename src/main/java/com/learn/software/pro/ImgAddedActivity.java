/*
 * Manages the image list of a project being published, stored in the "dus" preferences under
 * "list_pj" as JSON of {"dic": path} maps. The list is loaded once at start. It grows from the
 * image picker's result, where several images are allowed and duplicate paths are skipped. It
 * shrinks when a grid cell is tapped. Every change goes through _save, which writes the preference
 * and then refreshes the grid.
 */
package com.learn.software.pro;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/** The images of the project being published, kept in dus "list_pj" as {"dic": path}. */
public class ImgAddedActivity extends AppCompatActivity {
	
	/**
	 * Matched in onActivityResult to recognise the picker's answer.
	 */
	public final int REQ_CD_IMG = 101;
	
	private ImageView imageview1;
	private TextView textview1;
	private GridView gridview1;
	
	private SharedPreferences dus;
	private Intent img = new Intent(Intent.ACTION_GET_CONTENT);
	private ArrayList<HashMap<String, Object>> list_pj = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.img_added);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		gridview1 = findViewById(R.id.gridview1);
		dus = getSharedPreferences("dus", Activity.MODE_PRIVATE);
		img.setType("image/*");
		img.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		// A missing or empty key means nothing was saved, so the empty list is kept.
		if (!dus.getString("list_pj", "").equals("")) {
			list_pj = new Gson().fromJson(dus.getString("list_pj", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		gridview1.setAdapter(new Gridview1Adapter());
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		textview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(img, REQ_CD_IMG);
			}
		});
		
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// A cell's position equals its list index, so the tapped image's entry is removed
				// and the change saved at once.
				list_pj.remove(_param3);
				_save();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		// Only a successful pick with data is handled; a cancelled picker changes nothing.
		if (_requestCode == REQ_CD_IMG && _resultCode == Activity.RESULT_OK && _data != null) {
			ArrayList<String> _filePath = new ArrayList<>();
			// Several selections arrive as ClipData, and a single one only through getData.
			if (_data.getClipData() != null) {
				for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
					ClipData.Item _item = _data.getClipData().getItemAt(_index);
					_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
				}
			}
			else {
				_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
			}
			for (String _path : _filePath) {
				boolean _added = false;
				// A linear scan stops a path already stored from being added twice. Example: the
				// list holds a.png and the pick returns a.png and b.png, so only b.png is
				// appended. Each addition joins list_pj before the next check, so a path picked
				// twice in one go is also kept once.
				for (HashMap<String, Object> _item : list_pj) {
					_added = _added || _item.get("dic").toString().equals(_path);
				}
				if (!_added) {
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("dic", _path);
					list_pj.add(_item);
				}
			}
			_save();
		}
	}
	
	public void _save() {
		// An empty list removes the key rather than storing "[]", so the load check at start sees
		// nothing saved. commit() writes synchronously before the grid is refreshed.
		if (list_pj.size() == 0) {
			dus.edit().remove("list_pj").commit();
		}
		else {
			dus.edit().putString("list_pj", new Gson().toJson(list_pj)).commit();
		}
		((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
	}
	
	public class Gridview1Adapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return list_pj.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return list_pj.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			ImageView _view = _v == null ? new ImageView(ImgAddedActivity.this) : (ImageView) _v;
			// Cells fill the column width and are fixed at 300 px tall, matching the 300x300
			// minimum the decoder keeps.
			_view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
			_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each cell decodes its file through FileUtil at a reduced size instead of full
			// resolution.
			_view.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(list_pj.get(_position).get("dic").toString(), 300, 300));
			return _view;
		}
	}
}
