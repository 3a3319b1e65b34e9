/*
 * Shows emoji chosen by type. Type "1" or "2" selects one of two code-point tables in EmojiUtil,
 * and any other type gives an empty adapter. Each row converts its code point to a string before
 * display.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.utils.EmojiUtil;

public class TestAdapters extends BaseAdapter{
    private String type;

    public TestAdapters(String type){
        this.type=type;
    }

    @Override
    public int getCount() {
        // The count is the selected table's length, so getItem and getView indexes stay within
        // that table.
        if(type.equals("1")){
            return EmojiUtil.EMOJI_MODIFIER_BASE.length;
        }else if(type.equals("2")){
            return EmojiUtil.EMOJI_MODIFIER_BASE2.length;
        }else{
            return 0;
        }

    }

    @Override
    public Object getItem(int i) {
        if(type.equals("1")){
            return EmojiUtil.EMOJI_MODIFIER_BASE[i];
        }else if(type.equals("2")){
            return EmojiUtil.EMOJI_MODIFIER_BASE2[i];
        }else{
            // Reached only for other types, where getCount is 0.
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder=null;
        if(view==null){
            holder=new viewHolder();
            view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_test,null);
            holder.tx=view.findViewById(R.id.adapter_test_tx);
            view.setTag(holder);
        }else{
            holder=(viewHolder)view.getTag();
        }

        // Code stays 0 only for other types, which never get a row because their count is 0.
        int code=0;
        if(type.equals("1")){
            code=EmojiUtil.EMOJI_MODIFIER_BASE[i];
        }else if(type.equals("2")){
            code=EmojiUtil.EMOJI_MODIFIER_BASE2[i];
        }
        String unicode=getEmojiStringByUnicode(code);
        holder.tx.setText(unicode);
        return view;
    }

    /**
     * 将Unicode码点转换成Emoji字符串
     * @param unicode 码点，例如 0x1F605
     */
    public String getEmojiStringByUnicode(int unicode) {
        // Character.toChars yields two UTF-16 chars for code points above 0xFFFF and one
        // otherwise. An invalid code point throws IllegalArgumentException.
        return new String(Character.toChars(unicode));
    }

    public class viewHolder{
        TextView tx;
    }
}
