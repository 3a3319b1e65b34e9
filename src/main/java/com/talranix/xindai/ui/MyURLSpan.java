/*
 * A link span that opens its URL in CustomActivity with a blank title. When the shared
 * AppConstants.onclick flag is non-zero, the click is swallowed and the flag is reset to 0.
 * Example: with onclick 1, the first click opens nothing and the next click opens the page.
 */
package com.talranix.xindai.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.activity.CustomActivity;

/**
 * 重写链接的单击事件
 */
public class MyURLSpan extends ClickableSpan {
    private String mUrl;
    private Context mContext;

    public MyURLSpan(Context c, String url) {
        mUrl = url;
        mContext = c;
    }

    @Override
    public void onClick(View widget) {

        if (AppConstants.onclick == 0) {
            Intent intent = new Intent(mContext, CustomActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", " ");
            bundle.putString("weburl", mUrl);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
        if (AppConstants.onclick != 0) {
            AppConstants.onclick = 0;
        }
    }

}
