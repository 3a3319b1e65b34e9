// Stand-in for the Tencent IM SDK (in-process replacement): the sizes an image is kept in.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb
}
