/*
 * Uploads a local file as a multipart form to upload.do, along with type and path fields.
 */
package com.talranix.xindai.http.rquest;

import android.util.Log;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxParams;

public class IdCardHttp extends ParentControllor{
	private String fileName;
	private String type;
	private String path;
	
	
	/**
	 * The only way to set the file name; it is read in setParams.
	 */
	public void setFileNmae(String fileName) {
		this.fileName = fileName;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public IdCardHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("upload.do");
	}

	@Override
	public void setParams() {
		try {
			// The multipart header is added to finalHttp before any parameters are put.
			finalHttp.addHeader("Content-Type", "multipart/form-data");
			// If the file is not found, the exception skips the type and path puts below and is
			// only logged. fileName must be non-null, since new File throws NullPointerException
			// on null, which this catch does not handle.
			ajaxParams.put("file", new File(fileName));
		
			ajaxParams.put("type", type);
			ajaxParams.put("path", path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("this", "FileNotFoundException");
		}
		
	}

}
