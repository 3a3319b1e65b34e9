package com.talranix.xindai.im.persnter;

/**
 * Description :群管理信息界面的视图
 *
 */

public interface GroupManageView {
}
