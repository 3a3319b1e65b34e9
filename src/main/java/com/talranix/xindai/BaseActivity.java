package com.talranix.xindai;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the web page screens: a plain screen without a title bar; the page draws its own
 * header.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 子类在 super.onCreate 之后才 setContentView，这里请求无标题栏还来得及
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
