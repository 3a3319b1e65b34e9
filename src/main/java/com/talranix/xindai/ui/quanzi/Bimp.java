package com.talranix.xindai.ui.quanzi;

import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页选中的图片，几个页面共用；max 是图片格子已经载入到的张数。
 */
public class Bimp {

    public static int max = 0;

    public static List<BitmapDrawable> tempSelectBitmap = new ArrayList<BitmapDrawable>();
}
