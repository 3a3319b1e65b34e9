package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.R;

import java.io.File;

/**
 * Shows the picture at the "path" extra before it is sent. Send returns RESULT_OK with "path" and
 * "isOri" (whether the original, uncompressed picture is wanted); the other button cancels.
 */
public class ImagePreviewActivity extends Activity implements View.OnClickListener {
    private String path;
    private CheckBox original;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_new);
        path = getIntent().getStringExtra("path");
        ImageView image = (ImageView) findViewById(R.id.image);
        Glide.with(this).load(new File(path)).placeholder(R.color.c4).into(image);
        original = (CheckBox) findViewById(R.id.preview_original);
        original.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_restart).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            Intent data = new Intent();
            data.putExtra("path", path);
            data.putExtra("isOri", original.isChecked());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
