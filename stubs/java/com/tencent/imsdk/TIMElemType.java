// Stand-in for the Tencent IM SDK (in-process replacement): the kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, Sound, Video, File, Custom, GroupTips, ProfileTips
}
