/*
 * Base activity for screens with the shared navigation header. Subclasses call one of the
 * setNavHeader variants after setting their layout, because both variants look up header views by
 * id. Both hide the right item and make the back control finish the activity. They differ in
 * whether that back control is a text label or an image.
 */
package com.talranix.xindai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;

public class HeaderActivity extends FragmentActivity {

    /**
     * Only this two-argument onCreate sets the status bar colour. The platform calls it only for
     * activities declared with a persistable mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState,
                         PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        StatusBarUtil.setColor(HeaderActivity.this,Color.parseColor("#d60000"), 0);
    }

    protected void setNavHeader(String titleStr, String rightitem) {
        // INVISIBLE keeps the right item's space in the layout, unlike GONE.
        findViewById(R.id.view_header_rightTx).setVisibility(View.INVISIBLE);
        TextView backimg = (TextView) findViewById(R.id.view_header_back_tv);
        backimg.setVisibility(View.VISIBLE);
        backimg.setText(rightitem);
        backimg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HeaderActivity.this.finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText(titleStr);
    }

    protected void setNavHeader(String title) {
        findViewById(R.id.view_header_rightTx).setVisibility(View.INVISIBLE);
        ImageView backimg = (ImageView) findViewById(R.id.view_header_back_Img);
        backimg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HeaderActivity.this.finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText(title);
    }

    /**
     * Empty default for subclasses to override.
     */
    protected void onRightItemClick() {
    }

    protected void onLeftItemClick() {
    }
}
