/*
 * Lets the user pick one maintainer from a list fetched from the server and returns the choice to
 * the caller. onCreate posts the dictionary request and wires the header buttons. handleResult
 * puts a "无"/"none" entry first, appends the parsed items, flags the one whose code equals
 * whr_code and shows them in a three-column staggered grid. The confirm button reads the selected
 * flags on the shared list and returns value and code with RequestCode.REST_OK.
 */
package com.talranix.xindai.activity.newmine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.WeiHuRenAdapter;
import com.talranix.xindai.bean.newmine.WeiHuRenBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newmine.FuZeRenHttp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WeiHuPersionActivity extends Activity implements IResultHandler {
    public RecyclerView fuzeren_recycle;
    private FuZeRenHttp fuZeRenHttp;
    /**
     * Code of the entry to preselect, read from the launching intent; being static, it holds the
     * value from the most recent launch. When the extra is absent it is null, and
     * String.equals(null) is false, so no entry starts selected.
     */
    public static String whr_code = "";
    private ArrayList<WeiHuRenBean> list;
    private WeiHuRenAdapter weiHuRenAdapter;

    /**
     * Result fields sent back on confirm; they stay "" when no entry is flagged selected.
     */
    private String value = "";
    private String code = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_weihuren);

        getFuZeRen();
        list = new ArrayList<>();
        whr_code = getIntent().getStringExtra("whr_code");
        TextView title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("维护人");
        TextView back = (TextView) findViewById(R.id.view_header_back_tv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiHuPersionActivity.this.finish();
            }
        });
        TextView view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        view_header_rightTx.setText("确定");
        view_header_rightTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans every entry, so if several are flagged "true" the last one wins; with an
                // empty list (no response yet) value and code go back as "". Index 0 is the
                // placeholder added first in handleResult.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSelected().equals("true")) {
                        if (i == 0) {
                            value = "无";
                            code = "none";
                        } else {
                            value = list.get(i).getValue();
                            code = list.get(i).getCode();
                        }

                    }
                }

                Intent intent = new Intent();
                intent.putExtra("value", value);
                intent.putExtra("code", code);
                setResult(RequestCode.REST_OK, intent);
                finish();
            }
        });


        fuzeren_recycle = (RecyclerView) findViewById(R.id.fuzeren_recycle);
    }

    /**
     * Builds the request object once and reuses it on later calls; the reply comes back through
     * handleResult.
     */
    private void getFuZeRen() {
        if (fuZeRenHttp == null) {
            fuZeRenHttp = new FuZeRenHttp(this, RequestCode.FuZeRenHttp);
        }
        fuZeRenHttp.setType("REFERRER_NAME_DIC");
        fuZeRenHttp.post();
    }

    @Override
    public void handleResult(String data, String requestCode) throws JSONException {
        Log.e("RotateBitmap", "handleResult: " + data);

        // The placeholder goes in before the parsed items so it sits at index 0, which the confirm
        // handler maps to "无"/"none".
        WeiHuRenBean none = new WeiHuRenBean();
        none.setCode("none");
        none.setValue("无");
        none.setSelected("false");
        list.add(none);

        list.addAll(parseData(data));

        // Preselection compares codes exactly; entries whose code does not match keep the flag
        // they were parsed with.
        for (WeiHuRenBean leixingBean : list) {
            if (leixingBean.getCode().equals(whr_code)) {
                leixingBean.setSelected("true");
            }
        }
        Log.e("RotateBitmap", "handleResult:list " + list);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        fuzeren_recycle.setLayoutManager(gridLayoutManager);
        weiHuRenAdapter = new WeiHuRenAdapter(this, list);
        fuzeren_recycle.setAdapter(weiHuRenAdapter);
    }

    /**
     * Converts each element of a JSON array to a WeiHuRenBean with Gson. Any exception is printed
     * and the items converted before it are returned, so a string that is not a JSON array yields
     * an empty list.
     */
    public ArrayList<WeiHuRenBean> parseData(String jsonString) {
        ArrayList<WeiHuRenBean> datas = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                WeiHuRenBean data = gson.fromJson(array.optJSONObject(i).toString(), WeiHuRenBean.class);
                datas.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

}
