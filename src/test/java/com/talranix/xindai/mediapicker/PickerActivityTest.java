/*
 * Tests the media picker's selection rules on a grid filled from the test media store. Two
 * pictures and a video are stored, and the grid lists them newest first. Tapping the video after a
 * picture is refused with a toast, and done returns the two pictures in the order they were
 * tapped. tap() clicks a cell and waits for the layout that follows.
 */
package com.talranix.xindai.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.mediapicker.entity.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {

    @Test
    public void picksTwoPicturesButNoVideoBesideThem() throws Exception {
        // Installed before the picker is built, so the picker's queries to "media" reach this
        // store.
        TestMediaStore store = TestMediaStore.install(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"));
        File first = store.add("a.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, new byte[]{1});
        File second = store.add("b.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, new byte[]{2});
        // Added last, the video has the highest date and sorts to the top of the grid.
        store.add("c.mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, new byte[]{3});

        // As the chats start it: nothing chosen yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class)
                .putExtra("photoaslist", new ArrayList<Media>());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.picker_grid);
        // The test waits for three child views as well as three items, so every holder exists for
        // findViewHolderForAdapterPosition.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);

        // newest first: the video, then b and a
        tap(grid, 1);
        // Position 0 is the video. With b already chosen it is refused, and only the toast
        // changes.
        tap(grid, 0);
        assertEquals("视频只能单独选择", ShadowToast.getTextOfLatestToast());
        tap(grid, 2);
        TextView done = (TextView) picker.findViewById(R.id.picker_done);
        // The count of chosen items, out of a limit of 9.
        assertEquals("完成(2/9)", done.getText().toString());
        done.performClick();

        assertEquals(PickerActivity.RESULT_CODE, shadowOf(picker).getResultCode());
        ArrayList<Media> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("select_result");
        // Results come back in tap order: b first, then a.
        assertEquals(second.getPath(), chosen.get(0).getPath());
        assertEquals(first.getPath(), chosen.get(1).getPath());
        assertEquals(2, chosen.size());
    }

    private static void tap(RecyclerView grid, int position) throws Exception {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waits until the layout caused by the click is done, so the next lookup finds fresh
        // holders.
        TestBackend.await(() -> !grid.isLayoutRequested());
    }
}
