/*
 * Stand-in for com.youth.banner.BannerConfig (Banner 1.4.x, not served here). The values of the
 * style and gravity numbers the app passes (1 and 6) and Banner reads.
 */
package com.youth.banner;

public class BannerConfig {

    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
