/*
 * Stand-in for com.amap.api.maps.Projection (AMap 3D map SDK): converts between points on the map
 * and pixels of the MapView. The real SDK asks its GL renderer, which is not here; the stand-in
 * uses the Web Mercator projection of 256-pixel tiles (world width 256 * 2^zoom pixels), with the
 * camera target at the centre of the MapView. Tilt and bearing are ignored (the app keeps both 0).
 * It always reads the map's current camera and size.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private static final double TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.0511287798;

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double x = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * worldSize;
        double y = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * worldSize;
        return new Point((int) Math.round(map.getViewWidth() / 2.0 + x),
                (int) Math.round(map.getViewHeight() / 2.0 + y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude) + (point.x - map.getViewWidth() / 2.0) / worldSize;
        double y = worldY(camera.target.latitude) + (point.y - map.getViewHeight() / 2.0) / worldSize;
        double longitude = x * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    private static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    // 0 at longitude -180, 1 at +180
    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    // 0 at the north edge (85.05°), 1 at the south edge
    private static double worldY(double latitude) {
        double phi = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
    }
}
