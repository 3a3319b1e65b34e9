/*
 * Wraps an IM custom element as a chat message, either built locally as a typing indicator or
 * taken from a received TIMMessage and classified by parse. Locally built and parsed messages use
 * a userAction/actionParam JSON layout, while showMessage and getSummary read a different layout
 * (type, content, id, lecturerId, title, icon, receiveId) from the same first element. showMessage
 * draws an @-mention bubble for "specialMessage" and a share card for other types, and the card
 * opens a course player when tapped. getSummary produces the conversation-list preview and, for
 * unread mentions aimed at the current user, records the group in a JSON list kept in SpUtils.
 */
package com.talranix.xindai.im.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.activity.course.TCVodPlayerSeriesActivity;
import com.talranix.xindai.adapter.LiveChatAdapter;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.talranix.xindai.utils.SpUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessage extends Message {
    /**
     * Log tag taken from the runtime class, so subclasses log under their own name.
     */
    private String TAG = getClass().getSimpleName();
    private Type type;
    private String data;
    private String desc; //描述信息
    /**
     * The userAction value the TYPING constructor writes and that parse checks for.
     */
    private final int TYPE_TYPING = 14;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * 自定义消息的类型
     */
    public enum Type {
        TYPING, // 对方正在输入
        INVALID,
    }

    /**
     * 构造自定义消息对象
     */
    public CustomMessage(Type type) {
        // Fills the message field inherited from Message.
        message = new TIMMessage();

        JSONObject jsonObject = new JSONObject();
        // Stays empty for INVALID or when building the JSON fails, in which case the element
        // carries zero bytes.
        String text = "";
        try {
            switch (type) {
                case TYPING:
                    jsonObject.put("userAction", TYPE_TYPING);
                    jsonObject.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    text = jsonObject.toString();
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "generate json error");
        }
        // 自定义的消息内容
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes uses the platform default charset, while parse decodes as UTF-8.
        elem.setData(text.getBytes());

        message.addElement(elem);
    }

    public CustomMessage(TIMMessage message) {
        this.message = message;
        // Assumes the first element is a TIMCustomElem; any other element type throws
        // ClassCastException here.
        TIMElem elem = message.getElement(0);
        parse(((TIMCustomElem) elem).getData());
    }

    private void parse(byte[] data) {
        // Starts as INVALID and only becomes TYPING when userAction matches; missing keys or bad
        // JSON throw and are caught below, leaving INVALID.
        type = Type.INVALID;
        try {
            String customData = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(customData);
            int action = jsonObject.getInt("userAction");
            if (action == TYPE_TYPING) {
                type = Type.TYPING;
                this.data = jsonObject.getString("actionParam");
                // An end-of-input status is treated as not typing.
                if (this.data.equals("EIMAMSG_InputStatus_End")) {
                    type = Type.INVALID;
                }
                return;
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "parse json error");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        try {
            clearView(viewHolder);
            // When checkRevoke returns true the method stops before the payload is parsed or the
            // bubble filled.
            if (checkRevoke(viewHolder)) return;
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            final String data = new String(elem.getData());
            JSONObject customJson = new JSONObject(data);
            // getString throws on a missing key; every failure in this method lands in the catch
            // below, so the bubble keeps only views added before the failure.
            final String type = customJson.getString("type");
            final String content = customJson.getString("content");
            // "specialMessage" renders the mention layout with just the content; any other type
            // renders the share card.
            if (type != null && type.equals("specialMessage")) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_custom_layout_aite, null);
                TextView tv_aite = (TextView) view.findViewById(R.id.tv_aite);
                tv_aite.setText(content);
                getBubbleView(viewHolder).addView(view);
                showStatus(viewHolder);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.view_custom_layout, null);
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.share_layout_view);
                TextView fenxiangbiaoti = (TextView) view.findViewById(R.id.fenxiangbiaoti);
                final TextView fenxiangneirong = (TextView) view.findViewById(R.id.fenxiangneirong);
                ImageView fenxiangimage = (ImageView) view.findViewById(R.id.fenxiangimage);
                // id and lecturerId are required for the card; if either is missing, the exception
                // is thrown before the card is added to the bubble.
                final String couserId = customJson.getString("id");
                final String lecturerId = customJson.getString("lecturerId");


                fenxiangbiaoti.setText(customJson.getString("title"));
                fenxiangneirong.setText(customJson.getString("content"));
                Glide.with(BaseApplication.getInstance())
                        .load(customJson.getString("icon"))
                        .placeholder(R.drawable.default_img)    //加载时显示的图片.
                        .dontAnimate()
                        .error(R.drawable.default_img)       //加载失败所显示的图片.
                        .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL))
                        .into(fenxiangimage);
                getBubbleView(viewHolder).addView(view);
                showStatus(viewHolder);
                // Only the content text is clickable; the title and image do not open anything.
                fenxiangneirong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "seriesCourse" opens the series player and every other type opens the
                        // single player; both receive the same extras, with the current user's id
                        // as clubResponsibleId.
                        if (type.equals("seriesCourse")) {
                            String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                            Intent intent = new Intent(context, TCVodPlayerSeriesActivity.class);
                            intent.putExtra("courseId", couserId);
                            intent.putExtra("lecturerId", lecturerId);
                            intent.putExtra("clubResponsibleId", userId);
                            intent.putExtra("PLAY_TYPE", 5);
                            context.startActivity(intent);
                        } else {
                            String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                            Intent intent = new Intent(context, TCVodPlayerActivity.class);
                            intent.putExtra("courseId", couserId);
                            intent.putExtra("lecturerId", lecturerId);
                            intent.putExtra("clubResponsibleId", userId);
                            intent.putExtra("PLAY_TYPE", 5);
                            context.startActivity(intent);
                        }

                    }
                });

            }
        } catch (Exception e) {
            Log.e(TAG, "showMessage: "+e );
        }
    }

    @Override
    public void showLiveMessage(LiveChatAdapter.ViewHolder viewHolder, Context context) {

    }

    @Override
    public String getSummary() {
        // Read before parsing but returned only after it, so a revoked message still runs the JSON
        // parse.
        String result = getRevokeSummary();
        String type = "";
        String ReceiveId = "";
        String content = "";
        // Keys are read in order, so a failure keeps earlier values: if type parses but receiveId
        // is missing, ReceiveId and content stay "".
        try {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            final String data = new String(elem.getData());

            JSONObject customJson = new JSONObject(data);
            type = customJson.getString("type");
            ReceiveId = customJson.getString("receiveId");
            content = customJson.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null) return result;
        if (type != null && type.equals("specialMessage")) {
            String peer = message.getConversation().getPeer();
            TIMMessageExt timMessageExt = new TIMMessageExt(message);
            String sender = message.getSender();
            Log.e(TAG, "getSummary: "+sender );
            boolean read = timMessageExt.isRead();
            // Only mentions that are unread and addressed to the current user are recorded.
            if (!read && ReceiveId.equals(SpUtils.getInstance(BaseApplication.getInstance()).getUserId())) {
                Gson gson = new Gson();
                String groupID = SpUtils.getInstance(BaseApplication.getInstance()).getGroupID();
                // With no stored list, a new one holding just this peer is saved and the fixed
                // mention label is returned.
                if (groupID == null || groupID.equals("")) {
                    List<String> information = new ArrayList<>();
                    information.add(peer);
                    SpUtils.getInstance(BaseApplication.getInstance()).putGroupID(information);
                    return "[您被@了]";
                } else {
                    try {
                        // The stored value is a JSON string array; the peer is appended only if
                        // absent, so each group id appears once, and parse errors are ignored.
                        List<String> information = gson.fromJson(SpUtils.getInstance(BaseApplication.getInstance()).getGroupID(), new TypeToken<List<String>>() {
                        }.getType());
                        if (!information.contains(peer)) {
                            information.add(peer);
                            SpUtils.getInstance(BaseApplication.getInstance()).putGroupID(information);

                        }
                    } catch (Exception e) {
                    }

                }
            }
            // In every mention case except the first recording, the preview is the raw content.
            return content;
        } else if (type != null && type.equals("seriesCourse")) {
            // Series course shares and all other non-mention types get fixed bracketed labels.
            return "[课程]";
        } else {
            return "[链接]";
        }
    }

    @Override
    public void save() {

    }
}
