/*
 * Receives a bitmap once NetServiceTask has downloaded and decoded it.
 */
package com.talranix.xindai.service.downloadimage;

import android.graphics.Bitmap;

public interface URLPostHandler {
	public void PostHandler(Bitmap bitmap);
}
