/*
 * Wraps a text message. The bubble and live views show all text elements of the message joined
 * together, and the same text is the conversation summary unless the message was revoked. A
 * message built from the input box holds a single text element. The static getString is shared
 * with NomalConversation to render drafts.
 */
package com.talranix.xindai.im.bean;

import android.content.Context;
import android.text.Editable;
import android.util.TypedValue;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.LiveChatAdapter;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本消息（表情以 Unicode 字符写在文本里）
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * 由输入框的内容构造消息
     */
    public TextMessage(Editable s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        // toString keeps only the plain characters of the editable; its spans are not sent.
        elem.setText(s.toString());
        message.addElement(elem);
    }

    /**
     * 把消息或草稿的文本元素拼成一段文字
     */
    public static String getString(List<TIMElem> elems, Context context) {
        StringBuilder builder = new StringBuilder();
        for (TIMElem elem : elems) {
            // Non-text elements are skipped, so a message with no text element gives an empty
            // string.
            if (elem instanceof TIMTextElem) {
                builder.append(((TIMTextElem) elem).getText());
            }
        }
        return builder.toString();
    }

    private String getText() {
        // The elements are copied into a list because the message exposes them only by index.
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        return getString(elems, null);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) return;
        TextView tv = new TextView(BaseApplication.getInstance());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.black));
        tv.setText(getText());
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    /**
     * 直播聊天里显示文字
     */
    @Override
    public void showLiveMessage(LiveChatAdapter.ViewHolder viewHolder, Context context) {
        clearliveView(viewHolder);
        TextView tv = new TextView(BaseApplication.getInstance());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.white));
        tv.setText(getText());
        liveView(viewHolder).addView(tv);
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;
        return getText();
    }

    /**
     * 文本没有文件可保存，菜单里用复制
     */
    @Override
    public void save() {
    }
}
