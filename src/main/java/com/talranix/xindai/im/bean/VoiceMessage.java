/*
 * Wraps an IM message that carries one sound element, either received as a TIMMessage or built
 * from a recorded file path and duration. showMessage fills the chat bubble with a horizontal row
 * of spacer, icon and duration label, and the row grows wider as the duration grows. Tapping the
 * bubble downloads the sound to a temp file and plays it through MediaUtil, which runs the icon's
 * frame animation. The stop callback then resets that animation. getSummary gives the revoke text
 * when there is one, otherwise a fixed voice tag.
 */
package com.talranix.xindai.im.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.LiveChatAdapter;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.talranix.xindai.im.utils.MediaUtil;
import com.talranix.xindai.utils.FileUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;
import java.io.FileInputStream;

public class VoiceMessage extends Message {
    private static final String TAG = "VoiceMessage";


    public VoiceMessage(TIMMessage message){
        this.message = message;
    }

    /**
     * 语音消息
     * @param time
     * @param path
     */
    public VoiceMessage(long time, String path){
        // The new message holds exactly one sound element, and showMessage and playAudio both read
        // it as element 0.
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        //将需要发送的语音文件路径指定到TIMSoundElem对象中
        elem.setPath(path);
        //设置语音时长
        elem.setDuration(time);
        message.addElement(elem);
    }

    @SuppressLint("NewApi")
    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
        // When checkRevoke returns true the method stops here, so a revoked message gets no voice
        // row and no click handler.
        if(checkRevoke(holder)) return;
        LinearLayout layout = new LinearLayout(BaseApplication.getInstance());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final ImageView voice = new ImageView(BaseApplication.getInstance());
        voice.setBackgroundResource(message.isSelf() ? R.drawable.right_voice : R.drawable.left_voice);
        // The cast needs the chosen background to be an animation drawable; any other drawable
        // type would throw ClassCastException here.
        final AnimationDrawable frameAnimatio = (AnimationDrawable) voice.getBackground();
        final TextView content = new TextView(BaseApplication.getInstance());
        final TextView length = new TextView(BaseApplication.getInstance());
        final TextView left = new TextView(BaseApplication.getInstance());
        final TextView right = new TextView(BaseApplication.getInstance());
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        // Gives the 3dp by 18dp size of the empty left and right views that pad the row's edges.
        int hight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(width, hight);
        left.setLayoutParams(firstParams);
        right.setLayoutParams(firstParams);
        // The duration is truncated to int so it can be used as a dp size. The label below prints
        // the full long value.
        int duration = (int) ((TIMSoundElem)message.getElement(0)).getDuration();
        content.setTextColor(BaseApplication.getInstance().getResources().getColor( isSelf() ? R.color.white : R.color.black ));
        content.setText(((TIMSoundElem)message.getElement(0)).getDuration()+"’’");
        int voiceHight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        int voiceWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15+duration, context.getResources().getDisplayMetrics());
        int lengthHight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        // The empty length view is duration dp wide, so longer clips give a wider bubble; a
        // duration of 10 gives a 10dp spacer plus a 10px left margin.
        int lengthWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, duration, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lengthParams = new LinearLayout.LayoutParams(lengthWidth, lengthHight);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams voiceParams = new LinearLayout.LayoutParams(voiceWidth, voiceHight);
        // Sent messages place the label before the icon, and received ones place the icon first
        // and the label last, so the icon sits at the bubble's outer edge.
        if(message.isSelf()){
            layout.addView(left);
            layout.addView(content);
            layout.addView(length);
            lengthParams.setMargins(10, 0, 0, 0);
            length.setLayoutParams(lengthParams);
            layout.addView(voice);
            layout.addView(right);
        }else{
            layout.addView(left);
            layout.addView(voice);
            lengthParams.setMargins(10, 0, 0, 0);
            length.setLayoutParams(lengthParams);
            layout.addView(length);
            contentParams.setMargins(10, 0, 0, 0);
            content.setLayoutParams(contentParams);
            layout.addView(content);
            layout.addView(right);
        }
        // Clears the bubble before adding the new row, so a reused view holder does not keep views
        // from the message it showed before.
        clearView(holder);
        getBubbleView(holder).addView(layout);
        // Each tap starts a fresh download and playback, and it drives the animation created for
        // this row.
        getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(frameAnimatio);
            }
        });
        // Status is drawn after the content, once the bubble holds the new row.
        showStatus(holder);
    }

    @Override
    public void showLiveMessage(LiveChatAdapter.ViewHolder holder, Context context) {

    }

    @Override
    public void save() {

    }

    @Override
    public String getSummary() {
        // A non-null revoke summary takes precedence over the voice tag.
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;
        return "[语音]";
    }

    private void playAudio( final AnimationDrawable frameAnimatio){

        TIMSoundElem e = (TIMSoundElem) message.getElement(0);
        // Each call asks for a new temp audio file, and the sound element is downloaded into it.
        final File tempAudio = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        e.getSoundToFile(tempAudio.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess() {
                // Playback starts only inside onSuccess, after the download has written the file.
                try {
                    final FileInputStream is = new FileInputStream(tempAudio);
                    MediaUtil.getInstance().play(is,frameAnimatio);
                    // The listener is set after play. When playback stops, it resets this row's
                    // animation through stop.
                    MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                        @Override
                        public void onStop() {
                            stop(frameAnimatio);
                        }
                    });
                }catch(Exception ex){

                }
            }
        });
    }


    /**
     * Stops the frame animation and selects frame 0, which puts the icon back in its idle state.
     */
    public void stop(AnimationDrawable frameAnimatio) {
        frameAnimatio.stop();
        frameAnimatio.selectDrawable(0);
    }
}
