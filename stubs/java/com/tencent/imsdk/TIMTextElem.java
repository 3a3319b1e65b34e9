// Stand-in for the Tencent IM SDK (in-process replacement): a text element.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String mText = "";

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
