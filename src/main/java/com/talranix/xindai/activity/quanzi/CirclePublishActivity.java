/*
 * Lets the user compose a circle post from text, a category chosen on a separate screen, and
 * either images or one video shown by its cover. The selection lives in shared static state:
 * Bimp.tempSelectBitmap, FileUtil.photoaslist and FileUtil.videoPath. initView empties that state
 * on entry and clearData empties it on exit. A bottom popup offers the camera, an album picker and
 * a video recorder; each answer comes back through onActivityResult, which passes the chosen file
 * to FileUtil.quanzi and then calls refreshPhotoGrid. fabu sends the text and type code through
 * FabuQuanZiHttp, and the reply reaches handleResult, which clears state, posts an EventBus event
 * and finishes when the return code is "0000".
 */
package com.talranix.xindai.activity.quanzi;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.quanzi.PotoAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.FabuQuanZiHttp;
import com.talranix.xindai.im.activity.ImagePreviewActivity;
import com.talranix.xindai.im.activity.TCVideoRecordActivity;
import com.talranix.xindai.mediapicker.PickerActivity;
import com.talranix.xindai.mediapicker.entity.Media;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.ui.quanzi.Bimp;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.MultiGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CirclePublishActivity extends Activity implements View.OnClickListener, IResultHandler {
    /**
     * Result code the category screen must return for request 393; only with this code are its
     * "code" and "value" extras applied.
     */
    public static int CODE_OK = 309;
    private static final String TAG = "CirclePublishActivity";
    private InputMethodManager imm;
    private TextView xiangce, paizhao, cancle;
    private LinearLayout item_popupwindows_shipin;
    private ImageView back;
    private TextView title;
    private TextView fabiao;
    private EditText fabu_neirong;
    private RelativeLayout fabu_quanzi_Relayout;
    private TextView fabu_quanzi_leixing;
    /**
     * Circle type sent with the post; it stays "0" until the category screen returns a non-empty
     * "code" extra.
     */
    private String typeCode = "0";
    private MultiGridView noScrollgridview;
    /**
     * Static so that refreshPhotoGrid() can refresh the grid from static code.
     */
    private static PotoAdapter adapter;
    private FabuQuanZiHttp mFabuQuanZiHttp;
    private DialogLoading loading;
    private PopupWindow pop = null;
    /**
     * Request codes for the recorder and the preview screen; onActivityResult also matches the
     * literal codes 2 (album picker), 5 (camera image) and 393 (category).
     */
    private static final int VIDEO_RECORD = 500;
    private static final int IMAGE_PREVIEW = 400;
    private List<String> path = new ArrayList<>();
    /**
     * select holds the media chosen in the picker and is handed back to it as "photoaslist" so
     * earlier choices show as selected; select1 keeps the last non-empty pick so that an empty
     * return can restore it.
     */
    private ArrayList<Media> select = new ArrayList<>();
    private ArrayList<Media> select1 = new ArrayList<>();

    /**
     * Builds the full-screen popup once; this activity listens to its four buttons, so their
     * clicks land in onClick by view id. The background drawable together with outside-touchable
     * lets a tap outside the content dismiss it.
     */
    public void InitPoPView() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        cancle = view.findViewById(R.id.item_popupwindows_cancel);
        paizhao = view.findViewById(R.id.item_popupwindows_camera);
        xiangce = view.findViewById(R.id.item_popupwindows_Photo);
        item_popupwindows_shipin = view.findViewById(R.id.item_popupwindows_shipin);
        item_popupwindows_shipin.setOnClickListener(this);
        cancle.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangce.setOnClickListener(this);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circlepublish);
        StatusBarUtil.setColor(CirclePublishActivity.this, Color.parseColor("#d60000"), 0);
        // The popup must exist before any grid click, because the grid listener changes the
        // visibility of its video row.
        InitPoPView();
        initView();

    }

    /**
     * Creates the loading dialog on first use and reuses it afterwards, but builds a new request
     * on every call from the stored user id, the trimmed text and typeCode. The reply comes back
     * to handleResult because this activity is passed in as the result handler.
     */
    public void fabu() {

        if (loading == null) {
            loading = new DialogLoading(CirclePublishActivity.this);
            loading.setActivity(this);
        }
        loading.showloading();
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        mFabuQuanZiHttp = new FabuQuanZiHttp(this, RequestCode.FabuQuanZiHttp);
        mFabuQuanZiHttp.setAdvisorId(userId);
        mFabuQuanZiHttp.setCircleContent(fabu_neirong.getText().toString().trim());
        mFabuQuanZiHttp.setCircleType(typeCode);

        mFabuQuanZiHttp.post();
    }

    /**
     * Binds the header, the category row and the photo grid, and routes their clicks to onClick.
     */
    public void initView() {

        fabu_quanzi_leixing = (TextView) findViewById(R.id.fabu_quanzi_leixing);
        fabu_neirong = (EditText) findViewById(R.id.fabu_neirong);
        imm = (InputMethodManager) fabu_neirong.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("编辑");
        fabiao = (TextView) findViewById(R.id.view_header_rightTx);
        fabiao.setText("发布");
        // These static lists can still hold entries from an earlier visit; clearing them before
        // the adapter is built and updated makes the grid start empty.
        Bimp.tempSelectBitmap.clear();
        FileUtil.photoaslist.clear();

        fabu_quanzi_Relayout = (RelativeLayout) findViewById(R.id.fabu_quanzi_Relayout);
        fabu_quanzi_Relayout.setOnClickListener(this);
        back.setOnClickListener(this);
        fabiao.setOnClickListener(this);
        noScrollgridview = (MultiGridView) findViewById(R.id.mengxs_photos_gridView);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PotoAdapter(CirclePublishActivity.this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        initPhotoGridListener();

    }


    /**
     * Hides the keyboard on every grid tap. Only the position equal to
     * Bimp.tempSelectBitmap.size(), one past the last selected item, opens the popup; taps on
     * other positions do nothing here.
     */
    public void initPhotoGridListener() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(noScrollgridview.getWindowToken(), 0);

                if (position == Bimp.tempSelectBitmap.size()) {
                    if (pop != null) {
                        // The video row is hidden once photos exist and no video is set. For
                        // example, two photos with videoPath "" hide it, while an empty photo list
                        // shows it.
                        if (FileUtil.photoaslist.size() > 0 && FileUtil.videoPath.equals("")) {
                            item_popupwindows_shipin.setVisibility(View.GONE);
                        } else {
                            item_popupwindows_shipin.setVisibility(View.VISIBLE);
                        }

                        pop.showAtLocation(noScrollgridview, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabu_quanzi_Relayout:
                Intent intent = new Intent(CirclePublishActivity.this, QuanZiFenleiActivity.class);
                // Matched in onActivityResult together with CODE_OK.
                startActivityForResult(intent, 393);
                break;
            case R.id.item_popupwindows_cancel:

                disPop();
                break;
            case R.id.item_popupwindows_camera:
                disPop();
                FileUtil.photoGraph(this);
                break;
            case R.id.item_popupwindows_Photo:
                disPop();

                // Before the picker reopens, select is brought in line with the grid's current
                // list; an empty list means the picker opens with nothing selected.
                if (FileUtil.photoaslist.isEmpty()) {
                    select.clear();

                } else {
                    // drop selected media whose file name no longer appears in the photo list
                    int temp = 1;
                    // temp counts name mismatches for media i and goes up only on a mismatch, so
                    // it equals the list size only when every entry has failed. With three list
                    // entries and no match, temp passes 1, 2 and 3, and the item is removed at the
                    // third mismatch; with one match, at most two mismatches occur and the item
                    // stays. The i-- makes the element that shifts into slot i get checked next.
                    for (int i = 0; i < select.size(); i++) {
                        temp = 1;
                        for (int j = 0; j < FileUtil.photoaslist.size(); j++) {
                            Log.e(TAG, "onClick:aaa" + getPicNameFromPath(FileUtil.photoaslist.get(j)) + "," + "," + select.get(i).getName());

                            if (!select.get(i).getName().equals(getPicNameFromPath(FileUtil.photoaslist.get(j)))) {
                                Log.e(TAG, "onClick:" + FileUtil.photoaslist.size() + "," + select.size());
                                if (temp == FileUtil.photoaslist.size()) {
                                    select.remove(select.get(i));
                                    i--;
                                }
                                temp++;
                            }


                        }

                    }
                }
                Log.e(TAG, "onClick: aaa" + select);
                Intent intent2 = new Intent(this, PickerActivity.class);
                intent2.putExtra("photoaslist", select);
                startActivityForResult(intent2, 2);
                break;
            case R.id.item_popupwindows_shipin:
                Intent intent3 = new Intent(CirclePublishActivity.this, TCVideoRecordActivity.class);
                intent3.putExtra("type", "quanzi");
                startActivityForResult(intent3, VIDEO_RECORD);
                disPop();
                break;
            case R.id.view_header_back_Img:


                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                clearData();
                finish();
                break;
            case R.id.view_header_rightTx:
                String con = fabu_neirong.getText().toString().trim();

                // The length limit counts the untrimmed text, while the empty check below uses the
                // trimmed text. So 1001 characters that include trailing spaces are rejected, and
                // blank text passes only when at least one photo is in FileUtil.photoaslist.
                if (fabu_neirong.getText().toString().length() > 1000) {
                    ToastUtils.getInstance(CirclePublishActivity.this).show("发布内容不能超过1000个字!");
                    return;
                }
                if (con == null || con.equals("")) {
                    if (FileUtil.photoaslist.size() <= 0) {
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("请填写圈子内容");
                        return;
                    }
                }
                fabu();
                break;
        }
    }

    public void disPop() {
        if (pop != null)
            pop.dismiss();
    }

    /**
     * Static so it can be called without an instance; it refreshes whichever adapter the latest
     * initView created, and does nothing before then.
     */
    public static void refreshPhotoGrid() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Resolves a content URI to its DATA column. loadInBackground runs the query on the calling
     * thread, and the first row's value is returned.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Album picker result. A non-empty pick replaces select and becomes the new backup, and
        // any existing grid items are cleared so the grid is rebuilt only from this pick. An empty
        // pick falls back to select1, whose items are then added again.
        if (requestCode == 2 && resultCode == PickerActivity.RESULT_CODE) {

            if (data.getSerializableExtra("select_result") != null) {
                select = data.getParcelableArrayListExtra("select_result");
                Log.e(TAG, "onActivityResult: --------------------" + select);
                if (select.size() > 0) {
                    // select1 and select now refer to the same list.
                    select1 = select;
                    if (!FileUtil.photoaslist.isEmpty()) {
                        Bimp.tempSelectBitmap.clear();
                        FileUtil.photoaslist.clear();
                        refreshPhotoGrid();
                    }
                } else {
                    select = select1;
                }
                Log.e(TAG, "onActivityResult:aaa++f" + FileUtil.photoaslist);
                Log.e(TAG, "onActivityResult:bbbc" + select);


                // Media type 1 goes straight to the grid as a file URI. Any other type is handled
                // as a video: a frame is taken, saved to MediaStore to obtain a content URI, and
                // turned back into a file path. That image becomes the grid entry, and the video's
                // own path goes into FileUtil.videoPath.
                for (int i = 0; i < select.size(); i++) {
                    Log.e(TAG, "onActivityResult:bbbc" + select.get(i).getMediaType());
                    if (select.get(i).getMediaType() == 1) {
                        FileUtil.quanzi(this, Uri.parse("file://" + select.get(i).getPath()));
                        refreshPhotoGrid();

                    } else {
                        String str2 = select.get(i).getPath();
                        Log.e(TAG, "onActivityResult:str2 " + str2);
                        Bitmap bitmap = getVideoThumbnail(str2);
                        String uristr = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                        // insertImage returns null when the image cannot be stored, for example
                        // when no frame could be read; such an item is skipped with a toast.
                        if (uristr == null) {
                            ToastUtils.getInstance(CirclePublishActivity.this).show("此图片已损坏或无缩略图");
                            continue;
                        }
                        Uri uri = Uri.parse(uristr);
                        String realPathFromURI = Cotenttofile(this, uri);
                        Uri uri1 = Uri.parse("file://" + realPathFromURI);
                        FileUtil.quanzi(this, uri1);
                        refreshPhotoGrid();

                        Log.e("aaafff", "0-0-0-0-0-0---str2=" + str2);
                        Uri uri2 = Uri.parse("file://" + str2);
                        Log.e(TAG, "onActivityResult:0-0-0-0-0-0 uri2.getPath(" + uri2.getPath());
                        FileUtil.videoPath = uri2.getPath();
                    }
                }
            }

        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {

            // Camera result: the capture URI is read from AppConstants, and any failure while
            // adding it is reported as a damaged image instead of being thrown.
            try {
                FileUtil.quanzi(this, AppConstants.mImageCaptureUri);
                refreshPhotoGrid();
                Log.e(TAG, "onActivityResult: aaa" + AppConstants.mImageCaptureUri);
            } catch (Exception e) {
                ToastUtils.getInstance(CirclePublishActivity.this).show("此图片已损坏或无缩略图");
                e.printStackTrace();
            }

        } else if (requestCode == 393 && resultCode == CirclePublishActivity.CODE_OK) {
            // A missing or empty extra leaves the previous typeCode or label in place.
            if (data != null) {

                if (data.getStringExtra("code") != null && !data.getStringExtra("code").equals("")) {
                    typeCode = data.getStringExtra("code");
                }

                if (data.getStringExtra("value") != null && !data.getStringExtra("value").equals("")) {
                    String typeValue = data.getStringExtra("value");
                    fabu_quanzi_leixing.setText("" + typeValue);
                }
            }

        } else if (requestCode == VIDEO_RECORD) {
            // RESULT_OK carries both a video path and a cover path; the cover becomes the grid
            // entry and the video path is stored for the video check. Result 2048 carries a still
            // photo path, which is sent on to the preview screen.
            if (resultCode == RESULT_OK) {
                Log.e("aaafff", "0-0-0-0-0-0");
                String str2 = data.getStringExtra("videoPath");
                String str3 = data.getStringExtra("coverPath");
                Uri uricover = Uri.parse("file://" + str3);
                FileUtil.quanzi(this, uricover);
                refreshPhotoGrid();
                Uri uri = Uri.parse("file://" + str2);
                FileUtil.videoPath = uri.getPath();
            } else if (resultCode == 2048) {
                String path = data.getStringExtra("path");
                showImagePreview(path);
            }
        } else if (requestCode == IMAGE_PREVIEW) {
            // Accepts only an existing, non-empty file of at most 10 * 1024 * 1024 = 10485760
            // bytes. The accepted photo is also added to select with file.getName() as its name,
            // so the album branch of onClick can compare it by name.
            if (resultCode == RESULT_OK) {
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    if (file.length() > 10 * 1024 * 1024) {
                        Toast.makeText(this, "文件太大!", Toast.LENGTH_SHORT).show();
                    } else {
                        FileUtil.quanzi(this, Uri.parse("file://" + data.getStringExtra("path")));
                        refreshPhotoGrid();
                        Media mApMedia = new Media(path, file.getName(), 0, 1, file.length(), 0, "");

                        select.add(mApMedia);


                    }
                } else {
                    Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A null path is ignored, so no preview starts.
     */
    private void showImagePreview(String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        Log.e(TAG, "showImagePreview: path" + path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    private Uri getUri(String path) {
        if (path != null) {
            path = Uri.decode(path);
            ContentResolver cr = this.getContentResolver();
            StringBuffer buff = new StringBuffer();
            buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=?")
                    .append(")");
            Cursor cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    buff.toString(),
                    new String[]{path},
                    null);
            int index = 0;
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            }
            if (index != 0) {
                return Uri.parse("content://media/external/images/media/" + index);
            }
        }
        return null;
    }

    @Override
    public void handleResult(String jsonStr, final String function) {
        Log.e("aaafff", jsonStr);
        if (loading != null) {
            loading.dismiss();
        }
        if (jsonStr.equals("error")) {
            finish();
        }
        BaseBean baseBean = GsonUtils.jsonToBean(jsonStr, BaseBean.class);
        if (baseBean != null) {
            if (baseBean.getReturnCode().equals("0000")) {
                clearData();
                // On success, an ExitAppCallbackBean marked "login" is posted on the default
                // EventBus so subscribers elsewhere can react.
                ExitAppCallbackBean exitAppCallbackBean = new ExitAppCallbackBean();
                exitAppCallbackBean.setLogin("login");
                EventBus.getDefault().post(exitAppCallbackBean);
                finish();
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show(baseBean.getReturnMsg());
            }
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("发布失败");
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the request and the dialog, then runs clearData so the static selection does
        // not carry over to the next time this screen opens.
        super.onDestroy();

        if (mFabuQuanZiHttp != null) {
            mFabuQuanZiHttp.destroyHttp();
            mFabuQuanZiHttp = null;
        }

        if (loading != null) {
            if (loading.isshow()) {
                loading.dismiss();
            }
            loading = null;
        }
        clearData();
    }

    /**
     * Hides the keyboard, empties the shared lists and resets videoPath to "", the value the grid
     * listener checks when it decides whether to offer video. It relies on imm, which initView
     * sets.
     */
    public void clearData() {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(fabu_neirong.getApplicationWindowToken(), 0);
        }

        if (Bimp.tempSelectBitmap != null && !Bimp.tempSelectBitmap.isEmpty()) {
            Bimp.tempSelectBitmap.clear();
        }
        if (FileUtil.photoaslist != null && !FileUtil.photoaslist.isEmpty()) {
            FileUtil.photoaslist.clear();
        }
        if (FileUtil.photos != null && !FileUtil.photos.isEmpty()) {
            FileUtil.photos.clear();
        }
        FileUtil.videoPath = "";

    }


    /**
     * Closes the screen without clearing state here; clearData still runs later from onDestroy.
     */
    public void finishOnLoadingTimeout() {

        finish();
    }

    /**
     * Returns a representative frame from the video, or null when setDataSource rejects the path.
     * The retriever is released in the finally block on both paths.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            return media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Backslashes become slashes first, then the last segment is taken. "/sdcard/DCIM/a.jpg" gives
     * "a.jpg" and "C:\x\b.png" gives "b.png", but a bare "a.jpg" splits into one element and gives
     * "". Trailing empty segments are dropped by split, so "/dir/" gives "dir".
     */
    public static String getPicNameFromPath(String path) {
        path = path.replaceAll("\\\\", "/");
        String[] p = path.split("/");
        if (p.length > 1) {
            path = p[p.length - 1];
        } else {
            path = "";
        }
        return path;
    }

    public static String Cotenttofile(Context context,Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = {MediaStore.Video.VideoColumns.DATA};
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(uri, projection, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } catch (Exception e) {
                // lookup failed; fall through and return null
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
}
