package com.talranix.xindai.uploadimage;

import android.app.Activity;

import com.talranix.xindai.http.IResultHandler;

/**
 * The upload of UpLoadImgUtil for MineWebActivity: the reply of upload.do goes to the activity
 * itself (an IResultHandler), under RequestCode.IntoGroupHttp.
 */
public class UpLoadImgMineUtil extends UpLoadImgUtil {

    public UpLoadImgMineUtil(Activity activity, String path) {
        super(activity, path, (IResultHandler) activity);
    }
}
