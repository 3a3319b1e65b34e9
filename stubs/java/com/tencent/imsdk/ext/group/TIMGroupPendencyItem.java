// Stand-in for the Tencent IM SDK (in-process replacement): a request to join a group.
package com.tencent.imsdk.ext.group;

/**
 * A request to join a group that waits for an admin. Groups here take a member at once
 * (TIMGroupManager.applyJoinGroup) or by invitation, so the store makes none.
 */
public class TIMGroupPendencyItem {
}
