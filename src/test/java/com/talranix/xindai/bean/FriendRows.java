package com.talranix.xindai.bean;

import android.widget.ListView;

/** Finds a person's row in the friend and member lists of the group screens. */
public final class FriendRows {

    private FriendRows() {
    }

    /** The position of the row whose advisor name or name is the given one. */
    public static int of(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof MyFriendsBean.MyFriendsDataBean.MyFriends
                    && (name.equals(((MyFriendsBean.MyFriendsDataBean.MyFriends) item).getAdvisorName())
                    || name.equals(((MyFriendsBean.MyFriendsDataBean.MyFriends) item).getName()))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
