/*
 * Publishes a new circle post with text and optional media. The three setters store the poster id,
 * the text and the type. setParams sets a multipart header on finalHttp, puts those three values,
 * then attaches up to nine photo files and possibly one video taken from the static
 * FileUtil.photoaslist and FileUtil.videoPath. Those static fields are shared with other code, so
 * they must hold the chosen files before setParams runs. Any exception while the parameters are
 * being built is printed and stops the remaining puts.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;
import com.talranix.xindai.utils.FileUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxParams;

/**
 * 发布圈子
 */
public class FabuQuanZiHttp extends ParentControllor {

	private String advisorId,contentType,circleContent,circleType;

	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}
	public void setCircleContent(String circleContent) {
		this.circleContent = circleContent;
	}

	public void setCircleType(String circleType) {
		this.circleType = circleType;
	}
	
	public FabuQuanZiHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/addNewCircle.do");
	}

	@Override
	public void setParams() {
		try {
			// The multipart header goes on the shared finalHttp client before any values are
			// added, because this request can carry files.
			finalHttp.addHeader("Content-Type", "multipart/form-data");
			ajaxParams.put("advisorId", advisorId);
			ajaxParams.put("circleContent", circleContent);
			ajaxParams.put("circleType", circleType);
			
			// A null or empty list skips every attachment, so a text-only post sends just the
			// three text fields.
			if (FileUtil.photoaslist != null && !FileUtil.photoaslist.isEmpty()) {
				// Exactly one branch runs for each list size. A list of n entries puts
				// circlePicture1 to circlePictureN from indices 0 to n-1; for example, size 3
				// gives circlePicture1, 2 and 3 from entries 0, 1 and 2. A list with more than
				// nine entries matches no branch and attaches no pictures.
				if (FileUtil.photoaslist.size() == 1)
				{
					// AjaxParams.put with a File opens the file, so a path that cannot be opened
					// throws FileNotFoundException, which the catch below handles.
					ajaxParams.put("circlePicture1", new File(FileUtil.photoaslist.get(0)));
					
					// The video is checked only in the one-photo branch. With one photo and a
					// non-empty videoPath, contentType "2" and videoAddress1 are added; with two
					// or more photos, videoPath is not read. If videoPath is null, the equals call
					// throws and the catch skips both video fields.
					if (!FileUtil.videoPath.equals("")) {
						ajaxParams.put("contentType","2");
						ajaxParams.put("videoAddress1", new File(FileUtil.videoPath));
					}
				} else 
					if (FileUtil.photoaslist.size() == 2) {
					ajaxParams.put("circlePicture1",
							new File(FileUtil.photoaslist.get(0)));
					ajaxParams.put("circlePicture2",
							new File(FileUtil.photoaslist.get(1)));
				} 
				else if (FileUtil.photoaslist.size() == 3) {
					ajaxParams.put("circlePicture1",
							new File(FileUtil.photoaslist.get(0)));
					ajaxParams.put("circlePicture2",
							new File(FileUtil.photoaslist.get(1)));
					ajaxParams.put("circlePicture3",
							new File(FileUtil.photoaslist.get(2)));
				}else if (FileUtil.photoaslist.size() == 4) {
					ajaxParams.put("circlePicture1",
							new File(FileUtil.photoaslist.get(0)));
					ajaxParams.put("circlePicture2",
							new File(FileUtil.photoaslist.get(1)));
					ajaxParams.put("circlePicture3",
							new File(FileUtil.photoaslist.get(2)));
					ajaxParams.put("circlePicture4",
							new File(FileUtil.photoaslist.get(3)));
				}else if (FileUtil.photoaslist.size() == 5) {
					ajaxParams.put("circlePicture1",
							new File(FileUtil.photoaslist.get(0)));
					ajaxParams.put("circlePicture2",
							new File(FileUtil.photoaslist.get(1)));
					ajaxParams.put("circlePicture3",
							new File(FileUtil.photoaslist.get(2)));
					ajaxParams.put("circlePicture4",
							new File(FileUtil.photoaslist.get(3)));
					ajaxParams.put("circlePicture5",
							new File(FileUtil.photoaslist.get(4)));
				}else if (FileUtil.photoaslist.size() == 6) {
					ajaxParams.put("circlePicture1",
							new File(FileUtil.photoaslist.get(0)));
					ajaxParams.put("circlePicture2",
							new File(FileUtil.photoaslist.get(1)));
					ajaxParams.put("circlePicture3",
							new File(FileUtil.photoaslist.get(2)));
					ajaxParams.put("circlePicture4",
							new File(FileUtil.photoaslist.get(3)));
					ajaxParams.put("circlePicture5",
							new File(FileUtil.photoaslist.get(4)));
					ajaxParams.put("circlePicture6",
							new File(FileUtil.photoaslist.get(5)));
				}else if (FileUtil.photoaslist.size() == 7) {
					ajaxParams.put("circlePicture1",
							new File(FileUtil.photoaslist.get(0)));
					ajaxParams.put("circlePicture2",
							new File(FileUtil.photoaslist.get(1)));
					ajaxParams.put("circlePicture3",
							new File(FileUtil.photoaslist.get(2)));
					ajaxParams.put("circlePicture4",
							new File(FileUtil.photoaslist.get(3)));
					ajaxParams.put("circlePicture5",
							new File(FileUtil.photoaslist.get(4)));
					ajaxParams.put("circlePicture6",
							new File(FileUtil.photoaslist.get(5)));
					ajaxParams.put("circlePicture7",
							new File(FileUtil.photoaslist.get(6)));
				}else if (FileUtil.photoaslist.size() == 8) {
					ajaxParams.put("circlePicture1",
							new File(FileUtil.photoaslist.get(0)));
					ajaxParams.put("circlePicture2",
							new File(FileUtil.photoaslist.get(1)));
					ajaxParams.put("circlePicture3",
							new File(FileUtil.photoaslist.get(2)));
					ajaxParams.put("circlePicture4",
							new File(FileUtil.photoaslist.get(3)));
					ajaxParams.put("circlePicture5",
							new File(FileUtil.photoaslist.get(4)));
					ajaxParams.put("circlePicture6",
							new File(FileUtil.photoaslist.get(5)));
					ajaxParams.put("circlePicture7",
							new File(FileUtil.photoaslist.get(6)));
					ajaxParams.put("circlePicture8",
							new File(FileUtil.photoaslist.get(7)));
				}else if (FileUtil.photoaslist.size() == 9) {
					ajaxParams.put("circlePicture1",
							new File(FileUtil.photoaslist.get(0)));
					ajaxParams.put("circlePicture2",
							new File(FileUtil.photoaslist.get(1)));
					ajaxParams.put("circlePicture3",
							new File(FileUtil.photoaslist.get(2)));
					ajaxParams.put("circlePicture4",
							new File(FileUtil.photoaslist.get(3)));
					ajaxParams.put("circlePicture5",
							new File(FileUtil.photoaslist.get(4)));
					ajaxParams.put("circlePicture6",
							new File(FileUtil.photoaslist.get(5)));
					ajaxParams.put("circlePicture7",
							new File(FileUtil.photoaslist.get(6)));
					ajaxParams.put("circlePicture8",
							new File(FileUtil.photoaslist.get(7)));
					ajaxParams.put("circlePicture9",
							new File(FileUtil.photoaslist.get(8)));
				} 
			}
		} catch (Exception e) {
			// On any failure the stack trace is printed and setParams returns normally, leaving in
			// ajaxParams whatever was put before the exception.
			e.printStackTrace();
		}
	}
}
