// Stand-in for the Tencent IM SDK (in-process replacement): the group operations a tip tells of.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join, Quit, Kick, SetAdmin, CancelAdmin
}
