/*
 * Stand-in for com.amap.api.maps.AMap (AMap 3D map SDK), the map controller a MapView hands out.
 * The real SDK renders on a GL device with AMap's tiles, none of which is here, so the stand-in
 * draws nothing and keeps the map's state: camera, markers, circles, my-location layer and the
 * app's listeners.
 * - moveCamera/animateCamera change the camera at once (no animation is played) and then report
 *   onCameraChange and onCameraChangeFinish to the listener, posted to the main looper as the real
 *   map reports from its render loop. The listener is read when the report runs, so a move made
 *   before setOnCameraChangeListener (as the app's initMap does) is still reported.
 * - setMyLocationEnabled(true) activates the LocationSource (posted). For
 *   MyLocationStyle.LOCATION_TYPE_LOCATE (the type the app sets; also when no style is set) the
 *   first fix the source hands back after activation moves the camera there, keeping the zoom.
 * - The map calls onMapLoaded once, after MapView.onCreate, when the MapView has been laid out.
 * Stand-in only (no such members in the real SDK), for tests: performMarkerClick, performMapClick,
 * getMarkers, getCircles.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    // The real SDK's initial camera (Tiananmen, Beijing, zoom 10).
    private static final CameraPosition INITIAL_CAMERA =
            new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition cameraPosition = INITIAL_CAMERA;

    private OnCameraChangeListener onCameraChangeListener;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private boolean movedToFirstFix;
    private MyLocationStyle myLocationStyle;

    private boolean loaded;
    private boolean destroyed;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (destroyed || !locationActive || location == null) {
                        return;
                    }
                    int type = myLocationStyle == null ? MyLocationStyle.LOCATION_TYPE_LOCATE
                            : myLocationStyle.getMyLocationType();
                    if (type == MyLocationStyle.LOCATION_TYPE_LOCATE && !movedToFirstFix) {
                        movedToFirstFix = true;
                        moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(location.getLatitude(), location.getLongitude()),
                                cameraPosition.zoom));
                    }
                }
            };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /**
     * As moveCamera; duration is not played. callback (may be null) gets onFinish after the
     * listener's onCameraChangeFinish.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        if (destroyed) {
            return;
        }
        final CameraPosition position = update.apply(cameraPosition);
        cameraPosition = position;
        mapView.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(getProjection(), options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        mapView.invalidate();
        return circle;
    }

    /**
     * Redraws the map; the stand-in draws nothing, so this only drops removed markers and circles.
     */
    public void reloadMap() {
        pruneRemoved();
        mapView.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        deactivateLocation();
        locationSource = source;
        activateLocationLater();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocationLater();
        } else {
            deactivateLocation();
        }
    }

    /**
     * The style last set, or null before setMyLocationStyle.
     */
    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        mapView.invalidate();
    }

    /**
     * Stand-in only: a tap on marker. Calls the OnMarkerClickListener (if any) and returns what it
     * returns; false without a listener or for a removed marker.
     */
    public boolean performMarkerClick(Marker marker) {
        if (destroyed || marker == null || marker.isRemoved() || onMarkerClickListener == null) {
            return false;
        }
        return onMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * Stand-in only: a tap on the map at latLng. Calls the OnMapClickListener, if any.
     */
    public void performMapClick(LatLng latLng) {
        if (!destroyed && onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * Stand-in only: the markers on the map (not removed), in the order they were added.
     */
    public List<Marker> getMarkers() {
        pruneRemoved();
        return new ArrayList<>(markers);
    }

    /**
     * Stand-in only: the circles on the map (not removed), in the order they were added.
     */
    public List<Circle> getCircles() {
        pruneRemoved();
        return new ArrayList<>(circles);
    }

    private void pruneRemoved() {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markers.get(i).isRemoved()) {
                markers.remove(i);
            }
        }
        for (int i = circles.size() - 1; i >= 0; i--) {
            if (circles.get(i).isRemoved()) {
                circles.remove(i);
            }
        }
    }

    private void activateLocationLater() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && myLocationEnabled && locationSource != null && !locationActive) {
                    locationActive = true;
                    movedToFirstFix = false;
                    locationSource.activate(myLocationListener);
                }
            }
        });
    }

    private void deactivateLocation() {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    int getViewWidth() {
        return mapView.getWidth();
    }

    int getViewHeight() {
        return mapView.getHeight();
    }

    // MapView, once it has been created and laid out.
    void onLoaded() {
        if (destroyed || loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    // MapView.onDestroy: the location source is deactivated and nothing more is reported.
    void destroy() {
        deactivateLocation();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Told when animateCamera ends. The stand-in never cancels, so onCancel is not called.
     */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
