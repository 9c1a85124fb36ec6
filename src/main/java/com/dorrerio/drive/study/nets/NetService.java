/*
 * Wraps one backend API and one upload helper behind a single lazily created instance, and turns
 * each call into an RxJava Observable that runs on the io scheduler and delivers on the Android
 * main thread. Most methods pass their arguments straight through, sometimes adding fixed
 * platform, role or category strings. Several methods combine sources: zip pairs two requests, or
 * a request with a reverse-geocoded district, and emits once both have emitted. flatMap chains run
 * a request only after an earlier step, such as an auth-state check or a region-code lookup.
 * getUserAuthState reads the cached user from DataSharedPreferences, refreshes it from the profile
 * endpoint unless the cached state is already SUCCESS, and gates the order-creating methods, which
 * fail with code 10001 otherwise. Location-based methods first reverse-geocode through AMap into a
 * region code and fail with code 9100 when none is found.
 */
package com.dorrerio.drive.study.nets;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.dorrerio.drive.study.application.App;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.ApplyPriceEntity;
import com.dorrerio.drive.study.entities.ClassRegisterCache;
import com.dorrerio.drive.study.entities.ClassRegisterInfoCache;
import com.dorrerio.drive.study.entities.CoachEntity;
import com.dorrerio.drive.study.entities.ConfigEntity;
import com.dorrerio.drive.study.entities.CouponEntity;
import com.dorrerio.drive.study.entities.EvaluateTagEntity;
import com.dorrerio.drive.study.entities.ExamPriceEntity;
import com.dorrerio.drive.study.entities.ExamTestInfoCache;
import com.dorrerio.drive.study.entities.ExamTrainingEntity;
import com.dorrerio.drive.study.entities.FashrschuleEntity;
import com.dorrerio.drive.study.entities.GeneralizeEntity;
import com.dorrerio.drive.study.entities.GeneralizeUserEntity;
import com.dorrerio.drive.study.entities.GeoDistrictEntity;
import com.dorrerio.drive.study.entities.LoginResultEntity;
import com.dorrerio.drive.study.entities.MaterialEntity;
import com.dorrerio.drive.study.entities.MessageCache;
import com.dorrerio.drive.study.entities.MessageEntity;
import com.dorrerio.drive.study.entities.NorRegisterInfoCache;
import com.dorrerio.drive.study.entities.OrderCancelInfo;
import com.dorrerio.drive.study.entities.OrderEntity;
import com.dorrerio.drive.study.entities.OrderIdEntity;
import com.dorrerio.drive.study.entities.OrderNumberEntity;
import com.dorrerio.drive.study.entities.PeriodEntity;
import com.dorrerio.drive.study.entities.ProduceDetailEntity;
import com.dorrerio.drive.study.entities.ProduceEntity;
import com.dorrerio.drive.study.entities.ProduceOrderEntity;
import com.dorrerio.drive.study.entities.QuestionEntity;
import com.dorrerio.drive.study.entities.QuestionsEntity;
import com.dorrerio.drive.study.entities.RecordDetailsEntity;
import com.dorrerio.drive.study.entities.RecordsEntity;
import com.dorrerio.drive.study.entities.RecordsStatisticsEntity;
import com.dorrerio.drive.study.entities.ResidueCancelEntity;
import com.dorrerio.drive.study.entities.RichTextEntity;
import com.dorrerio.drive.study.entities.ServiceInfoEntity;
import com.dorrerio.drive.study.entities.SlipDetail;
import com.dorrerio.drive.study.entities.SlipEntity;
import com.dorrerio.drive.study.entities.StudentAuthInfo;
import com.dorrerio.drive.study.entities.StudentHomePageInfo;
import com.dorrerio.drive.study.entities.StudentHomepageEntity;
import com.dorrerio.drive.study.entities.StudentRecordinfo;
import com.dorrerio.drive.study.entities.TodayRestrictEntity;
import com.dorrerio.drive.study.entities.TotalPriceEntity;
import com.dorrerio.drive.study.entities.TrainingEntity;
import com.dorrerio.drive.study.entities.TrainingsWithGeoDistrict;
import com.dorrerio.drive.study.entities.UnreadEntity;
import com.dorrerio.drive.study.entities.UserEntity;
import com.dorrerio.drive.study.entities.VersionEntity;
import com.dorrerio.drive.study.entities.WaitPayIdEntity;
import com.dorrerio.drive.study.entities.WalletEntity;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.entities.PayResultEntity;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.FileUtil;
import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class NetService {

    /**
     * Shared instance, null until the first getInstance call creates it; every later call returns
     * that same object.
     */
    private static NetService sInstance;
    private final int DEFAULT_SIZE = 15;

    private Net mNet;
    private NetUpload netUpload;

    /**
     * mNet must be assigned before getApi() runs, because getApi() reads mNet; swapping these two
     * lines would throw a NullPointerException. The upload helper gets the API object fetched once
     * here plus its own new UploadManager, while the request methods below fetch the API again on
     * every call.
     */
    private NetService() {
        this.mNet = Net.getInstance();
        this.netUpload = new NetUpload(getApi(), new UploadManager());
    }

    public static NetService getInstance() {
        // Created on first use only, so Net.getInstance() and the UploadManager are not built
        // until some caller asks for the service.
        if (sInstance == null) {
            sInstance = new NetService();
        }
        return sInstance;
    }

    /**
     * Every request method goes through here, asking Net for the API object on each call rather
     * than keeping a copy in this class.
     */
    private NetApi getApi() {
        return mNet.getApi();
    }

    /**
     * subscribeOn(io) makes the subscription, and therefore the request and any blocking upstream
     * work such as the geocoder call, run on the io pool. observeOn(main) hands results and errors
     * to subscribers on the UI thread. Some methods apply this again to inner observables, and the
     * outermost observeOn still decides the delivery thread.
     */
    private <K> Observable<K> addSchedulers(Observable<K> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 文件上传
     *
     * @param activity 上下文环境
     * @param bytes    文件数据
     * @param fileName 文件名称
     * @param listener 结果回调
     */
    public void uploadFile(BaseActivity activity, byte[] bytes, String fileName, NetUpload.OnUploadCompletedListener listener) {
        // Byte-array variant: passes through without the size logging that the File variant does.
        netUpload.uploadFile(activity, bytes, fileName, listener);
    }

    /**
     * 文件上传
     *
     * @param activity 上下文环境
     * @param file     文件
     * @param listener 结果回调
     */
    public void uploadFile(BaseActivity activity, File file, NetUpload.OnUploadCompletedListener listener) {
        // Defaults needVideoThumbnailUrl to true, so a plain file upload also asks for a video
        // thumbnail URL.
        netUpload.uploadFile(activity, file, listener, true);
    }

    /**
     * 文件上传
     *
     * @param activity              上下文环境
     * @param file                  文件
     * @param listener              结果回调
     * @param needVideoThumbnailUrl 需要视频缩略图
     */
    public void uploadFile(BaseActivity activity, File file, NetUpload.OnUploadCompletedListener listener, boolean needVideoThumbnailUrl) {
        // Logs a readable size before uploading. File.length() returns 0 for a file that does not
        // exist, so this line does not fail on a missing file.
        Logger.i("upload File size:%s", FileUtil.convertFileSize(file.length()));
        netUpload.uploadFile(activity, file, listener, needVideoThumbnailUrl);
    }

    /**
     * 文件上传
     *
     * @param activity 上下文环境
     * @param files    文件数组
     * @param listener 结果回调
     */
    public void uploadFiles(BaseActivity activity, List<File> files, NetUpload.OnUploadCompletedListener listener) {
        // Same default as the single-file overload: the thumbnail URL is requested unless the
        // four-argument overload is used with false.
        netUpload.uploadFiles(activity, files, listener, true);
    }

    /**
     * 文件上传
     *
     * @param activity              上下文环境
     * @param files                 文件数组
     * @param listener              结果回调
     * @param needVideoThumbnailUrl 需要视频缩略图
     */
    public void uploadFiles(BaseActivity activity, List<File> files, NetUpload.OnUploadCompletedListener listener, boolean needVideoThumbnailUrl) {
        netUpload.uploadFiles(activity, files, listener, needVideoThumbnailUrl);
    }

    public String getUploadResultString(List<String> paths) {
        // Delegates to the upload helper, which turns the uploaded paths into one string; the
        // format is decided there.
        return netUpload.getUploadResultString(paths);
    }

    /**
     * 绑定推送ID
     */
    public Observable<String> bindPushId(String pushId) {
        // The platform is always sent as "ANDROID", whatever the caller.
        return addSchedulers(getApi().bindPushId(pushId, "ANDROID"));
    }

    /**
     * 获取版本信息
     */
    public Observable<VersionEntity> getLatestVersion(Context context) {
        // Sends the installed version code as a decimal string, together with fixed platform and
        // app identifiers.
        return addSchedulers(getApi().getLatestVersion("ANDROID", "STUDY", String.valueOf(AFUtil.getVersionCode(context))));
    }

    public Observable<RichTextEntity> richText(String type) {
        return addSchedulers(getApi().richText(type));
    }

    public Observable<LoginResultEntity> login(String mobile, String code, String role) {
        return addSchedulers(getApi().login(mobile, code, role));
    }

    /**
     * 获取验证码
     */
    public Observable<String> getVerifyCode(String mobile, String template) {
        // The login role comes from the caller, but the verification code is always requested with
        // role "STUDENT".
        return addSchedulers(getApi().getVerifyCode(mobile, template, "STUDENT"));
    }

    public Observable<String> logout() {
        return addSchedulers(getApi().logout());
    }

    public Observable<String> modifyMobile(String mobile, String code) {
        return addSchedulers(getApi().modifyMobile(mobile, code));
    }

    public Observable<String> modifyAvatar(String avatar) {
        return addSchedulers(getApi().modifyAvatar(avatar));
    }

    /**
     * 获取用户信息
     */
    public Observable<UserEntity> userProfile() {
        return addSchedulers(getApi().userProfile());
    }

    public Observable<StudentHomepageEntity> studentHomepage() {
        return addSchedulers(getApi().studentHomepage());
    }

    public Observable<WaitPayIdEntity> waitPayId() {
        return addSchedulers(getApi().waitPayId());
    }

    public Observable<OrderCancelInfo> orderCancelInfo() {
        return addSchedulers(getApi().orderCancelInfo());
    }

    public Observable<StudentHomePageInfo> studentHomepageInfo() {
        // zip waits for both the homepage request and the auth-state lookup, then emits one
        // combined object; an error from either one fails the result. The auth-state side may also
        // make a profile request and rewrite the cached user.
        return addSchedulers(Observable.zip(getApi().studentHomepage(), getUserAuthState(), new Func2<StudentHomepageEntity, String, StudentHomePageInfo>() {
            @Override
            public StudentHomePageInfo call(StudentHomepageEntity studentHomepageEntity, String authState) {
                return new StudentHomePageInfo(studentHomepageEntity, authState);
            }
        }));
    }

    public Observable<TodayRestrictEntity> homepageAppointmentInfo() {
        // The auth state decides whether todayRestrict is called at all; any state other than
        // SUCCESS builds a local result with no network request.
        return addSchedulers(getUserAuthState().flatMap(new Func1<String, Observable<TodayRestrictEntity>>() {
            @Override
            public Observable<TodayRestrictEntity> call(String authState) {
                Observable<TodayRestrictEntity> observable;
                if (TextUtils.equals("SUCCESS", authState)) {
                    // doOnNext stamps SUCCESS onto the server's entity, so consumers read the auth
                    // state from the same object on both branches.
                    observable = getApi().todayRestrict().doOnNext(new Action1<TodayRestrictEntity>() {
                        @Override
                        public void call(TodayRestrictEntity entity) {
                            entity.setAuthState("SUCCESS");
                        }
                    });
                } else {
                    // Example: a user with no student info gives authState "", so this emits
                    // TodayRestrictEntity("", false) without contacting the server.
                    observable = Observable.just(new TodayRestrictEntity(authState, false));
                }
                return addSchedulers(observable);
            }
        }));
    }

    public Observable<StudentRecordinfo> recordWalletInfo(String type, long time, int page) {
        // Statistics are requested only when page == 1. Other values build StudentRecordinfo with
        // null statistics, and consumers must handle that null. On the zip path a failure of
        // either request fails the whole result. The statistics are for the same type and time
        // as the records.
        return addSchedulers(page == 1 ?
                Observable.zip(getApi().recordsStatistics(type, time), getApi().walletRecords(type, time, page), new Func2<RecordsStatisticsEntity, PageListEntity<RecordsEntity>, StudentRecordinfo>() {
                    @Override
                    public StudentRecordinfo call(RecordsStatisticsEntity recordsStatisticsEntity, PageListEntity<RecordsEntity> recordsEntityPageListEntity) {
                        return new StudentRecordinfo(recordsStatisticsEntity, recordsEntityPageListEntity);
                    }
                }) :
                getApi().walletRecords(type, time, page).flatMap(new Func1<PageListEntity<RecordsEntity>, Observable<StudentRecordinfo>>() {
                    @Override
                    public Observable<StudentRecordinfo> call(PageListEntity<RecordsEntity> pageListEntity) {
                        return Observable.just(new StudentRecordinfo(null, pageListEntity));
                    }
                }));
    }

    public Observable<PageListEntity<CoachEntity>> coachHistory(String keyword, String subject, String licenseType, int page) {
        return addSchedulers(getApi().coachHistory(keyword, subject, licenseType, page));
    }

    public Observable<PageListEntity<CoachEntity>> coachSearch(String keyword, String subject, String licenseType, int page, Double longitude, Double latitude) {
        return addSchedulers(getApi().coachSearch(keyword, subject, licenseType, page, longitude, latitude));
    }

    /**
     * 教练科目列表
     */
    public Observable<TrainingsWithGeoDistrict> coachTraining(long coachId, String subject, double lng, double lat) {
        // LatLng takes latitude first, so lat and lng are swapped relative to this method's
        // parameter order. If geocoding yields no region code, the 9100 error fails the whole zip
        // even when the training list succeeds.
        return addSchedulers(Observable.zip(getAdCode(new LatLng(lat, lng)), getApi().coachTraining(coachId, subject), new Func2<GeoDistrictEntity, List<TrainingEntity>, TrainingsWithGeoDistrict>() {
            @Override
            public TrainingsWithGeoDistrict call(GeoDistrictEntity geoDistrictEntity, List<TrainingEntity> trainingEntities) {
                return new TrainingsWithGeoDistrict(trainingEntities, geoDistrictEntity);
            }
        }));
    }

    public Observable<List<PeriodEntity>> coachPeriods(long day, long coachId, long trainingId, String subject, String licenseType) {
        return addSchedulers(getApi().coachPeriods(day, coachId, trainingId, subject, licenseType));
    }

    public Observable<TrainingsWithGeoDistrict> periodTrainingList(String subject, double lng, double lat) {
        // trainingList receives lng before lat and the fixed mode "PERIOD"; classRegisterMapInfo
        // calls the same endpoint with "APPOINTMENT" and an empty subject.
        return addSchedulers(Observable.zip(getAdCode(new LatLng(lat, lng)), getApi().trainingList(subject, lng, lat, "PERIOD"), new Func2<GeoDistrictEntity, List<TrainingEntity>, TrainingsWithGeoDistrict>() {
            @Override
            public TrainingsWithGeoDistrict call(GeoDistrictEntity geoDistrictEntity, List<TrainingEntity> trainingEntities) {
                return new TrainingsWithGeoDistrict(trainingEntities, geoDistrictEntity);
            }
        }));
    }

    public Observable<List<PeriodEntity>> trainingPeriods(long day, long trainingId, String subject, String licenseType) {
        return addSchedulers(getApi().trainingPeriods(day, trainingId, subject, licenseType));
    }

    /**
     * 获取订单费用
     */
    public Observable<TotalPriceEntity> periodPrice(String target, Long coachId, long trainingId, String periodIds, String licenseType, String subject, Long orderId, Long day) {
        return addSchedulers(getApi().periodPrice(target, coachId, trainingId, periodIds, licenseType, subject, orderId, day));
    }

    public Observable<PageListEntity<CouponEntity>> usableCoupons(String target, Long coachId, long trainingId, String periodIds, String licenseType, String subject, int page) {
        return addSchedulers(getApi().usableCoupons(target, coachId, trainingId, periodIds, licenseType, subject, page));
    }

    public Observable<PageListEntity<CouponEntity>> usableAppointmentCoupons(String licenseType, long fahrschuleId, int page) {
        return addSchedulers(getApi().usableAppointmentCoupons(licenseType, fahrschuleId, page));
    }

    public Observable<PageListEntity<CouponEntity>> usableTraditionCoupons(String licenseType, long fahrschuleId, long coachId, int page) {
        return addSchedulers(getApi().usableTraditionCoupons(licenseType, fahrschuleId, coachId, page));
    }

    public Observable<PageListEntity<CouponEntity>> usableExamCoupons(long examId, int page) {
        return addSchedulers(getApi().usableExamCoupons(examId, page));
    }

    /**
     * 预约报名
     */
    public Observable<OrderIdEntity> periodApply(String target, Long coachId, long trainingId, String periodIds, String licenseType, String subject, Long couponId, long day, Long changingOrderId, String couponIds) {
        // The order is only submitted after the auth state comes back as SUCCESS. Any other state
        // makes no request and ends the stream with ResultException 10001, whose message is the
        // auth-state string.
        return addSchedulers(getUserAuthState().flatMap(new Func1<String, Observable<OrderIdEntity>>() {
            @Override
            public Observable<OrderIdEntity> call(String authState) {
                if (TextUtils.equals("SUCCESS", authState)) {
                    return addSchedulers(getApi().periodApply(target, coachId, trainingId, periodIds, licenseType, subject, couponId, day, changingOrderId, couponIds));
                } else {
                    // An exception thrown inside a flatMap function is delivered to the
                    // subscriber's onError by RxJava; it does not propagate to the caller of
                    // periodApply.
                    throw new ResultException(10001, authState);
                }
            }
        }));
    }

    /**
     * 在线报名
     */
    public Observable<OrderIdEntity> examApply(long examId, Long couponId) {
        // Same auth gate as periodApply: non-SUCCESS states yield error 10001 carrying the state,
        // and no exam application is sent.
        return addSchedulers(getUserAuthState().flatMap(new Func1<String, Observable<OrderIdEntity>>() {
            @Override
            public Observable<OrderIdEntity> call(String authState) {
                if (TextUtils.equals("SUCCESS", authState)) {
                    return addSchedulers(getApi().examApply(examId, couponId));
                } else {
                    throw new ResultException(10001, authState);
                }
            }
        }));
    }

    public Observable<ApplyPriceEntity> applyPrice(LatLng latLng) {
        // The price is looked up by region code, so the coordinates are reverse-geocoded first and
        // the price request waits for that result.
        return addSchedulers(getAdCode(latLng).flatMap(new Func1<GeoDistrictEntity, Observable<ApplyPriceEntity>>() {
            @Override
            public Observable<ApplyPriceEntity> call(GeoDistrictEntity entity) {
                Observable<ApplyPriceEntity> observable;
                // With an empty code no price request is made; the emitted entity carries the flag
                // true and the geocoded district.
                if (TextUtils.isEmpty(entity.getAdCode())) {
                    observable = Observable.just(new ApplyPriceEntity(true, entity));
                } else {
                    // Zipping Observable.just(entity) with the price request re-attaches the
                    // district to the server's entity through its setter, mutating the object the
                    // API returned.
                    observable = Observable.zip(Observable.just(entity),
                            getApi().applyPrice(entity.getAdCode()),
                            new Func2<GeoDistrictEntity, ApplyPriceEntity, ApplyPriceEntity>() {
                                @Override
                                public ApplyPriceEntity call(GeoDistrictEntity geoDistrictEntity, ApplyPriceEntity applyPriceEntity) {
                                    applyPriceEntity.setGeoDistrictEntity(geoDistrictEntity);
                                    return applyPriceEntity;
                                }
                            });
                }
                return addSchedulers(observable);
            }
        }));
    }

    /**
     * 报名费用
     */
    public Observable<ExamPriceEntity> examPrice(LatLng latLng) {
        // Same shape as applyPrice, but queries the exam price endpoint and returns an
        // ExamPriceEntity with the district attached.
        return addSchedulers(getAdCode(latLng).flatMap(new Func1<GeoDistrictEntity, Observable<ExamPriceEntity>>() {
            @Override
            public Observable<ExamPriceEntity> call(GeoDistrictEntity entity) {
                Observable<ExamPriceEntity> observable;
                if (TextUtils.isEmpty(entity.getAdCode())) {
                    observable = Observable.just(new ExamPriceEntity(true, entity));
                } else {
                    observable = Observable.zip(Observable.just(entity),
                            getApi().examPrice(entity.getAdCode()),
                            new Func2<GeoDistrictEntity, ExamPriceEntity, ExamPriceEntity>() {
                                @Override
                                public ExamPriceEntity call(GeoDistrictEntity geoDistrictEntity, ExamPriceEntity examPriceEntity) {
                                    examPriceEntity.setGeoDistrictEntity(geoDistrictEntity);
                                    return examPriceEntity;
                                }
                            });
                }
                return addSchedulers(observable);
            }
        }));
    }

    /**
     * 逆地理编码获取区域编码，获取失败时抛出 9100
     */
    private Observable<GeoDistrictEntity> getAdCode(LatLng latLng) {
        // Wrapping the lookup in flatMap over just(latLng) defers the blocking geocoder call until
        // subscription, so it runs on the io thread chosen by subscribeOn rather than on the
        // caller's thread.
        return addSchedulers(Observable.just(latLng).flatMap
                (new Func1<LatLng, Observable<GeoDistrictEntity>>() {
                    @Override
                    public Observable<GeoDistrictEntity> call(LatLng latLng) {
                        // Built from the application context, so the search does not hold an
                        // Activity.
                        GeocodeSearch search = new GeocodeSearch(App.getContext());
                        // LatLonPoint takes latitude then longitude; the query uses a search
                        // radius of 10000 and the AMAP coordinate type.
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng
                                .longitude), 10000,
                                GeocodeSearch.AMAP);
                        RegeocodeAddress regeocodeAddress = null;
                        try {
                            // getFromLocation is a blocking call. An AMapException is only
                            // printed, leaving the address null, so a lookup failure ends up as an
                            // empty code and then as error 9100 below, not as a separate error.
                            regeocodeAddress = search.getFromLocation(query);
                        } catch (AMapException e) {
                            e.printStackTrace();
                        }
                        // A null address becomes "", and a null code from the address is treated
                        // as empty by the TextUtils checks that follow.
                        String adCode = regeocodeAddress != null ? regeocodeAddress.getAdCode() : "";
                        // Replaces one specific returned code with another fixed code before
                        // anything else sees it. Every location-based method here passes through
                        // getAdCode, directly or through applyPrice, so all of them inherit this
                        // mapping.
                        if (TextUtils.equals("510604", adCode)) {
                            adCode = "510626";
                        }
                        // The district follows the same null handling as the code: no address
                        // gives an empty district.
                        String district = regeocodeAddress != null ? regeocodeAddress.getDistrict() : "";
                        return Observable.just(new GeoDistrictEntity(adCode, district));
                    }
                }).flatMap(new Func1<GeoDistrictEntity, Observable<GeoDistrictEntity>>() {
                    @Override
                    public Observable<GeoDistrictEntity> call(GeoDistrictEntity entity) {
                        // An empty or null code ends the stream with ResultException 9100 and an
                        // empty message. As a result, the flatMap functions in callers only ever
                        // receive entities whose code is non-empty.
                        if (TextUtils.isEmpty(entity.getAdCode())) {
                            throw new ResultException(9100, "");
                        }
                        return Observable.just(entity);
                    }
                }));
    }

    /**
     * 习期查询注册数据
     */
    public Observable<ClassRegisterCache> classRegisterInfo(LatLng latLng) {
        // After geocoding, the school list and the price are requested in parallel for the same
        // region code, and both must succeed.
        return addSchedulers(getAdCode(latLng).flatMap(new Func1<GeoDistrictEntity, Observable<ClassRegisterCache>>() {
            @Override
            public Observable<ClassRegisterCache> call(GeoDistrictEntity geoDistrictEntity) {
                return addSchedulers(Observable.zip(getApi().periodFahrschule(geoDistrictEntity.getAdCode()),
                        getApi().applyPrice(geoDistrictEntity.getAdCode()),
                        new Func2<List<FashrschuleEntity>, ApplyPriceEntity, ClassRegisterCache>() {
                            @Override
                            public ClassRegisterCache call(List<FashrschuleEntity> list, ApplyPriceEntity applyPriceEntity) {
                                // Only the two appointment price fields are kept from the price
                                // entity; the district is not carried into the cache.
                                return new ClassRegisterCache(list, applyPriceEntity.getAppointmentOriginal(), applyPriceEntity.getAppointmentPrice());
                            }
                        }));
            }
        }));
    }

    public Observable<ApplyPriceEntity> applyFahrschulePrice(LatLng latLng) {
        return addSchedulers(getAdCode(latLng).flatMap(new Func1<GeoDistrictEntity, Observable<ApplyPriceEntity>>() {
            @Override
            public Observable<ApplyPriceEntity> call(GeoDistrictEntity geoDistrictEntity) {
                // Unlike applyPrice, the district is not attached and there is no empty-code
                // branch; the server's entity is returned as it is.
                return addSchedulers(getApi().applyPrice(geoDistrictEntity.getAdCode()));
            }
        }));
    }

    public Observable<List<FashrschuleEntity>> periodFahrschule(LatLng latLng) {
        return addSchedulers(getAdCode(latLng).flatMap(new Func1<GeoDistrictEntity, Observable<List<FashrschuleEntity>>>() {
            @Override
            public Observable<List<FashrschuleEntity>> call(GeoDistrictEntity geoDistrictEntity) {
                // Lists schools for the geocoded region; a failed lookup ends with 9100 before
                // this request is made.
                return addSchedulers(getApi().periodFahrschule(geoDistrictEntity.getAdCode()));
            }
        }));
    }

    /**
     * 预约报名
     */
    public Observable<OrderIdEntity> appointmentApply(String name, String idCard, String licenseType, String mobile, long fahrschuleId, Long couponId) {
        // Same auth gate as periodApply: name, ID card and school are only sent once the state is
        // SUCCESS, and otherwise the stream fails with error 10001.
        return addSchedulers(getUserAuthState().flatMap(new Func1<String, Observable<OrderIdEntity>>() {
            @Override
            public Observable<OrderIdEntity> call(String authState) {
                if (TextUtils.equals("SUCCESS", authState)) {
                    return addSchedulers(getApi().appointmentApply(name, idCard, licenseType, mobile, fahrschuleId, couponId));
                } else {
                    throw new ResultException(10001, authState);
                }
            }
        }));
    }

    public Observable<PageListEntity<CoachEntity>> fahrschuleCoaches(long fahrschuleId, int page, String licenseType) {
        return addSchedulers(getApi().fahrschuleCoaches(fahrschuleId, page, licenseType));
    }

    public Observable<OrderIdEntity> traditionApply(String name, String idCard, String licenseType, String mobile, long fahrschuleId, long coachId, Long couponId) {
        // Same auth gate, applied to the variant that also names a coach.
        return addSchedulers(getUserAuthState().flatMap(new Func1<String, Observable<OrderIdEntity>>() {
            @Override
            public Observable<OrderIdEntity> call(String authState) {
                if (TextUtils.equals("SUCCESS", authState)) {
                    return addSchedulers(getApi().traditionApply(name, idCard, licenseType, mobile, fahrschuleId, coachId, couponId));
                } else {
                    throw new ResultException(10001, authState);
                }
            }
        }));
    }

    /**
     * 学习资料
     */
    public Observable<PageListEntity<MaterialEntity>> materials(String subject, int page) {
        // The (String, int) and (int, String) overloads differ only in argument order, and each
        // forwards to the API method with the same order, so callers choose the endpoint by
        // argument order alone.
        return addSchedulers(getApi().materials(subject, page));
    }

    /**
     * The long-id overload returns QuestionEntity pages, while the String-id overload below
     * returns QuestionsEntity pages.
     */
    public Observable<PageListEntity<QuestionEntity>> questions(long materialId, int page) {
        return addSchedulers(getApi().questions(materialId, page));
    }

    public Observable<String> studentAuth(String name, String idCard) {
        return addSchedulers(getApi().studentAuth(name, idCard));
    }

    public Observable<StudentAuthInfo> studentAuthInfo() {
        return addSchedulers(getApi().studentAuthInfo());
    }

    public Observable<PageListEntity<CouponEntity>> coupons(String state, int page) {
        return addSchedulers(getApi().coupons(state, page));
    }

    public Observable<String> sendCoupons(String mobile, String couponsIds) {
        return addSchedulers(getApi().sendCoupons(mobile, couponsIds));
    }

    /**
     * 预约订单数量
     */
    public Observable<OrderNumberEntity> orderNumber() {
        return addSchedulers(getApi().orderNumber());
    }

    /**
     * 保险订单数量
     */
    public Observable<OrderNumberEntity> insuranceNumber() {
        return addSchedulers(getApi().insuranceNumber());
    }

    /**
     * 订单列表
     */
    public Observable<PageListEntity<OrderEntity>> orderList(String type, String status, int page) {
        return addSchedulers(getApi().orderList(type, status, page));
    }

    /**
     * 订单详情
     */
    public Observable<OrderEntity> orderDetails(long orderId) {
        return addSchedulers(getApi().orderDetails(orderId));
    }

    /**
     * 评论标签
     */
    public Observable<List<EvaluateTagEntity>> evaluateTags() {
        return addSchedulers(getApi().evaluateTags());
    }

    /**
     * 评论
     */
    public Observable<String> publishEvaluate(long orderId, int rating, String tagIds, String content) {
        return addSchedulers(getApi().publishEvaluate(orderId, rating, tagIds, content));
    }

    public Observable<ResidueCancelEntity> orderCancel(long orderId) {
        return addSchedulers(getApi().orderCancel(orderId));
    }

    public Observable<PayResultEntity> orderPay(long orderId, String payType) {
        // Zipping with Observable.just(payType) pairs the response with the type the caller asked
        // for; because just emits one item, the zip emits at most once.
        return addSchedulers(Observable.zip(getApi().orderPay(orderId, payType), Observable.just(payType), new Func2<PayResultEntity, String, PayResultEntity>() {
            @Override
            public PayResultEntity call(PayResultEntity payResultEntity, String requestedPayType) {
                // A null response is replaced with an empty entity, so the pay type can still be
                // set and subscribers never receive null.
                if (payResultEntity == null)
                    payResultEntity = new PayResultEntity();
                // The pay type passed to this method overrides any pay type set on the server's
                // response.
                payResultEntity.setPayType(requestedPayType);
                return payResultEntity;
            }
        }));
    }

    public Observable<String> orderConfirm(long orderId, String icCard) {
        return addSchedulers(getApi().orderConfirm(orderId, icCard));
    }

    public Observable<WalletEntity> wallentInfo() {
        return addSchedulers(getApi().wallentInfo());
    }

    public Observable<String> bindAliAccount(Long accountId, String account, String mobile, String code, String name, String idCard) {
        return addSchedulers(getApi().bindAliAccount(accountId, account, mobile, code, name, idCard));
    }

    public Observable<String> withdraw(long amount, long accountId) {
        return addSchedulers(getApi().withdraw(amount, accountId));
    }

    public Observable<PageListEntity<RecordsEntity>> walletRecords(String type, long time, int page) {
        return addSchedulers(getApi().walletRecords(type, time, page));
    }

    public Observable<RecordsStatisticsEntity> recordsStatistics(String type, long time) {
        return addSchedulers(getApi().recordsStatistics(type, time));
    }

    public Observable<RecordDetailsEntity> recordDetails(long recordId) {
        return addSchedulers(getApi().recordDetails(recordId));
    }

    public Observable<MessageCache> messagesWithUnread(int page) {
        // Only page 1 also requests the unread count, zipped with the first "MESSAGE" page; an
        // error from either request fails the result.
        return addSchedulers(page == 1 ?
                Observable.zip(getApi().unreadNumber(), getApi().messages("MESSAGE", page), new Func2<UnreadEntity,
                        PageListEntity<MessageEntity>, MessageCache>() {
                    @Override
                    public MessageCache call(UnreadEntity unreadEntity, PageListEntity<MessageEntity> messageEntityPageListEntity) {
                        return new MessageCache(unreadEntity, messageEntityPageListEntity);
                    }
                }) :
                getApi().messages("MESSAGE", page).flatMap(new Func1<PageListEntity<MessageEntity>, Observable<MessageCache>>() {
                    @Override
                    public Observable<MessageCache> call(PageListEntity<MessageEntity> messageEntityPageListEntity) {
                        // Later pages carry a null unread entity, so consumers of MessageCache
                        // must handle that null.
                        return Observable.just(new MessageCache(null, messageEntityPageListEntity));
                    }
                }));
    }

    public Observable<PageListEntity<MessageEntity>> noticeMessages(int page) {
        // Uses the same messages endpoint as messagesWithUnread, with category "NOTICE" instead of
        // "MESSAGE" and no unread count.
        return addSchedulers(getApi().messages("NOTICE", page));
    }

    public Observable<UnreadEntity> unreadNumber() {
        return addSchedulers(getApi().unreadNumber());
    }

    public Observable<String> messageReaded(long messageId) {
        return addSchedulers(getApi().messageReaded(messageId));
    }

    public Observable<String> feedback(String content, String images) {
        // The source is always sent as "STUDY".
        return addSchedulers(getApi().feedback(content, images, "STUDY"));
    }

    public Observable<ServiceInfoEntity> serviceInfo() {
        return addSchedulers(getApi().serviceInfo());
    }

    public Observable<GeneralizeEntity> generalizeInfo() {
        return addSchedulers(getApi().generalizeInfo());
    }

    public Observable<PageListEntity<GeneralizeUserEntity>> generalizeRecords(int page, Long userId) {
        return addSchedulers(getApi().generalizeRecords(page, userId));
    }

    public Observable<String> getUserAuthState() {
        // Observable.just reads the cached user when getUserAuthState is called, not when the
        // stream is subscribed, so a user saved in between is not seen by this observable.
        return addSchedulers(Observable.just(DataSharedPreferences.getUserBean()).flatMap(new Func1<UserEntity, Observable<UserEntity>>() {
            @Override
            public Observable<UserEntity> call(UserEntity userEntity) {
                Observable<UserEntity> observableUser;
                // A cached state of SUCCESS skips the network entirely. Any other state, or
                // missing student info, fetches the profile so a change on the server is picked
                // up.
                if (userEntity.getStudentInfo() != null
                        && TextUtils.equals("SUCCESS", userEntity.getStudentInfo().getAuthState())) {
                    observableUser = Observable.just(userEntity);
                } else {
                    observableUser = getApi().userProfile();
                }
                return observableUser;
            }
        }).flatMap(new Func1<UserEntity, Observable<String>>() {
            @Override
            public Observable<String> call(UserEntity userEntity) {
                if (userEntity == null) {
                    // A null user, from the cache or from the profile response, ends the stream
                    // with ResultException 9001.
                    throw new ResultException(9001, "返回参数异常");
                } else {
                    // Saves whichever user was used, cached or freshly fetched, so that once the
                    // state is SUCCESS later calls skip the profile request.
                    DataSharedPreferences.saveUserBean(userEntity);
                    // Missing student info or a null state both produce "". Example: a profile
                    // whose studentInfo is null emits "", which fails every
                    // TextUtils.equals("SUCCESS", …) gate in this class.
                    UserEntity.StudentInfoBean studentInfoBean = userEntity.getStudentInfo() != null ? userEntity.getStudentInfo() :
                            new UserEntity.StudentInfoBean();
                    return Observable.just(studentInfoBean.getAuthState() != null ? studentInfoBean.getAuthState() : "");
                }
            }
        }));
    }

    public Observable<PageListEntity<MaterialEntity>> materials(int page, String subject) {
        return addSchedulers(getApi().materials(page, subject));
    }

    public Observable<PageListEntity<QuestionsEntity>> questions(String materialId, int page) {
        return addSchedulers(getApi().questions(materialId, page));
    }

    public Observable<NorRegisterInfoCache> norRegisterMapInfo(double lng, double lat) {
        // applyPrice brings its own geocode step, so a missing region code (9100) fails this zip
        // even if the school list succeeds; the list request receives lng before lat.
        return addSchedulers(Observable.zip(applyPrice(new LatLng(lat, lng)), getApi().fahrschuleList(lng, lat), new Func2<ApplyPriceEntity, List<FashrschuleEntity>, NorRegisterInfoCache>() {
            @Override
            public NorRegisterInfoCache call(ApplyPriceEntity applyPriceEntity, List<FashrschuleEntity> fashrschuleEntities) {
                return new NorRegisterInfoCache(applyPriceEntity, fashrschuleEntities);
            }
        }));
    }

    public Observable<ExamTestInfoCache> examTestMapInfo(double lng, double lat) {
        // Pairs the geocoded district with the exam site list; both run in parallel and both must
        // succeed.
        return addSchedulers(Observable.zip(getAdCode(new LatLng(lat, lng)), getApi().examList(lng, lat), new Func2<GeoDistrictEntity, List<ExamTrainingEntity>, ExamTestInfoCache>() {
            @Override
            public ExamTestInfoCache call(GeoDistrictEntity geoDistrictEntity, List<ExamTrainingEntity> examTrainingEntities) {
                return new ExamTestInfoCache(examTrainingEntities, geoDistrictEntity);
            }
        }));
    }

    /**
     * 考场列表
     */
    public Observable<List<ExamTrainingEntity>> examList(double lng, double lat) {
        return addSchedulers(getApi().examList(lng, lat));
    }

    public Observable<ClassRegisterInfoCache> classRegisterMapInfo(double lng, double lat) {
        // Sends an empty subject and mode "APPOINTMENT" to the training list; the price side
        // includes geocoding and can fail with 9100.
        return addSchedulers(Observable.zip(applyPrice(new LatLng(lat, lng)),
                getApi().trainingList("", lng, lat, "APPOINTMENT"),
                new Func2<ApplyPriceEntity, List<TrainingEntity>, ClassRegisterInfoCache>() {
                    @Override
                    public ClassRegisterInfoCache call(ApplyPriceEntity applyPriceEntity, List<TrainingEntity> trainingEntities) {
                        return new ClassRegisterInfoCache(applyPriceEntity, trainingEntities);
                    }
                }));
    }

    public Observable<List<ProduceEntity>> produceList() {
        // Forwards to the API's productList endpoint despite the different method name.
        return addSchedulers(getApi().productList());
    }

    public Observable<ProduceDetailEntity> produceDetail(long id) {
        return addSchedulers(getApi().productDetail(id));
    }

    /**
     * 是否已购买保险
     */
    public Observable<ProduceOrderEntity> produceBought(long insuranceId) {
        return addSchedulers(getApi().produceBought(insuranceId));
    }

    /**
     * 保险支付
     */
    public Observable<ProduceDetailEntity> produceOrderPay(long insuranceId, String platform) {
        // The platform string chosen by the caller is passed through unchanged.
        return addSchedulers(getApi().produceOrderPay(insuranceId, platform));
    }

    public Observable<PageListEntity<SlipEntity>> produceOrderList(int page, String status) {
        return addSchedulers(getApi().produceOrderList(page, status));
    }

    public Observable<SlipDetail> slipDetail(long orderId) {
        return addSchedulers(getApi().slipDetail(orderId));
    }

    public Observable<String> insuranceOrderCancel(long orderId) {
        return addSchedulers(getApi().insuranceOrderCancel(orderId));
    }

    /**
     * 配置参数
     */
    public Observable<ConfigEntity> getConfig() {
        // Always requests the single configuration key "MAX_RADIUS".
        return addSchedulers(getApi().getConfig("MAX_RADIUS"));
    }
}
