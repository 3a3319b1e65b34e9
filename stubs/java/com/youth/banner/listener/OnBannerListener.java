// Stand-in for youth Banner 1.4.x (com.youth.banner), which no registry serves: the tap callback.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** Called with the position (0-based) of the tapped image. */
    void OnBannerClick(int position);
}
