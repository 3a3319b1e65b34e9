// Stand-in for the Tencent IM SDK (in-process replacement): a conversation's draft.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMElem;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {
    private final List<TIMElem> mElems = new ArrayList<>();
    private long mTimestamp = System.currentTimeMillis() / 1000;

    public void addElem(TIMElem elem) {
        mElems.add(elem);
        mTimestamp = System.currentTimeMillis() / 1000;
    }

    public List<TIMElem> getElems() {
        return mElems;
    }

    /** Seconds since 1970 of its last change. */
    public long getTimestamp() {
        return mTimestamp;
    }
}
