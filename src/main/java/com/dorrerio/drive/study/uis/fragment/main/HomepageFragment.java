/*
 * Drives the student home screen: it loads the homepage info, fills the advert carousel, the
 * banner pager and the student and coach counts, and shows the current area name in a title bar
 * whose colours change with scroll position. Location comes from three sources in turn. The field
 * keeps what it has; when it is empty, the cached location string decides between the app-wide
 * location and the stored cache; a fresh AMap fix, or an area picked in the region screen,
 * replaces it and reloads the page. Unread counts arrive over EventBus, and buttons open booking,
 * register and map screens, some only after location permission is granted.
 */
package com.dorrerio.drive.study.uis.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.BannerEntity;
import com.dorrerio.drive.study.entities.BeanPeripherys;
import com.dorrerio.drive.study.entities.LatLonCache;
import com.dorrerio.drive.study.entities.LocationEntity;
import com.dorrerio.drive.study.entities.StudentHomePageInfo;
import com.dorrerio.drive.study.entities.StudentHomepageEntity;
import com.dorrerio.drive.study.entities.TodayRestrictEntity;
import com.dorrerio.drive.study.entities.UnreadEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.DeYangRegionActivity;
import com.dorrerio.drive.study.uis.activities.HomeListScActivity;
import com.dorrerio.drive.study.uis.activities.booking.MapBookingSpaceActivity;
import com.dorrerio.drive.study.uis.activities.common.MessagesActivity;
import com.dorrerio.drive.study.uis.activities.register.ClassRegisterMapActivity;
import com.dorrerio.drive.study.uis.activities.register.NorRegisterMapActivity;
import com.dorrerio.drive.study.uis.activities.register.PracticeTestMapActivity;
import com.dorrerio.drive.study.uis.activities.user.UserProfileActivity;
import com.dorrerio.drive.study.uis.adapters.BannerAdaper;
import com.dorrerio.drive.study.uis.dialogs.TipDialog;
import com.dorrerio.drive.study.uis.widgets.MyLoader;
import com.dorrerio.drive.study.uis.widgets.ProportionFrameLayout;
import com.dorrerio.drive.study.uis.widgets.viewpager.AutoScrollViewPager;
import com.dorrerio.drive.study.uis.widgets.viewpager.ViewPagerIndicator;
import com.dorrerio.drive.study.utils.JumpUtils;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.dorrerio.drive.study.utils.LocationUtils;
import com.dorrerio.drive.study.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * description: 首页Fragment
 */
public class HomepageFragment extends BaseStateRefreshFragment implements BannerAdaper.OnPagerClickListener<BannerEntity>, AMapLocationListener {

