/*
 * Shows a map whose camera center drives a price and school lookup: each finished camera move
 * stores the center on a text view, whose debounced text changes start a network request that
 * fills the price labels and redraws one marker per school. A marker pinned at the screen center
 * hops once a second while that request is pending. The camera is moved by the one-shot device
 * location, the region spinner, typed input tips, a search screen opened for a result, or the
 * locate button. Tapping a school marker slides a detail fragment in at the bottom, and tapping
 * the map removes it.
 */
package com.dorrerio.drive.study.uis.fragment.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.entities.AMapCityEntity;
import com.dorrerio.drive.study.entities.ApplyPriceEntity;
import com.dorrerio.drive.study.entities.FashrschuleEntity;
import com.dorrerio.drive.study.entities.NorRegisterInfoCache;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.booking.ChoosePointActivity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.angmarch.views.NiceSpinner;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NorRegisterMapFragment extends BaseFragment implements LocationSource, AMapLocationListener {
    @BindView(R.id.et_search_jump)
    TextView etSearchJump;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.ll_original_price)
    LinearLayout llOriginalPrice;
    @BindView(R.id.ns_region)
    NiceSpinner nsRegion;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.tv_point_not_repeat)
    TextView tvPointNotRepeat;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Last known position, or the fallback coordinates if the first location attempt failed; the
     * locate button moves the camera here and does nothing while it is still null.
     */
    private LatLng curLocation;
    AutoCompleteTextView searchText;// 输入搜索
    private Marker locationMarker;
    /**
     * Both maps are keyed by school id and filled and cleared together, so a marker's id finds its
     * entity; insertion order follows the list returned by the server.
     */
    private LinkedHashMap<Long, Marker> fahrschuleMarkersMap = new LinkedHashMap<>();
    private LinkedHashMap<Long, FashrschuleEntity> fahrschuleEntitiesMap = new LinkedHashMap<>();
    /**
     * Tips shown in the drop-down, only those with coordinates, in the same order as the adapter's
     * strings.
     */
    private List<Tip> autoTips;
    /**
     * Makes the drop-down open by itself only for the first successful tip result; later results
     * just replace the adapter.
     */
    private boolean isfirstinput = true;
    /**
     * Set to false just before the camera animates to a chosen search result, so that one
     * camera-finish keeps the place name in the search field; the callback then sets it back to
     * true.
     */
    private boolean clearSearchKey = true;
    /**
     * 只标记一次
     */
    private boolean isFirstLocation = true;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_nor_register_map;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap is used in initMap.
        mapView.onCreate(savedInstanceState);
        initEditText();
        bindDataToRegionSpinner();
        initMap();
        hideSoftKey(searchText);
        // Rapid camera moves each rewrite this view's text; debouncing by 500 ms turns a burst of
        // moves into one request for the last center. If the tag is still null when an emission
        // arrives, requestData returns without doing anything.
        RxTextView.textChanges(tvPointNotRepeat)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindLifeCycle())
                .subscribe(new CustomApiCallback<CharSequence>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        Logger.e(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(CharSequence s) {
                        requestData();
                    }
                });
    }

    private void initEditText() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change starts a new asynchronous tips query; whitespace-only
                // input sends nothing.
                String newText = s.toString().trim();
                if (newText.length() > 0) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, "");
                    Inputtips inputTips = new Inputtips(getActivity(), inputquery);
                    // The query's city is an empty string, so with the city limit on, the scope is
                    // left to the SDK's handling of that value.
                    inputquery.setCityLimit(true);
                    inputTips.setInputtipsListener(inputtipsListener);
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The remapped index is checked against autoTips before use, so a stale or
                // out-of-range position is ignored rather than throwing.
                Log.i("MY", "setOnItemClickListener");
                // The drop-down may show only the rows that match the typed text.
                position = CommonUtil.getTipIndex(parent, position, autoTips);
                if (autoTips != null && autoTips.size() > position) {
                    Tip tip = autoTips.get(position);
                    LatLonPoint point = tip.getPoint();
                    moveMapToPositon(new LatLng(point.getLatitude(), point.getLongitude()));
                    NorRegisterMapFragment.this.hideSoftKey(searchText);
                }
            }
        });
    }

    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {

        @Override
        public void onGetInputtips(List<Tip> tips, int rCode) {
            // Any code other than success shows the raw code in a toast and leaves the previous
            // tips and adapter unchanged.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                // 处理POI为空和坐标为空问题
                List<Tip> list = new ArrayList<>();
                List<String> listString = new ArrayList<>();
                for (Tip tip : tips) {
                    if (tip.getPoint() != null) {
                        list.add(tip);
                        listString.add(tip.getName());
                    }
                }
                // Only tips with coordinates are kept. autoTips and the adapter list are built in
                // the same order; a click finds its tip by name, as the drop-down may be filtered.
                autoTips = list;
                // A new adapter is set on every result rather than updating the old one.
                ArrayAdapter<String> aAdapter = new ArrayAdapter(getContext(),
                        R.layout.route_inputs, listString);
                searchText.setAdapter(aAdapter);
                aAdapter.notifyDataSetChanged();
                if (isfirstinput) {
                    isfirstinput = false;
                    searchText.showDropDown();
                }

            } else {
                showToast(String.format("erroCode %s", rCode));
            }
        }
    };

    private AMap aMap;

    private void initMap() {
        // The SDK map, listeners-to-self and the fallback start position are set up only the first
        // time; the location style below is reapplied on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            // Starts at fixed fallback coordinates so the map has a center before the location
            // callback arrives.
            moveMapToPositon(new LatLng(31.108349, 104.409351));
        }
        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        if (myLocationStyle == null) {
            myLocationStyle = new MyLocationStyle();
        }
        // 透明的白色
        myLocationStyle.strokeColor(0x00FFFFFF);
        myLocationStyle.radiusFillColor(0x00FFFFFF);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_current));
        // In the SDK's LOCATE mode the map locates once and moves the camera to that fix.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.i("地图移动", String.format("当前点地图中心的点：%s--(%s,%s)", cameraPosition.tilt,
                        cameraPosition.target.latitude, cameraPosition.target.longitude));
                // Every finished move, including ones made by code, feeds a new center into the
                // debounced request pipeline.
                loadData(cameraPosition.target.longitude, cameraPosition.target.latitude);
                if (clearSearchKey) {
                    etSearchJump.setText("");
                } else {
                    clearSearchKey = true;
                }
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Deferred to map load because the projection is needed to turn the camera target
                // into screen pixels.
                addMarkerInScreenCenter();
            }
        });

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Any tap on empty map closes the school detail panel.
                removeFahrschuleFragment();
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers carry the school id as their title (see createMarkerOptions), so the
                // title is compared with each key as a string. The center marker is not clickable,
                // so it never reaches this.
                for (Map.Entry<Long, Marker> entry : fahrschuleMarkersMap.entrySet()) {
                    if (TextUtils.equals(String.valueOf(entry.getKey()), marker.getTitle())) {
                        onFahrschuleClick(fahrschuleEntitiesMap.get(entry.getKey()));
                        break;
                    }
                }
                // Returning true consumes the click so the SDK's default marker behaviour does not
                // run, even when no entry matched.
                return true;
            }
        });
    }

    private long lastClickTime;

    /**
     * Throttles taps: a tap within 800 ms of the last accepted one is dropped. For example, taps
     * at 1000 ms and 1500 ms open only the first; a third at 1900 ms is accepted since 900 > 800.
     */
    private synchronized void onFahrschuleClick(FashrschuleEntity entity) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 800) {
            lastClickTime = currentTime;
            updateFahrschuleFragment(entity);
        }
    }

    private NorRegisterFahrschuleFragment fahrschuleFragment;

    /**
     * Uses commitAllowingStateLoss so removal still goes through after state is saved; the field
     * is nulled so later calls are no-ops.
     */
    private void removeFahrschuleFragment() {
        if (fahrschuleFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            transaction.remove(fahrschuleFragment);
            transaction.commitAllowingStateLoss();
            fahrschuleFragment = null;
        }
    }

    /**
     * The old panel is removed and the new one added in the same transaction, so exactly one panel
     * ends up in fl_bottom.
     */
    private void updateFahrschuleFragment(FashrschuleEntity entity) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        if (fahrschuleFragment != null) {
            transaction.remove(fahrschuleFragment);
            fahrschuleFragment = null;
        }
        fahrschuleFragment = NorRegisterFahrschuleFragment.newInstance(entity);
        transaction.add(R.id.fl_bottom, fahrschuleFragment).commitAllowingStateLoss();
    }

    /**
     * Pins the marker to the pixel where the camera target lies, so it stays at the screen center
     * as the map pans and marks the point being queried.
     */
    private void addMarkerInScreenCenter() {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_mapaddress_center)));
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // A z-index of 1 draws it above markers with a lower z-index, such as the school markers
        // added without one.
        locationMarker.setZIndex(1);
        locationMarker.setClickable(false);
    }

    private void loadData(double longitude, double latitude) {
        // The tag carries the exact coordinates; the text is only what the debounce watches,
        // formatted longitude first.
        tvPointNotRepeat.setTag(new LatLng(latitude, longitude));
        tvPointNotRepeat.setText(String.format("%s,%s", longitude, latitude));
    }

    private void requestData() {
        // Reads the coordinates stored by the most recent loadData, so a request always uses the
        // latest center after the debounce.
        LatLng latLng = (LatLng) tvPointNotRepeat.getTag();
        if (latLng == null) {
            return;
        }
        // The center marker hops until the response or error arrives.
        startJumpRepeatAnimation();
        NetService.getInstance().norRegisterMapInfo(latLng.longitude, latLng.latitude)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<NorRegisterInfoCache>() {
                    @Override
                    public void onNext(NorRegisterInfoCache info) {
                        updatePriceView(info.getPrice());
                        showMarkers(info.getFashrschules());
                        closeJumpRepeatAnimation();
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        closeJumpRepeatAnimation();
                        // On any error the price labels fall back to dashes.
                        updatePriceView(null);
                        // Error code 9100 is handled silently; every other code is shown to the
                        // user.
                        if (ex.getCode() != 9100) {
                            showToast(ex.getDisplayMessage());
                        }
                        hideProgress();
                    }
                });
    }

    private void updatePriceView(ApplyPriceEntity priceInfo) {
        // A missing price or one flagged for force-init shows dashes and hides the original-price
        // row.
        if (priceInfo == null || priceInfo.isForceInit()) {
            tvOriginalPrice.setText("--");
            tvPrice.setText("--");
            llOriginalPrice.setVisibility(View.GONE);
        } else {
            long originalPrice = priceInfo.getTraditionOriginal();
            long price = priceInfo.getTraditionPrice();
            // ORing in the flag keeps the existing paint flags and adds a strike-through.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setText(String.format("￥%s", CommonUtil.getTwoMoney(originalPrice)));
            SpannableString spanPrice = new SpannableString(String.format("￥%s", CommonUtil.getTwoMoney(price)));
            // The currency sign is drawn at 17 dp and the last three characters at 20 dp; for a
            // formatted amount such as ￥128.00 that is the ".00" part.
            spanPrice.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanPrice.setSpan(new AbsoluteSizeSpan(20, true), spanPrice.length() - 3, spanPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spanPrice);
            // The struck-through original price is shown only when the current price is strictly
            // lower; equal prices hide it.
            llOriginalPrice.setVisibility(price < originalPrice ? View.VISIBLE : View.GONE);
        }

        // The region label follows the district returned with the price, even when the price
        // itself was reset to dashes.
        if (priceInfo != null && priceInfo.getGeoDistrictEntity() != null) {
            nsRegion.setText(priceInfo.getGeoDistrictEntity().getDistrict() != null ? priceInfo.getGeoDistrictEntity().getDistrict() : "");
        }
    }

    /**
     * Each marker is hidden, removed from the map if not yet removed, then destroyed; both maps
     * are cleared so a later click or lookup cannot reach an old entry.
     */
    private void removeOldMarkers() {
        for (Marker marker : fahrschuleMarkersMap.values()) {
            marker.setVisible(false);
            if (!marker.isRemoved()) {
                marker.remove();
            }
            marker.destroy();
        }
        fahrschuleMarkersMap.clear();
        fahrschuleEntitiesMap.clear();
    }

    private void showMarkers(List<FashrschuleEntity> fashrschules) {
        // Old markers are always cleared first, so a null list leaves the map with no school
        // markers.
        removeOldMarkers();
        if (fashrschules != null) {
            for (FashrschuleEntity entity : fashrschules) {
                Marker marker = aMap.addMarker(createMarkerOptions(entity));
                // If two schools share an id, the later one replaces the earlier in both maps.
                fahrschuleEntitiesMap.put(entity.getFahrschuleId(), entity);
                fahrschuleMarkersMap.put(entity.getFahrschuleId(), marker);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The map view, the hop animation and the location client are each torn down so none keeps
        // running after the fragment is gone.
        if (null != mapView) {
            mapView.onDestroy();
        }
        closeJumpRepeatAnimation();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }

        super.onDestroy();
    }

    private void hideSoftKey(View edit) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        manager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
        manager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public MarkerOptions createMarkerOptions(FashrschuleEntity fashrschule) {
        // Each marker icon is a freshly inflated layout with the school name, rendered to a
        // bitmap.
        View view = View.inflate(getContext(), R.layout.choose_training_marker, null);
        TextView textView = view.findViewById(R.id.tv_name);
        textView.setText(fashrschule.getName());
        // The title holds the school id as text; the marker click handler relies on this to find
        // the entity.
        return new MarkerOptions().title(String.valueOf(fashrschule.getFahrschuleId()))
                .position(new LatLng(fashrschule.getLatitude(), fashrschule.getLongitude())).draggable(false).visible(true).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)));
    }

    public static Bitmap convertViewToBitmap(View view) {

        // An UNSPECIFIED spec with size 0 lets the view measure at its natural content size, which
        // is then used as its layout bounds before drawing.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        view.measure(spec, spec);

        //此处知道view的大小后，我们就可以给view一个真正的大小了
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The drawing cache is built from the laid-out view and returned as the marker bitmap.
        view.buildDrawingCache();
        return view.getDrawingCache();

    }

    /**
     * Set while the map's location layer is active; onLocationChanged forwards fixes through it,
     * or moves the camera itself when it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map once setMyLocationEnabled(true) is set; the client is created only
        // once, so repeated activation reuses it.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //只定位一次
            locationOption.setOnceLocation(true);
            //设置定位模式为高精度模式
            locationOption.setLocationMode(
                    AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(locationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client and clears it, so a later activate creates a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // On success the fix is handed to the map's location layer, which draws the icon
                // and, in LOCATE mode, moves the camera; without a listener the camera is moved
                // here.
                curLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);
                } else {
                    moveMapToPositon(curLocation);
                }
                // Clearing the search text on every successful fix triggers the text watcher,
                // which sends no query for an empty string.
                searchText.setText("");
            } else {
                // A failed first attempt falls back to the same fixed coordinates used in initMap;
                // later failures only log.
                if (isFirstLocation) {
                    curLocation = new LatLng(31.108349, 104.409351);
                    moveMapToPositon(curLocation);
                }
                Logger.e(String.format("定位失败:code = %s , info = %s", amapLocation.getErrorCode(), amapLocation.getErrorInfo()));
            }
        } else {
            if (isFirstLocation) {
                curLocation = new LatLng(31.108349, 104.409351);
                moveMapToPositon(curLocation);
            }
            Logger.e("定位失败:code = unknown , info = unknown");
        }
        // The locate button appears after the first callback, success or failure, so curLocation
        // is set by then.
        if (isFirstLocation) {
            btnLocation.setVisibility(View.VISIBLE);
        }
        isFirstLocation = false;
    }

    /**
     * Takes longitude before latitude, unlike the LatLng constructor used in the other overloads.
     */
    public void moveMapToPositon(double longtitude, double latitude, float zoom) {
        if (aMap == null) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(latitude, longtitude), zoom, 0, 0)));
    }

    public void moveMapToPositon(LatLng latLng, float zoom) {
        // Silently ignored before the map exists or with no target, which covers the locate button
        // before any fix.
        if (aMap == null || latLng == null) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public void moveMapToPositon(LatLng latLng) {
        moveMapToPositon(latLng, Constants.MAP_DEFAULT_ZOOM_LEVEL);
    }

    @OnClick({R.id.btn_location, R.id.et_search_jump})
    public void onViewClicked(View view) {
        // Clicks that beFastClick reports as too fast are dropped.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_location:
                moveMapToPositon(curLocation);
                break;
            case R.id.et_search_jump:
                jumpSearchPointAct();
                break;
        }
    }

    private void jumpSearchPointAct() {
        Bundle bundle = new Bundle();
        // The current field text is passed on to the search screen only when it differs from the
        // default hint string.
        if (!TextUtils.equals(etSearchJump.getText(), getString(R.string.default_search_tex))) {
            bundle.putString("value_1", etSearchJump.getText().toString());
        }
        // Request code 4006 is matched in onActivityResult to read the chosen tip.
        startActivityForResult(ChoosePointActivity.class, 4006, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request 4006 moves the map; the name is written
        // to the field and clearSearchKey stops the next camera-finish from blanking it.
        if (requestCode == 4006 && resultCode == Activity.RESULT_OK && data != null) {
            Tip tipSel = data.getParcelableExtra("value_1");
            LatLonPoint point = tipSel.getPoint();
            etSearchJump.setText(tipSel.getName());
            clearSearchKey = false;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), Constants.MAP_DEFAULT_ZOOM_LEVEL), Constants.MAP_RESULT_ANIMATE_TIME, null);
        }
        // Every result, including 4006, is also forwarded to the open school panel so its own
        // requests can complete.
        if (fahrschuleFragment != null) {
            fahrschuleFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Subscription jumpAnimateSubscribe;

    public void startJumpRepeatAnimation() {
        // Any running hop loop is cancelled first, so back-to-back requests never stack two
        // timers.
        closeJumpRepeatAnimation();
        // Ticks immediately and then every 1000 ms, each tick starting one hop on the main thread;
        // it is tied to the fragment lifecycle and also stopped by closeJumpRepeatAnimation.
        jumpAnimateSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        jumpAnimationStart();
                    }
                });
    }

    protected void closeJumpRepeatAnimation() {
        // Safe to call repeatedly; it only unsubscribes a live subscription and then forgets it.
        if (jumpAnimateSubscribe != null && !jumpAnimateSubscribe.isUnsubscribed()) {
            jumpAnimateSubscribe.unsubscribe();
            jumpAnimateSubscribe = null;
        }
    }

    public void jumpAnimationStart() {
        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The hop target is 32 dp above the marker, found by shifting in screen pixels and
            // converting back to coordinates, so the height in pixels is the same at any zoom.
            point.y -= ScreenUtil.dp2px(32);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation来设置平移
            TranslateAnimation translateAnimation = new TranslateAnimation(target);
            translateAnimation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速效果
                    return input <= 0.5 ? (float) (0.5 - 2 * (0.5 - input) * (0.5 - input)) : (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            });
            // 整个移动所需要的时间
            translateAnimation.setDuration(Constants.MAP_LOCATION_ANIM_DURATION);
            //设置动画
            locationMarker.setAnimation(translateAnimation);
            //开始动画
            locationMarker.startAnimation();
        } else {
            // Before the map has loaded there is no center marker yet, so a tick only logs.
            Log.e("ama", "screenMarker is null");
        }
    }

    private void bindDataToRegionSpinner() {
        // Opening the spinner is blocked until the region list has loaded.
        nsRegion.setShowListener(new NiceSpinner.AllowShowListener() {
            @Override
            public boolean allow() {
                return false;
            }
        });
        AppContent.getInstance().getDeYangRegions()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<List<AMapCityEntity>>() {
                    @Override
                    public void onNext(List<AMapCityEntity> regions) {
                        // Once data arrives the selection listener is attached, opening is
                        // allowed, and the label is cleared; updatePriceView later writes the
                        // district into it.
                        nsRegion.attachDataSource(regions);
                        nsRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                AMapCityEntity entity = (AMapCityEntity) nsRegion.getIndex(position);
                                if (entity != null) {
                                    // The code reads index 0 of the parsed center as longitude and
                                    // index 1 as latitude.
                                    double[] latLon = FormatUtils.getInstance().getCenterLatLon(entity.getCenter());
                                    moveMapToPositon(new LatLng(latLon[1], latLon[0]));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        nsRegion.setShowListener(new NiceSpinner.AllowShowListener() {
                            @Override
                            public boolean allow() {
                                return true;
                            }
                        });
                        nsRegion.setText("");
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // If loading fails, the spinner stays closed and only a toast is shown.
                        showToast(ex.getDisplayMessage());
                    }
                });
    }
}
