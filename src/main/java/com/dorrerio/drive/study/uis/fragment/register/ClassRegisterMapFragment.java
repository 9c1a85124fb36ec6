/*
 * Lets the user pick a class-registration location on a map by treating the camera centre as the
 * chosen point, marked by a marker pinned to the screen centre. Each finished camera move writes
 * that point into tvPointNotRepeat. The debounced text changes of that view call requestData,
 * which fills the price panel and redraws the training-site markers; the centre marker bounces
 * once a second while a request is pending. The camera is moved by a one-shot device location fix,
 * the locate button, the region spinner, the inline autocomplete search or a place returned from
 * ChoosePointActivity. Confirming sends the last settled point on to ClassRegisterActivity.
 */
package com.dorrerio.drive.study.uis.fragment.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dorrerio.drive.study.entities.ClassRegisterInfoCache;
import com.dorrerio.drive.study.entities.TrainingEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.booking.ChoosePointActivity;
import com.dorrerio.drive.study.uis.activities.register.ClassRegisterActivity;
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
import java.util.concurrent.TimeUnit;

import org.angmarch.views.NiceSpinner;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the map's LocationSource, so AMap calls activate and deactivate around location
 * display, and as the AMapLocationListener that receives the fix from the client created in
 * activate.
 */
public class ClassRegisterMapFragment extends BaseFragment implements LocationSource, AMapLocationListener {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.ns_region)
    NiceSpinner nsRegion;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.et_search_jump)
    TextView etSearchJump;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.ll_original_price)
    LinearLayout llOriginalPrice;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.tv_point_not_repeat)
    TextView tvPointNotRepeat;

    private AMap aMap;
    /**
     * Both maps are keyed by training id, filled together in showMarkers and emptied together in
     * removeOldMarkers, so a key names a marker and its entity; on a duplicate id the later entry
     * replaces the earlier one in both maps.
     */
    private LinkedHashMap<Long, Marker> trainingMarkersMap = new LinkedHashMap<>();
    private LinkedHashMap<Long, TrainingEntity> trainingEntitiesMap = new LinkedHashMap<>();
    /**
     * Autocomplete box filled by inputtipsListener; its drop-down rows line up by index with
     * autoTips.
     */
    AutoCompleteTextView searchText;


    /**
     * curLocation is the last good device fix, or the fallback point, and is where the locate
     * button returns to; realLocation is the centre of the last finished camera move and is what
     * confirm sends.
     */
    private LatLng curLocation;
    private LatLng realLocation;

    /**
     * Only the first successful tips result forces the drop-down open.
     */
    private boolean isfirstinput = true;
    private List<Tip> autoTips;
    /**
     * onActivityResult sets this to false so that the next finished camera move keeps the picked
     * place name in etSearchJump; that move then sets it back to true.
     */
    private boolean clearSearchKey = true;
    /**
     * Limits the fallback camera move and the showing of the locate button to the first location
     * callback.
     */
    private boolean isFirstLocation = true;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_class_register_map;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The MapView has to get onCreate with the saved state before initMap asks it for the
        // AMap.
        mapView.onCreate(savedInstanceState);
        initEditText();
        bindDataToRegionSpinner();
        initMap();
        hideSoftKey(searchText);
        // tvPointNotRepeat is used as a hand-off: loadData puts the camera centre in its tag and
        // text, and the text stream, debounced by 500 ms, calls requestData only after no new move
        // has finished for that long. For example, three camera stops 200 ms apart produce a
        // single request, 500 ms after the last stop.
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
                    public void onNext(CharSequence charSequence) {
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
                // Each non-empty trimmed edit starts an asynchronous tips query answered in
                // inputtipsListener; blank text sends no query and leaves the previous suggestions
                // in place.
                String newText = s.toString().trim();
                if (newText.length() > 0) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, "");
                    Inputtips inputTips = new Inputtips(getActivity(), inputquery);
                    inputquery.setCityLimit(true);
                    inputTips.setInputtipsListener(inputtipsListener);
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /**
         * 设置下拉项的点击事件
         */
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("MY", "setOnItemClickListener");
                // The drop-down may show only the rows that match the typed text.
                position = CommonUtil.getTipIndex(parent, position, autoTips);
                // The size check guards a click that lands after a shorter list has replaced the
                // old one.
                if (autoTips != null && autoTips.size() > position) {
                    Tip tip = autoTips.get(position);
                    LatLonPoint point = tip.getPoint();
                    moveMapToPositon(new LatLng(point.getLatitude(), point.getLongitude()));
                    hideSoftKey(searchText);
                }
            }
        });
    }

    /**
     * 输入提示回调
     */
    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> tips, int rCode) {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                List<String> listString = new ArrayList<>();
                List<Tip> tempTips = new ArrayList<>();
                for (Tip tip : tips) {
                    // Tips without a point are left out of both lists together, so the unfiltered
                    // adapter row i is autoTips.get(i).
                    if (tip.getPoint() != null) {
                        tempTips.add(tip);
                        listString.add(tip.getName());
                    }
                }
                // autoTips is replaced before the new adapter is set, so a click on a row of the
                // new list indexes the matching tip.
                autoTips = tempTips;
                ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getContext(), R.layout.route_inputs, listString);
                searchText.setAdapter(aAdapter);
                aAdapter.notifyDataSetChanged();

                /**
                 * 首次输入时手动弹出下拉列表
                 */
                if (isfirstinput) {
                    isfirstinput = false;
                    searchText.showDropDown();
                }
            } else {
                showToast(String.format("erroCode %s", rCode));
            }

        }
    };


    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The map object and its starting camera are set up only once, with the camera at a fixed
        // point at the default zoom until a location fix arrives; the style and listeners below
        // are applied on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);
            // Turning on my-location makes AMap call activate, which starts the one-shot location
            // request.
            aMap.setMyLocationEnabled(true);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);

            moveMapToPositon(new LatLng(31.108349, 104.409351));
        }
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        if (myLocationStyle == null) {
            myLocationStyle = new MyLocationStyle();
        }
        // 全透明的白色
        myLocationStyle.strokeColor(0x00FFFFFF);
        myLocationStyle.radiusFillColor(0x00FFFFFF);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_location_current));// 设置小蓝点的图标
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every settled camera position becomes the candidate point, whatever moved the
                // camera, and loadData passes it to the debounced request.
                Log.i("地图移动", String.format("当前点地图中心的点：%s--(%s,%s)", cameraPosition.tilt, cameraPosition.target.latitude, cameraPosition.target.longitude));
                loadData(cameraPosition.target.longitude, cameraPosition.target.latitude);
                // A move that comes from a picked search result keeps the place name for that one
                // move; any other move blanks the search box.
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
                // The centre marker is added only once the map has loaded, because its pixel
                // position comes from projecting the camera target onto the screen.
                addMarkerInScreenCenter();
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes every marker tap, so AMap's default tap handling does
                // not run.
                return true;
            }
        });
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private Marker locationMarker;

    /**
     * Pins a marker to the screen pixel of the camera target, so it stays at the screen centre
     * while the map pans under it and shows the point that loadData reports; jumpAnimationStart
     * bounces this same marker.
     */
    private void addMarkerInScreenCenter() {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mapaddress_center)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
        locationMarker.setClickable(false);
    }

    /**
     * The tag carries the LatLng that requestData reads, and the text only triggers the debounced
     * listener. The text is longitude first: longitude 104.5 and latitude 30.2 give "104.5,30.2".
     */
    private void loadData(double longitude, double latitude) {
        realLocation = new LatLng(latitude, longitude);
        tvPointNotRepeat.setTag(realLocation);
        tvPointNotRepeat.setText(String.format("%s,%s", longitude, latitude));
    }

    /**
     * Reads the point from the tag instead of parsing the text; with no tag, no camera move has
     * finished yet and nothing is sent. The bounce runs from sending the request until success or
     * error stops it.
     */
    private void requestData() {
        LatLng latLng = (LatLng) tvPointNotRepeat.getTag();
        if (latLng == null) {
            return;
        }
        startJumpRepeatAnimation();
        NetService.getInstance().classRegisterMapInfo(latLng.longitude, latLng.latitude)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<ClassRegisterInfoCache>() {
                    @Override
                    public void onNext(ClassRegisterInfoCache infoCache) {
                        updatePriceView(infoCache.getPrice());
                        showMarkers(infoCache.getTrainings());
                        closeJumpRepeatAnimation();
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        closeJumpRepeatAnimation();
                        updatePriceView(null);
                        // Errors with code 9100 only reset the price panel; all other errors also
                        // show their message.
                        if (ex.getCode() != 9100){
                            showToast(ex.getDisplayMessage());
                        }
                        hideProgress();
                    }
                });


    }

    private void updatePriceView(ApplyPriceEntity price) {
        // A null price, or one flagged isForceInit, resets both prices to dashes and hides the
        // confirm button and the original-price row.
        if (price == null || price.isForceInit()) {
            tvOriginalPrice.setText("--");
            if (tvEnsure.getVisibility() == View.VISIBLE) {
                tvEnsure.setVisibility(View.GONE);
            }
            tvPrice.setText("--");
            llOriginalPrice.setVisibility(View.GONE);
        } else {
            long origin = price.getAppointmentOriginal();
            long appointmentPrice = price.getAppointmentPrice();

            // The original price is drawn struck through by adding the flag to the view's existing
            // paint flags.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setText(String.format("￥%s", CommonUtil.getTwoMoney(origin)));
            if (tvEnsure.getVisibility() == View.GONE) {
                tvEnsure.setVisibility(View.VISIBLE);
            }

            SpannableString spannableString = new SpannableString(String.format("￥%s", CommonUtil.getTwoMoney(appointmentPrice)));
            // The currency sign gets 17 dp and the last three characters get 20 dp, while the rest
            // keeps the view's own size; for "￥125.00", of length 7, the 20 dp span covers indices
            // 4 to 7, which is ".00".
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);

            // The struck-through row shows only when the original price is higher: 150 against 120
            // shows it, and equal values hide it.
            llOriginalPrice.setVisibility(appointmentPrice < origin ? View.VISIBLE : View.GONE);
        }
        // The region label follows the district of any non-null price, even one flagged
        // isForceInit; a null district blanks the label.
        if (price != null && price.getGeoDistrictEntity() != null) {
            nsRegion.setText(price.getGeoDistrictEntity().getDistrict() != null ? price.getGeoDistrictEntity().getDistrict() : "");
        }
    }

    /**
     * Each marker is hidden, removed if it is still on the map, and destroyed before both maps are
     * cleared, so a new result set never overlaps the old one.
     */
    private void removeOldMarkers() {
        for (Marker marker : trainingMarkersMap.values()) {
            marker.setVisible(false);
            if (!marker.isRemoved()) {
                marker.remove();
            }
            marker.destroy();
        }
        trainingMarkersMap.clear();
        trainingEntitiesMap.clear();
    }

    /**
     * All training markers are rebuilt from scratch for every response; null results leave the map
     * with no training markers.
     */
    private void showMarkers(List<TrainingEntity> results) {
        removeOldMarkers();
        if (results != null) {
            for (TrainingEntity result : results) {
                Marker marker = aMap.addMarker(createMarkerOptions(result));
                trainingEntitiesMap.put(result.getTrainingId(), result);
                trainingMarkersMap.put(result.getTrainingId(), marker);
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

    /**
     * Along with the map view, this stops the bounce timer and frees the location client if
     * activate created one.
     */
    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }

        closeJumpRepeatAnimation();

        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Forces the soft keyboard shown and then hides it through the view's window token; with no
     * attached activity or no input-method service it does nothing.
     */
    private void hideSoftKey(final View edView) {
        if (getActivity() == null) {
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.showSoftInput(edView, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(edView.getWindowToken(), 0);
    }

    /**
     * Draws each training's name into the marker layout and snapshots it to a bitmap for the icon;
     * the marker title holds the training id as text.
     */
    public MarkerOptions createMarkerOptions(TrainingEntity training) {
        View view = View.inflate(getContext(), R.layout.choose_training_marker, null);
        TextView textView = view.findViewById(R.id.tv_name);
        textView.setText(training.getName());
        return new MarkerOptions()
                .title(String.valueOf(training.getTrainingId()))
                .position(new LatLng(training.getLatitude(), training.getLongitude()))
                .draggable(false)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)));
    }

    /**
     * Measures with UNSPECIFIED so the view takes its natural size, then lays it out at that size
     * before reading its drawing cache. The view is never attached to a window, so without these
     * steps it would stay at zero size.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //利用layout()方法布局控件, 传入的四个值分别是控件的左、顶、右、底
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * mListener is the AMap callback handed to activate; mlocationClient exists only between
     * activate and deactivate, or until onDestroy.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            locationOption.setOnceLocation(true);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(locationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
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
                curLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);
                } else {
                    moveMapToPositon(curLocation);
                }
                searchText.setText(""); //清空搜索框

            } else {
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
        // The locate button appears after the first callback, whether or not that fix succeeded.
        if (isFirstLocation) {
            btnLocation.setVisibility(View.VISIBLE);
        }
        isFirstLocation = false;
    }

    /**
     * 移动地图到指定的经纬度
     *
     * @param zoom 地图的缩放级别
     */
    public void moveMapToPositon(double longitude, double latitude, float zoom) {
        if (null != aMap) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(latitude, longitude), zoom, 0, 0)));
        }
    }

    /**
     * 移动地图到指定的经纬度
     *
     * @param latLng 新位置
     * @param zoom   地图的缩放级别
     */
    public void moveMapToPositon(LatLng latLng, float zoom) {
        // A null map or point is ignored, so the locate button does nothing while curLocation is
        // still unset.
        if (null != aMap && latLng != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * 移动地图到指定的经纬度(缩放级别为12)
     */
    public void moveMapToPositon(LatLng latLng) {
        moveMapToPositon(latLng, Constants.MAP_DEFAULT_ZOOM_LEVEL);
    }


    @OnClick({R.id.btn_location, R.id.et_search_jump, R.id.tv_ensure})
    public void onViewClicked(View view) {
        // Taps rejected by beFastClick are dropped before any action runs.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.et_search_jump:
                jumpSearchPointAct();
                break;
            case R.id.btn_location:
                moveMapToPositon(curLocation);
                break;
            case R.id.tv_ensure:
                // Confirm needs at least one finished camera move; the point is passed to
                // ClassRegisterActivity under "value_1".
                if (realLocation != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("value_1", realLocation);
                    startActivity(ClassRegisterActivity.class, bundle);
                } else {
                    showToast("没有获取到当前位置");
                }
                break;
        }
    }

    private void jumpSearchPointAct() {
        Bundle bundle = new Bundle();
        // The current search text is passed on only when it differs from the default prompt
        // string.
        if (!TextUtils.equals(etSearchJump.getText(), getString(R.string.default_search_tex))) {
            bundle.putString("value_1", etSearchJump.getText().toString());
        }
        // Request code 4006 pairs this launch with the check in onActivityResult.
        startActivityForResult(ChoosePointActivity.class, 4006, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked Tip's point drives an animated camera move; clearSearchKey is cleared first
        // so that the move's finish keeps the place name shown.
        if (requestCode == 4006 && resultCode == Activity.RESULT_OK && data != null) {
            Tip tip = data.getParcelableExtra("value_1");
            LatLonPoint point = tip.getPoint();
            etSearchJump.setText(tip.getName());
            clearSearchKey = false;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), Constants.MAP_DEFAULT_ZOOM_LEVEL), Constants.MAP_RESULT_ANIMATE_TIME, null);
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * Restarts the bounce by cancelling any running timer, then starting one that fires at once
     * and then every second; each tick starts one lift-and-return animation of the centre marker
     * on the main thread.
     */
    public void startJumpRepeatAnimation() {
        //重复动画
        closeJumpRepeatAnimation();
        jumpAnimateSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(ClassRegisterMapFragment.this.bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        jumpAnimationStart();
                    }
                });
    }

    private Subscription jumpAnimateSubscribe;

    /**
     * Does nothing when no timer is running; the field is nulled so the next start builds a fresh
     * timer.
     */
    protected void closeJumpRepeatAnimation() {
        if (jumpAnimateSubscribe != null && !jumpAnimateSubscribe.isUnsubscribed()) {
            jumpAnimateSubscribe.unsubscribe();
            jumpAnimateSubscribe = null;
        }
    }

    public void jumpAnimationStart() {
        if (locationMarker != null) {
            LatLng latLng = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The target sits 32 dp above the marker's screen position and is converted back to
            // map coordinates, so the lift covers the same screen distance at any zoom.
            point.y -= ScreenUtil.dp2px(32);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            TranslateAnimation animation = new TranslateAnimation(target);
            // The curve rises from 0 to 0.5 at the midpoint and falls back to 0, so the marker
            // rises and returns, peaking at half the 32 dp offset: input 0.25 gives
            // 0.5-2*0.0625=0.375, input 0.75 gives 0.5-sqrt(0.25*0.75)≈0.067, and input 1 gives
            // 0.5-sqrt(0.25)=0.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(Constants.MAP_LOCATION_ANIM_DURATION);
            //设置动画
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    /**
     * The spinner refuses to open until the region list has loaded; after that it opens and a
     * selection moves the camera to that region's centre.
     */
    private void bindDataToRegionSpinner() {
        nsRegion.setShowListener(new NiceSpinner.AllowShowListener() {
            @Override
            public boolean allow() {
                return false;
            }
        });
        AppContent.getInstance().getDeYangRegions()
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<List<AMapCityEntity>>() {
                    @Override
                    public void onNext(List<AMapCityEntity> cityEntities) {
                        nsRegion.attachDataSource(cityEntities);
                        nsRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // FormatUtils returns the centre as a longitude-first pair, so
                                // index 1 is used as latitude and index 0 as longitude.
                                AMapCityEntity cityEntity = (AMapCityEntity) nsRegion.getIndex(position);
                                if (cityEntity != null) {
                                    double[] centers = FormatUtils.getInstance().getCenterLatLon(cityEntity.getCenter());
                                    moveMapToPositon(new LatLng(centers[1], centers[0]));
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
                        // The label is blanked so that the district set by updatePriceView from
                        // the next response fills it.
                        nsRegion.setText("");
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }
}
