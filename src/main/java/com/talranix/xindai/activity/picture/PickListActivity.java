/*
 * Lists the picture folders stored in PickPreferences, each labelled with its picture count, and
 * returns the tapped folder to the caller. Folder names come from the stored DirImage, and counts
 * come from the GroupImage map keyed by the same name. The names list backs both the labels and
 * the click result, so their positions line up.
 */
package com.talranix.xindai.activity.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.picture.DirImage;
import com.talranix.xindai.bean.picture.GroupImage;
import com.talranix.xindai.utils.picture.PickPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture folders PickPhotoHelper found, each with its count; a tap returns result code 2081
 * with the folder's name under "intent_dir_name".
 */
public class PickListActivity extends Activity {
    public static final int RESULT_DIR = 2081;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictures_pick_list);
        findViewById(R.id.pick_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DirImage dirs = PickPreferences.getInstance(this).getDirImage();
        GroupImage groups = PickPreferences.getInstance(this).getListImage();
        // When no folders are stored, the list is empty and the screen shows no rows.
        final List<String> names = dirs == null ? new ArrayList<String>() : dirs.dirName;
        List<String> labels = new ArrayList<>();
        for (String name : names) {
            // For example, a folder "Camera" with 12 entries in the map is labelled "Camera (12)".
            labels.add(name + " (" + groups.mGroupMap.get(name).size() + ")");
        }
        ListView list = (ListView) findViewById(R.id.pick_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the bare folder name from names, so the count suffix in the label is
                // never part of the result.
                setResult(RESULT_DIR, new Intent().putExtra("intent_dir_name", names.get(position)));
                finish();
            }
        });
    }
}
