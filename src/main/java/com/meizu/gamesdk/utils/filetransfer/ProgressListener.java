/*
 * Called by a transfer as the file arrives; throwing CancelException from onProgress is how the
 * receiver stops it.
 */
package com.meizu.gamesdk.utils.filetransfer;

public interface ProgressListener {

	/**
	 * @param percent how much of the file has arrived, 0 to 100
	 * @throws CancelException to stop the transfer
	 */
	void onProgress(int percent) throws CancelException;
}
