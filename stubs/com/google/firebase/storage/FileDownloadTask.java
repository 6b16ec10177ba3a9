/*
 * Stand-in for the Firebase client and server (not the real SDK): the screens declare listeners of
 * its snapshots; nothing downloads through it.
 */
package com.google.firebase.storage;

public class FileDownloadTask {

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
