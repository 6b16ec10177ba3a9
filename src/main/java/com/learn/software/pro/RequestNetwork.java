/*
 * Runs one HTTP request per call on a new background thread using HttpURLConnection. The result
 * goes to a RequestListener on the activity's UI thread, tagged with the caller's _tag so one
 * listener can serve several requests. The body is read whole into memory, and each header is
 * reduced to its first value.
 */
package com.learn.software.pro;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestNetwork {
	
	private final Activity activity;
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	/** Makes the request off the UI thread and answers on the UI thread. */
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection _connection = (HttpURLConnection) new URL(_url).openConnection();
					_connection.setRequestMethod(_method);
					// Connecting and reading each give up after 15000 ms, and the failure arrives
					// through onErrorResponse.
					_connection.setConnectTimeout(15000);
					_connection.setReadTimeout(15000);
					// A status of 400 or above reads the error stream, so error bodies still come
					// back through onResponse; only exceptions such as a bad URL, a timeout or no
					// connection reach onErrorResponse.
					InputStream _in = _connection.getResponseCode() < 400 ? _connection.getInputStream() : _connection.getErrorStream();
					ByteArrayOutputStream _body = new ByteArrayOutputStream();
					byte[] _buffer = new byte[8192];
					// The null check covers a response with no error body, which leaves the body
					// empty.
					for (int _read; _in != null && (_read = _in.read(_buffer)) > 0; ) {
						_body.write(_buffer, 0, _read);
					}
					// The body is decoded as UTF-8 whatever charset the response declares.
					final String _response = _body.toString("UTF-8");
					final HashMap<String, Object> _headers = new HashMap<>();
					for (Map.Entry<String, List<String>> _header : _connection.getHeaderFields().entrySet()) {
						// HttpURLConnection lists the status line under a null key, which is
						// skipped.
						if (_header.getKey() != null) {
							_headers.put(_header.getKey(), _header.getValue().get(0));
						}
					}
					_connection.disconnect();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onResponse(_tag, _response, _headers);
						}
					});
				} catch (final Exception _e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// String.valueOf turns a null exception message into "null" before it
							// reaches the listener.
							_listener.onErrorResponse(_tag, String.valueOf(_e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders);
		void onErrorResponse(String _tag, String _message);
	}
}
