/*
 * Fetches an image off the UI thread with NetService, decodes it into a Bitmap and passes it to a
 * URLPostHandler on the UI thread. Because it is a Runnable, it can be posted elsewhere; run
 * executes the task with the address given to the constructor. An AsyncTask can run only once, so
 * each instance serves a single fetch.
 */
package com.talranix.xindai.service.downloadimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetServiceTask extends AsyncTask<String, Void, Bitmap> implements
		Runnable {
	private String address;
	private URLPostHandler urlPostHandler = null;

	public NetServiceTask(String address, URLPostHandler urlPostHandler) {
		this.address = address;
		this.urlPostHandler = urlPostHandler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		InputStream inputStream = NetService
				.getInputStreamByUrl(params[0]);
		if (inputStream != null) {
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);
			try {
				bitmap = BitmapFactory.decodeStream(bufferedInputStream);
			} finally {
				try {
					// The stream is closed even when decoding throws; errors while closing are
					// ignored.
					bufferedInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// The handler is not called on failure, so callers receive no signal when a fetch fails.
		if (urlPostHandler != null && result != null) {
			urlPostHandler.PostHandler(result);
		}
	}

	@Override
	public void run() {
		this.execute(address);
	}

}
