/*
 * Stand-in for the Firebase client and server (not the real SDK): an upload that copies a local
 * file to its stored place on the main thread, after the call that started it has returned, and
 * reports its progress there.
 */
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

	private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
	private final Task<TaskSnapshot> task = source.getTask();
	private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

	UploadTask(final File from, final File to) {
		// The whole copy runs in one main-thread message and holds up the UI until it ends, where
		// the SDK uploads in the background and only calls listeners on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				copy(from, to);
			}
		});
	}

	private void copy(File from, File to) {
		to.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			long total = from.length();
			long done = 0;
			byte[] buffer = new byte[65536];
			for (int read; (read = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, read);
				done += read;
				for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
					listener.onProgress(new TaskSnapshot(done, total));
				}
			}
			source.setResult(new TaskSnapshot(done, total));
		} catch (IOException e) {
			to.delete();
			// A failure completes the task with the IOException itself, where the SDK gives a
			// StorageException.
			source.setException(e);
		}
	}

	public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
		progressListeners.add(listener);
		return this;
	}

	@Override
	public UploadTask addOnFailureListener(OnFailureListener listener) {
		task.addOnFailureListener(listener);
		return this;
	}

	@Override
	public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
		task.addOnFailureListener(executor, listener);
		return this;
	}

	@Override
	public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
		task.addOnFailureListener(activity, listener);
		return this;
	}

	@Override
	public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
		task.addOnSuccessListener(listener);
		return this;
	}

	@Override
	public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
		task.addOnSuccessListener(executor, listener);
		return this;
	}

	@Override
	public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
		task.addOnSuccessListener(activity, listener);
		return this;
	}

	@Override
	public <R> Task<R> continueWithTask(Continuation<TaskSnapshot, Task<R>> continuation) {
		return task.continueWithTask(continuation);
	}

	@Override
	public boolean isComplete() {
		return task.isComplete();
	}

	@Override
	public boolean isSuccessful() {
		return task.isSuccessful();
	}

	@Override
	public boolean isCanceled() {
		return task.isCanceled();
	}

	@Override
	public TaskSnapshot getResult() {
		return task.getResult();
	}

	@Override
	public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X {
		return task.getResult(type);
	}

	@Override
	public Exception getException() {
		return task.getException();
	}

	public static class TaskSnapshot {

		private final long bytesTransferred;
		private final long totalByteCount;

		TaskSnapshot(long bytesTransferred, long totalByteCount) {
			this.bytesTransferred = bytesTransferred;
			this.totalByteCount = totalByteCount;
		}

		public long getBytesTransferred() {
			return bytesTransferred;
		}

		public long getTotalByteCount() {
			return totalByteCount;
		}
	}
}
