/*
 * Submits a new consultation, sending the content text plus up to five photo files and an optional
 * video through the inherited ajaxParams to the consult submit endpoint. The photo and video paths
 * are read from static FileUtil state when setParams runs. The caller must therefore fill
 * FileUtil.photoaslist and FileUtil.videoPath, and call setContent, before the request is built.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import android.util.Log;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;
import com.talranix.xindai.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxParams;

public class AdvisoryAddHttp extends ParentControllor {
    /**
     * Question text, which stays null if setContent is not called before setParams reads it.
     */
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public AdvisoryAddHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //提交问答
        putDomain("v31/consult/submit.do");
    }

    @Override
    public void setParams() {
        //添加Content-Type
        finalHttp.addHeader("Content-Type", "multipart/form-data");
        //向ajaxParams塞参数
        ajaxParams.put("content", content);
        // Writes the list's string form, passed through File, to the error log, and adds nothing
        // to the request.
        Log.e("MzPushMessageReceiver","setParams: "+new File(FileUtil.photoaslist+""));
        // The put calls that take a File declare FileNotFoundException; if one throws, the puts
        // after it are skipped, the trace is printed and setParams returns with the parts already
        // added.
        try {
            // A null or empty list sends only the content; a list of six or more paths matches no
            // branch below, so no picture is attached at all.
            if (FileUtil.photoaslist != null && !FileUtil.photoaslist.isEmpty()) {
                // Exactly one photo is the only case where a video is considered: one path and a
                // non-empty videoPath give circlePicture1, contentType "2" and videoAddress1.
                if (FileUtil.photoaslist.size() == 1) {
                    //只有一张图片时，可附带视频
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));

                    if (!FileUtil.videoPath.equals("")) {
                        ajaxParams.put("contentType", "2");
                        ajaxParams.put("videoAddress1", new File(FileUtil.videoPath));
                    }

                } else if (FileUtil.photoaslist.size() == 2) {
                    // For two to five photos, path i goes under key circlePicture(i+1), so three
                    // paths give circlePicture1 to circlePicture3, and videoPath is not read.
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));
                    ajaxParams.put("circlePicture2", new File(FileUtil.photoaslist.get(1)));
                } else if (FileUtil.photoaslist.size() == 3) {
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));
                    ajaxParams.put("circlePicture2", new File(FileUtil.photoaslist.get(1)));
                    ajaxParams.put("circlePicture3", new File(FileUtil.photoaslist.get(2)));
                } else if (FileUtil.photoaslist.size() == 4) {
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));
                    ajaxParams.put("circlePicture2", new File(FileUtil.photoaslist.get(1)));
                    ajaxParams.put("circlePicture3", new File(FileUtil.photoaslist.get(2)));
                    ajaxParams.put("circlePicture4", new File(FileUtil.photoaslist.get(3)));
                } else if (FileUtil.photoaslist.size() == 5) {
                    ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));
                    ajaxParams.put("circlePicture2", new File(FileUtil.photoaslist.get(1)));
                    ajaxParams.put("circlePicture3", new File(FileUtil.photoaslist.get(2)));
                    ajaxParams.put("circlePicture4", new File(FileUtil.photoaslist.get(3)));
                    ajaxParams.put("circlePicture5", new File(FileUtil.photoaslist.get(4)));
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
