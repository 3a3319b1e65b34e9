// Stand-in for the Tencent IM SDK (in-process replacement): an element of a message.
package com.tencent.imsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class TIMElem {
    public abstract TIMElemType getType();

    /**
     * Called as the message is sent, with a key unique to it: an element that carries a file
     * checks that the file is there and takes its ids from the key (the cloud's upload).
     */
    boolean upload(String key) {
        return true;
    }

    /** The download of a sent file: copies it to path and then tells cb, on the main thread. */
    static void download(String from, String path, TIMCallBack cb) {
        IMStore.get().post(() -> {
            try {
                if (!new File(path).getCanonicalPath().equals(new File(from).getCanonicalPath())) {
                    File parent = new File(path).getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(path)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                cb.onError(IMStore.ERR_FILE, "download failed: " + e.getMessage());
                return;
            }
            cb.onSuccess();
        });
    }

    static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }
}
