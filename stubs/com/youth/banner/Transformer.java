/*
 * Stand-in for com.youth.banner.Transformer (Banner 1.4.x, not served here). Only Default is
 * used: the plain ViewPager slide, i.e. a transformer that changes nothing.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
        }
    }
}
