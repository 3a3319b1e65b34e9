/*
 * Turns a group tips element (member joined, quit, kicked, or admin rights changed) into centered
 * system text in the chat. The constructor starts one asynchronous profile lookup per changed
 * member and writes "<nickname>加入群聊" into the shared BaseApplication.map keyed by user id, using
 * the raw id when the lookup fails. getSummary builds the displayed text from the tip type and
 * nicknames carried in the element itself, and showMessage hides both chat bubbles to show that
 * text. setName is another asynchronous path that fills the name field, the stringBuilder field
 * and the shared map with a bare nickname.
 */
package com.talranix.xindai.im.bean;

import android.content.Context;
import android.view.View;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.adapter.LiveChatAdapter;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMProfileSystemElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupTipMessage extends Message {

    public GroupTipMessage(TIMMessage message) {
        this.message = message;
        // Assumes the first element is a TIMGroupTipsElem; any other element type throws
        // ClassCastException.
        TIMGroupTipsElem elem = (TIMGroupTipsElem) message.getElement(0);
        Map<String, TIMGroupMemberInfo> map1 = elem.getChangedGroupMemberInfo();
        // The callbacks run after the constructor returns, so BaseApplication.map may not yet hold
        // these entries when the message is first drawn.
        for( final Map.Entry<String, TIMGroupMemberInfo> item : map1.entrySet()){
            List<String> name = new ArrayList<>();
            name.add( item.getValue().getUser());

            TIMFriendshipManager.getInstance().getUsersProfile(name, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                    // On error the user id itself is used as the displayed name.
                    BaseApplication.map.put(item.getValue().getUser(),item.getValue().getUser()+"加入群聊");
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    for (TIMUserProfile timUserProfile:timUserProfiles) {
                        // Every returned profile writes to the same key, so the last profile in
                        // the list wins.
                        BaseApplication.map.put(item.getValue().getUser(),timUserProfile.getNickName()+"加入群聊");
                    }
                }
            });
            name.clear();
        }
    }

    public void fun( TIMMessage message2) {
        this.message=message2;
        TIMProfileSystemElem timProfileSystemElem = (TIMProfileSystemElem) message.getElement(0);
    }


    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // A tip row shows neither the left nor the right bubble, only the system line.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        // getSummary is recomputed on each call here and re-reads the element every time.
        if (getSummary()==null||getSummary().equals("")){
            viewHolder.systemMessage.setVisibility(View.GONE);

        }else {
            viewHolder.systemMessage.setVisibility(View.VISIBLE);
            try {
                viewHolder.systemMessage.setText(getSummary());
            }catch (Exception e){}

        }
    }

    @Override
    public String getSummary() {
        String summary = "";
        TIMGroupTipsElem elem = (TIMGroupTipsElem) message.getElement(0);
        elem.getChangedGroupMemberInfo().entrySet().iterator();
        // Tip types without a case leave summary as "", which makes showMessage hide the system
        // line.
        switch (elem.getTipsType()) {
            //用户入群
            case Join:
                String joinUser = "";
                Set<String> userIDList1 = elem.getChangedUserInfo().keySet();
                // Nicknames of all changed users are joined with trailing spaces; two users A and
                // B give "A B 加入群聊".
                if (userIDList1.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String id1 : userIDList1) {
                        builder.append(elem.getChangedUserInfo().get(id1).getNickName() + " ");
                        summary = builder.toString();
                    }
                } else {
                    for (String id : userIDList1) {
                        joinUser = elem.getChangedUserInfo().get(id).getNickName();
                        summary = joinUser;
                    }
                }
                summary += "加入群聊";
                break;
            //用户退群
            case Quit:
                 // Quit takes the operator's nickname rather than an entry from the changed-user
                 // map.
                 summary=elem.getOpUserInfo().getNickName();
                summary+="退出群聊";
                break;
            //用户被踢出群聊
            case Kick:
                String deleteUser = "";
                Set<String> userIDList = elem.getChangedUserInfo().keySet();
                // With several users in the map, deleteUser keeps only the nickname of the last
                // one iterated.
                for (String id : userIDList) {
                    deleteUser = elem.getChangedUserInfo().get(id).getNickName();

                }
                summary =deleteUser ;
                summary+="被移出群聊";
                break;
            //用户被设置为管理员
            case SetAdmin:
                String SetAdmin = "";
                Set<String> userIDList3 = elem.getChangedUserInfo().keySet();
                    for (String id : userIDList3) {
                        SetAdmin = elem.getChangedUserInfo().get(id).getNickName();
                    }
                // A non-empty AppConstants.startname is inserted after 群主; this case returns
                // directly instead of breaking.
                if (AppConstants.startname.equals("")){
                    return "群主"+"将" + SetAdmin + "设置为管理员";
                }else {
                    return "群主"+AppConstants.startname+"将" + SetAdmin + "设置为管理员";
                }
            //用户被取消管理员身份
            case CancelAdmin:
                String CancelAdmin1 = "";
                Set<String> userIDList4 = elem.getChangedUserInfo().keySet();
                for (String id : userIDList4) {
                    CancelAdmin1 = elem.getChangedUserInfo().get(id).getNickName();
                }
                // Same owner-name rule as SetAdmin, but the text is stored in summary and returned
                // after the switch.
                if (AppConstants.startname.equals("")){
                    summary= "群主" + "已取消" + CancelAdmin1 + "的管理员身份";
                }else {
                    summary = "群主"+AppConstants.startname+"已取消" + CancelAdmin1 + "的管理员身份";

                }
                break;
        }

        return summary;
    }

    /**
     * The parameter is not read; the result is the sender's group name card, which is also stored
     * in the name field.
     */
    private String getName(TIMGroupMemberInfo info) {
        name = message.getSenderProfile().getNickName();
        name = message.getSenderGroupMemberProfile().getNameCard();

        return name;
    }

    /**
     * Both fields are filled only by the setName callback, once the profile lookup succeeds.
     */
    StringBuilder stringBuilder=new StringBuilder();
    String name="";
/**
 * Looks up one member's profile; on success it sets the name field, appends the nickname to
 * stringBuilder and maps the user id to the bare nickname, while errors are ignored.
 */
public void setName(final TIMGroupMemberInfo info){
    List<String> name = new ArrayList<>();
    name.add(info.getUser());
    TIMFriendshipManager.getInstance().getUsersProfile(name, new TIMValueCallBack<List<TIMUserProfile>>() {
        @Override
        public void onError(int i, String s) {

        }

        @Override
        public void onSuccess(List<TIMUserProfile> list) {
            for (TIMUserProfile timUserProfile:list){
                GroupTipMessage.this.name=timUserProfile.getNickName();
                stringBuilder.append(GroupTipMessage.this.name);
                BaseApplication.map.put(info.getUser(),timUserProfile.getNickName());

            }

            }


    });
}

    @Override
    public void showLiveMessage(LiveChatAdapter.ViewHolder viewHolder, Context context) {

    }

    @Override
    public void save() {

    }
}
