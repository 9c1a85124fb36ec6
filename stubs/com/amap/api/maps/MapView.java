/*
 * Stand-in for com.amap.api.maps.MapView (AMap 3D map SDK). The real view renders AMap's tiles
 * with OpenGL, which needs a GL device and AMap's servers, none of which is here; the stand-in is
 * an empty FrameLayout that owns the AMap (see AMap for what it keeps and reports). The app
 * forwards its lifecycle: onCreate before getMap, then onResume/onPause/onSaveInstanceState, and
 * onDestroy, which deactivates the map's location source and stops its reports.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map;
    private boolean created;
    private boolean loadPending;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The map counts as loaded (OnMapLoadedListener) once it has been created and laid out.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (created) {
            return;
        }
        created = true;
        if (isLaidOut()) {
            postLoaded();
        } else {
            loadPending = true;
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The stand-in keeps no state across re-creation.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        loadPending = false;
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (loadPending) {
            loadPending = false;
            postLoaded();
        }
    }

    private void postLoaded() {
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }
}
