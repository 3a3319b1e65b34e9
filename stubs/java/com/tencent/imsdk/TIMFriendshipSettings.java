// Stand-in for the Tencent IM SDK (in-process replacement): the friendship settings of a login.
package com.tencent.imsdk;

import java.util.List;

/** The custom profile tags asked for with friendship data; the store's profiles carry none. */
public class TIMFriendshipSettings {
    private List<String> mCustomTags;

    public void setCustomTags(List<String> tags) {
        mCustomTags = tags;
    }
}