    Banner bannerAd;
    AutoScrollViewPager vpBanner;
    LinearLayout llIndicator;
    TextView tvAlRegisterLeaner;
    TextView tvAlRegisterCoach;
    TextView tvLocation;
    ProportionFrameLayout pflBanner;
    TextView vMessage;
    ImageView imgMessage;
    View vMessageDot;
    TextView preTvTitle;
    private BannerAdaper<BannerEntity> bannerAdaper;
    private List<BannerEntity> adDatas;
    /**
     * Only ever set to false, and only when a refresh reports the auth state "UNVERIFIED".
     */
    private boolean first = true;
    View vDivider;
    private LocationEntity locationEntity;
    private boolean requesting;
    LinearLayout llTitle;
    NestedScrollView nsv;
    /**
     * Scroll offset at which the title bar switches style; 0 means it has not been worked out yet.
     */
    private float limitedY;
    private IWXAPI api;
    private List<BeanPeripherys> beanPeripherys;


    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated init calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts the permission check and the location request before the fallback below, but a
        // fix arrives later through onLocationChanged, so the fallback still fills the field for
        // the first refresh.
        checkLocation();
        if (null == locationEntity) {
            // An empty cached location string means nothing was stored yet, so the app-wide
            // location is used instead of the stored cache.
            if (TextUtils.isEmpty(DataSharedPreferences.getLocationStr())) {
                locationEntity = AppContent.getInstance().getLocation();
            } else {
                locationEntity = DataSharedPreferences.getLocationCache();
            }
        }
        StatusBarUtil.setHeadViewPadding(getActivity(), llTitle);
        initBanner();
        initNestedScrollListener();
    }

    private void initNestedScrollListener() {
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked out lazily on the first scroll and kept, so later changes to the banner
                // proportion do not move it. Example: a 1080px-wide screen with proportion 1.70455
                // gives about 633.6; minus a 72px status bar and 36dp (108px at 3x density) leaves
                // about 453.6.
                if (limitedY == 0) {
                    limitedY = ScreenUtil.getScreenWidth(getContext()) / pflBanner.getProporty() - StatusBarUtil.getStatusBarHeight(getContext()) - ScreenUtil.dp2px(36);
                }
                // Above the threshold the header keeps its drawable background with white icons;
                // past it, it gets a white background with dark tinted icons.
                if (scrollY < limitedY) {
                    //当滑动置顶时
                    llTitle.setBackgroundResource(R.drawable.bg_homepage_head);
                    preTvTitle.setTextColor(0x333333);
                    tvLocation.setTextColor(Color.WHITE);
                    vDivider.setBackgroundColor(0xEEEEEE);
                    imgMessage.setImageDrawable(getTintedDrawable(Color.WHITE, R.drawable.ic_user_message));
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(getTintedDrawable(Color.WHITE, R.drawable.ic_location_home), null, null, null);
                } else {
                    llTitle.setBackgroundColor(Color.WHITE);
                    preTvTitle.setTextColor(0xFF333333);
                    tvLocation.setTextColor(0xFF333333);
                    vDivider.setBackgroundColor(0xFFEEEEEE);
                    imgMessage.setImageDrawable(getTintedDrawable(0xFF333333, R.drawable.ic_user_message));
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(getTintedDrawable(0xFF333333, R.drawable.ic_location_home), null, null, null);
                }
            }
        });
        // Returning true consumes every touch that reaches the title bar itself, so the event
        // stops there instead of falling through.
        llTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Returns a wrapped copy of the resource tinted with tintColor, or null when the resource
     * cannot be loaded. A second copy of the same resource is then loaded, unwrapped and has its
     * tint list cleared; that copy is not returned.
     */
    private Drawable getTintedDrawable(int tintColor, int res) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        Drawable wrap = null;
        if (null != drawable) {
            wrap = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrap, tintColor);
        }
        Drawable unChooseDrawable = ContextCompat.getDrawable(getContext(), res);
        if (null != unChooseDrawable) {
            Drawable newDrawable = DrawableCompat.unwrap(unChooseDrawable);
            DrawableCompat.setTintList(newDrawable, null);
        }
        return wrap;
    }

    public void checkLocation() {
        // Gives up at once when the host activity reports coarse location as denied. The cast
        // requires the host to be a BaseActivity.
        if (((BaseActivity) getActivity()).checkPermissonDenied(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // The listener is registered before permission is asked, so a fix from the later
        // startLocation call reaches onLocationChanged.
        LocationUtils.getInstance(getActivity()).register(this, this);
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                // Posting through the banner view queues the location start on the UI thread after
                // the current permission callback finishes.
                bannerAd.post(new Runnable() {
                    @Override
                    public void run() {
                        LocationUtils.getInstance(getActivity()).startLocation();
                    }
                });
            }

        }, "需要允许定位相关权限用于获取地区资讯", permissions);
    }

    private void initBanner() {
        //设置样式
        bannerAd.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        bannerAd.setImageLoader(new MyLoader());
        //设置banner动画效果
        bannerAd.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        bannerAd.setDelayTime(5000);
        //设置是否自动轮播（不设置则默认自动）
        bannerAd.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        bannerAd.setIndicatorGravity(BannerConfig.CENTER);
        //设置点击事件
        bannerAd.setOnBannerListener(position -> {
            // Drops clicks whose position has no matching advert; with 3 adverts, position 3 fails
            // because 3 < 3 + 1.
            if (adDatas == null || adDatas.size() < position + 1) {
                return;
            }
            JumpUtils.getInstance().onBannerClick((BaseActivity) getActivity(), adDatas.get(position));
        });
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void onRefresh() {
        // Same fallback as in init; locationEntity is only replaced when null, so a location
        // picked in the region screen survives this refresh.
        if (null == locationEntity) {
            if (TextUtils.isEmpty(DataSharedPreferences.getLocationStr())) {
                locationEntity = AppContent.getInstance().getLocation();
            } else {
                locationEntity = DataSharedPreferences.getLocationCache();
            }
        }
        updateLocationUi(locationEntity == null ? DataSharedPreferences.getLocationCache() : locationEntity);
        NetService.getInstance().studentHomepageInfo()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<StudentHomePageInfo>() {
                    @Override
                    public void onNext(StudentHomePageInfo info) {
                        // A null body throws a ResultException instead of touching the UI.
                        if (null == info)
                            throw new ResultException(9001, "返回参数异常");
                        // Stored for jumpAppointExam, which forwards these entries to the next
                        // screen.
                        beanPeripherys = info.getStudentHomepageEntity().getPeripherys();
                        updateUI(info.getStudentHomepageEntity());
                        if (TextUtils.equals("UNVERIFIED", info.getAuthState()) && first) {
                            first = false;
                        }
                        // Success ends loading with state 0; the error path below uses 3.
                        loadingComplete(0);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    private void updateLocationUi(LocationEntity locationEntity) {
        // A null name shows as an empty label. Names longer than five characters keep their first
        // four plus an ellipsis: a six-character name becomes four characters and "…", while a
        // five-character one is shown whole.
        String label = locationEntity.getName() != null ? locationEntity.getName() : "";
        if (label.length() > 5)
            label = String.format("%s…", label.substring(0, 4));
        tvLocation.setText(label);
    }

    private void updateBanner(List<BannerEntity> list) {
        //banner 没有数据，则添加一个默认数据。
        if (null == list || list.size() < 1) {
            list = new ArrayList<>();
            BannerEntity bannerEntity = new BannerEntity();
            bannerEntity.setType("IMAGE");
            bannerEntity.setImage("");
            list.add(bannerEntity);
        }
        if (getContext() == null) {
            return;
        }
        // The first call creates the adapter and attaches it; later calls swap the data into the
        // same adapter and notify the pager.
        if (null == bannerAdaper) {
            bannerAdaper = new BannerAdaper<>(getContext(), list);
            bannerAdaper.setOnPagerClickListener(this);
            vpBanner.setAdapter(bannerAdaper);
        } else {
            bannerAdaper.setBannerEntities(list);
            bannerAdaper.notifyDataSetChanged();
            if (vpBanner.getAdapter() != null) {
                vpBanner.getAdapter().notifyDataSetChanged();
            }
        }
        //指示器部分
        if (bannerAdaper.getCount() > 1) {
            new ViewPagerIndicator.Builder(getContext(), vpBanner, llIndicator, bannerAdaper.getCount())
                    .setDotHeightByDp(3)
                    .setDotWidthByDp(15)
                    .setMarginByDp(6)
                    .setSelectorDrawable(R.drawable.ic_banner_indicator)
                    .build();
        } else {
            llIndicator.removeAllViews();
        }
        //设置Banner 的框架高度
        pflBanner.setProporty((null != bannerAdaper && bannerAdaper.getCount() > 0) ? 1.70455F :
                (float) ScreenUtil.getScreenWidth(getContext()) / (ScreenUtil.dp2px(72 - 20) + ScreenUtil.getStatusBarHeight()));
    }

    private void updateUI(StudentHomepageEntity entity) {
        // The advert carousel is filled before the banner pager; the two use separate lists from
        // the same entity.
        setBannerAdData(entity.getAdvertising());
        updateBanner(entity.getBanners());
        // Formatting with %s turns a null count into the text "null" rather than throwing.
        tvAlRegisterLeaner.setText(String.format("%s", entity.getStudentNum()));
        tvAlRegisterCoach.setText(String.format("%s", entity.getCoachNum()));
    }

    private void setBannerAdData(List<BannerEntity> data) {
        // An empty or null advert list hides the carousel, and adDatas keeps its previous list.
        if (data == null || data.size() == 0) {
            bannerAd.setVisibility(View.GONE);
        } else {
            bannerAd.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (BannerEntity datum : data) {
                list.add(datum.getImage());
            }
            if (adDatas == null) {
                adDatas = new ArrayList<>();
            }
            // adDatas is what the carousel click handler indexes into, so its order matches the
            // image list passed to setImages.
            adDatas = data;
            bannerAd.setImages(list);
            bannerAd.start();
        }
    }

    public void onViewClicked(View view) {
        // Returns without acting when beFastClick() reports a fast repeated click.
        if (beFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_appointment:
                onAppointmentClick();
                break;
            case R.id.fl_exam_jump:
                jumpAppointExam();
                break;
            case R.id.fl_share_jump:
                // The WeChat API object is created on the first share click and reused afterwards.
                if (null == api)
                    api = WXAPIFactory.createWXAPI(Objects.requireNonNull(getContext()), "WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "pages/index/index?scene=102093421";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                break;
            case R.id.tv_location:
                // Request code 8001 is matched in onActivityResult to take the picked area.
                startActivityForResult(DeYangRegionActivity.class, 8001);
                break;
            case R.id.rl_message:
                startActivity(MessagesActivity.class);
                break;
            case R.id.tv_nor_register:
                startRegisterMapActivity(NorRegisterMapActivity.class);
                break;
            case R.id.tv_class_register:
                startRegisterMapActivity(ClassRegisterMapActivity.class);
                break;
            case R.id.tv_simulate:
                startRegisterMapActivity(PracticeTestMapActivity.class);
                break;
        }
    }

    private void jumpAppointExam() {
        Bundle bundle = new Bundle();
        // The entries are only added when present, and the cast requires the stored list to be an
        // ArrayList at runtime.
        if (null != beanPeripherys && beanPeripherys.size() != 0)
            bundle.putParcelableArrayList("value_1", (ArrayList<? extends Parcelable>) beanPeripherys);
        startActivity(HomeListScActivity.class, bundle);
    }

    private void onAppointmentClick() {
        NetService.getInstance().homepageAppointmentInfo()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<TodayRestrictEntity>() {
                    @Override
                    public void onNext(TodayRestrictEntity entity) {
                        requesting = false;
                        // A restricted day shows the tip dialog; otherwise the booking map opens
                        // through the same permission check as the register screens.
                        if (entity.isRestrict()) {
                            showTodayRestrictDialog();
                        } else {
                            startMapActivity(MapBookingSpaceActivity.class);
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        requesting = false;
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    private void showTodayRestrictDialog() {
        new TipDialog<>(getActivity())
                .show("当日取消订单次数超限， 请明日再试");
    }

    private synchronized void startRegisterMapActivity(Class clazz) {
        startMapActivity(clazz);
    }

    public void startMapActivity(Class clazz) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Registers this fragment for location updates before asking for permission, as
        // checkLocation does.
        LocationUtils.getInstance(getActivity()).register(this, this);
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                bannerAd.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after every requested permission is granted, posted through
                        // the banner view to the UI thread.
                        mPresenter.startActivity(clazz, null);
                    }
                });
            }

        }, "需要允许定位相关权限用于获取地区资讯", permissions);
    }

    private void showAuthDialog(String authState) {
        if (getContext() == null) {
            return;
        }
        TipDialog dialog = new TipDialog<String>(getContext());
        // The dialog returns authState as its tag, so the ensure click does nothing while the auth
        // is "UNDERWAY" and opens the profile otherwise.
        dialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
            @Override
            public void onEnsureClick(String s) {
                if (TextUtils.equals("UNDERWAY", s)) {
                    return;
                }
                startActivity(UserProfileActivity.class);
            }

            @Override
            public void onCancelClick(String tag) {

            }
        });
        // "UNDERWAY" gets the under-review text with confirm and cancel buttons; any other state
        // gets the go-verify prompt.
        if (TextUtils.equals("UNDERWAY", authState)) {
            dialog.show("你提交的认证在审核中，暂无法进行相关操作", "确定", "取消", authState);
        } else {
            dialog.show("你还没有完成实名认证，认证通过后可进行预约练车等多种功能，是否前往？", "前往", "稍后", authState);
        }
    }

    /**
     * Delivered on the main thread because it updates the badge view; the badge shows the message
     * and notice counts added together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUnread(UnreadEntity entity) {
        updateMessageNumber(entity.getMessageUnread() + entity.getNoticeUnread());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; a cancelled picker keeps the current
        // location.
        if (Activity.RESULT_OK == resultCode) {
            if (null == data) return;
            switch (requestCode) {
                case 8001:
                    LocationEntity location = data.getParcelableExtra("value_1");
                    if (null == location) break;
                    // The picked area is stored before autoRefresh so the null check in onRefresh
                    // keeps it rather than loading a fallback.
                    tvLocation.setSelected(true);
                    this.locationEntity = location;
                    autoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    private void updateMessageNumber(long number) {
        // Zero or fewer hides and clears the badge, 1 to 99 shows the digits, and 100 or more
        // shows the number_max string; 42 messages plus 65 notices (107) take the last branch.
        if (number < 1) {
            vMessage.setVisibility(View.GONE);
            vMessage.setText("");
        } else if (number < 100) {
            vMessage.setVisibility(View.VISIBLE);
            vMessage.setText(String.valueOf(number));
        } else {
            vMessage.setVisibility(View.VISIBLE);
            vMessage.setText(getString(R.string.number_max));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBannerClickListener(int position, BannerEntity bannerEntity, List<BannerEntity> bannerEntities) {
        JumpUtils.getInstance().onBannerClick((BaseActivity) getActivity(), bannerEntity);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 is treated as a successful fix; any other code is only logged and
            // location stays running.
            if (aMapLocation.getErrorCode() == 0) {
                LocationEntity location = new LocationEntity();
                location.setLongitude(aMapLocation.getLongitude());
                location.setLatitude(aMapLocation.getLatitude());
                // The district becomes the display name shown in the title.
                location.setName(aMapLocation.getDistrict());
                location.setCity(aMapLocation.getCity());
                // Read before setLocation overwrites it, so it tells whether this is the first fix
                // the app has.
                boolean first = AppContent.getInstance().getLocation() == null;
                DataSharedPreferences.saveLatLon(new LatLonCache(location.getLatitude(), location.getLongitude()));
                AppContent.getInstance().setLocation(location);
                // Stops and unregisters after one good fix, so later position changes do not
                // reload the page.
                LocationUtils.getInstance(getActivity()).stopLocation();
                LocationUtils.getInstance(getActivity()).unregister(this);
                updateLocation(first);
                // Shares the new fix with other EventBus subscribers; this fragment itself only
                // subscribes to UnreadEntity.
                EventBus.getDefault().post(location);
            } else {
                Logger.e(String.format("AmapError：\n\tlocation Error\n\t\tErrCode:%s\n\t\terrInfo:%s", aMapLocation.getErrorCode(), aMapLocation.getErrorInfo()));
            }
        } else {
            Logger.e("AmapError：\n\tlocation Error\n\t\tErrCode:null\n\t\terrInfo:null");
        }

    }

    private void updateLocation(boolean first) {
        // The new fix replaces the location loaded before it, so the label and reload use it.
        locationEntity = AppContent.getInstance().getLocation();
        // Reruns the whole refresh, which updates the label from the new fix and reloads the
        // homepage data.
        onRefresh();
    }
}
