/*
 * Declares the app's server endpoints for Retrofit as rx Observables, each method mapping one
 * relative path to typed parameters and a response entity. Net extends BaseNet<NetApi> and returns
 * baseUrl and rapUrl from getBaseUrl and getCustomUrl. Its dealRequest rewrites every request
 * built from these methods. The query values of a GET or the fields of a form POST are gathered, a
 * timestamp is added, and the whole set is RSA-encrypted into a single "data" parameter, so the
 * parameter names below only exist as keys inside that encrypted JSON.
 */
package com.dorrerio.drive.study.nets;

import com.dorrerio.drive.study.entities.ApplyPriceEntity;
import com.dorrerio.drive.study.entities.CoachEntity;
import com.dorrerio.drive.study.entities.ConfigEntity;
import com.dorrerio.drive.study.entities.CouponEntity;
import com.dorrerio.drive.study.entities.EvaluateTagEntity;
import com.dorrerio.drive.study.entities.ExamPriceEntity;
import com.dorrerio.drive.study.entities.ExamTrainingEntity;
import com.dorrerio.drive.study.entities.FashrschuleEntity;
import com.dorrerio.drive.study.entities.GeneralizeEntity;
import com.dorrerio.drive.study.entities.GeneralizeUserEntity;
import com.dorrerio.drive.study.entities.LoginResultEntity;
import com.dorrerio.drive.study.entities.MaterialEntity;
import com.dorrerio.drive.study.entities.MessageEntity;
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
import com.dorrerio.drive.study.entities.StudentHomepageEntity;
import com.dorrerio.drive.study.entities.TodayRestrictEntity;
import com.dorrerio.drive.study.entities.TotalPriceEntity;
import com.dorrerio.drive.study.entities.TrainingEntity;
import com.dorrerio.drive.study.entities.UnreadEntity;
import com.dorrerio.drive.study.entities.UploadParamsEntity;
import com.dorrerio.drive.study.entities.UserEntity;
import com.dorrerio.drive.study.entities.VersionEntity;
import com.dorrerio.drive.study.entities.WaitPayIdEntity;
import com.dorrerio.drive.study.entities.WalletEntity;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.entities.PayResultEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface NetApi {
    /**
     * Returned by Net.getBaseUrl. Retrofit requires a base URL to end in a slash, so that relative
     * paths such as account/login resolve beneath it rather than replacing its last segment.
     */
    String baseUrl = "https://api.app-host.example/";
    /**
     * Same value as baseUrl but a separate constant, so changing one leaves the other as it is.
     */
    String domainName = "https://api.app-host.example/";
    /**
     * Returned by Net.getCustomUrl; like baseUrl it must end in a slash for the relative paths to
     * resolve beneath it, and it uses plain http on an explicit port, matching Net.isNeedHttps
     * returning false.
     */
    String rapUrl = "http://203.0.113.10:48080/app/mock/21/";

    //获取验证码
    @GET("account/getCode")
    Observable<String> getVerifyCode(@Query("mobile") String mobile,
                                     @Query("type") String type,
                                     @Query("role") String role);

    //登录
    @FormUrlEncoded
    @POST("account/login")
    Observable<LoginResultEntity> login(@Field("mobile") String mobile,
                                        @Field("code") String code,
                                        @Field("role") String role);

    //退出登录
    @POST("account/logout")
    Observable<String> logout();

    //修改用户头像
    @FormUrlEncoded
    @POST("account/modifyAvatar")
    Observable<String> modifyAvatar(@Field("avatar") String avatar);

    //修改用户手机号
    @FormUrlEncoded
    @POST("account/modifyMobile")
    Observable<String> modifyMobile(@Field("mobile") String mobile,
                                    @Field("code") String code);

    //获取用户资料
    @GET("account/profile")
    Observable<UserEntity> userProfile();

    //推送服务绑定
    @FormUrlEncoded
    @POST("common/bindPush")
    Observable<String> bindPushId(@Field("pushId") String pushId,
                                  @Field("deviceType") String deviceType);

    //获取配置
    @FormUrlEncoded
    @POST("common/getConfig")
    Observable<ConfigEntity> getConfig(@Field("configType") String configType);

    //获取七牛秘钥
    @GET("common/qiniuToken")
    Observable<UploadParamsEntity> getUploadToken();

    //获取版本号
    @GET("common/latestVersion")
    Observable<VersionEntity> getLatestVersion(@Query("platform") String platform, @Query("type") String type, @Query("versionCode") String versionCode);

    //获取富文本
    @GET("common/richText")
    Observable<RichTextEntity> richText(@Query("type") String type);

    //获取首页全部信息
    @GET("student/homepage")
    Observable<StudentHomepageEntity> studentHomepage();

    //获取指定经纬度下的培训机构列表
    @GET("student/fahrschuleList")
    Observable<List<FashrschuleEntity>> fahrschuleList(@Query("longitude") double longitude, @Query("latitude") double latitude);

    //获取指定经纬度下的考场列表
    @GET("student/examList")
    Observable<List<ExamTrainingEntity>> examList(@Query("longitude") double longitude, @Query("latitude") double latitude);

    //学员实名认证
    @FormUrlEncoded
    @POST("student/auth")
    Observable<String> studentAuth(@Field("name") String name,
                                   @Field("idCard") String idCard);

    //获取历史教练（包含品牌驾校教练）
    @GET("student/coachHistory")
    Observable<PageListEntity<CoachEntity>> coachHistory(@Query("keyword") String keyword,
                                                         @Query("subject") String subject,
                                                         @Query("licenseType") String licenseType,
                                                         @Query("page") int page);

    //搜索代表教练（包含品牌驾校教练）
    @GET("student/coachSearch")
    Observable<PageListEntity<CoachEntity>> coachSearch(@Query("keyword") String keyword,
                                                        @Query("subject") String subject,
                                                        @Query("licenseType") String licenseType,
                                                        @Query("page") int page, @Query("longitude") Double longitude, @Query("latitude") Double latitude);

    //获取驾校教练列表（包含品牌驾校教练）
    @GET("student/fahrschuleCoaches")
    Observable<PageListEntity<CoachEntity>> fahrschuleCoaches(@Query("fahrschuleId") long fahrschuleId, @Query("page") int page, @Query("licenseType") String licenseType);

    //获取指定经纬度下的训练场列表
    @GET("student/trainingList")
    Observable<List<TrainingEntity>> trainingList(@Query("subject") String subject,
                                                  @Query("longitude") double longitude,
                                                  @Query("latitude") double latitude,
                                                  @Query("type") String type);

    //获取考试报名价格
    @GET("student/examPrice")
    Observable<ExamPriceEntity> examPrice(@Query("adCode") String adCode);

    //获取报名价格
    @GET("student/applyPrice")
    Observable<ApplyPriceEntity> applyPrice(@Query("adCode") String adCode);

    //预约时段下单
    @FormUrlEncoded
    @POST("student/periodApply")
    Observable<OrderIdEntity> periodApply(@Field("target") String target,
                                          @Field("coachId") Long coachId,
                                          @Field("trainingId") long trainingId,
                                          @Field("periodIds") String periodIds,
                                          @Field("licenseType") String licenseType,
                                          @Field("subject") String subject,
                                          @Field("couponId") Long couponId,
                                          @Field("day") long day,
                                          @Field("orderId") Long orderId,
                                          @Field("couponIds") String couponIds);

    //报考报名
    @FormUrlEncoded
    @POST("student/examApply")
    Observable<OrderIdEntity> examApply(@Field("examId") long examId,
                                        @Field("couponId") Long couponId);

    //预约报名
    @FormUrlEncoded
    @POST("student/appointmentApply")
    Observable<OrderIdEntity> appointmentApply(@Field("name") String name,
                                               @Field("idCard") String idCard,
                                               @Field("licenseType") String licenseType,
                                               @Field("mobile") String mobile,
                                               @Field("fahrschuleId") long fahrschuleId,
                                               @Field("couponId") Long couponId);

    //下单
    @FormUrlEncoded
    @POST("student/traditionApply")
    Observable<OrderIdEntity> traditionApply(@Field("name") String name,
                                             @Field("idCard") String idCard,
                                             @Field("licenseType") String licenseType,
                                             @Field("mobile") String mobile,
                                             @Field("fahrschuleId") long fahrschuleId,
                                             @Field("coachId") long coachId,
                                             @Field("couponId") Long couponId);

    //估算支付金额
    @FormUrlEncoded
    @POST("student/periodPrice")
    Observable<TotalPriceEntity> periodPrice(@Field("target") String target,
                                             @Field("coachId") Long coachId,
                                             @Field("trainingId") long trainingId,
                                             @Field("periodIds") String periodIds,
                                             @Field("licenseType") String licenseType,
                                             @Field("subject") String subject,
                                             @Field("orderId") Long orderId,
                                             @Field("day") Long day);

    //获取当前时间和相隔时间的可预约时段
    @GET("student/trainingPeriods")
    Observable<List<PeriodEntity>> trainingPeriods(@Query("day") long timeStamp,/*时间戳，当前时间+相对差值*/
                                                   @Query("trainingId") long trainingId,
                                                   @Query("subject") String subject,
                                                   @Query("licenseType") String licenseType);

    //获取教练的训练场地
    @GET("student/coachTraining")
    Observable<List<TrainingEntity>> coachTraining(@Query("userId") long coachId,
                                                   @Query("subject") String subject);

    //获取当前时间和相隔时间的可预约时段
    @GET("student/coachPeriods")
    Observable<List<PeriodEntity>> coachPeriods(@Query("day") long timeStamp,/*时间戳，当前时间+相对差值*/
                                                @Query("userId") long coachId,
                                                @Query("trainingId") long trainingId,
                                                @Query("subject") String subject,
                                                @Query("licenseType") String licenseType);

    //发布评价
    @FormUrlEncoded
    @POST("order/publishEvaluate")
    Observable<String> publishEvaluate(@Field("orderId") long orderId,
                                       @Field("rating") int rating,
                                       @Field("tagIds") String tagIds,
                                       @Field("content") String content);

    //获取可用优惠券
    @FormUrlEncoded
    @POST("student/usableCoupons")
    Observable<PageListEntity<CouponEntity>> usableCoupons(@Field("target") String target,
                                                           @Field("coachId") Long coachId,
                                                           @Field("trainingId") long trainingId,
                                                           @Field("periodIds") String periodIds,
                                                           @Field("licenseType") String licenseType,
                                                           @Field("subject") String subject,
                                                           @Field("page") int page);

    //获取报考可用优惠券
    @FormUrlEncoded
    @POST("student/usableExamCoupons")
    Observable<PageListEntity<CouponEntity>> usableExamCoupons(@Field("examId") long examId,
                                                               @Field("page") int page);

    //获取预约报名可用优惠券
    @FormUrlEncoded
    @POST("student/usableAppointmentCoupons")
    Observable<PageListEntity<CouponEntity>> usableAppointmentCoupons(@Field("licenseType") String licenseType,
                                                                      @Field("fahrschuleId") long fahrschuleId,
                                                                      @Field("page") int page);

    //获取传统报名可用优惠券
    @FormUrlEncoded
    @POST("student/usableTraditionCoupons")
    Observable<PageListEntity<CouponEntity>> usableTraditionCoupons(@Field("licenseType") String licenseType,
                                                                    @Field("fahrschuleId") long fahrschuleId,
                                                                    @Field("coachId") long coachId,
                                                                    @Field("page") int page);

    //获取学员待支付订单数量
    @GET("student/waitPayNumber")
    Observable<OrderNumberEntity> orderNumber();

    //获取指定区域可预约时段的驾校
    @GET("student/periodFahrschule")
    Observable<List<FashrschuleEntity>> periodFahrschule(@Query("adCode") String adCode);

    //获取学员待支付订单ID
    @GET("student/waitPayId")
    Observable<WaitPayIdEntity> waitPayId();

    //获取学员今日预约限制
    @GET("student/todayRestrict")
    Observable<TodayRestrictEntity> todayRestrict();

    //获取知道圈钱包信息
    @GET("user/wallentInfo")
    Observable<WalletEntity> wallentInfo();

    //提现
    @FormUrlEncoded
    @POST("user/withdraw")
    Observable<String> withdraw(@Field("amount") long amount,
                                @Field("accountId") long accountId);

    //知道圈钱包记录查询
    @GET("user/walletRecords")
    Observable<PageListEntity<RecordsEntity>> walletRecords(@Query("type") String type,
                                                            @Query("time") long time,
                                                            @Query("page") int page);

    //电子驾校卡编号录入
    @FormUrlEncoded
    @POST("order/confirm")
    Observable<String> orderConfirm(@Field("orderId") long orderId,
                                    @Field("icCard") String icCard);

    /**
     * Cancels an order and returns a ResidueCancelEntity. As a form POST its body is a FormBody,
     * so Net.dealRequest takes the FormBody branch. For orderId 42 the map becomes orderId="42"
     * plus timestamp as a Long: the id arrives as a decoded String, not a number. The request then
     * leaves as a POST whose only form field is "data", holding the RSA result, with the original
     * headers copied across.
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<ResidueCancelEntity> orderCancel(@Field("orderId") long orderId);

    /**
     * Lists orders page by page. As a GET, Net.dealRequest reads its values back from the query,
     * taking the first value for each name. It rebuilds the URL with "data" as its only parameter,
     * so orderType, state and page never appear in clear. A null orderType or state is dropped by
     * Retrofit and is missing from the JSON, while page, an int, is always sent. With state null,
     * the sorted keys come out as orderType, page, timestamp.
     */
    @GET("order/list")
    Observable<PageListEntity<OrderEntity>> orderList(@Query("orderType") String orderType,
                                                      @Query("state") String state,
                                                      @Query("page") int page);

    //确认支付
    @FormUrlEncoded
    @POST("order/pay")
    Observable<PayResultEntity> orderPay(@Field("orderId") long orderId,
                                         @Field("platform") String platform);

    //订单详情
    @GET("order/details")
    Observable<OrderEntity> orderDetails(@Query("orderId") long orderId);

    //获取学习资料
    @GET("student/materials")
    Observable<PageListEntity<MaterialEntity>> materials(@Query("page") int page, @Query("subject") String subject);

    //获取学习资料
    @GET("student/materials")
    Observable<PageListEntity<MaterialEntity>> materials(@Query("subject") String subject, @Query("page") int page);

    //获取我的优惠券
    @GET("student/coupons")
    Observable<PageListEntity<CouponEntity>> coupons(@Query("state") String state, @Query("page") int page);

    //赠送优惠券
    @FormUrlEncoded
    @POST("student/sendCoupons")
    Observable<String> sendCoupons(@Field("mobile") String mobile,
                                   @Field("couponsIds") String couponsIds);

    //获取推广信息
    @GET("generalize/info")
    Observable<GeneralizeEntity> generalizeInfo();

    //获取推广记录
    @GET("generalize/records")
    Observable<PageListEntity<GeneralizeUserEntity>> generalizeRecords(@Query("page") int page,
                                                                       @Query("userId") Long userId);

    //获取客服信息
    @GET("user/serviceInfo")
    Observable<ServiceInfoEntity> serviceInfo();

    //参加试题获取
    @GET("student/questions")
    Observable<PageListEntity<QuestionEntity>> questions(@Query("materialId") long materialId,
                                                         @Query("page") int page);

    //获取试题
    @GET("student/questions")
    Observable<PageListEntity<QuestionsEntity>> questions(@Query("materialId") String materialId, @Query("page") int page);

    //意见反馈
    @FormUrlEncoded
    @POST("user/feedback")
    Observable<String> feedback(@Field("content") String content,
                                @Field("images") String images,
                                @Field("type") String type);

    //绑定支付宝账号
    @FormUrlEncoded
    @POST("user/bindAliAccount")
    Observable<String> bindAliAccount(@Field("accountId") Long accountId,
                                      @Field("account") String account,
                                      @Field("mobile") String mobile,
                                      @Field("code") String code,
                                      @Field("name") String name,
                                      @Field("idCard") String idCard);

    //获取未读数量
    @GET("user/nureadNumber")
    Observable<UnreadEntity> unreadNumber();

    // 获取消息记录
    @GET("user/messages")
    Observable<PageListEntity<MessageEntity>> messages(@Query("type") String type,
                                                       @Query("page") int page);

    //消息设为已读
    @FormUrlEncoded
    @POST("user/messageReaded")
    Observable<String> messageReaded(@Field("messageId") long messageId);

    // 获取记录统计
    @GET("user/recordsStatistics")
    Observable<RecordsStatisticsEntity> recordsStatistics(@Query("type") String type, @Query("time") long time);

    // 获取记录详情
    @GET("user/recordDetails")
    Observable<RecordDetailsEntity> recordDetails(@Query("recordId") long recordId);

    // 获取保险产品列表
    @GET("insurance/productList")
    Observable<List<ProduceEntity>> productList();

    //获取保险产品详情
    @GET("insurance/productDetail")
    Observable<ProduceDetailEntity> productDetail(@Query("insuranceId") long insuranceId);

    //获取急救保险是否已经够买
    @GET("insurance/bought")
    Observable<ProduceOrderEntity> produceBought(@Query("insuranceId") long insuranceId);

    //急救保险订单支付
    @FormUrlEncoded
    @POST("insurance/orderPay")
    Observable<ProduceDetailEntity> produceOrderPay(@Field("insuranceId") long insuranceId,
                                                    @Field("platform") String platform);

    //查询急救保险记录
    @GET("insurance/orderList")
    Observable<PageListEntity<SlipEntity>> produceOrderList(@Query("page") int page, @Query("state") String state);

    //急救保险订单取消
    @FormUrlEncoded
    @POST("insurance/orderCancel")
    Observable<String> insuranceOrderCancel(@Field("orderId") long orderId);

    //急救保险订单详情
    @GET("insurance/orderDetails")
    Observable<SlipDetail> slipDetail(@Query("orderId") long orderId);

    //查询急救保险待支付订单数量
    @GET("insurance/waitPayNumver")
    Observable<OrderNumberEntity> insuranceNumber();

    //查询订单取消规则
    @GET("student/orderCancelInfo")
    Observable<OrderCancelInfo> orderCancelInfo();

    //查询订单评价标签
    @GET("order/evaluateTags")
    Observable<List<EvaluateTagEntity>> evaluateTags();


    //获取学员认证信息
    @GET("student/authInfo")
    Observable<StudentAuthInfo> studentAuthInfo();
}
