package com.mobile.ftfx_xatrjych.constans;

/** 
* @ClassName: StyleConstant 
* @Description: 样式常量
*/
public class StyleConstant {
    /**
     * 默认缩放比：1.0
     */
    public static final float DEFAULTRATIO = 1.0f;
}
