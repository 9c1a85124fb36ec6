/*
 * Shows a map for picking a practice exam site and books the chosen one. Each time the camera
 * stops, its centre is written into a hidden text view, and a 500 ms debounce on that view's text
 * fires one request for nearby sites. The result redraws the site markers and fills the bottom
 * panel with the first site. Tapping a marker, picking a search tip, choosing a region or using
 * the result of the point-search screen moves the camera, which starts the same cycle again. The
 * map pulls a single location fix through the LocationSource callbacks, and the centre marker
 * bounces while a request is running.
 */
package com.dorrerio.drive.study.uis.fragment.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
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
import com.dorrerio.drive.study.entities.ExamTestInfoCache;
import com.dorrerio.drive.study.entities.ExamTrainingEntity;
import com.dorrerio.drive.study.entities.GeoDistrictEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.booking.ChoosePointActivity;
import com.dorrerio.drive.study.uis.activities.register.ExamEnsureActivity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.AFUtil;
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

/**
 * Acts as the map's LocationSource, so the map calls activate and deactivate to start and stop
 * positioning. It is also the AMapLocationListener that receives the resulting fix.
 */
public class PracticeTestMapFragment extends BaseFragment implements LocationSource, AMapLocationListener {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.ns_region)
    NiceSpinner nsRegion;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.tv_name)
    AutoCompleteTextView searchText;
    @BindView(R.id.tv_training)
    TextView tvTraining;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.tv_point_not_repeat)
    TextView tvPointNotRepeat;
    @BindView(R.id.et_search_jump)
    TextView etSearchJump;

    /**
     * The site currently shown in the bottom panel. While it is null the buy button stays
     * disabled, and it is the entity passed on to the confirmation screen.
     */
    private ExamTrainingEntity examEntity;
    private AMap aMap;
    /**
     * Holds only tips that carry a point, in the same order as the adapter's strings, so an
     * unfiltered adapter row maps straight to an index here.
     */
    private List<Tip> autoTips;
    /**
     * Makes the suggestion drop-down open by itself only after the first successful tips response.
     */
    private boolean isfirstinput = true;

    /**
     * Stays pinned to a screen pixel rather than a coordinate. It is null until the map has
     * finished loading, and until then the jump animation only logs.
     */
    private Marker locationMarker;
    private Subscription jumpAnimateSubscribe;
    /**
     * Keyed by exam id. Each marker's title is that id as a string, which is how a tapped marker
     * is traced back to its entity in the second map. Both maps are filled together in showMarkers
     * and cleared together in removeOldMarkers.
     */
    private LinkedHashMap<Long, Marker> examMarkersMap = new LinkedHashMap<>();
    private LinkedHashMap<Long, ExamTrainingEntity> examTrainingEntityLinkedHashMap = new LinkedHashMap<>();
    /**
     * Time of the last marker tap that was accepted, used for the 800 ms throttle in
     * onExamTraningClick.
     */
    private long lastClickTime;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_practice_test_map;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The MapView must get onCreate before initMap calls getMap. The later lifecycle callbacks
        // are forwarded to it in the same way.
        mapView.onCreate(savedInstanceState);
        initEditText();
        bindDataToRegionSpinner();
        initMap();
        hideSoftKey(searchText);
        // The hidden view works as a debounce channel. loadData changes its text on every camera
        // stop, and only a value that stays unchanged for 500 ms reaches requestData. For example,
        // if the camera stops at 0 ms and again at 300 ms, one request goes out at about 800 ms,
        // for the second position.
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
        // examEntity is still null here, so the buy button starts out disabled.
        updateBuyBtnEnabled();
    }

    private void initEditText() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-blank edit starts a new asynchronous tips query. Blank text starts
                // none, and the old adapter stays in place.
                String text = s.toString().trim();
                if (text.length() > 0) {
                    InputtipsQuery inputQuery = new InputtipsQuery(text, "");
                    Inputtips inputTips = new Inputtips(getActivity(), inputQuery);
                    inputQuery.setCityLimit(true);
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
                Log.i("MY", "setOnItemClickListener");
                // The drop-down may show only the rows that match the typed text.
                position = CommonUtil.getTipIndex(parent, position, autoTips);
                // The guard skips a row whose index no longer fits the current tips, for example
                // when a newer response has replaced autoTips.
                if (autoTips != null && autoTips.size() > position) {
                    Tip tip = autoTips.get(position);
                    LatLonPoint point = tip.getPoint();
                    moveMapToPositon(new LatLng(point.getLatitude(), point.getLongitude()));
                    hideSoftKey(searchText);
                }
            }
        });
    }

    private void initMap() {
        // The map and its controls are set up only once. The location style and the listeners
        // below are applied on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            // Opens on a fixed coordinate until a location fix arrives. onLocationChanged uses the
            // same coordinate when the first fix fails.
            moveMapToPositon(new LatLng(31.108349, 104.409351));
        }
        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        if (myLocationStyle == null)
            myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(0x00FFFFFF);//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(0x00FFFFFF);//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_current));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.i("地图移动", String.format("当前点地图中心的点：%s--(%s,%s)", cameraPosition.tilt, cameraPosition.target.latitude, cameraPosition.target.longitude));
                loadData(cameraPosition.target.longitude, cameraPosition.target.latitude);
                if (clearSearchKey) {
                    etSearchJump.setText("");
                } else {
                    clearSearchKey = true;
                }
            }
        });
        // The centre marker is placed only once the map has loaded, because it needs the
        // projection to turn the camera target into screen pixels.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter();
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Compares the tapped marker's title with each exam id as a string. The centre
                // marker has no title and is not clickable. Returning true marks the tap as
                // handled, so the map's default marker handling does not run.
                for (Map.Entry<Long, Marker> entry : examMarkersMap.entrySet()) {
                    if (TextUtils.equals(String.valueOf(entry.getKey()), marker.getTitle())) {
                        onExamTraningClick(examTrainingEntityLinkedHashMap.get(entry.getKey()));
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Accepts a tap only if more than 800 ms have passed since the last accepted one. Ignored taps
     * do not reset the clock. For example, with an accepted tap at 1000, a tap at 1500 is dropped
     * and one at 1801 goes through.
     */
    private synchronized void onExamTraningClick(ExamTrainingEntity examTrainingEntity) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime > 800) {
            lastClickTime = curTime;
            updateBottomUI(examTrainingEntity);
        }
    }

    /**
     * Passing null empties the panel and disables buying. Either way the button state is refreshed
     * at the end.
     */
    private void updateBottomUI(final ExamTrainingEntity examTrainingEntity) {
        if (examTrainingEntity != null) {
            examEntity = examTrainingEntity;
            tvTraining.setText(examEntity.getName());
            tvAddress.setText(examEntity.getAddress());
            SpannableString spannableString = new SpannableString(String.format("科目二模拟劵：￥%s", CommonUtil.getTwoMoney(examEntity.getPrice())));
            // Index 7 in the formatted text is the currency sign, so the span shrinks just that
            // one character to 12 dp.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        } else {
            examEntity = null;
            tvTraining.setText("");
            tvAddress.setText("");
            tvPrice.setText("科目二模拟劵：￥--");
        }
        updateBuyBtnEnabled();
    }

    private void addMarkerInScreenCenter() {
        // Turns the current camera target into screen pixels and pins the marker there, so it
        // stays put on screen while the map moves under it.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mapaddress_center)));
        // 设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
        locationMarker.setClickable(false);
    }

    private void loadData(double longitude, double latitude) {
        // The tag carries the real coordinate for requestData. The text only exists to produce a
        // change event for the debounce.
        tvPointNotRepeat.setTag(new LatLng(latitude, longitude));
        tvPointNotRepeat.setText(String.format("%s,%s", longitude, latitude));
    }

    private void requestData() {
        // Reads whichever coordinate was stored last when the debounce fires, so earlier positions
        // from the same burst are never requested.
        LatLng latLng = (LatLng) tvPointNotRepeat.getTag();
        if (latLng != null) {
            // The bounce loop runs until one of the two callbacks below closes it.
            startJumpRepeatAnimation();
            NetService.getInstance().examTestMapInfo(latLng.longitude, latLng.latitude).compose(this.bindLifeCycle()).subscribe(new CustomApiCallback<ExamTestInfoCache>() {
                @Override
                protected void onResultError(ApiException ex) {
                    closeJumpRepeatAnimation();
                    // Every error except code 9100 is shown as a toast. Both paths stop the
                    // bounce.
                    if (ex.getCode() != 9100)
                        showToast(ex.getDisplayMessage());
                    hideProgress();
                }

                @Override
                public void onNext(ExamTestInfoCache examTestInfoCache) {
                    // A missing district shows as empty text. An empty or null site list leaves
                    // the panel and examEntity as they were, while showMarkers still clears the
                    // old markers.
                    GeoDistrictEntity geoDistrictEntity = examTestInfoCache.getGeoDistrictEntity();
                    nsRegion.setText(geoDistrictEntity.getDistrict() != null ? geoDistrictEntity.getDistrict() : "");
                    List<ExamTrainingEntity> examTrainingEntityList = examTestInfoCache.getExamTrainingEntities();
                    if (examTrainingEntityList != null && examTrainingEntityList.size() > 0) {
                        updateBottomUI(examTrainingEntityList.get(0));
                    }
                    showMarkers(examTrainingEntityList);
                    closeJumpRepeatAnimation();
                    hideProgress();
                }
            });
        }
    }

    private void updateBuyBtnEnabled() {
        tvBuyNow.setEnabled(examEntity != null);
    }

    private void removeOldMarkers() {
        // Each marker is hidden, taken off the map if it is still there, and destroyed before the
        // maps are emptied. The entity map is cleared even when there are no markers.
        if (examMarkersMap != null && examMarkersMap.size() > 0) {
            for (Marker marker : examMarkersMap.values()) {
                marker.setVisible(false);
                if (!marker.isRemoved())
                    marker.remove();
                marker.destroy();
            }
            examMarkersMap.clear();
        }
        examTrainingEntityLinkedHashMap.clear();
    }

    private void showMarkers(List<ExamTrainingEntity> examTrainingEntityList) {
        removeOldMarkers();
        if (examTrainingEntityList != null) {
            for (ExamTrainingEntity entity : examTrainingEntityList) {
                // A repeated exam id keeps only the last entity and marker in the two maps.
                Marker marker = aMap.addMarker(createMarkerOptions(entity));
                examTrainingEntityLinkedHashMap.put(entity.getExamId(), entity);
                examMarkersMap.put(entity.getExamId(), marker);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView has no lifecycle of its own, so each fragment callback here is forwarded to
        // it.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // Tears down the map, then stops the bounce subscription, then releases the location
        // client if activate ever created one.
        if (mapView != null)
            mapView.onDestroy();
        closeJumpRepeatAnimation();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void hideSoftKey(View view) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Requests the keyboard and then hides it through the view's window token, with flags
            // set to 0.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }

    }

    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            // Only a success code rebuilds the suggestions. Any other code is shown to the user in
            // a toast, and the previous tips stay in place.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                List<Tip> autoCompletes = new ArrayList<>();
                List<String> listString = new ArrayList<String>();
                for (Tip tip : tipList) {
                    // Tips without a point are dropped from both lists together, so the unfiltered
                    // adapter row i is autoTips.get(i).
                    if (tip.getPoint() != null) {
                        autoCompletes.add(tip);
                        listString.add(tip.getName());
                    }
                }
                autoTips = autoCompletes;
                // A fresh adapter is set for every response, so its rows always match the new
                // autoTips.
                ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getContext(), R.layout.route_inputs, listString);
                searchText.setAdapter(aAdapter);
                aAdapter.notifyDataSetChanged();
                if (isfirstinput) {
                    isfirstinput = false;
                    searchText.showDropDown();
                }
            } else {
                showToast(String.format("erroCode %s", rCode));//显示错误码
            }
        }
    };

    public MarkerOptions createMarkerOptions(ExamTrainingEntity examTrainingEntity) {
        // Renders the site name into the marker layout and turns that view into a bitmap icon. The
        // title carries the exam id that the marker-click listener matches on.
        View markerView = View.inflate(getContext(), R.layout.choose_exam_marker, null);
        TextView tvName = markerView.findViewById(R.id.tv_name);
        tvName.setText(examTrainingEntity.getName());
        return new MarkerOptions()
                .title(String.valueOf(examTrainingEntity.getExamId()))
                .position(new LatLng(examTrainingEntity.getLatitude(), examTrainingEntity.getLongitude()))
                .draggable(false)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(markerView)));
    }

    public static Bitmap convertViewToBitmap(View view) {
        // An UNSPECIFIED measure gives the view its natural size. It is then laid out at that size
        // so the drawing cache has something to capture.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明mListener对象，定位监听器
    private OnLocationChangedListener mListener;
    /**
     * Stays null until the first location callback. The button that reads it only becomes visible
     * after that callback, and the LatLng overload of moveMapToPositon ignores null anyway.
     */
    private LatLng curLocation;
    private boolean isFirstLocation = true;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is saved on every call, but a client is created only when none exists. It
        // asks for a single high-accuracy fix. After deactivate has cleared it, the next activate
        // builds a new client.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为单次、高精度定位模式
            locationOption.setOnceLocation(true);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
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
        // Dropping the listener and the client means the next activate starts a fresh single fix.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means success. With a map listener attached, the fix is passed on so the
        // map can draw the location dot. Without one, the camera is moved directly. The search box
        // is then cleared.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            curLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            if (mListener != null)
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            else
                moveMapToPositon(curLocation);
            searchText.setText("");
        } else {
            // Only a failure on the very first callback falls back to the fixed coordinate. Later
            // failures are just logged.
            if (isFirstLocation) {
                curLocation = new LatLng(31.108349, 104.409351);
                moveMapToPositon(curLocation);
            }
            if (amapLocation != null) {
                Logger.e(String.format("定位失败:code = %s , info = %s", amapLocation.getErrorCode(), amapLocation.getErrorInfo()));
            } else {
                Logger.e("定位失败:code = unknown , info = unknown");
            }
        }
        // The location button appears after the first callback, whether or not it succeeded.
        if (isFirstLocation) {
            btnLocation.setVisibility(View.VISIBLE);
        }
        isFirstLocation = false;
    }

    /**
     * This overload takes longitude before latitude. It always resets tilt and bearing to 0.
     */
    public void moveMapToPositon(double lng, double lat, float zoom) {
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(lat, lng), zoom, 0, 0)));
        }
    }

    public void moveMapToPositon(LatLng latLng, float zoom) {
        // Does nothing before the map exists or when there is no coordinate, such as curLocation
        // before any fix.
        if (aMap != null && latLng != null)
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public void moveMapToPositon(LatLng latLng) {
        moveMapToPositon(latLng, Constants.MAP_DEFAULT_ZOOM_LEVEL);
    }

    @OnClick({R.id.btn_location, R.id.tv_buy_now, R.id.tv_call, R.id.et_search_jump})
    public void onViewClicked(View view) {
        // Returns early whenever the base class's beFastClick reports true.
        if (beFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn_location:
                moveMapToPositon(curLocation);
                break;
            case R.id.tv_buy_now:
                Bundle bundle = new Bundle();
                // examEntity is non-null here because the buy button is enabled only when a site
                // is selected.
                bundle.putParcelable("value_1", examEntity);
                startActivity(ExamEnsureActivity.class, bundle);
                break;
            case R.id.tv_call:
                if (getActivity() != null) {
                    AFUtil.toCall(getActivity(), "0000-0000000");
                }
                break;
            case R.id.et_search_jump:
                jumpSearchPointAct();
                break;
        }
    }

    private void jumpSearchPointAct() {
        Bundle bundle = new Bundle();
        // Passes the current label only when it differs from the default search text resource.
        if (!TextUtils.equals(etSearchJump.getText(), getString(R.string.default_search_tex))) {
            bundle.putString("value_1", etSearchJump.getText().toString());
        }
        // Request code 4006 is matched in onActivityResult.
        startActivityForResult(ChoosePointActivity.class, 4006, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting clearSearchKey to false makes the camera stop after this animation keep the
        // chosen name. That same stop then triggers the usual site request.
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

    public void startJumpRepeatAnimation() {
        // Closing first ensures only one loop runs at a time. The interval fires immediately and
        // then every second, and each tick starts one jump. The lifecycle binding also ends it
        // with the fragment.
        closeJumpRepeatAnimation();
        jumpAnimateSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        jumpAnimationStart();
                    }
                });
    }

    /**
     * 关闭重复动画
     */
    protected void closeJumpRepeatAnimation() {
        // Clearing the field lets the next start skip straight to subscribing.
        if (jumpAnimateSubscribe != null && !jumpAnimateSubscribe.isUnsubscribed()) {
            jumpAnimateSubscribe.unsubscribe();
            jumpAnimateSubscribe = null;
        }
    }

    /**
     * When false, the next finished camera move keeps the search label and sets this back to true.
     */
    private boolean clearSearchKey = true;

    public void jumpAnimationStart() {
        if (locationMarker != null) {
            LatLng latLng = locationMarker.getPosition();
            // The jump target is the coordinate 32 dp above the marker's current screen point. The
            // marker is animated towards it and back within one duration.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= ScreenUtil.dp2px(32);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            TranslateAnimation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // The curve rises and falls. For inputs 0, 0.25, 0.5, 0.75 and 1 it gives 0,
                    // 0.375, 0.5, about 0.067 and 0. So the marker reaches half the distance to
                    // the target at mid-time and lands back where it started.
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            animation.setDuration(Constants.MAP_LOCATION_ANIM_DURATION);
            locationMarker.setAnimation(animation);
            locationMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    private void bindDataToRegionSpinner() {
        // The spinner cannot open until the regions have loaded. The success callback swaps in a
        // listener that allows it.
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
                    public void onNext(List<AMapCityEntity> regions) {
                        nsRegion.attachDataSource(regions);
                        nsRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The parsed centre holds longitude at index 0 and latitude at
                                // index 1. Moving the camera there sets off the normal debounced
                                // site request.
                                AMapCityEntity entity = (AMapCityEntity) nsRegion.getIndex(position);
                                if (entity != null) {
                                    double[] centerLatLon = FormatUtils.getInstance().getCenterLatLon(entity.getCenter());
                                    moveMapToPositon(new LatLng(centerLatLon[1], centerLatLon[0]));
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
                        // Starts out blank. requestData fills it with the district of the current
                        // map centre.
                        nsRegion.setText("");
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }
}
