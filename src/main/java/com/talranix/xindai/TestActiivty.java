/*
 * Bare activity whose onCreate only calls the superclass and sets no content view.
 */
package com.talranix.xindai;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class TestActiivty extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
