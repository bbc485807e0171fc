/*
 * Tab title for a MagicIndicator navigator that only passes the context to SimplePagerTitleView
 * and adds no behaviour of its own.
 */
package com.bravira.express.business.driver;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 播报标签：选中时翻转为 selectedColor，其余为 normalColor，不渐变（onSelected / onDeselected 继承自 SimplePagerTitleView）
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }
}
