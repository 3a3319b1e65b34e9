// Stand-in for the Tencent IM SDK (in-process replacement): a friend request or suggestion.
package com.tencent.imsdk.ext.sns;

/**
 * A friend request as the messages tab reads it. Friend requests live on the app's server, not in
 * the IM store, so whoever has one makes the item.
 */
public class TIMFriendFutureItem {
    private final String mIdentifier;
    private final String mAddWording;

    public TIMFriendFutureItem(String identifier, String addWording) {
        mIdentifier = identifier;
        mAddWording = addWording;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    /** The words sent with the request. */
    public String getAddWording() {
        return mAddWording;
    }
}
