/*
 * Drives a map-based booking screen: an AMap view fills the top and one child panel at a time sits
 * in the bottom container, chosen by curMode (tip, coach-training or training-period). Each time
 * the camera stops, its centre is written into tvPointNotRepeat, and a 600 ms debounce on that
 * text triggers requestTraining. requestTraining loads training sites around that point, or around
 * the chosen coach's site, and shows them as markers. EventBus events switch modes, step back or
 * resize the pickup fence. nextMode and backModeFragment keep curMode, periodFragments and the
 * confirm button's visibility in step. Marker clicks, the search box, the region spinner and the
 * one-shot location fix all move the camera or feed the active panel.
 */
package com.dorrerio.drive.study.uis.activities.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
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
import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.AMapCityEntity;
import com.dorrerio.drive.study.entities.ChooseSubjectCoachEntity;
import com.dorrerio.drive.study.entities.CoachEntity;
import com.dorrerio.drive.study.entities.ConfigEntity;
import com.dorrerio.drive.study.entities.EventCoschClear;
import com.dorrerio.drive.study.entities.EventCoschSize;
import com.dorrerio.drive.study.entities.GeoDistrictEntity;
import com.dorrerio.drive.study.entities.PeriodSubmitSuccessEntity;
import com.dorrerio.drive.study.entities.TrainingEntity;
import com.dorrerio.drive.study.entities.TrainingsWithGeoDistrict;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.fragment.period.CoachTrainingFragment;
import com.dorrerio.drive.study.uis.fragment.period.PeriodTipFragment;
import com.dorrerio.drive.study.uis.fragment.period.TrainingPeriodFragment;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the map's LocationSource and as its own location listener. When activate starts a fix,
 * onLocationChanged passes it back to the map through mListener.
 */
