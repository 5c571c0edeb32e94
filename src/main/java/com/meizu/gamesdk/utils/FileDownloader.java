/*
 * Downloads a URL to a file path with an HTTP GET, streaming 1 KB chunks and reporting percentage
 * progress to an optional listener. download returns true only when the whole body was written or
 * its length was unknown. I/O and other failures are logged and give false, while LoadException
 * and CancelException reach the caller. md5 is a standalone digest helper.
 */
package com.meizu.gamesdk.utils;

import android.util.Log;

import com.meizu.gamesdk.utils.filetransfer.CancelException;
import com.meizu.gamesdk.utils.filetransfer.LoadException;
import com.meizu.gamesdk.utils.filetransfer.MAndroidHttpClient;
import com.meizu.gamesdk.utils.filetransfer.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class FileDownloader {
	private static MessageDigest createDigest(String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			// Turns the checked exception into an unchecked one, keeping only its message.
			throw new RuntimeException(e.getMessage());
		}
	}

	public static byte[] md5(byte[] input) {
		return createDigest("MD5").digest(input);
	}
	
	public FileDownloader(String url, String file) {
		this.url = url;
		this.path = file;
	}

    public final void setProgressListener(ProgressListener pl) {
        this.progressListener = pl;
    }

    public final boolean download() throws CancelException, LoadException {
		boolean result = false;
		InputStream in = null;
		FileOutputStream out = null;
		MAndroidHttpClient client = null;

		File file = new File(this.path);
		// Missing parent directories are created so the FileOutputStream below can open the path.
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
		}

		try {
			client = MAndroidHttpClient.newInstance("MEIZU",30000);
			HttpGet get = new HttpGet(this.url);

			HttpResponse response = client.execute(get);
			int code = response.getStatusLine().getStatusCode();
			Header contentType = response.getEntity().getContentType();

			boolean isSupported = contentType != null;

			// A non-200 status or a missing Content-Type reads the body as UTF-8 text and throws
			// it as the LoadException message, which the matching catch below rethrows.
			if (code != HttpStatus.SC_OK || !isSupported) {
				// error format
				String message = EntityUtils.toString(response.getEntity(), "UTF-8");
				throw new LoadException(message);
			} else {
				in = response.getEntity().getContent();
				long total = response.getEntity().getContentLength();

				byte[] b = new byte[1024];
				long currentLen = 0l;
				// Opening the stream truncates any existing file at the path.
				out = new FileOutputStream(new File(this.path));
				while (true) {
					int len = in.read(b);
					if (len > 0) {
						out.write(b, 0, len);
						out.flush();

                        currentLen += len;
                        if (this.progressListener != null && total > 0) {
                            // Computed in long so large files cannot overflow: 5,000,000 of
                            // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25. Skipped when
                            // the length is unknown, meaning not positive.
                            this.progressListener.onProgress(((int)(100L * currentLen / total)));
                        }
					} else if (len == -1) {
						// finish
						break;
					}
					// Stops once the declared length is reached even if the stream has not
					// signalled its end; a read of zero bytes just loops again.
					if (total > 0 && currentLen >= total) {
						break;
					}
				}
				// A short download only logs a warning and leaves the result false.
				if (total > 0 && currentLen < total) {
					Log.w("Downloader", "download length = " + currentLen + " , in stream length = " + total);
				} else {
				    result = true;
                }
			}
		} catch (IOException e) {
			Log.w("Downloader", e);
        } catch (CancelException e) {
            throw e;
        } catch (LoadException e) {
            throw e;
		} catch (Exception e) {
			Log.w("Downloader", e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				Log.w("Downloader", e);
			}
			try {
				if (out != null) {
					out.close();
				}
				if (client != null) {
					client.close();
				}
			} catch (Exception e) {
				Log.w("Downloader", e);
			}
		}
		return result;
	}

	private String url;
	private String path;
    private ProgressListener progressListener = null;
}
