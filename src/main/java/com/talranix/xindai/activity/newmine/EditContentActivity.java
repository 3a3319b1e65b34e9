/*
 * Lets the user edit a piece of text passed in by the caller and hands the edited text back as an
 * activity result. onCreate reads the "content" and "title" extras, fills the editor and the
 * header, and then wires three controls: back closes the screen, the right header button returns
 * the text under the "edit" extra with result code RequestCode.REST_OK, and the delete icon clears
 * the field.
 */
package com.talranix.xindai.activity.newmine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.http.RequestCode;

public class EditContentActivity extends Activity {
	
	private EditText edit_et ;
	/**
	 * Both strings are replaced in onCreate by the intent extras, which are null when the caller
	 * did not supply them.
	 */
	private String content = "";
	private String title = "" ;
	private ImageView edit_et_delect ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_content);

		Intent intent = getIntent();
		content = intent.getStringExtra("content");
		title = intent.getStringExtra("title");
		
		
		edit_et = (EditText) findViewById(R.id.edit_et);
		// A null or empty extra leaves the field with its layout default instead of setting any
		// text.
		if (content != null && !content.equals("")) {
			edit_et.setText(content);
		}
		
		TextView view_header_title_Tx = (TextView) findViewById(R.id.view_header_title_Tx);
		view_header_title_Tx.setText(title);
		TextView view_header_back_tv = (TextView) findViewById(R.id.view_header_back_tv);
		view_header_back_tv.setVisibility(View.VISIBLE);
		view_header_back_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Finishing without setResult leaves the caller with the default canceled result,
				// so no text is returned.
				finish();
			}
		});
	
		TextView submit_tv = (TextView) findViewById(R.id.view_header_rightTx);
		submit_tv.setText("确定");
		submit_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// The text is read when the button is clicked, so it reflects every edit; a field
				// cleared by the delete icon returns an empty string.
				intent.putExtra("edit", edit_et.getText().toString());
				setResult(RequestCode.REST_OK, intent);
				finish();
				
			}
		});
		
		edit_et_delect = (ImageView) findViewById(R.id.edit_et_delect);
		edit_et_delect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				edit_et.setText("");
			}
		});
	}
	
}
