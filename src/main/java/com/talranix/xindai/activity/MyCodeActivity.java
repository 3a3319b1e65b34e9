/*
 * Shows a code image plus a user's avatar and name, all taken from intent extras, and saves the
 * code image to external storage on request. initData reads the extras "key", "head" and "name"
 * and shows the loading dialog before onCreate binds the views and starts the Glide loads. Tapping
 * the header's right text calls saveBitmap, which downloads the image at AppConstants.IMAGE_URL
 * plus the key on a new thread, writes it through saveLocation and reports the outcome on the main
 * thread. The single loading dialog field is shared by onCreate, onClick and both result paths of
 * the download thread.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MyCodeActivity extends Activity implements View.OnClickListener
{
    private ImageView  back, my_code;
    private TextView   title, xiazai;
    private String     imgStr, head, name;
    private DialogLoading loading;
    private CircleImageView my_code_head;
    private TextView       my_code_name;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"),0);
        initData();
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        xiazai = (TextView) findViewById(R.id.view_header_rightTx);
        xiazai.setText("保存图片");
        title.setText("微信二维码");
        my_code = (ImageView) findViewById(R.id.my_code);
        my_code_head = (CircleImageView) findViewById(R.id.my_code_head);
        my_code_name = (TextView) findViewById(R.id.my_code_name);

        back.setOnClickListener(this);
        xiazai.setOnClickListener(this);

        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL+imgStr)
                .placeholder(R.color.c4)
                .dontAnimate()
                .error(R.color.c4)
                .into(my_code);

        my_code_name.setText(name);
        Glide.with(BaseApplication.getInstance())
                .load(head)
                .placeholder(R.color.c4)
                .dontAnimate()
                .error(R.color.c4)
                .into(my_code_head);
        // The Glide calls above only start asynchronous requests, so the dialog opened in initData
        // closes as soon as onCreate finishes rather than when the images arrive.
        loading.dismiss();
    }

    public void initData()
    {
        loading = new DialogLoading(this);
        loading.showloading();
        if (getIntent() != null && getIntent().getStringExtra("key") != null)
        {
            imgStr = getIntent().getStringExtra("key");
        }
        if (getIntent() != null && getIntent().getStringExtra("head") != null)
        {
            head = getIntent().getStringExtra("head");
            Log.e("aaafff", "-=-=-" + head);
        }
        if (getIntent() != null && getIntent().getStringExtra("name") != null)
        {
            name = getIntent().getStringExtra("name");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // The dialog shown here is closed by whichever branch of the download thread
                // finishes, success or failure.
                loading.showloading();
                // The saved file is fetched again from the network with the same URL used for
                // display, not taken from the ImageView.
                saveBitmap(AppConstants.IMAGE_URL + imgStr);
                break;
        }
    }

    private void saveBitmap(final String imgurl)
    {
        // Network and file I/O run on a new thread because Android throws
        // NetworkOnMainThreadException for network access on the main thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    URL url = new URL(imgurl);
                    InputStream inputStream = url.openStream();
                    // decodeStream returns null when the bytes cannot be decoded; saveLocation
                    // then throws on compress inside its own try and returns null, which leads to
                    // the failure toast.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    File file = saveLocation(bitmap);
                    inputStream.close();
                    if (file != null)
                    {

                        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new
                        // file so gallery apps can list it.
                        MyCodeActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        // The worker thread has no Looper of its own, so the toast and the
                        // dialog are handled on the main thread.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ToastUtils.getInstance(getApplicationContext()).show("保存成功");
                                loading.dismiss();
                            }
                        });
                    }
                    else
                    {
                        // Turning a null file into an exception routes it into the same catch that
                        // shows the failure toast, so both outcomes dismiss the dialog.
                        throw new IOException("save failed");
                    }

                }
                catch (Exception e)
                {
                    // 这个线程没有 Looper：提示和关闭加载框回到主线程
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loading.dismiss();
                            ToastUtils.getInstance(getApplicationContext()).show("保存失败");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Writes the bitmap as JPEG at quality 100 into a "talranix" folder under external storage,
     * named "<currentTimeMillis>.jpg". The mounted check only shows a toast and execution
     * continues. Write errors are printed and null is returned; otherwise file2 is returned.
     */
    private File saveLocation(Bitmap bmp)
    {
        // A millisecond timestamp gives each save its own file name; a clock value of 123456789
        // gives "123456789.jpg".
        String name = System.currentTimeMillis() + ".jpg";
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            ToastUtils.getInstance(getApplicationContext()).show("SD卡不可用");
        }
        File file = new File(Environment.getExternalStorageDirectory(), "/talranix/");
        if (!file.exists())
        {
            // The mkdirs result is not checked; if the folder cannot be created, the
            // FileOutputStream constructor throws and the catch returns null.
            file.mkdirs();
        }
        File file2 = new File(file, name);
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file2);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // The stream is closed on success and failure alike; an error while closing is only
            // printed, and file2 is still returned.
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return file2;
    }

}
