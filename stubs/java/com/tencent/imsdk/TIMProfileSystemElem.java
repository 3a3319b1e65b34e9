// Stand-in for the Tencent IM SDK (in-process replacement): a notice that a profile changed.
package com.tencent.imsdk;

/**
 * The system conversation's notice of a friend's new profile. The store keeps no friend lists
 * (the app's server does), so it sends none.
 */
public class TIMProfileSystemElem extends TIMElem {
    @Override
    public TIMElemType getType() {
        return TIMElemType.ProfileTips;
    }
}
