package com.talranix.xindai.im.persnter;

/**
 * Description :界面视图的标记接口，Presenter 通过它回调界面
 *
 */

public interface MvpView {
}
