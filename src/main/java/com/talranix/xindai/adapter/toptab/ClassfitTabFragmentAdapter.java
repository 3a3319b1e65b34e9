/*
 * Gives each instance its own block of item ids, so a newer adapter over the same FragmentManager
 * never picks up fragments cached by an older one.
 */
package com.talranix.xindai.adapter.toptab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talranix.xindai.adapter.search.SearchGroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程页的标签页：第 i 页是第 i 个标签的课程列表，标题是标签名。标签变了就另建一个。
 */
public class ClassfitTabFragmentAdapter extends SearchGroupAdapter {

    private static long sNextIdBase;

    private final long mIdBase;

    public ClassfitTabFragmentAdapter(List<? extends Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(new ArrayList<Fragment>(fragments), titles, fm);
        mIdBase = sNextIdBase;
        // For example, a first adapter with 3 tabs uses ids 0 to 2, and the next adapter starts at
        // 3.
        sNextIdBase += fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return mIdBase + position;
    }
}