public class PeriodChooseFragment extends BaseFragment implements LocationSource, AMapLocationListener,
                                                                  LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.et_search_jump)
    TextView etSearchJump;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.v_map)
    FrameLayout vMap;
    @BindView(R.id.tv_point_not_repeat)
    TextView tvPointNotRepeat;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.fl_map)
    FrameLayout flMap;
    @BindView(R.id.ns_region)
    NiceSpinner nsRegion;
    @BindView(R.id.search_text)
    AutoCompleteTextView searchText;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.btn_location)
    ImageView btnLocation;

    /**
     * Set once by initMap and used by every camera, marker and circle call after that.
     */
    private AMap aMap;

    /**
     * Holds the point of the last chosen search tip, whether it came from the drop-down or from
     * the search activity result.
     */
    private LatLonPoint searchLatlonPoint;

    /**
     * Keyed by training id, the same key that createMarkerOptions writes as the marker title. It
     * stays in step with trainingEntitysMap: showTrainingMarkers fills both and removeOldMarkers
     * clears both.
     */
    private LinkedHashMap<Long, Marker> trainigMarkersMap = new LinkedHashMap<>();
    private LinkedHashMap<Long, TrainingEntity> trainingEntitysMap = new LinkedHashMap<>();
    /**
     * Set by nextMode(1). requestCoachTraining returns early while it is null.
     */
    private CoachEntity coachEntity;
    /**
     * Centre for the pickup fence. It is set by marker clicks and by onChooseCoach.
     */
    private TrainingEntity selectedTraining;
    private String subject;
    private String licenseType;
    /**
     * Only tips that have a point, in the same order as the suggestion adapter rows.
     */
    private List<Tip> autoTips;
    private Marker locationMarker;
    /**
     * Holds the repeating one-second ticker that makes the centre marker bounce while a request
     * runs. It is null when idle.
     */
    private Subscription jumpAnimateSubscribe;//地图动画

    /**
     * Makes the suggestion list open on its own only for the first successful tip response.
     */
    private boolean isfirstinput = true;
    /**
     * When false, the next camera-change-finish keeps the search label text once, then sets this
     * back to true.
     */
    private boolean clearSearchKey = true;

    /**
     * The index of a name here is the mode number given to nextMode, and it is also the slot in
     * periodFragments. Index 0 is the default tip panel.
     */
    private final String[] periodMode = new String[]{"TIP", "COACH_TRAINING", "TRAINING_PERIOD"};
    /**
     * Slots 0 to 2 hold the current panel of each mode, and a slot is null when that panel has
     * been removed.
     */
    private Fragment[] periodFragments = new Fragment[5];
    private String curMode = periodMode[0];

    /**
     * Stores subject and licence type under "value_1" and "value_2", and init reads them back with
     * those keys.
     */
    public static PeriodChooseFragment newInstance(String subject, String licenseType) {
        Bundle args = new Bundle();
        args.putString("value_1", subject);
        args.putString("value_2", licenseType);
        PeriodChooseFragment fragment = new PeriodChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the new licence type only to panels of the class that belongs to the current mode.
     * Other child fragments keep the old value until they are rebuilt.
     */
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
        if (TextUtils.equals(curMode, periodMode[0])) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof PeriodTipFragment) {
                    ((PeriodTipFragment) fragment).updateLicenseType(licenseType);
                }
            }
        } else if (TextUtils.equals(curMode, periodMode[1])) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof CoachTrainingFragment) {
                    ((CoachTrainingFragment) fragment).updateLicenseType(licenseType);
                }
            }
        } else if (TextUtils.equals(curMode, periodMode[2])) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof TrainingPeriodFragment) {
                    ((TrainingPeriodFragment) fragment).updateLicenseType(licenseType);
                }
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_booking_space;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The isRegistered check stops a second init from registering twice, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            subject = getArguments().getString("value_1");
            licenseType = getArguments().getString("value_2");
        }
        mapView.onCreate(savedInstanceState);
        // The 100 ms delay lets flMap finish measuring, so vMap gets the real height and not zero.
        flMap.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = vMap.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = flMap.getMeasuredHeight();
                    vMap.setLayoutParams(layoutParams);
                }
            }
        }, 100);
        initEditText();
        bindDataToRegionSpinner();
        initMap();
        hideSoftKey(searchText);
        // Every camera-change-finish rewrites this hidden text. The debounce means only a pause of
        // 600 ms after the last change starts requestTraining, so a drag that crosses several
        // positions sends one request.
        RxTextView.textChanges(tvPointNotRepeat)
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindLifeCycle())
                .subscribe(new CustomApiCallback<CharSequence>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        Logger.e(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        requestTraining();
                    }
                });
        // The tip panel is added first, so the bottom container is never empty after init.
        nextMode(0);
        getConfig();
    }

    /**
     * Reads the two pickup radii as a comma-separated string. For example, content "1000,3000"
     * gives enclosure1 = 1000 and enclosure2 = 3000. With one value, only enclosure1 is set and
     * enclosure2 stays 0.
     */
    private void getConfig() {
        NetService.getInstance()
                .getConfig()
                .compose(this.<ConfigEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ConfigEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ConfigEntity configEntity) {
                        if (!TextUtils.isEmpty(configEntity.getContent())) {
                            String[] split = configEntity.getContent().split(",");
                            if (split != null) {
                                if (split.length > 0) {
                                    enclosure1 = Integer.parseInt(split[0]);
                                }
                                if (split.length > 1) {
                                    enclosure2 = Integer.parseInt(split[1]);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Created on first use in addFenceInAndStay, reused after that, and cleared in onDestroy.
     */
    private GeoFenceClient mGeoFenceClient;
    /**
     * Radius used for a single pickup, and the only radius in training-period mode.
     */
    private int enclosure1;
    /**
     * Radius used in coach mode once the reported size is 2 or more.
     */
    private int enclosure2;
    /**
     * Size from the previous non-zero call. Changes in the bracket go both ways: 1 to 2 or more,
     * and 2 or more to 1.
     */
    private int lastSize;

    /**
     * Shows a pickup fence centred on selectedTraining, which must be set whenever size > 0. It
     * also writes the radius into the confirm button label. Size 0 clears the circle and returns
     * before lastSize is updated.
     */
    private void addFenceInAndStay(int size) {
        // Size 0 comes from onEventCoschClear, marker clicks and backModeFragment, so each of
        // these clears the circle and resets the button label.
        if (size == 0) {
            removeCircle();
            return;
        }
        // Fence triggers cover entering and staying inside.
        if (mGeoFenceClient == null) {
            mGeoFenceClient = new GeoFenceClient(getContext());
            mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_STAYED);
        }
        // Drops the previous fence so the client holds at most one at a time.
        mGeoFenceClient.removeGeoFence();
        final DPoint centerPoint = new DPoint();
        centerPoint.setLatitude(selectedTraining.getLatitude());
        centerPoint.setLongitude(selectedTraining.getLongitude());

        // With no circle drawn, the radius depends on mode. In coach mode, size 1 uses enclosure1
        // and size 3 uses enclosure2. Period mode always uses enclosure1. Tip mode adds no fence.
        if (circles.size() == 0) {
            if (TextUtils.equals(periodMode[1], curMode)) {
                if (size >= 2) {
                    mGeoFenceClient.addGeoFence(centerPoint, enclosure2, "自有业务场景Id");
                    tvSure.setText(String.format("预约练车（包接送%S公里）", CommonUtil.getKM(enclosure2)));
                } else {
                    mGeoFenceClient.addGeoFence(centerPoint, enclosure1, "自有业务场景Id");
                    tvSure.setText(String.format("预约练车（包接送%S公里）", CommonUtil.getKM(enclosure1)));
                }
            } else if (TextUtils.equals(periodMode[2], curMode)) {
                mGeoFenceClient.addGeoFence(centerPoint, enclosure1, "自有业务场景Id");
                tvSure.setText(String.format("预约练车（包接送%S公里）", CommonUtil.getKM(enclosure1)));
            }
        } else {
            // With a circle already drawn, only a crossing of the size-2 line redraws it. For
            // example, lastSize 1 to size 3 switches to enclosure2, lastSize 3 to size 1 switches
            // to enclosure1, and lastSize 3 to size 4 keeps the current circle.
            if (TextUtils.equals(periodMode[1], curMode) && (lastSize < 2 || size < 2)) {
                if (lastSize >= 2 && size >= 1) {
                    removeCircle();
                    // The old circle is removed and the map reloaded first, and the new fence is
                    // added 10 ms later on the UI queue.
                    tvSure.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGeoFenceClient.addGeoFence(centerPoint, enclosure1, "自有业务场景Id");
                            tvSure.setText(String.format("预约练车（包接送%S公里）", CommonUtil.getKM(enclosure1)));
                        }
                    }, 10);
                } else if (lastSize >= 1 && size >= 2) {
                    removeCircle();
                    tvSure.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGeoFenceClient.addGeoFence(centerPoint, enclosure2, "自有业务场景Id");
                            tvSure.setText(String.format("预约练车（包接送%S公里）", CommonUtil.getKM(enclosure2)));
                        }
                    }, 10);
                }
            }
        }
        // The listener is set again on each call. When creation succeeds, only the first returned
        // fence is drawn.
        mGeoFenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> fences, int errorCode, String customId) {
                if (errorCode == 0) {
                    Log.d(EventCoschSize.class.getSimpleName(), "添加围栏成功");
                    drawCircle(fences.get(0));
                } else {
                    Log.d(EventCoschSize.class.getSimpleName(), "添加围栏失败");
                }
            }
        });
        // Not reached for size 0, so after a clear the next size is compared with the size before
        // the clear.
        lastSize = size;
    }

    /**
     * Also resets the confirm label to the text without a distance, so the label and the circle
     * change together.
     */
    private void removeCircle() {
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
        aMap.reloadMap();
        tvSure.setText("预约练车");
    }

    /**
     * The fill is the stroke colour at alpha 0x4D, about 30% opacity. The radius and centre come
     * from the created fence, not from the enclosure values.
     */
    private void drawCircle(GeoFence fence) {
        CircleOptions options = new CircleOptions();
        options.fillColor(0x4D0482FC);
        options.strokeColor(0xFF0482FC);
        options.strokeWidth(4f);
        options.radius(fence.getRadius());
        DPoint dPoint = fence.getCenter();
        options.center(new LatLng(dPoint.getLatitude(), dPoint.getLongitude()));
        // The list is cleared before the add, so it holds at most one circle.
        circles.clear();
        circles.add(aMap.addCircle(options));
    }

    private List<Circle> circles = new ArrayList<>();

    /**
     * Event delivery runs on the main thread, which is needed because the handler touches views
     * and the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCoschSize(EventCoschSize event) {
        addFenceInAndStay(event.getSize());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCoschClear(EventCoschClear event) {
        addFenceInAndStay(0);
    }

    /**
     * Sends an async tip query for each non-empty trimmed text change, with an empty city and city
     * limiting on. Results arrive in inputtipsListener.
     */
    private void initEditText() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
                // The index is checked against autoTips because the mapped position could be out
                // of range. After a valid pick, the camera jumps to the tip at the default zoom.
                if (autoTips != null && autoTips.size() > position) {
                    Tip tip = autoTips.get(position);
                    searchLatlonPoint = tip.getPoint();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            searchLatlonPoint.getLatitude(), searchLatlonPoint.getLongitude()), Constants.MAP_DEFAULT_ZOOM_LEVEL));
                    hideSoftKey(searchText);
                }
            }
        });
    }

    /**
     * Each successful response builds a new adapter, so the suggestions always match the latest
     * reply. A failure only shows the error code.
     */
    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                List<Tip> pointTips = new ArrayList<>();
                List<String> listString = new ArrayList<>();
                // Tips without a point are dropped, so the unfiltered adapter row i is
                // autoTips.get(i).
                for (Tip tip : tipList) {
                    if (tip.getPoint() != null) {
                        pointTips.add(tip);
                        listString.add(tip.getName());
                    }
                }
                autoTips = pointTips;
                ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getContext(),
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

    /**
     * The one-time setup runs only while aMap is null and moves the camera to a fixed starting
     * coordinate. The location style and listeners are set again on every call.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);//设置了定位的监听
            aMap.setMyLocationEnabled(true);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);//设置不显示控件
            uiSettings.setMyLocationButtonEnabled(false);
            moveMapToPositon(new LatLng(31.108349, 104.409351));
        }
        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        if (myLocationStyle == null) {
            myLocationStyle = new MyLocationStyle();
        }
        // These colours have zero alpha, so the accuracy ring around the location icon is
        // transparent.
        myLocationStyle.strokeColor(0xffffff);
        myLocationStyle.radiusFillColor(0xffffff);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_current));// 自定义系统定位蓝点
        //定位一次，且将视角移动到地图中心点。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The first value in the log is the camera tilt, though the label text reads as a
                // point.
                Log.i("地图移动", String.format("当前点地图中心的点：%s--(%s,%s) \n zoomelevel = %s", cameraPosition.tilt,
                        cameraPosition.target.latitude, cameraPosition.target.longitude, cameraPosition.zoom));
                // The tag carries the centre as a LatLng for requestLocationTraining. The text
                // change starts the debounced request in init.
                tvPointNotRepeat.setTag(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
                tvPointNotRepeat.setText(String.format("%s,%s", cameraPosition.target.latitude, cameraPosition.target.longitude));
                // Clears the search label after any camera move, except the single move that
                // onActivityResult starts after a search pick.
                if (clearSearchKey) {
                    etSearchJump.setText("");
                } else {
                    clearSearchKey = true;
                }
            }
        });
        // A tap on empty map area steps the bottom panel back one level.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                backModeFragment();
            }
        });
        // The centre marker needs a finished map projection to turn the camera target into screen
        // pixels, so it is added only after load.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter();
            }
        });
        // Finds the training by comparing each map key as a string with the marker title.
        // Returning true consumes the click, so the map does not run its default marker handling.
        // Markers with no match, such as the centre one, do nothing.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Iterator<Map.Entry<Long, Marker>> iterator = trainigMarkersMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, Marker> entry = iterator.next();
                    if (TextUtils.equals(String.valueOf(entry.getKey()), marker.getTitle())) {
                        onTrainingMarkerClick(trainingEntitysMap.get(entry.getKey()));
                        break;
                    }
                }
                return true;
            }
        });
    }

    private void addMarkerInScreenCenter() {
        //在地图的屏幕中心点添加固定的中心标记
        LatLng curLatlng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(curLatlng);
        // Positioned by screen pixels, so it stays at the view centre while the map pans under it.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mapaddress_center)));
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
        //设置Marker不可点击
        locationMarker.setClickable(false);
    }

    /**
     * In tip mode a marker opens the period panel for that training. In the other modes the open
     * panel gets the new training. In every case the old fence is cleared afterwards.
     */
    private void onTrainingMarkerClick(TrainingEntity trainingEntity) {
        selectedTraining = trainingEntity;
        if (TextUtils.equals(curMode, periodMode[0])) {
            nextMode(2, trainingEntity);
        } else if (TextUtils.equals(curMode, periodMode[1])) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof CoachTrainingFragment) {
                    ((CoachTrainingFragment) fragment).updateTraining(trainingEntity);
                }
            }
        } else if (TextUtils.equals(curMode, periodMode[2])) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof TrainingPeriodFragment) {
                    ((TrainingPeriodFragment) fragment).upDateTrainingUI(trainingEntity);
                }
            }
        }
        addFenceInAndStay(0);
    }

    /**
     * Does nothing when the map is not set up yet or the target is null, for example the locate
     * button before any fix.
     */
    public void moveMapToPositon(LatLng target, float zoom) {
        if (aMap != null && target != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        }
    }

    public void moveMapToPositon(LatLng target) {
        moveMapToPositon(target, Constants.MAP_DEFAULT_ZOOM_LEVEL);
    }

    public String getSubject() {
        return subject;
    }

    public String getLicenseType() {
        return licenseType;
    }

    /**
     * Steps back one level and returns true if it did, or false when already in tip mode. Period
     * mode goes straight to tip mode, because nextMode(2) removes the coach panel. Leaving coach
     * mode also reloads markers for the camera centre. curMode is always one of periodMode, so
     * curIndex is 0 to 2.
     */
    public synchronized boolean backModeFragment() {
        boolean shouldBack = false;
        addFenceInAndStay(0);
        int curIndex = -1;
        for (int i = 0; i < periodMode.length; i++) {
            if (TextUtils.equals(periodMode[i], curMode)) {
                curIndex = i;
                break;
            }
        }
        if (curIndex == 2) {
            removeFragment(periodFragments[2]);
            curMode = periodMode[0];
            periodFragments[2] = null;
            shouldBack = true;
        } else if (curIndex != 0) {
            removeFragment(periodFragments[curIndex]);
            curMode = periodMode[curIndex - 1];
            periodFragments[curIndex] = null;
            removeOldMarkers();
            requestTraining();
            shouldBack = true;
        }
        updateBottomSize();
        return shouldBack;
    }

    /**
     * The confirm button shows only in coach and period modes. The tip panel has no submit action.
     */
    private void updateBottomSize() {
        if (TextUtils.equals(periodMode[0], curMode)) {
            tvSure.setVisibility(View.GONE);
        } else if (TextUtils.equals(periodMode[1], curMode)) {
            tvSure.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(periodMode[2], curMode)) {
            tvSure.setVisibility(View.VISIBLE);
        } else {
            tvSure.setVisibility(View.GONE);
        }
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the state was saved, so async
     * callbacks can call this.
     */
    public synchronized void removeFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            fragmentTransaction.remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Mode numbers outside 0 to 2 are ignored. Mode 1 needs a CoachEntity and mode 2 a
     * TrainingEntity as values[0]. Any old panel in the same slot is removed in its own
     * transaction before the new one is added.
     */
    public synchronized void nextMode(int mode, Object... values) {
        if (mode < 0 || mode >= periodMode.length) {
            return;
        }
        this.curMode = periodMode[mode];
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        final BaseFragment fragment;
        if (TextUtils.equals(periodMode[0], curMode)) {
            removeFragment(periodFragments[0]);
            fragment = PeriodTipFragment.newInstance(subject, licenseType);
        } else if (TextUtils.equals(periodMode[1], curMode)) {
            // The coach is stored before requestTraining because curMode is already coach mode, so
            // the request goes through requestCoachTraining with this coach.
            coachEntity = (CoachEntity) values[0];
            removeOldMarkers();
            requestTraining();
            removeFragment(periodFragments[1]);
            fragment = CoachTrainingFragment.newInstance(subject, licenseType, coachEntity);
        } else if (TextUtils.equals(periodMode[2], curMode)) {
            // Matches only the coach-training slot by name and clears it. Stepping back from
            // period mode then lands on tip mode.
            for (int i = 0; i < periodMode.length; i++) {
                if (periodMode[i].contains("COACH")) {
                    removeFragment(periodFragments[i]);
                    periodFragments[i] = null;
                }
            }
            TrainingEntity trainingEntity = (TrainingEntity) values[0];
            removeFragment(periodFragments[2]);
            fragment = TrainingPeriodFragment.newInstance(subject, licenseType, trainingEntity);
        } else {
            fragment = null;
        }
        // The slot is filled even before the add commits, so onSureClick and later removals find
        // this instance.
        periodFragments[mode] = fragment;
        updateBottomSize();
        if (fragment != null) {
            fragmentTransaction.add(R.id.fl_bottom, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Only coach mode queries by coach. Tip and period modes query around the map centre.
     */
    private void requestTraining() {
        if (TextUtils.equals(curMode, periodMode[1])) {
            requestCoachTraining();
        } else {
            requestLocationTraining();
        }
    }

    /**
     * Uses the coach's own training coordinates when present. Otherwise a new TrainingEntity
     * supplies its default coordinates.
     */
    private void requestCoachTraining() {
        if (coachEntity == null) {
            return;
        }
        startJumpRepeatAnimation();
        TrainingEntity trainingEntity;
        if (coachEntity.getTraining() != null) {
            trainingEntity = coachEntity.getTraining();
        } else {
            trainingEntity = new TrainingEntity();
        }
        NetService.getInstance()
                .coachTraining(coachEntity.getUserId(), subject, trainingEntity.getLongitude(), trainingEntity.getLatitude())
                .compose(this.<TrainingsWithGeoDistrict>bindLifeCycle())
                .subscribe(new CustomApiCallback<TrainingsWithGeoDistrict>() {
                    // In coach mode the district spinner is left unchanged. Only the markers are
                    // replaced.
                    @Override
                    public void onNext(TrainingsWithGeoDistrict trainingsWithGeoDistrict) {
                        showTrainingMarkers(trainingsWithGeoDistrict.getTrainings());
                        closeJumpRepeatAnimation();
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        closeJumpRepeatAnimation();
                        hideProgress();
                    }
                });
    }

    private void requestLocationTraining() {
        // The tag is null until the first camera-change-finish, so no request is sent before the
        // map has settled once.
        final LatLng latLng = (LatLng) tvPointNotRepeat.getTag();
        if (latLng == null) {
            return;
        }
        startJumpRepeatAnimation();
        NetService
                .getInstance().periodTrainingList(subject, latLng.longitude, latLng.latitude)
                .compose(this.<TrainingsWithGeoDistrict>bindLifeCycle())
                .subscribe(new CustomApiCallback<TrainingsWithGeoDistrict>() {
                    @Override
                    public void onNext(TrainingsWithGeoDistrict trainingsWithGeoDistrict) {
                        showTrainingMarkers(trainingsWithGeoDistrict.getTrainings());
                        showDistrict(trainingsWithGeoDistrict.getDistrict());
                        closeJumpRepeatAnimation();
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        closeJumpRepeatAnimation();
                        hideProgress();
                    }
                });
    }

    /**
     * A missing district or name clears the spinner text and does not keep the old value.
     */
    private void showDistrict(GeoDistrictEntity district) {
        nsRegion.setText(district == null || district.getDistrict() == null ? "" : district.getDistrict());
    }

    /**
     * MapView needs its own lifecycle calls forwarded from the fragment.
     */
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
     * Unregisters the events and stops the bounce ticker before the map, location and fence
     * clients are released, so no late callback reaches a destroyed map.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeJumpRepeatAnimation();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseCoach(ChooseSubjectCoachEntity entity) {
        // Only the instance whose subject matches reacts. selectedTraining falls back to an empty
        // TrainingEntity, so a later fence call has a centre to use.
        if (entity != null && TextUtils.equals(entity.getSubject(), subject)) {
            nextMode(1, entity.getCoachEntity());
            selectedTraining = entity.getCoachEntity().getTraining() != null ? entity.getCoachEntity().getTraining() : new TrainingEntity();
        }
    }


    /**
     * A submitted booking leaves the current panel by one level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeriodOrderSuccess(PeriodSubmitSuccessEntity entity) {
        backModeFragment();
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * Calls show and then hide on the keyboard, so it ends hidden for this view's window. It does
     * nothing while detached from a context.
     */
    private void hideSoftKey(View view) {
        if (getContext() == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * The marker title is the training id, which is what the marker click handler matches against.
     */
    public MarkerOptions createMarkerOptions(TrainingEntity entity) {
        View view = View.inflate(getContext(), R.layout.choose_training_marker, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(entity.getName());
        Bitmap bitmap = convertViewToBitmap(view);
        return new MarkerOptions()
                .title(String.valueOf(entity.getTrainingId()))
                .position(new LatLng(entity.getLatitude(), entity.getLongitude()))
                .draggable(false)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /**
     * Replaces every marker with the new list. A null list just leaves the map empty.
     */
    private void showTrainingMarkers(List<TrainingEntity> trainings) {
        removeOldMarkers();
        if (trainings != null) {
            for (TrainingEntity trainingEntity : trainings) {
                trainigMarkersMap.put(trainingEntity.getTrainingId(), aMap.addMarker(createMarkerOptions(trainingEntity)));
                trainingEntitysMap.put(trainingEntity.getTrainingId(), trainingEntity);
            }
        }
    }

    /**
     * Each marker is hidden, removed unless already removed, then destroyed, and both maps are
     * cleared so no stale id can match a click.
     */
    private void removeOldMarkers() {
        for (Marker marker : trainigMarkersMap.values()) {
            marker.setVisible(false);
            if (!marker.isRemoved())
                marker.remove();
            marker.destroy();
        }
        trainingEntitysMap.clear();
        trainigMarkersMap.clear();
    }

    /**
     * Measures with UNSPECIFIED in both directions so the view takes its natural size, then lays
     * it out at the origin before reading the drawing cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;

    /**
     * The client is made once. Because the option requests a single fix, one result reaches
     * onLocationChanged per client.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            locationOption.setOnceLocation(true);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(locationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * The client is destroyed and set to null, so the next activate builds a new one and asks for
     * a new fix.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private boolean isFirstLocation = true;
    private LatLng curLocation;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // On success the fix goes to the map's location layer when one is attached. Otherwise the
        // camera moves there directly. Either way the search box is cleared.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            LatLng point = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            curLocation = point;
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);
            } else {
                //地图定位点
                moveMapToPositon(point);
            }
            //搜素定位点
            curLocation = point;
            searchText.setText("");
        } else {
            // Only a failure on the first result moves the camera to the fixed fallback
            // coordinate. Later failures only log.
            if (isFirstLocation) {
                curLocation = new LatLng(31.108349, 104.409351);
                moveMapToPositon(curLocation);
            }
            if (aMapLocation != null) {
                Logger.e(String.format("定位失败:code = %s , info = %s", aMapLocation.getErrorCode(), aMapLocation.getErrorInfo()));
            } else {
                Logger.e("定位失败:code = unknown , info = unknown");
            }
        }
        // The locate button appears after the first result of either kind, once curLocation may
        // hold a point.
        if (isFirstLocation) {
            btnLocation.setVisibility(View.VISIBLE);
        }
        isFirstLocation = false;
    }

    @OnClick({R.id.btn_location, R.id.et_search_jump, R.id.tv_sure})
    public void onViewClicked(View view) {
        // A click that beFastClick flags is dropped before it reaches its handler.
        if (beFastClick()) return;
        switch (view.getId()) {
            case R.id.et_search_jump:
                jumpSearchPointAct();
                break;
            case R.id.btn_location:
                moveMapToPositon(curLocation);
                break;
            case R.id.tv_sure:
                onSureClick();
                break;
        }
    }

    /**
     * Goes to the panel stored in the slot for the current mode. In tip mode it does nothing, and
     * the button is hidden there anyway.
     */
    private void onSureClick() {
        if (TextUtils.equals(periodMode[1], curMode)) {
            Fragment fragment = periodFragments[1];
            if (fragment instanceof CoachTrainingFragment) {
                ((CoachTrainingFragment) fragment).onSureClick();
            }
        } else if (TextUtils.equals(periodMode[2], curMode)) {
            Fragment fragment = periodFragments[2];
            if (fragment instanceof TrainingPeriodFragment) {
                ((TrainingPeriodFragment) fragment).onSureClick();
            }
        }
    }

    /**
     * Passes the current label text to the search activity unless it still equals the default
     * search text. Request code 4006 is matched in onActivityResult.
     */
    private void jumpSearchPointAct() {
        Bundle bundle = new Bundle();
        if (!TextUtils.equals(etSearchJump.getText(), getString(R.string.default_search_tex))) {
            bundle.putString("value_1", etSearchJump.getText().toString());
        }
        startActivityForResult(ChoosePointActivity.class, 4006, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for request 4006 is used. The tip is read under "value_1".
        if (requestCode == 4006 && resultCode == Activity.RESULT_OK && data != null) {
            //搜索位置数据
            Tip tip = data.getParcelableExtra("value_1");
            searchLatlonPoint = tip.getPoint();
            etSearchJump.setText(tip.getName());
            // Set before the animation so that this move's camera-change-finish keeps the label it
            // just set.
            clearSearchKey = false;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    searchLatlonPoint.getLatitude(), searchLatlonPoint.getLongitude()), Constants.MAP_DEFAULT_ZOOM_LEVEL),
                    Constants.MAP_RESULT_ANIMATE_TIME, null);
        }
    }

    /**
     * 启动地图点重复执行动画
     */
    public void startJumpRepeatAnimation() {
        // Any running ticker is stopped first, so overlapping requests never drive two bounce
        // loops.
        closeJumpRepeatAnimation();
        // Ticks at once, then every 1000 ms, starting a bounce each time until
        // closeJumpRepeatAnimation or the lifecycle binding ends it.
        jumpAnimateSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        jumpAnimationStart();
                    }
                });
    }

    /**
     * 取消地图点重复执行动画
     */
    protected void closeJumpRepeatAnimation() {
        // Only a live subscription is stopped and cleared, so repeated calls are harmless.
        if (jumpAnimateSubscribe != null && !jumpAnimateSubscribe.isUnsubscribed()) {
            jumpAnimateSubscribe.unsubscribe();
            jumpAnimateSubscribe = null;
        }
    }

    /**
     * 地图点跳起
     */
    public void jumpAnimationStart() {
        // The target is the marker's position moved up by 32 dp in screen space and converted back
        // to map coordinates.
        if (locationMarker != null) {
            LatLng latLng = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= ScreenUtil.dp2px(32);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            TranslateAnimation animation = new TranslateAnimation(target);
            // The curve starts at 0, reaches 0.5 at the midpoint and ends at 0. For example, input
            // 0.25 gives 0.375 and input 0.75 gives about 0.067. The marker rises partway toward
            // the target and falls back.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    double t;
                    if (input <= 0.5) {
                        t = 0.5 - 2 * (0.5 - input) * (0.5 - input);
                    } else {
                        t = 0.5 - Math.sqrt((input - 0.5f) * (1.5f - input));
                    }
                    return (float) t;
                }
            });
            animation.setDuration(Constants.MAP_LOCATION_ANIM_DURATION);
            locationMarker.setAnimation(animation);
            locationMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    /**
     * The spinner cannot open until the region list loads, then opening is allowed. Picking a
     * region moves the camera to its centre, reading index 1 as latitude and index 0 as longitude.
     */
    private void bindDataToRegionSpinner() {
        nsRegion.setShowListener(new NiceSpinner.AllowShowListener() {
            @Override
            public boolean allow() {
                return false;
            }
        });
        AppContent.getInstance().getDeYangRegions()
                .compose(this.<List<AMapCityEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<AMapCityEntity>>() {
                    @Override
                    public void onNext(List<AMapCityEntity> cityEntities) {
                        nsRegion.attachDataSource(cityEntities);
                        nsRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                AMapCityEntity mapCityEntity = (AMapCityEntity) nsRegion.getIndex(position);
                                if (mapCityEntity != null) {
                                    double[] center = FormatUtils.getInstance().getCenterLatLon(mapCityEntity.getCenter());
                                    moveMapToPositon(new LatLng(center[1], center[0]));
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
                        // Clears the text after attaching the data, so no region shows until a
                        // district response sets it.
                        nsRegion.setText("");
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                    }
                });
    }

}
