/*
 * Keeps the IDs of the groups the current user has joined. They are read from the IM group list
 * when the singleton is created and again on every RefreshEvent. isInGroup answers from that
 * cached list, so it returns false until the first fetch succeeds, and a failed fetch keeps the
 * previous list.
 */
package com.talranix.xindai.im.bean;

import com.talranix.xindai.im.event.RefreshEvent;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 当前用户加入的群：创建时和每次刷新事件后从 IM 读取群列表
 */
public class GroupInfo implements Observer {

    private static volatile GroupInfo instance;

    private final List<String> groupIds = new ArrayList<>();

    private GroupInfo() {
        RefreshEvent.getInstance().addObserver(this);
        refresh();
    }

    public static GroupInfo getInstance() {
        if (instance == null) {
            synchronized (GroupInfo.class) {
                if (instance == null) {
                    instance = new GroupInfo();
                }
            }
        }
        return instance;
    }

    private void refresh() {
        TIMGroupManagerExt.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> list) {
                // The list is replaced as a whole, so groups the user has left disappear after the
                // next successful refresh.
                groupIds.clear();
                for (TIMGroupBaseInfo info : list) {
                    groupIds.add(info.getGroupId());
                }
            }
        });
    }

    /**
     * 是否在某个群里
     * @param id 群id
     */
    public boolean isInGroup(String id) {
        // The lookup is linear in the number of groups.
        return groupIds.contains(id);
    }

    @Override
    public void update(Observable observable, Object data) {
        refresh();
    }
}
