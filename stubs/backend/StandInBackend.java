/*
 * Stand-in for the app's API server (NetApi.baseUrl, not reachable from here) and for Qiniu's
 * upload service, so the app can run against a real HTTP server in tests and during development.
 *
 * It speaks the wire protocol of the real server as the app sends it: every request carries one
 * parameter "data" (GET query or POST form field) holding the RSA-encrypted JSON of all
 * parameters, the "token" header identifies the logged-in user, and every answer is the envelope
 * {"code":0,"msg":"","data":...}. State lives in memory and is seeded from /backend/seed.json.
 * SMS codes are not sent anywhere: they are printed to System.out, as a gateway would deliver
 * them, and tests in the same JVM can read them with lastCode(mobile); feedback likewise with
 * feedbackOf(userId), and the messages written to a user (orders paid or cancelled, identity,
 * withdrawals) with messagesOf(userId). Identity reviews end only through reviewAuth(userId, pass).
 *
 * Run: java backend.StandInBackend [port]   (port 0 = any free port; default 8080)
 * -Dbackend.latestVersionCode=N [-Dbackend.latestVersionName=X] offers version N as the latest;
 * -Dbackend.minVersionCode=N answers 1005 to devices older than N.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class StandInBackend {

    // ---------------------------------------------------------------- answer codes

    static final int CODE_OK = 0;
    /** Missing or unknown token. */
    static final int CODE_TOKEN_INVALID = 401;
    static final int CODE_NOT_FOUND = 404;
    static final int CODE_SERVER_ERROR = 500;
    /** "data" missing parts, not decryptable or not JSON. */
    static final int CODE_BAD_REQUEST = 1000;
    static final int CODE_WRONG_CODE = 1001;
    static final int CODE_BAD_MOBILE = 1002;
    static final int CODE_MOBILE_TAKEN = 1003;
    static final int CODE_MISSING_PARAM = 1004;
    /** "App version too old" to the app (forced upgrade): see checkVersion; never use it for anything else. */
    static final int CODE_VERSION_TOO_OLD = 1005;
    static final int CODE_WRONG_ROLE = 1006;
    static final int CODE_BAD_PARAM = 1007;
    static final int CODE_UNKNOWN_TYPE = 1008;
    /** A new phone number before the current one was verified (account/modifyMobile). */
    static final int CODE_MOBILE_UNVERIFIED = 1009;
    static final int CODE_AUTH_STATE = 1010;
    static final int CODE_ORDER_NOT_FOUND = 1011;
    /** The order's state (or type) does not allow this action. */
    static final int CODE_ORDER_STATE = 1012;
    static final int CODE_PERIOD_TAKEN = 1013;
    /** Cancel limits of the day/month used up. */
    static final int CODE_CANCEL_LIMIT = 1014;
    /** Past the cancel or reschedule deadline. */
    static final int CODE_TOO_LATE = 1015;
    static final int CODE_COUPON = 1016;
    static final int CODE_USER_NOT_FOUND = 1017;
    /** The district (adCode) or school offers no such registration. */
    static final int CODE_NO_SERVICE = 1018;
    /** No Alipay account bound, or not the bound one. */
    static final int CODE_ALI_ACCOUNT = 1019;
    static final int CODE_WITHDRAW_MIN = 1020;
    /** Wallet balance short (the app shows its own dialog for it). */
    static final int CODE_BALANCE_SHORT = 9000;

    static final String MSG_TOKEN_INVALID = "登录已失效，请重新登录";

    static final String ROLE_STUDENT = "STUDENT";
    static final String AUTH_UNVERIFIED = "UNVERIFIED";
    static final String AUTH_UNDERWAY = "UNDERWAY";
    static final String AUTH_SUCCESS = "SUCCESS";
    static final String ORDER_WAIT_PAY = "WAIT_PAY";
    static final String ORDER_WAIT_EXECUTE = "WAIT_EXECUTE";
    static final String ORDER_COMPLETED = "COMPLETED";
    static final String ORDER_CANCELED = "CANCELED";
    static final String ORDER_PERIOD = "PERIOD";
    static final String COUPON_NORMAL = "NORMAL";
    static final String COUPON_USED = "USED";
    static final String COUPON_EXPIRED = "EXPIRED";
    static final int PAGE_SIZE = 10;
    static final long SMS_CODE_VALID_MS = 5 * 60 * 1000L;
    static final long MINUTE_MS = 60 * 1000L;
    static final long DAY_MS = 24 * 60 * MINUTE_MS;
    /** An unpaid order is cancelled this long after its creation. */
    static final long PAY_WAIT_MS = 15 * MINUTE_MS;
    /** Lessons can be cancelled until this long after their start; the last 90 minutes cost a fee. */
    static final long CANCEL_AFTER_START_MS = 30 * MINUTE_MS;
    static final long CANCEL_FEE_WINDOW_MS = 90 * MINUTE_MS;
    static final int CANCEL_FEE_PERCENT = 20;
    /** Other orders can be cancelled this long after payment (creation when unpaid). */
    static final long CANCEL_OTHER_MS = 7 * DAY_MS;
    /** Lessons can be rescheduled until this long before their start. */
    static final long CHANGE_BEFORE_START_MS = 60 * MINUTE_MS;
    /** Days (today included) that lessons can be booked for. */
    static final int BOOKING_DAYS = 14;
    /** Training sites farther than this from the map centre are not listed. */
    static final double SITE_RADIUS_M = 50000;
    /** Seed times whose absolute value is below this are offsets (ms) from the backend's start. */
    static final long SEED_RELATIVE_LIMIT = 1000000000000L;

    private static final String SEED_RESOURCE = "/backend/seed.json";

    /** Set by tests: replaces the seeded latest version's code/name in every running backend. */
    private static volatile String latestVersionCode;
    private static volatile String latestVersionName;

    // ---------------------------------------------------------------- wire entities

    static class User {
        long userId;
        String mobile;
        String avatar;
        String role;
        String name;
        StudentInfo studentInfo;
        String idCard;
        /** userId of the student whose share link brought this one (0 = none); not sent to the app. */
        transient long referrer;
        /** Seeded "has registered at a school" (orders show it too); not sent to the app. */
        transient boolean applied;
    }

    static class StudentInfo {
        String authState;

        StudentInfo(String authState) {
            this.authState = authState;
        }
    }

    static class LoginResult {
        String token;
        User user;

        LoginResult(String token, User user) {
            this.token = token;
            this.user = user;
        }
    }

    static class Version {
        String versionCode;
        String versionName;
        String downloadUrl;
        String description;
    }

    static class Config {
        String content;

        Config(String content) {
            this.content = content;
        }
    }

    static class RichText {
        String richText;

        RichText(String richText) {
            this.richText = richText;
        }
    }

    static class UploadParams {
        String token;
        String domain;

        UploadParams(String token, String domain) {
            this.token = token;
            this.domain = domain;
        }
    }

    static class PageList<T> {
        List<T> content;
        int totalPages;
        int totalElements;
    }

    static class Material {
        String title;
        String videoUrl;

        Material(String title, String videoUrl) {
            this.title = title;
            this.videoUrl = videoUrl;
        }
    }

    static class Generalize {
        String shareTitle;
        String shareContent;
        String shareLink;
    }

    static class GeneralizeUser {
        long userId;
        String avatar;
        String name;
        String mobile;
        boolean applied;
    }

    static class OrderNumber {
        int waitPay;

        OrderNumber(int waitPay) {
            this.waitPay = waitPay;
        }
    }

    static class ServiceInfo {
        String mobile;
        String wechat;
        String workTime;
    }

    static class AuthInfo {
        String name;
        String idCard;
        String authState;

        AuthInfo(String name, String idCard, String authState) {
            this.name = name;
            this.idCard = idCard;
            this.authState = authState;
        }
    }

    /**
     * OrderEntity; the nested period/coach/fahrschule/exam are JSON as sent (PERIOD orders: period
     * reads as OrderPeriod). remainTime, remainCancel, canRemainCancelTime, remainChanging,
     * canChanging and period.remainStart are recomputed by sweep() before every answer.
     */
    static class Order {
        long orderId;
        String orderType;
        String state;
        String licenseType;
        long payTime;
        long payMoney;
        long originalMoney;
        String payType;
        String orderSn;
        long createTime;
        long ensureTime;
        String applyMobile;
        long remainTime;
        long remainCancel;
        boolean evaluate;
        boolean fromChanging;
        long remainChanging;
        boolean canChanging;
        long canRemainCancelTime;
        JsonObject period;
        JsonObject coach;
        JsonObject fahrschule;
        JsonObject exam;
        OrderStudent student;
        /** Coupons this order used; given back when it is cancelled (not sent). */
        transient List<Long> couponIds;
        /** When it was cancelled; userCanceled: by the student (counts against the limits). */
        transient long cancelTime;
        transient boolean userCanceled;
        /** WX or ALI while a payment through that platform is under way. */
        transient String pendingPayType;
    }

    /** OrderEntity.period of a PERIOD order. */
    static class OrderPeriod {
        Training training;
        long day;
        String subject;
        long remainStart;
        List<PeriodName> periods;
    }

    static class PeriodName {
        long periodId;
        String name;

        PeriodName(long periodId, String name) {
            this.periodId = periodId;
            this.name = name;
        }
    }

    static class OrderStudent {
        long userId;
        String name;
        String avatar;
        String mobile;
    }

    /** TrainingEntity; type (PERIOD/APPOINTMENT) and subjects (B, C) are seeded, not sent. */
    static class Training {
        long trainingId;
        String name;
        String address;
        List<String> tags;
        double latitude;
        double longitude;
        transient String type;
        transient List<String> subjects;
    }

    /**
     * CoachEntity; training, trainingName and lastTeachTime are filled per answer. Where the coach
     * teaches (trainings), what (subjects, licenseTypes) and the school are seeded, not sent.
     */
    static class Coach {
        long userId;
        String name;
        String sex;
        String mobile;
        String avatar;
        String carNumber;
        long birth;
        long teachTime;
        Training training;
        String trainingName;
        long lastTeachTime;
        transient List<Long> trainings;
        transient List<String> subjects;
        transient List<String> licenseTypes;
        transient long fahrschuleId;
    }

    /** OrderEntity.fahrschule; where it is (district adCode, position) and its tags are seeded, not sent. */
    static class Fahrschule {
        long fahrschuleId;
        String name;
        String address;
        String contactName;
        String contactMobile;
        transient String adCode;
        transient double latitude;
        transient double longitude;
        transient List<String> tags;
    }

    /** PeriodEntity (one bookable hour of every site and day, "HH:mm-HH:mm"); price seeded, not sent. */
    static class Period {
        long periodId;
        String name;
        boolean appointment;
        transient long price;

        Period(long periodId, String name, boolean appointment) {
            this.periodId = periodId;
            this.name = name;
            this.appointment = appointment;
        }
    }

    /** CouponEntity; state NORMAL, USED or EXPIRED (set by sweep() once past endTime). */
    static class Coupon {
        long couponId;
        long money;
        long startTime;
        long endTime;
        String state;
        String range;
        long threshold;
        transient long userId;
    }

    static class TotalPrice {
        long totalPrice;
        boolean isFristOrderByVip;

        TotalPrice(long totalPrice, boolean isFristOrderByVip) {
            this.totalPrice = totalPrice;
            this.isFristOrderByVip = isFristOrderByVip;
        }
    }

    static class OrderId {
        long orderId;
        Long payMoney;

        OrderId(long orderId, Long payMoney) {
            this.orderId = orderId;
            this.payMoney = payMoney;
        }
    }

    static class TodayRestrict {
        boolean restrict;

        TodayRestrict(boolean restrict) {
            this.restrict = restrict;
        }
    }

    /** OrderCancelInfo; the seed gives the limits (dayAllow, monthAllow). */
    static class CancelInfo {
        int dayAllow;
        int monthAllow;
        int dayUsed;
        int monthUsed;
    }

    static class ResidueCancel {
        int residueCancel;

        ResidueCancel(int residueCancel) {
            this.residueCancel = residueCancel;
        }
    }

    static class EvaluateTag {
        long objectId;
        String name;
    }

    /** PayResultEntity: WeChat's prepay fields, or Alipay's order string in sign. */
    static class PayResult {
        String appid;
        String partnerid;
        String prepayid;
        String packageValue;
        String noncestr;
        String timestamp;
        String sign;
        String payType;
    }

    /** One wallet movement (RecordsEntity): amount in signed cents; tests read them with walletRecordsOf. */
    public static class WalletRecord {
        public long recordId;
        public long orderId;
        /** PAY, REFUND, WITHDRAW or GENERALIZE */
        public String type;
        public String title;
        public long amount;
        public long createTime;
        public String state;
        public transient long userId;
        /** Details only (user/recordDetails): serial, when it ended (0 = under way), Alipay account, referred student. */
        public transient String recordSn;
        public transient long endTime;
        public transient String withdrawAccount;
        public transient long recommendUserId;
    }

    /** RecordDetailsEntity; refund for REFUND, recommend for GENERALIZE, withdrawAccount for WITHDRAW. */
    static class RecordDetails {
        long recordId;
        String type;
        long amount;
        long createTime;
        long endTime;
        String state;
        String recordSn;
        String orderSn;
        String withdrawAccount;
        Name recommend;
        Refund refund;
    }

    static class Name {
        String name;

        Name(String name) {
            this.name = name;
        }
    }

    static class Refund {
        String refundType;
        String orderSn;

        Refund(String refundType, String orderSn) {
            this.refundType = refundType;
            this.orderSn = orderSn;
        }
    }

    static class RecordsStatistics {
        long totalExpend;
        long totalIncome;
    }

    /** WalletEntity; aliAccount null = none bound. */
    static class Wallet {
        long balance;
        long minWithdraw;
        AliAccount aliAccount;
    }

    static class AliAccount {
        long accountId;
        String account;
        String mobile;
        String idCard;
        String name;
        transient long userId;
    }

    /** ApplyPriceEntity of a district (adCode); its exam price is seeded, not sent. */
    static class District {
        long appointmentOriginal;
        long appointmentPrice;
        long traditionOriginal;
        long traditionPrice;
        transient long examPrice;
    }

    static class ExamPrice {
        long examPrice;

        ExamPrice(long examPrice) {
            this.examPrice = examPrice;
        }
    }

    /** FashrschuleEntity: a school with the price of the registration asked about. */
    static class School {
        long fahrschuleId;
        String name;
        String address;
        long price;
        double latitude;
        double longitude;
        List<String> tags;
    }

    /** ExamTrainingEntity; price = the exam price of its district (adCode, seeded, not sent). */
    static class Exam {
        long examId;
        String name;
        String address;
        long price;
        double latitude;
        double longitude;
        transient String adCode;
    }

    /** StudentHomepageEntity; the counts are made per answer. */
    static class Homepage {
        long studentNum;
        long coachNum;
        List<Banner> banners;
        List<Banner> advertising;
        List<Periphery> peripherys;
    }

    /** BannerEntity: type IMAGE or LINK (opens webUrl). */
    static class Banner {
        String type;
        String image;
        String webUrl;
    }

    /** BeanPeripherys: a WeChat mini program. */
    static class Periphery {
        String image;
        String appletId;
        String appletPath;
    }

    /**
     * MessageEntity: a user's message (userId) or a notice to all (userId 0, unread per user);
     * tests read a user's messages with messagesOf(userId).
     */
    public static class Message {
        public long messageId;
        /** ORDER, AUTH, WALLET, COUPON, VERSION or OTHERS */
        public String type;
        public long relatedId;
        public String title;
        public String content;
        public long time;
        public boolean unread;
        public transient long userId;
    }

    static class Unread {
        long messageUnread;
        long noticeUnread;
        String noticeTitle;
        long noticeTime;
    }

    /** One lesson rating (order/publishEvaluate) as stored; tests read it with evaluationOf(orderId). */
    public static final class Evaluation {
        public final long orderId;
        public final long userId;
        public final int rating;
        public final List<Long> tagIds;
        public final String content;

        Evaluation(long orderId, long userId, int rating, List<Long> tagIds, String content) {
            this.orderId = orderId;
            this.userId = userId;
            this.rating = rating;
            this.tagIds = tagIds;
            this.content = content;
        }
    }

    /** One piece of feedback (user/feedback) as stored; tests read them with feedbackOf(userId). */
    public static final class Feedback {
        public final long userId;
        public final String content;
        public final List<String> images;
        public final String type;

        Feedback(long userId, String content, List<String> images, String type) {
            this.userId = userId;
            this.content = content;
            this.images = images;
            this.type = type;
        }
    }

    /**
     * Shape of seed.json. Order times (createTime, payTime, ensureTime, period.day), coupon times
     * and wallet record times below SEED_RELATIVE_LIMIT in absolute value (0 excepted) are offsets
     * in ms from the backend's start, so that seeded orders are as fresh or old as they need to be.
     */
    static class Seed {
        String privateKey;
        List<User> users;
        List<Order> orders;
        Version latestVersion;
        Map<String, String> configs;
        Map<String, String> richTexts;
        /** subject (A-D) -> materials, videoUrl relative to the base URL unless absolute */
        Map<String, List<Material>> materials;
        ServiceInfo serviceInfo;
        /** shareTitle, shareContent; shareLink is made per user */
        Generalize generalize;
        List<Training> trainings;
        List<Coach> coaches;
        List<Fahrschule> fahrschulen;
        /** The periods every PERIOD site offers every day, with their price */
        List<Period> periods;
        List<Coupon> coupons;
        List<EvaluateTag> evaluateTags;
        /** dayAllow, monthAllow */
        CancelInfo cancelLimits;
        /** userId -> balance (cents) */
        Map<Long, Long> wallets;
        List<WalletRecord> walletRecords;
        /** Students whose first lesson order is a VIP one (isFristOrderByVip: no coupons) */
        List<Long> vipFirstOrderUsers;
        /** adCode -> registration and exam prices */
        Map<String, District> districts;
        List<Exam> exams;
        /** banners, advertising, peripherys; image (and webUrl) relative to the base URL unless absolute */
        Homepage homepage;
        long minWithdraw;
        List<AliAccount> aliAccounts;
        /** Messages (with userId; times as order times) and notices to everyone */
        List<Message> messages;
        List<Message> notices;
    }

    // ---------------------------------------------------------------- framework

    /** Answers one API call and returns the envelope's "data" (may be null). */
    interface Handler {
        Object handle(Call call) throws ApiException;
    }

    static class Route {
        final boolean needLogin;
        final Handler handler;

        Route(boolean needLogin, Handler handler) {
            this.needLogin = needLogin;
            this.handler = handler;
        }
    }

    /** An error the user caused; answered as {"code":code,"msg":msg,"data":null}. */
    static class ApiException extends Exception {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One decrypted API request. */
    static class Call {
        final String path;
        final JsonObject params;
        final String token;
        /** The logged-in user; null on endpoints that need no login. */
        final User user;
        /** "http://host:port/" as the client addressed this server. */
        final String baseUrl;

        Call(String path, JsonObject params, String token, User user, String baseUrl) {
            this.path = path;
            this.params = params;
            this.token = token;
            this.user = user;
            this.baseUrl = baseUrl;
        }

        /** The parameter as a string; null when absent. */
        String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The parameter, trimmed; answers CODE_MISSING_PARAM with msg when absent or blank. */
        String required(String name, String msg) throws ApiException {
            String value = str(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiException(CODE_MISSING_PARAM, msg);
            }
            return value.trim();
        }

        /** The parameter as a long; CODE_MISSING_PARAM with msg when absent, CODE_BAD_PARAM when no number. */
        long number(String name, String msg) throws ApiException {
            Long value = optionalNumber(name);
            if (value == null) {
                throw new ApiException(CODE_MISSING_PARAM, msg);
            }
            return value;
        }

        /** The parameter as a long, null when absent or blank; CODE_BAD_PARAM when no number. */
        Long optionalNumber(String name) throws ApiException {
            String value = str(name);
            try {
                return value == null || value.trim().isEmpty() ? null : Long.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiException(CODE_BAD_PARAM, "参数格式不正确：" + name);
            }
        }

        /** The parameter as a double; like number(). */
        double decimal(String name, String msg) throws ApiException {
            required(name, msg);
            return optionalDecimal(name);
        }

        Double optionalDecimal(String name) throws ApiException {
            String value = str(name);
            try {
                return value == null || value.trim().isEmpty() ? null : Double.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiException(CODE_BAD_PARAM, "参数格式不正确：" + name);
            }
        }

        /** The "page" parameter (1 when absent); answers CODE_BAD_PARAM when not a page number. */
        int page() throws ApiException {
            String value = str("page");
            try {
                int page = value == null || value.isEmpty() ? 1 : Integer.parseInt(value);
                if (page >= 1) {
                    return page;
                }
            } catch (NumberFormatException ignored) {
                // answered below
            }
            throw new ApiException(CODE_BAD_PARAM, "页码不正确");
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();

    private final PrivateKey privateKey;
    private final int rsaBlockSize;
    private final Seed seed;

    // State (guarded by this).
    private final Map<Long, User> users = new LinkedHashMap<>();
    private long nextUserId;
    /** token -> userId */
    private final Map<String, Long> tokens = new HashMap<>();
    /** mobile -> (code type -> code) */
    private final Map<String, Map<String, SmsCode>> smsCodes = new HashMap<>();
    /** mobile -> last code sent */
    private final Map<String, String> lastCodes = new HashMap<>();
    /** userId -> deviceType + ":" + pushId */
    private final Map<Long, String> pushBindings = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private long nextOrderId;
    private final List<Coupon> coupons = new ArrayList<>();
    /** userId -> wallet balance (cents); no entry = 0 */
    private final Map<Long, Long> balances = new HashMap<>();
    private final List<WalletRecord> walletRecords = new ArrayList<>();
    private long nextRecordId;
    private final List<Evaluation> evaluations = new ArrayList<>();
    /** userId -> bound Alipay account */
    private final Map<Long, AliAccount> aliAccounts = new HashMap<>();
    private long nextAccountId;
    private final List<Message> messages = new ArrayList<>();
    private final List<Message> notices = new ArrayList<>();
    /** userId -> ids of the notices the user has read */
    private final Map<Long, Set<Long>> readNotices = new HashMap<>();
    private long nextMessageId;
    /** false while the promotion is closed: generalize/info then gives no share link */
    private boolean sharing = true;
    /** userId -> until when its current phone number counts as verified for modifyMobile */
    private final Map<Long, Long> mobileVerified = new HashMap<>();
    /** deviceId header -> the versionCode that device last sent to common/latestVersion */
    private final Map<String, Integer> deviceVersions = new HashMap<>();
    /** The lowest app versionCode still served; null = all (see checkVersion). */
    private Integer minVersionCode;

    private HttpServer server;
    private ExecutorService executor;

    StandInBackend() throws Exception {
        seed = loadSeed();
        byte[] der = Base64.getDecoder().decode(seed.privateKey);
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        rsaBlockSize = (((RSAPrivateKey) privateKey).getModulus().bitLength() + 7) / 8;
        for (User u : seed.users) {
            users.put(u.userId, u);
            nextUserId = Math.max(nextUserId, u.userId + 1);
        }
        if (seed.orders != null) {
            orders.addAll(seed.orders);
        }
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            o.createTime = seedTime(o.createTime, now);
            o.payTime = seedTime(o.payTime, now);
            o.ensureTime = seedTime(o.ensureTime, now);
            if (o.period != null && o.period.has("day")) {
                o.period.addProperty("day", seedTime(o.period.get("day").getAsLong(), now));
            }
            nextOrderId = Math.max(nextOrderId, o.orderId + 1);
        }
        for (Coupon c : seed.coupons) {
            c.startTime = seedTime(c.startTime, now);
            c.endTime = seedTime(c.endTime, now);
            coupons.add(c);
        }
        balances.putAll(seed.wallets);
        for (WalletRecord r : seed.walletRecords) {
            r.createTime = seedTime(r.createTime, now);
            r.endTime = r.endTime == 0 && "SUCCESS".equals(r.state) ? r.createTime : seedTime(r.endTime, now);
            r.recordSn = r.recordSn != null ? r.recordSn : String.format("R%tY%<tm%<td%d", new Date(r.createTime), r.recordId);
            walletRecords.add(r);
            nextRecordId = Math.max(nextRecordId, r.recordId + 1);
        }
        for (Exam e : seed.exams) {
            e.price = seed.districts.get(e.adCode).examPrice;
        }
        for (AliAccount a : seed.aliAccounts) {
            aliAccounts.put(a.userId, a);
            nextAccountId = Math.max(nextAccountId, a.accountId + 1);
        }
        messages.addAll(seed.messages);
        notices.addAll(seed.notices);
        for (List<Message> list : Arrays.asList(messages, notices)) {
            for (Message m : list) {
                m.time = seedTime(m.time, now);
                nextMessageId = Math.max(nextMessageId, m.messageId + 1);
            }
        }

        // The file latestVersion offers: no newer build of the app exists here, so these bytes only stand for one.
        if (seed.latestVersion.downloadUrl.startsWith("files/")) {
            files.put(seed.latestVersion.downloadUrl.substring("files/".length()),
                    "stand-in update package".getBytes(StandardCharsets.UTF_8));
        }

        route("account/getCode", false, this::getCode);
        route("account/login", false, this::login);
        route("account/logout", true, this::logout);
        route("account/profile", true, this::profile);
        route("account/modifyAvatar", true, this::modifyAvatar);
        route("account/modifyMobile", true, this::modifyMobile);
        route("common/bindPush", true, this::bindPush);
        route("common/getConfig", false, this::getConfig);
        route("common/latestVersion", false, this::latestVersion);
        route("common/richText", false, this::richText);
        route("common/qiniuToken", true, this::qiniuToken);
        route("student/materials", true, this::materials);
        route("student/waitPayNumber", true, this::waitPayNumber);
        route("student/authInfo", true, this::authInfo);
        route("student/auth", true, this::auth);
        route("generalize/info", true, this::generalizeInfo);
        route("generalize/records", true, this::generalizeRecords);
        route("user/serviceInfo", true, this::serviceInfo);
        route("user/feedback", true, this::feedback);
        route("student/trainingList", true, this::trainingList);
        route("student/trainingPeriods", true, this::trainingPeriods);
        route("student/coachHistory", true, this::coachHistory);
        route("student/coachSearch", true, this::coachSearch);
        route("student/coachTraining", true, this::coachTraining);
        route("student/coachPeriods", true, this::coachPeriods);
        route("student/periodPrice", true, this::periodPrice);
        route("student/usableCoupons", true, this::usableCoupons);
        route("student/periodApply", true, this::periodApply);
        route("student/waitPayId", true, this::waitPayId);
        route("student/todayRestrict", true, this::todayRestrict);
        route("student/orderCancelInfo", true, this::orderCancelInfo);
        route("student/coupons", true, this::coupons);
        route("student/sendCoupons", true, this::sendCoupons);
        route("order/pay", true, this::orderPay);
        route("order/details", true, this::orderDetails);
        route("order/cancel", true, this::orderCancel);
        route("order/evaluateTags", true, this::evaluateTags);
        route("order/publishEvaluate", true, this::publishEvaluate);
        route("order/list", true, this::orderList);
        route("student/applyPrice", true, this::applyPrice);
        route("student/examPrice", true, this::examPrice);
        route("student/periodFahrschule", true, this::periodFahrschule);
        route("student/fahrschuleList", true, this::fahrschuleList);
        route("student/fahrschuleCoaches", true, this::fahrschuleCoaches);
        route("student/examList", true, this::examList);
        route("student/usableAppointmentCoupons", true, this::usableAppointmentCoupons);
        route("student/usableTraditionCoupons", true, this::usableTraditionCoupons);
        route("student/usableExamCoupons", true, this::usableExamCoupons);
        route("student/appointmentApply", true, this::appointmentApply);
        route("student/traditionApply", true, this::traditionApply);
        route("student/examApply", true, this::examApply);
        route("user/wallentInfo", true, this::wallentInfo);
        route("user/withdraw", true, this::withdraw);
        route("user/walletRecords", true, this::walletRecords);
        route("user/recordsStatistics", true, this::recordsStatistics);
        route("user/recordDetails", true, this::recordDetails);
        route("user/bindAliAccount", true, this::bindAliAccount);
        route("student/homepage", true, this::homepage);
        route("user/nureadNumber", true, this::unreadNumber);
        route("user/messages", true, this::messages);
        route("user/messageReaded", true, this::messageReaded);
    }

    private void route(String path, boolean needLogin, Handler handler) {
        routes.put(path, new Route(needLogin, handler));
    }

    private Seed loadSeed() throws IOException {
        InputStream in = StandInBackend.class.getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            throw new IOException(SEED_RESOURCE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Unlike the answers, the seed also fills the transient (not sent) fields.
            return new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().fromJson(reader, Seed.class);
        }
    }

    /** A seed time: small values are offsets from now (see Seed), 0 stays "none". */
    private static long seedTime(long time, long now) {
        return time != 0 && Math.abs(time) < SEED_RELATIVE_LIMIT ? now + time : time;
    }

    // ---------------------------------------------------------------- static API

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInBackend backend = start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + backend.port() + "/");
    }

    /** Starts a backend with fresh seeded state on 127.0.0.1:port (0 = any free port). */
    public static StandInBackend start(int port) throws Exception {
        StandInBackend backend = new StandInBackend();
        // Whoever starts the backend may offer a newer version and refuse older ones (README).
        if (System.getProperty("backend.latestVersionCode") != null) {
            setLatestVersion(System.getProperty("backend.latestVersionCode"), System.getProperty("backend.latestVersionName"));
        }
        backend.minVersionCode = Integer.getInteger("backend.minVersionCode");
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        backend.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this phone (any type), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The feedback this user sent, oldest first. */
    public synchronized List<Feedback> feedbackOf(long userId) {
        List<Feedback> result = new ArrayList<>();
        for (Feedback f : feedbacks) {
            if (f.userId == userId) {
                result.add(f);
            }
        }
        return result;
    }

    /** The user's wallet balance in cents. */
    public synchronized long balanceOf(long userId) {
        return balance(userId);
    }

    /** Sets the user's wallet balance in cents (e.g. too little to pay by BALANCE). */
    public synchronized void setBalance(long userId, long cents) {
        balances.put(userId, cents);
    }

    /** Opens or closes the promotion (open when seeded). */
    public synchronized void setSharing(boolean open) {
        sharing = open;
    }

    /** Sets the lesson cancel limits of the day and the month (e.g. to have them used up). */
    public synchronized void setCancelLimits(int dayAllow, int monthAllow) {
        seed.cancelLimits.dayAllow = dayAllow;
        seed.cancelLimits.monthAllow = monthAllow;
    }

    /** The user's wallet movements (PAY, REFUND...), oldest first. */
    public synchronized List<WalletRecord> walletRecordsOf(long userId) {
        List<WalletRecord> result = new ArrayList<>();
        for (WalletRecord r : walletRecords) {
            if (r.userId == userId) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * Completes the WX/ALI payment that order/pay started for this order, as the platform's
     * notification would; false when there is none (or the order has expired meanwhile).
     */
    public synchronized boolean notifyPaid(long orderId) {
        sweep();
        Order o = findOrder(orderId);
        if (o == null || !ORDER_WAIT_PAY.equals(o.state) || o.pendingPayType == null) {
            return false;
        }
        paid(o, o.pendingPayType);
        return true;
    }

    /** The user's messages (not the notices), oldest first. */
    public synchronized List<Message> messagesOf(long userId) {
        List<Message> result = new ArrayList<>();
        for (Message m : messages) {
            if (m.userId == userId) {
                result.add(m);
            }
        }
        return result;
    }

    /** Ends the review of the user's identity (UNDERWAY) as SUCCESS or FAILURE; false when none is under way. */
    public synchronized boolean reviewAuth(long userId, boolean pass) {
        User user = users.get(userId);
        if (user == null || user.studentInfo == null || !AUTH_UNDERWAY.equals(user.studentInfo.authState)) {
            return false;
        }
        user.studentInfo = new StudentInfo(pass ? AUTH_SUCCESS : "FAILURE");
        message(userId, "AUTH", 0, pass ? "实名认证已通过" : "实名认证未通过",
                pass ? "您的实名认证已通过审核。" : "您的实名认证未通过审核，请核对姓名和身份证号后重新提交。");
        return true;
    }

    /** The rating given to this order, or null. */
    public synchronized Evaluation evaluationOf(long orderId) {
        for (Evaluation e : evaluations) {
            if (e.orderId == orderId) {
                return e;
            }
        }
        return null;
    }

    /** The lowest app versionCode still served (null = all): older devices get 1005, see checkVersion. */
    public synchronized void setMinVersionCode(Integer versionCode) {
        minVersionCode = versionCode;
    }

    /**
     * Replaces the latest version's code and name (e.g. "2", "1.1.0") so the app (versionCode 1)
     * is offered an upgrade; null restores the seeded version.
     */
    public static void setLatestVersion(String versionCode, String versionName) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.equals("upload")) {
                serveUpload(ex);
            } else if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
            } else {
                serveApi(ex, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, envelope(CODE_SERVER_ERROR, "服务器内部错误", null));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        Route route = routes.get(path);
        if (route == null) {
            log(method, path, null, CODE_NOT_FOUND, "no such endpoint");
            send(ex, 404, envelope(CODE_NOT_FOUND, "接口不存在：" + path, null));
            return;
        }
        JsonObject params;
        try {
            params = readParams(ex);
        } catch (Exception e) {
            log(method, path, null, CODE_BAD_REQUEST, e.toString());
            send(ex, 200, envelope(CODE_BAD_REQUEST, "请求数据无法解析", null));
            return;
        }
        String token = ex.getRequestHeaders().getFirst("token");
        String host = ex.getRequestHeaders().getFirst("Host");
        String baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        String answer;
        synchronized (this) {
            int code = CODE_OK;
            String msg = "";
            Object data = null;
            try {
                checkVersion(path, ex.getRequestHeaders().getFirst("deviceId"), params);
                User user = null;
                if (route.needLogin) {
                    Long userId = token == null ? null : tokens.get(token);
                    user = userId == null ? null : users.get(userId);
                    if (user == null) {
                        throw new ApiException(CODE_TOKEN_INVALID, MSG_TOKEN_INVALID);
                    }
                }
                sweep();
                data = route.handler.handle(new Call(path, params, token, user, baseUrl));
            } catch (ApiException e) {
                code = e.code;
                msg = e.getMessage();
            }
            answer = envelope(code, msg, data);
            log(method, path, params, code, msg);
        }
        send(ex, 200, answer);
    }

    /** Finds "data" (query, then form body), Base64-decodes, RSA-decrypts and parses it. */
    private JsonObject readParams(HttpExchange ex) throws Exception {
        String data = formValue(ex.getRequestURI().getRawQuery(), "data");
        if (data == null) {
            data = formValue(new String(readBody(ex), StandardCharsets.UTF_8), "data");
        }
        if (data == null) {
            return new JsonObject();
        }
        // An unencoded '+' turns into a space when URL-decoded; Base64 has no spaces.
        byte[] cipherText = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
        if (cipherText.length == 0 || cipherText.length % rsaBlockSize != 0) {
            throw new IllegalArgumentException("cipher length " + cipherText.length);
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int off = 0; off < cipherText.length; off += rsaBlockSize) {
            plain.write(cipher.doFinal(cipherText, off, rsaBlockSize));
        }
        return JsonParser.parseString(new String(plain.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String formValue(String form, String name) throws IOException {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private void serveUpload(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            sendError(ex, 405, "上传请使用POST请求");
            return;
        }
        String uploadToken = ex.getRequestHeaders().getFirst("X-Upload-Token");
        String key = ex.getRequestHeaders().getFirst("X-Upload-Key");
        byte[] body = readBody(ex);
        String hash = digestHex("SHA-1", body);
        synchronized (this) {
            if (uploadToken == null || !uploadTokens.contains(uploadToken)) {
                System.out.println("[backend] POST /upload key=" + key + " -> 401 bad upload token");
                sendError(ex, 401, "上传凭证无效，请重新获取");
                return;
            }
            if (body.length == 0) {
                System.out.println("[backend] POST /upload key=" + key + " -> 400 empty body");
                sendError(ex, 400, "上传的文件内容为空");
                return;
            }
            if (key == null || key.isEmpty()) {
                key = hash;
            }
            files.put(key, body);
        }
        System.out.println("[backend] POST /upload key=" + key + " " + body.length + " bytes -> 200");
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        send(ex, 200, gson.toJson(answer));
    }

    /** A file shipped with the backend (stubs/backend/files: pictures and pages the seed names), or null. */
    private static byte[] shippedFile(String key) throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream("/backend/files/" + key)) {
            return in == null ? null : readAll(in);
        }
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(key);
        }
        if (bytes == null) {
            bytes = shippedFile(key);
        }
        if (bytes == null) {
            System.out.println("[backend] GET /files/" + key + " -> 404");
            sendError(ex, 404, "文件不存在");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(key);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendError(HttpExchange ex, int status, String error) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        send(ex, status, gson.toJson(answer));
    }

    private String envelope(int code, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", gson.toJsonTree(data));
        return gson.toJson(envelope);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String digestHex(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String method, String path, JsonObject params, int code, String msg) {
        System.out.println("[backend] " + method + " /" + path + " " + (params == null ? "" : params + " ")
                + "-> " + code + (msg == null || msg.isEmpty() ? "" : " " + msg));
    }

    /**
     * Forced upgrade. The app sends its versionCode only to common/latestVersion, so the server
     * remembers it per "deviceId" header; once a minimum version is set, every other call from a
     * device known to be older answers 1005, and the app then asks latestVersion for the update.
     * Devices that never sent their version are served.
     */
    private void checkVersion(String path, String deviceId, JsonObject params) throws ApiException {
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }
        if (path.equals("common/latestVersion")) {
            JsonElement sent = params.get("versionCode");
            if (sent != null && sent.getAsString().matches("\\d{1,9}")) {
                deviceVersions.put(deviceId, Integer.parseInt(sent.getAsString()));
            }
            return;
        }
        Integer version = deviceVersions.get(deviceId);
        if (minVersionCode != null && version != null && version < minVersionCode) {
            throw new ApiException(CODE_VERSION_TOO_OLD, "当前版本过低，请升级到最新版本");
        }
    }

    // ---------------------------------------------------------------- helpers on state

    private User findByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private static String checkMobile(Call call) throws ApiException {
        String mobile = call.required("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(CODE_BAD_MOBILE, "请输入正确的手机号");
        }
        return mobile;
    }

    private static void checkRole(Call call) throws ApiException {
        String role = call.str("role");
        if (role != null && !role.isEmpty() && !ROLE_STUDENT.equals(role)) {
            throw new ApiException(CODE_WRONG_ROLE, "本应用仅支持学员账号登录");
        }
    }

    /** Accepts a live code sent to this phone (of any type) and uses it up. */
    private void useSmsCode(String mobile, String code) throws ApiException {
        useSmsCode(mobile, code, null);
    }

    /** Accepts a live code sent to this phone with account/getCode of the type (null = any) and uses it up. */
    private void useSmsCode(String mobile, String code, String type) throws ApiException {
        if (code == null || code.trim().isEmpty()) {
            throw new ApiException(CODE_WRONG_CODE, "验证码错误");
        }
        Map<String, SmsCode> codes = smsCodes.get(mobile);
        boolean expired = false;
        if (codes != null) {
            for (Iterator<Map.Entry<String, SmsCode>> it = codes.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, SmsCode> entry = it.next();
                SmsCode sent = entry.getValue();
                if ((type == null || type.equals(entry.getKey())) && sent.code.equals(code.trim())) {
                    if (sent.expiresAt >= System.currentTimeMillis()) {
                        it.remove();
                        return;
                    }
                    expired = true;
                }
            }
        }
        throw new ApiException(CODE_WRONG_CODE, expired ? "验证码已过期，请重新获取" : "验证码错误");
    }

    /** url as is when absolute, else relative to the base URL the client used. */
    private static String absolute(String url, Call call) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : call.baseUrl + url;
    }

    /** The call's page (PAGE_SIZE items) of all. */
    private static <T> PageList<T> page(List<T> all, Call call) throws ApiException {
        int from = Math.min((call.page() - 1) * PAGE_SIZE, all.size());
        PageList<T> page = new PageList<>();
        page.content = new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
        page.totalElements = all.size();
        page.totalPages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return page;
    }

    private List<Order> ordersOf(long userId) {
        List<Order> result = new ArrayList<>();
        for (Order o : orders) {
            if (o.student != null && o.student.userId == userId) {
                result.add(o);
            }
        }
        return result;
    }

    /** Registered at a school: seeded so, or a paid (not cancelled) school registration order. */
    private boolean applied(User user) {
        for (Order o : ordersOf(user.userId)) {
            if (("APPOINTMENT".equals(o.orderType) || "TRADITIONAL".equals(o.orderType))
                    && ("WAIT_EXECUTE".equals(o.state) || "COMPLETED".equals(o.state))) {
                return true;
            }
        }
        return user.applied;
    }

    // ---------------------------------------------------------------- account/*

    private Object getCode(Call call) throws ApiException {
        String mobile = checkMobile(call);
        checkRole(call);
        String type = call.str("type") == null ? "" : call.str("type");
        String code = String.format("%06d", random.nextInt(1000000));
        Map<String, SmsCode> codes = smsCodes.get(mobile);
        if (codes == null) {
            codes = new HashMap<>();
            smsCodes.put(mobile, codes);
        }
        codes.put(type, new SmsCode(code, System.currentTimeMillis() + SMS_CODE_VALID_MS));
        lastCodes.put(mobile, code);
        System.out.println("[SMS] to " + mobile + " (" + type + "): 【驾考学车】您的验证码是" + code
                + "，5分钟内有效，请勿泄露给他人。");
        return "验证码已发送";
    }

    private Object login(Call call) throws ApiException {
        String mobile = checkMobile(call);
        checkRole(call);
        useSmsCode(mobile, call.str("code"));
        User user = findByMobile(mobile);
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.mobile = mobile;
            user.avatar = "";
            user.role = ROLE_STUDENT;
            user.name = "";
            user.idCard = "";
            user.studentInfo = new StudentInfo(AUTH_UNVERIFIED);
            users.put(user.userId, user);
            System.out.println("[backend] new student " + user.userId + " " + mobile);
        } else if (!ROLE_STUDENT.equals(user.role)) {
            throw new ApiException(CODE_WRONG_ROLE, "该手机号不是学员账号，请使用对应的应用登录");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        return new LoginResult(token, user);
    }

    private Object logout(Call call) {
        tokens.remove(call.token);
        return "已退出登录";
    }

    private Object profile(Call call) {
        return call.user;
    }

    private Object modifyAvatar(Call call) throws ApiException {
        call.user.avatar = call.required("avatar", "头像地址不能为空");
        return "头像已修改";
    }

    /**
     * Two steps, as the app's phone change (Constants.BindPhone OLD, then NEW) runs them: the
     * current number with a code sent to it verifies the owner; then, within SMS_CODE_VALID_MS, a
     * new number with its own code moves the account.
     */
    private Object modifyMobile(Call call) throws ApiException {
        String mobile = checkMobile(call);
        if (mobile.equals(call.user.mobile)) {
            useSmsCode(mobile, call.str("code"));
            mobileVerified.put(call.user.userId, System.currentTimeMillis() + SMS_CODE_VALID_MS);
            return "原手机号验证通过";
        }
        Long verified = mobileVerified.get(call.user.userId);
        if (verified == null || verified < System.currentTimeMillis()) {
            throw new ApiException(CODE_MOBILE_UNVERIFIED, "请先验证原手机号");
        }
        User other = findByMobile(mobile);
        if (other != null && other.userId != call.user.userId) {
            throw new ApiException(CODE_MOBILE_TAKEN, "该手机号已被其他账号使用");
        }
        useSmsCode(mobile, call.str("code"));
        mobileVerified.remove(call.user.userId);
        call.user.mobile = mobile;
        return "手机号已修改";
    }

    // ---------------------------------------------------------------- common/*

    private Object bindPush(Call call) throws ApiException {
        String pushId = call.required("pushId", "推送ID不能为空");
        String deviceType = call.str("deviceType") != null ? call.str("deviceType") : call.str("platform");
        pushBindings.put(call.user.userId, deviceType + ":" + pushId);
        return "绑定成功";
    }

    private Object getConfig(Call call) throws ApiException {
        String type = call.required("configType", "缺少配置类型");
        String content = seed.configs.get(type);
        if (content == null) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "不支持的配置类型：" + type);
        }
        return new Config(content);
    }

    private Object latestVersion(Call call) throws ApiException {
        String platform = call.str("platform");
        if (platform != null && !platform.isEmpty() && !"ANDROID".equals(platform)) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "不支持的平台：" + platform);
        }
        String app = call.str("type") != null ? call.str("type") : call.str("app");
        if (app != null && !app.isEmpty() && !"STUDY".equals(app)) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "不支持的应用：" + app);
        }
        String current = call.required("versionCode", "缺少当前版本号");
        if (!current.matches("\\d{1,9}")) {
            throw new ApiException(CODE_BAD_PARAM, "版本号格式不正确");
        }
        Version latest = new Version();
        latest.versionCode = latestVersionCode != null ? latestVersionCode : seed.latestVersion.versionCode;
        if (Integer.parseInt(latest.versionCode) <= Integer.parseInt(current)) {
            return null; // the app is current
        }
        latest.versionName = latestVersionName != null ? latestVersionName : seed.latestVersion.versionName;
        latest.description = seed.latestVersion.description;
        latest.downloadUrl = absolute(seed.latestVersion.downloadUrl, call);
        return latest;
    }

    private Object richText(Call call) throws ApiException {
        String type = call.required("type", "缺少文本类型");
        String text = seed.richTexts.get(type);
        if (text == null) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "未知的文本类型：" + type);
        }
        return new RichText(text);
    }

    private Object qiniuToken(Call call) {
        String token = "upload-" + UUID.randomUUID().toString().replace("-", "");
        uploadTokens.add(token);
        return new UploadParams(token, call.baseUrl + "files/");
    }

    // ---------------------------------------------------------------- student/*

    private Object materials(Call call) throws ApiException {
        String subject = call.required("subject", "缺少科目");
        if (!subject.matches("[ABCD]")) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "未知的科目：" + subject);
        }
        List<Material> all = new ArrayList<>();
        List<Material> seeded = seed.materials.get(subject);
        for (Material m : seeded == null ? Collections.<Material>emptyList() : seeded) {
            all.add(new Material(m.title, absolute(m.videoUrl, call)));
        }
        return page(all, call);
    }

    private Object waitPayNumber(Call call) {
        int n = 0;
        for (Order o : ordersOf(call.user.userId)) {
            if (ORDER_WAIT_PAY.equals(o.state)) {
                n++;
            }
        }
        return new OrderNumber(n);
    }

    private Object authInfo(Call call) {
        User user = call.user;
        String state = user.studentInfo == null ? AUTH_UNVERIFIED : user.studentInfo.authState;
        return new AuthInfo(user.name == null ? "" : user.name, user.idCard == null ? "" : user.idCard, state);
    }

    private Object auth(Call call) throws ApiException {
        String name = call.required("name", "请输入真实姓名");
        String idCard = call.required("idCard", "请输入身份证号码");
        User user = call.user;
        String state = user.studentInfo == null ? AUTH_UNVERIFIED : user.studentInfo.authState;
        if (AUTH_SUCCESS.equals(state)) {
            throw new ApiException(CODE_AUTH_STATE, "您已完成实名认证，无需重复提交");
        }
        if (AUTH_UNDERWAY.equals(state)) {
            throw new ApiException(CODE_AUTH_STATE, "实名认证审核中，请耐心等待");
        }
        user.name = name;
        user.idCard = idCard;
        user.studentInfo = new StudentInfo(AUTH_UNDERWAY);
        message(user.userId, "AUTH", 0, "实名认证已提交", "您的实名认证资料已提交，请耐心等待审核。");
        return "已提交，请等待审核";
    }

    // ---------------------------------------------------------------- generalize/*

    private Object generalizeInfo(Call call) {
        Generalize info = new Generalize();
        info.shareTitle = seed.generalize.shareTitle;
        info.shareContent = seed.generalize.shareContent;
        info.shareLink = sharing ? call.baseUrl + "share?referrer=" + call.user.userId : "";
        return info;
    }

    /** The students the caller referred, newest first; userId = those referred by one of them. */
    private Object generalizeRecords(Call call) throws ApiException {
        long referrer = call.user.userId;
        String asked = call.str("userId");
        if (asked != null && !asked.isEmpty()) {
            User of = null;
            try {
                of = users.get(Long.parseLong(asked));
            } catch (NumberFormatException ignored) {
                // answered below
            }
            if (of == null || (of.userId != referrer && of.referrer != referrer)) {
                throw new ApiException(CODE_BAD_PARAM, "推广用户不存在");
            }
            referrer = of.userId;
        }
        List<GeneralizeUser> all = new ArrayList<>();
        for (User u : users.values()) {
            if (u.referrer == referrer) {
                GeneralizeUser g = new GeneralizeUser();
                g.userId = u.userId;
                g.avatar = u.avatar;
                g.name = u.name;
                g.mobile = u.mobile;
                g.applied = applied(u);
                all.add(0, g);
            }
        }
        return page(all, call);
    }

    // ---------------------------------------------------------------- user/*

    private Object serviceInfo(Call call) {
        return seed.serviceInfo;
    }

    private Object feedback(Call call) throws ApiException {
        String content = call.required("content", "请输入反馈内容");
        List<String> images = new ArrayList<>();
        for (String url : (call.str("images") == null ? "" : call.str("images")).split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        feedbacks.add(new Feedback(call.user.userId, content, Collections.unmodifiableList(images), call.str("type")));
        return "感谢您的反馈";
    }

    // ---------------------------------------------------------------- booking (student/*)

    /** Sites of the type (PERIOD: lessons) within SITE_RADIUS_M of the point, nearest first; subject "" = any. */
    private Object trainingList(Call call) throws ApiException {
        String subject = call.str("subject") == null ? "" : call.str("subject").trim();
        double lng = call.decimal("longitude", "缺少经度");
        double lat = call.decimal("latitude", "缺少纬度");
        String type = call.required("type", "缺少场地类型");
        if (!ORDER_PERIOD.equals(type) && !"APPOINTMENT".equals(type)) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "未知的场地类型：" + type);
        }
        List<Training> result = new ArrayList<>();
        for (Training t : seed.trainings) {
            if (type.equals(t.type) && (subject.isEmpty() || t.subjects.contains(subject))
                    && distance(lat, lng, t.latitude, t.longitude) <= SITE_RADIUS_M) {
                result.add(t);
            }
        }
        result.sort(Comparator.comparingDouble(t -> distance(lat, lng, t.latitude, t.longitude)));
        return result;
    }

    private Object trainingPeriods(Call call) throws ApiException {
        long day = call.number("day", "请选择日期");
        Training training = periodTraining(call.number("trainingId", "请选择训练场"), subject(call));
        license(call);
        return periodsOf(training, null, day);
    }

    private Object coachPeriods(Call call) throws ApiException {
        long day = call.number("day", "请选择日期");
        Coach coach = coach(call.number("userId", "请选择教练"));
        String subject = subject(call);
        Training training = periodTraining(call.number("trainingId", "请选择训练场"), subject);
        checkCoach(coach, training, subject, license(call));
        return periodsOf(training, coach, day);
    }

    /** Coaches of the caller's completed lessons, last taught first. */
    private Object coachHistory(Call call) throws ApiException {
        String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim();
        String subject = subject(call);
        String license = license(call);
        List<Coach> result = new ArrayList<>();
        for (Coach c : seed.coaches) {
            long last = lastTeachTime(call.user.userId, c.userId);
            if (last > 0 && teaches(c, subject, license) && matches(c, keyword)) {
                addCoach(result, coachView(c, subject, last));
            }
        }
        result.sort(Comparator.comparingLong((Coach c) -> c.lastTeachTime).reversed());
        return page(result, call);
    }

    /** Coaches teaching the subject and licence whose name, phone or car number has the keyword. */
    private Object coachSearch(Call call) throws ApiException {
        String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim();
        String subject = subject(call);
        String license = license(call);
        List<Coach> result = new ArrayList<>();
        for (Coach c : seed.coaches) {
            if (teaches(c, subject, license) && matches(c, keyword)) {
                addCoach(result, coachView(c, subject, lastTeachTime(call.user.userId, c.userId)));
            }
        }
        Double lng = call.optionalDecimal("longitude");
        Double lat = call.optionalDecimal("latitude");
        if (lng != null && lat != null) {
            result.sort(Comparator.comparingDouble(c -> distance(lat, lng, c.training.latitude, c.training.longitude)));
        }
        return page(result, call);
    }

    /** The coach's sites where the subject is taught. */
    private Object coachTraining(Call call) throws ApiException {
        Coach coach = coach(call.number("userId", "请选择教练"));
        String subject = subject(call);
        List<Training> result = new ArrayList<>();
        for (Training t : seed.trainings) {
            if (coach.trainings.contains(t.trainingId) && t.subjects.contains(subject)
                    && coach.subjects.contains(subject)) {
                result.add(t);
            }
        }
        return result;
    }

    private Object periodPrice(Call call) throws ApiException {
        Booking b = booking(call);
        return new TotalPrice(b.total, vipFirstOrder(call.user.userId));
    }

    /** The caller's coupons that fit the lesson: NORMAL, started, range B/C/COMMON, threshold reached. */
    private Object usableCoupons(Call call) throws ApiException {
        Booking b = booking(call);
        List<Coupon> result = new ArrayList<>();
        for (Coupon c : coupons) {
            if (usable(c, call.user.userId, b.subject) && c.threshold <= b.total) {
                result.add(c);
            }
        }
        return page(result, call);
    }

    /**
     * Books the periods: a WAIT_PAY order at the total minus the coupons (WAIT_EXECUTE at once when
     * that is 0). With orderId it reschedules that lesson: the old order is CANCELED (its periods
     * free again) and the new one is fromChanging, paid by the old payment (CHANGING, payMoney 0).
     */
    private Object periodApply(Call call) throws ApiException {
        Booking b = booking(call);
        long day = call.number("day", "请选择日期");
        User user = call.user;
        if (user.studentInfo == null || !AUTH_SUCCESS.equals(user.studentInfo.authState)) {
            throw new ApiException(CODE_AUTH_STATE, "请先完成实名认证");
        }
        long now = System.currentTimeMillis();
        long days = Math.round((startOfDay(day) - startOfDay(now)) / (double) DAY_MS);
        if (days < 0 || days >= BOOKING_DAYS) {
            throw new ApiException(CODE_BAD_PARAM, "只能预约今天起" + BOOKING_DAYS + "天内的时段");
        }
        long except = b.changing == null ? 0 : b.changing.orderId;
        List<PeriodName> names = new ArrayList<>();
        for (Period p : b.periods) {
            if (periodTime(day, p.name, 0) <= now) {
                throw new ApiException(CODE_PERIOD_TAKEN, "所选时段已过，请重新选择");
            }
            if (taken(b.training, b.coach, day, p.periodId, except)) {
                throw new ApiException(CODE_PERIOD_TAKEN, "所选时段已被预约，请重新选择");
            }
            names.add(new PeriodName(p.periodId, p.name));
        }
        List<Coupon> chosen = chosenCoupons(call, b);
        Coach coach = b.coach != null ? b.coach : matchCoach(b, day, except);

        Order o = new Order();
        o.orderId = nextOrderId++;
        o.orderType = ORDER_PERIOD;
        o.licenseType = b.licenseType;
        o.orderSn = String.format("P%tY%<tm%<td%<tH%<tM%<tS%d", new Date(now), o.orderId);
        o.createTime = now;
        o.applyMobile = user.mobile;
        OrderPeriod period = new OrderPeriod();
        period.training = b.training;
        period.day = day;
        period.subject = b.subject;
        period.periods = names;
        o.period = gson.toJsonTree(period).getAsJsonObject();
        if (coach != null) {
            o.coach = gson.toJsonTree(coach).getAsJsonObject();
            o.coach.remove("training");
            o.coach.remove("trainingName");
            o.coach.remove("lastTeachTime");
            Fahrschule school = seed.fahrschulen.stream().filter(f -> f.fahrschuleId == coach.fahrschuleId)
                    .findFirst().orElse(null);
            o.fahrschule = school == null ? null : gson.toJsonTree(school).getAsJsonObject();
        }
        o.student = new OrderStudent();
        o.student.userId = user.userId;
        o.student.name = user.name;
        o.student.avatar = user.avatar;
        o.student.mobile = user.mobile;
        o.couponIds = new ArrayList<>();
        long discount = 0;
        for (Coupon c : chosen) {
            c.state = COUPON_USED;
            o.couponIds.add(c.couponId);
            discount += c.money;
        }
        o.originalMoney = b.total;
        o.payMoney = Math.max(0, b.total - discount);
        o.state = ORDER_WAIT_PAY;
        if (b.changing != null) {
            b.changing.state = ORDER_CANCELED;
            b.changing.cancelTime = now;
            o.fromChanging = true;
            o.originalMoney = 0;
            o.payMoney = 0;
            paid(o, "CHANGING");
        } else if (o.payMoney == 0) {
            paid(o, null);
        }
        orders.add(o);
        sweep();
        return new OrderId(o.orderId, o.payMoney);
    }

    /** The caller's newest unpaid order (0 = none). */
    private Object waitPayId(Call call) {
        long id = 0;
        long created = Long.MIN_VALUE;
        for (Order o : ordersOf(call.user.userId)) {
            if (ORDER_WAIT_PAY.equals(o.state) && o.createTime >= created) {
                id = o.orderId;
                created = o.createTime;
            }
        }
        return new OrderId(id, null);
    }

    private Object todayRestrict(Call call) {
        CancelInfo info = cancelInfo(call.user.userId);
        return new TodayRestrict(info.dayUsed >= info.dayAllow);
    }

    private Object orderCancelInfo(Call call) {
        return cancelInfo(call.user.userId);
    }

    /** The caller's coupons in the state (NORMAL, USED, EXPIRED). */
    private Object coupons(Call call) throws ApiException {
        String state = call.required("state", "缺少优惠券状态");
        if (!COUPON_NORMAL.equals(state) && !COUPON_USED.equals(state) && !COUPON_EXPIRED.equals(state)) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "未知的优惠券状态：" + state);
        }
        List<Coupon> result = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.userId == call.user.userId && state.equals(c.state)) {
                result.add(c);
            }
        }
        return page(result, call);
    }

    /** Gives the caller's NORMAL coupons to the student with that phone. */
    private Object sendCoupons(Call call) throws ApiException {
        String mobile = checkMobile(call);
        User to = findByMobile(mobile);
        if (to == null) {
            throw new ApiException(CODE_USER_NOT_FOUND, "该手机号尚未注册，无法赠送");
        }
        if (to.userId == call.user.userId) {
            throw new ApiException(CODE_BAD_PARAM, "不能赠送给自己");
        }
        List<Coupon> given = new ArrayList<>();
        for (long id : ids(call.required("couponsIds", "请选择要赠送的优惠券"))) {
            Coupon c = findCoupon(id);
            if (c == null || c.userId != call.user.userId) {
                throw new ApiException(CODE_COUPON, "优惠券不存在");
            }
            if (!COUPON_NORMAL.equals(c.state)) {
                throw new ApiException(CODE_COUPON, "只能赠送未使用且未过期的优惠券");
            }
            given.add(c);
        }
        for (Coupon c : given) {
            c.userId = to.userId;
        }
        return "赠送成功";
    }

    // ---------------------------------------------------------------- order/*

    /**
     * BALANCE pays at once from the wallet (code 9000 when it is short); WX and ALI answer what
     * the platform's SDK needs and leave the order unpaid until the platform reports (notifyPaid).
     */
    private Object orderPay(Call call) throws ApiException {
        Order o = userOrder(call);
        String platform = call.required("platform", "请选择支付方式");
        if (!ORDER_WAIT_PAY.equals(o.state)) {
            throw new ApiException(CODE_ORDER_STATE, ORDER_CANCELED.equals(o.state) ? "订单已取消，无法支付" : "订单已支付，请勿重复支付");
        }
        long now = System.currentTimeMillis();
        PayResult result = new PayResult();
        result.payType = platform;
        if ("BALANCE".equals(platform)) {
            long balance = balance(o.student.userId);
            if (balance < o.payMoney) {
                throw new ApiException(CODE_BALANCE_SHORT, "钱包余额不足，请使用其他方式付款");
            }
            balances.put(o.student.userId, balance - o.payMoney);
            record(o, "PAY", orderTitle(o), -o.payMoney);
            paid(o, platform);
        } else if ("WX".equals(platform)) {
            result.appid = "wx0standin0appid";
            result.partnerid = "1900000109";
            result.prepayid = String.format("wx%tY%<tm%<td%<tH%<tM%<tS%s", new Date(now),
                    UUID.randomUUID().toString().substring(0, 8));
            result.packageValue = "Sign=WXPay";
            result.noncestr = UUID.randomUUID().toString().replace("-", "");
            result.timestamp = String.valueOf(now / 1000);
            String signed = "appid=" + result.appid + "&noncestr=" + result.noncestr + "&package=" + result.packageValue
                    + "&partnerid=" + result.partnerid + "&prepayid=" + result.prepayid
                    + "&timestamp=" + result.timestamp + "&key=standin";
            result.sign = digestHex("MD5", signed.getBytes(StandardCharsets.UTF_8)).toUpperCase();
            o.pendingPayType = platform;
        } else if ("ALI".equals(platform)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", o.orderSn);
            biz.addProperty("total_amount", String.format("%d.%02d", o.payMoney / 100, o.payMoney % 100));
            biz.addProperty("subject", orderTitle(o));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String unsigned = "app_id=2021000000000000&biz_content=" + urlEncode(biz.toString()) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + urlEncode(String.format("%tF %<tT", new Date(now))) + "&version=1.0";
            try {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(privateKey);
                signature.update(unsigned.getBytes(StandardCharsets.UTF_8));
                result.sign = unsigned + "&sign=" + urlEncode(Base64.getEncoder().encodeToString(signature.sign()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            o.pendingPayType = platform;
        } else {
            throw new ApiException(CODE_UNKNOWN_TYPE, "不支持的支付方式：" + platform);
        }
        return result;
    }

    private Object orderDetails(Call call) throws ApiException {
        return userOrder(call);
    }

    /**
     * Cancels an unpaid order, or a booked one before its cancel time: lessons count against the
     * day's and month's limits and lose CANCEL_FEE_PERCENT in the last CANCEL_FEE_WINDOW_MS. The
     * paid amount goes back to the wallet (REFUND), the coupons to the student.
     */
    private Object orderCancel(Call call) throws ApiException {
        Order o = userOrder(call);
        long userId = call.user.userId;
        boolean lesson = ORDER_PERIOD.equals(o.orderType);
        if (ORDER_WAIT_EXECUTE.equals(o.state)) {
            if (o.fromChanging) {
                throw new ApiException(CODE_ORDER_STATE, "改签后的订单不能取消");
            }
            if (o.canRemainCancelTime <= 0) {
                throw new ApiException(CODE_TOO_LATE, "已经超过了取消时间，不能取消");
            }
            CancelInfo info = cancelInfo(userId);
            if (lesson && info.monthUsed >= info.monthAllow) {
                throw new ApiException(CODE_CANCEL_LIMIT, "您当月可取消次数已经用完");
            }
            if (lesson && info.dayUsed >= info.dayAllow) {
                throw new ApiException(CODE_CANCEL_LIMIT, "您今日可取消次数已经用完");
            }
            long refund = o.payMoney;
            if (lesson && o.canRemainCancelTime <= CANCEL_FEE_WINDOW_MS) {
                refund -= o.payMoney * CANCEL_FEE_PERCENT / 100;
            }
            if (refund > 0) {
                balances.put(userId, balance(userId) + refund);
                record(o, "REFUND", "订单退款-" + orderTitle(o), refund);
            }
            o.userCanceled = lesson;
        } else if (!ORDER_WAIT_PAY.equals(o.state)) {
            throw new ApiException(CODE_ORDER_STATE, "订单当前状态不能取消");
        }
        cancel(o, System.currentTimeMillis());
        sweep();
        CancelInfo info = cancelInfo(userId);
        return new ResidueCancel(Math.max(0, info.monthAllow - info.monthUsed));
    }

    private Object evaluateTags(Call call) {
        return seed.evaluateTags;
    }

    /** Rates a completed, not yet rated lesson: rating 1-5, tagIds "id,id" (may be empty), content. */
    private Object publishEvaluate(Call call) throws ApiException {
        Order o = userOrder(call);
        if (!ORDER_PERIOD.equals(o.orderType) || !ORDER_COMPLETED.equals(o.state)) {
            throw new ApiException(CODE_ORDER_STATE, "只能评价已完成的练车订单");
        }
        if (o.evaluate) {
            throw new ApiException(CODE_ORDER_STATE, "该订单已评价");
        }
        Long rating = call.optionalNumber("rating");
        if (rating == null || rating == 0) {
            throw new ApiException(CODE_MISSING_PARAM, "请先评分");
        }
        if (rating < 1 || rating > 5) {
            throw new ApiException(CODE_BAD_PARAM, "评分应为1到5星");
        }
        List<Long> tagIds = ids(call.str("tagIds"));
        for (long id : tagIds) {
            if (seed.evaluateTags.stream().noneMatch(t -> t.objectId == id)) {
                throw new ApiException(CODE_BAD_PARAM, "评价标签不存在");
            }
        }
        String content = call.str("content") == null ? "" : call.str("content").trim();
        if (content.length() > 300) {
            throw new ApiException(CODE_BAD_PARAM, "评价内容不能超过300字");
        }
        o.evaluate = true;
        evaluations.add(new Evaluation(o.orderId, call.user.userId, rating.intValue(),
                Collections.unmodifiableList(tagIds), content));
        return "评价成功";
    }

    /** The caller's orders of the types (orderType "A,B"; none = all) in the state (ALL...), newest first. */
    private Object orderList(Call call) throws ApiException {
        String types = call.str("orderType") != null ? call.str("orderType") : call.str("type");
        String state = call.str("state") == null || call.str("state").isEmpty() ? "ALL" : call.str("state");
        if (!Arrays.asList("ALL", ORDER_WAIT_PAY, ORDER_WAIT_EXECUTE, ORDER_COMPLETED, ORDER_CANCELED)
                .contains(state)) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "未知的订单状态：" + state);
        }
        List<String> typeList = new ArrayList<>();
        for (String t : (types == null ? "" : types).split(",")) {
            if (!t.trim().isEmpty()) {
                typeList.add(t.trim());
            }
        }
        List<Order> result = new ArrayList<>();
        for (Order o : ordersOf(call.user.userId)) {
            if ((typeList.isEmpty() || typeList.contains(o.orderType))
                    && ("ALL".equals(state) || state.equals(o.state))) {
                result.add(o);
            }
        }
        result.sort(Comparator.comparingLong((Order o) -> o.createTime).reversed());
        return page(result, call);
    }

    // ---------------------------------------------------------------- registration (student/*)

    private Object applyPrice(Call call) throws ApiException {
        return district(call);
    }

    private Object examPrice(Call call) throws ApiException {
        return new ExamPrice(district(call).examPrice);
    }

    /** Schools of the district (adCode) with their class-hour registration price. */
    private Object periodFahrschule(Call call) throws ApiException {
        String adCode = call.required("adCode", "缺少地区编码");
        district(call);
        List<School> result = new ArrayList<>();
        for (Fahrschule f : seed.fahrschulen) {
            if (adCode.equals(f.adCode)) {
                result.add(school(f, schoolPrice(f, true)));
            }
        }
        return result;
    }

    /** Schools within SITE_RADIUS_M of the point with their normal registration price, nearest first. */
    private Object fahrschuleList(Call call) throws ApiException {
        double lng = call.decimal("longitude", "缺少经度");
        double lat = call.decimal("latitude", "缺少纬度");
        List<School> result = new ArrayList<>();
        for (Fahrschule f : seed.fahrschulen) {
            if (distance(lat, lng, f.latitude, f.longitude) <= SITE_RADIUS_M) {
                result.add(school(f, schoolPrice(f, false)));
            }
        }
        result.sort(Comparator.comparingDouble(s -> distance(lat, lng, s.latitude, s.longitude)));
        return result;
    }

    /** The school's coaches of the licence; training = the coach's first site. */
    private Object fahrschuleCoaches(Call call) throws ApiException {
        Fahrschule school = fahrschule(call);
        String license = license(call);
        List<Coach> result = new ArrayList<>();
        for (Coach c : seed.coaches) {
            if (c.fahrschuleId == school.fahrschuleId && c.licenseTypes.contains(license)) {
                Coach view = gson.fromJson(gson.toJsonTree(c), Coach.class);
                view.training = seed.trainings.stream().filter(t -> c.trainings.contains(t.trainingId)).findFirst().orElse(null);
                view.trainingName = view.training == null ? "" : view.training.name;
                view.lastTeachTime = lastTeachTime(call.user.userId, c.userId);
                result.add(view);
            }
        }
        return page(result, call);
    }

    /** Exam sites within SITE_RADIUS_M of the point, nearest first. */
    private Object examList(Call call) throws ApiException {
        double lng = call.decimal("longitude", "缺少经度");
        double lat = call.decimal("latitude", "缺少纬度");
        List<Exam> result = new ArrayList<>();
        for (Exam e : seed.exams) {
            if (distance(lat, lng, e.latitude, e.longitude) <= SITE_RADIUS_M) {
                result.add(e);
            }
        }
        result.sort(Comparator.comparingDouble(e -> distance(lat, lng, e.latitude, e.longitude)));
        return result;
    }

    private Object usableAppointmentCoupons(Call call) throws ApiException {
        license(call);
        return usableCoupons(call, "APPOINTMENT", schoolPrice(fahrschule(call), true));
    }

    private Object usableTraditionCoupons(Call call) throws ApiException {
        license(call);
        Fahrschule school = fahrschule(call);
        schoolCoach(call, school);
        return usableCoupons(call, "TRADITION", schoolPrice(school, false));
    }

    private Object usableExamCoupons(Call call) throws ApiException {
        return usableCoupons(call, "SIMULATE", exam(call).price);
    }

    /** Class-hour registration at a school: a WAIT_PAY APPOINTMENT order at the school's price less the coupon. */
    private Object appointmentApply(Call call) throws ApiException {
        Fahrschule school = applicant(call);
        long price = schoolPrice(school, true);
        Order o = newOrder(call, "APPOINTMENT", "A", price, registrationCoupon(call, "APPOINTMENT", price));
        o.fahrschule = gson.toJsonTree(school).getAsJsonObject();
        return place(o);
    }

    /** Normal registration with a coach of the school: a TRADITIONAL order, like appointmentApply. */
    private Object traditionApply(Call call) throws ApiException {
        Fahrschule school = applicant(call);
        Coach coach = schoolCoach(call, school);
        long price = schoolPrice(school, false);
        Order o = newOrder(call, "TRADITIONAL", "T", price, registrationCoupon(call, "TRADITION", price));
        o.fahrschule = gson.toJsonTree(school).getAsJsonObject();
        o.coach = gson.toJsonTree(coach).getAsJsonObject();
        o.coach.remove("training");
        o.coach.remove("trainingName");
        o.coach.remove("lastTeachTime");
        return place(o);
    }

    /** A simulated exam ticket: an EXAM order at the site's price less the coupon. */
    private Object examApply(Call call) throws ApiException {
        verified(call.user);
        Exam exam = exam(call);
        Order o = newOrder(call, "EXAM", "E", exam.price, registrationCoupon(call, "SIMULATE", exam.price));
        o.exam = gson.toJsonTree(exam).getAsJsonObject();
        return place(o);
    }

    /** The district of the adCode parameter. */
    private District district(Call call) throws ApiException {
        String adCode = call.required("adCode", "缺少地区编码");
        District d = seed.districts.get(adCode);
        if (d == null) {
            throw new ApiException(CODE_NO_SERVICE, "该地区暂未开通报名服务");
        }
        return d;
    }

    private Fahrschule fahrschule(Call call) throws ApiException {
        long id = call.number("fahrschuleId", "请先选择驾校");
        Fahrschule school = seed.fahrschulen.stream().filter(f -> f.fahrschuleId == id).findFirst().orElse(null);
        if (school == null) {
            throw new ApiException(CODE_BAD_PARAM, "驾校不存在");
        }
        return school;
    }

    /** The class-hour (appointment) or normal registration price of the school's district. */
    private long schoolPrice(Fahrschule school, boolean appointment) throws ApiException {
        District d = seed.districts.get(school.adCode);
        if (d == null) {
            throw new ApiException(CODE_NO_SERVICE, "该驾校暂未开通报名服务");
        }
        return appointment ? d.appointmentPrice : d.traditionPrice;
    }

    private static School school(Fahrschule f, long price) {
        School s = new School();
        s.fahrschuleId = f.fahrschuleId;
        s.name = f.name;
        s.address = f.address;
        s.price = price;
        s.latitude = f.latitude;
        s.longitude = f.longitude;
        s.tags = f.tags;
        return s;
    }

    /** The coach (coachId) if the school's and teaching the licence. */
    private Coach schoolCoach(Call call, Fahrschule school) throws ApiException {
        Coach coach = coach(call.number("coachId", "请选择教练"));
        if (coach.fahrschuleId != school.fahrschuleId) {
            throw new ApiException(CODE_BAD_PARAM, "该教练不属于此驾校");
        }
        if (!coach.licenseTypes.contains(license(call))) {
            throw new ApiException(CODE_BAD_PARAM, "该教练不教授此驾照类型");
        }
        return coach;
    }

    private Exam exam(Call call) throws ApiException {
        long id = call.number("examId", "请选择模拟考场");
        Exam exam = seed.exams.stream().filter(e -> e.examId == id).findFirst().orElse(null);
        if (exam == null) {
            throw new ApiException(CODE_BAD_PARAM, "模拟考场不存在");
        }
        return exam;
    }

    private static void verified(User user) throws ApiException {
        if (user.studentInfo == null || !AUTH_SUCCESS.equals(user.studentInfo.authState)) {
            throw new ApiException(CODE_AUTH_STATE, "请先完成实名认证");
        }
    }

    /** Checks a school registration's form (caller verified, name, idCard, mobile, licence) and returns the school. */
    private Fahrschule applicant(Call call) throws ApiException {
        verified(call.user);
        call.required("name", "请输入练车者姓名");
        call.required("idCard", "请输入练车者身份证号");
        checkMobile(call);
        license(call);
        return fahrschule(call);
    }

    /** The caller's coupons of the range (or COMMON) usable at the price. */
    private PageList<Coupon> usableCoupons(Call call, String range, long price) throws ApiException {
        List<Coupon> result = new ArrayList<>();
        for (Coupon c : coupons) {
            if (usable(c, call.user.userId, range) && c.threshold <= price) {
                result.add(c);
            }
        }
        return page(result, call);
    }

    /** The coupon (couponId) if given, checked like usableCoupons; null when none. */
    private Coupon registrationCoupon(Call call, String range, long price) throws ApiException {
        Long id = call.optionalNumber("couponId");
        if (id == null || id == 0) {
            return null;
        }
        Coupon c = findCoupon(id);
        if (c == null || c.userId != call.user.userId) {
            throw new ApiException(CODE_COUPON, "优惠券不存在");
        }
        if (!usable(c, call.user.userId, range) || c.threshold > price) {
            throw new ApiException(CODE_COUPON, "优惠券已使用、已过期或不适用于本订单");
        }
        return c;
    }

    /** A WAIT_PAY order of the caller at the price less the coupon (floored at 0); not yet placed. */
    private Order newOrder(Call call, String type, String snPrefix, long price, Coupon coupon) {
        long now = System.currentTimeMillis();
        Order o = new Order();
        o.orderId = nextOrderId++;
        o.orderType = type;
        o.licenseType = call.str("licenseType");
        o.orderSn = String.format("%s%tY%<tm%<td%<tH%<tM%<tS%d", snPrefix, new Date(now), o.orderId);
        o.createTime = now;
        o.applyMobile = call.str("mobile") != null ? call.str("mobile").trim() : call.user.mobile;
        o.student = new OrderStudent();
        o.student.userId = call.user.userId;
        o.student.name = call.user.name;
        o.student.avatar = call.user.avatar;
        o.student.mobile = call.user.mobile;
        o.couponIds = new ArrayList<>();
        if (coupon != null) {
            o.couponIds.add(coupon.couponId);
        }
        o.originalMoney = price;
        o.payMoney = Math.max(0, price - (coupon == null ? 0 : coupon.money));
        o.state = ORDER_WAIT_PAY;
        return o;
    }

    /** Adds the order, uses its coupons up and pays it at once when nothing is due. */
    private OrderId place(Order o) {
        for (long id : o.couponIds) {
            findCoupon(id).state = COUPON_USED;
        }
        orders.add(o);
        if (o.payMoney == 0) {
            paid(o, null);
        }
        sweep();
        return new OrderId(o.orderId, o.payMoney);
    }

    // ---------------------------------------------------------------- wallet (user/*)

    private Object wallentInfo(Call call) {
        Wallet wallet = new Wallet();
        wallet.balance = balance(call.user.userId);
        wallet.minWithdraw = seed.minWithdraw;
        wallet.aliAccount = aliAccounts.get(call.user.userId);
        return wallet;
    }

    /** Moves amount (cents) from the balance into a WITHDRAW record under way to the bound Alipay account. */
    private Object withdraw(Call call) throws ApiException {
        long userId = call.user.userId;
        long amount = call.number("amount", "请输入提现金额");
        if (amount <= 0) {
            throw new ApiException(CODE_BAD_PARAM, "请输入正确的提现金额");
        }
        if (amount > balance(userId)) {
            throw new ApiException(CODE_BALANCE_SHORT, "余额不足，请重新输入");
        }
        if (amount < seed.minWithdraw) {
            throw new ApiException(CODE_WITHDRAW_MIN, "提现金额需大于等于" + yuan(seed.minWithdraw) + "元");
        }
        AliAccount account = aliAccounts.get(userId);
        if (account == null) {
            throw new ApiException(CODE_ALI_ACCOUNT, "请先绑定支付宝账号");
        }
        Long accountId = call.optionalNumber("accountId");
        if (accountId == null || accountId != account.accountId) {
            throw new ApiException(CODE_ALI_ACCOUNT, "支付宝账号不存在，请重新绑定");
        }
        balances.put(userId, balance(userId) - amount);
        WalletRecord r = newRecord(userId, 0, "WITHDRAW", "提现", -amount, "UNDERWAY");
        r.withdrawAccount = account.account;
        message(userId, "WALLET", r.recordId, "提现申请已提交", "您申请提现" + yuan(amount) + "元到支付宝账号"
                + account.account + "，预计3个工作日内到账。");
        return "提现申请已发送";
    }

    private Object walletRecords(Call call) throws ApiException {
        return page(records(call), call);
    }

    /** Expense and income of the records asked for (failed withdrawals left out). */
    private Object recordsStatistics(Call call) throws ApiException {
        RecordsStatistics statistics = new RecordsStatistics();
        for (WalletRecord r : records(call)) {
            if (!"FAILTURE".equals(r.state)) {
                statistics.totalExpend += r.amount < 0 ? -r.amount : 0;
                statistics.totalIncome += r.amount > 0 ? r.amount : 0;
            }
        }
        return statistics;
    }

    private Object recordDetails(Call call) throws ApiException {
        long recordId = call.number("recordId", "缺少记录编号");
        WalletRecord r = walletRecords.stream().filter(x -> x.recordId == recordId && x.userId == call.user.userId)
                .findFirst().orElse(null);
        if (r == null) {
            throw new ApiException(CODE_BAD_PARAM, "记录不存在");
        }
        RecordDetails d = new RecordDetails();
        d.recordId = r.recordId;
        d.type = r.type;
        d.amount = r.amount;
        d.createTime = r.createTime;
        d.endTime = r.endTime;
        d.state = r.state;
        d.recordSn = r.recordSn;
        Order o = findOrder(r.orderId);
        d.orderSn = o == null ? null : o.orderSn;
        d.withdrawAccount = r.withdrawAccount;
        User recommended = users.get(r.recommendUserId);
        d.recommend = recommended == null ? null
                : new Name(recommended.name == null || recommended.name.isEmpty() ? recommended.mobile : recommended.name);
        d.refund = "REFUND".equals(r.type) ? new Refund("BALANCE", d.orderSn) : null;
        return d;
    }

    /** Binds (or, with its accountId, changes) the caller's Alipay account; code = an ALI code sent to mobile. */
    private Object bindAliAccount(Call call) throws ApiException {
        String account = call.required("account", "请输入支付宝账号");
        String mobile = checkMobile(call);
        String name = call.required("name", "请输入真实姓名");
        String idCard = call.required("idCard", "请输入身份证号码");
        verified(call.user);
        AliAccount bound = aliAccounts.get(call.user.userId);
        Long accountId = call.optionalNumber("accountId");
        if (accountId != null && accountId != 0 && (bound == null || bound.accountId != accountId)) {
            throw new ApiException(CODE_ALI_ACCOUNT, "支付宝账号不存在");
        }
        useSmsCode(mobile, call.str("code"), "ALI");
        if (bound == null) {
            bound = new AliAccount();
            bound.accountId = nextAccountId++;
            bound.userId = call.user.userId;
            aliAccounts.put(bound.userId, bound);
        }
        bound.account = account;
        bound.mobile = mobile;
        bound.name = name;
        bound.idCard = idCard;
        return "绑定成功";
    }

    /** The caller's records of the types (type "A,B"; none = all) in the month of time, newest first. */
    private List<WalletRecord> records(Call call) throws ApiException {
        List<String> types = new ArrayList<>();
        for (String t : (call.str("type") == null ? "" : call.str("type")).split(",")) {
            if (!Arrays.asList("", "GENERALIZE", "WITHDRAW", "PAY", "REFUND").contains(t.trim())) {
                throw new ApiException(CODE_UNKNOWN_TYPE, "未知的记录类型：" + t);
            }
            if (!t.trim().isEmpty()) {
                types.add(t.trim());
            }
        }
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(startOfDay(call.number("time", "请选择月份")));
        month.set(Calendar.DAY_OF_MONTH, 1);
        long from = month.getTimeInMillis();
        month.add(Calendar.MONTH, 1);
        List<WalletRecord> result = new ArrayList<>();
        for (WalletRecord r : walletRecords) {
            if (r.userId == call.user.userId && (types.isEmpty() || types.contains(r.type))
                    && r.createTime >= from && r.createTime < month.getTimeInMillis()) {
                result.add(r);
            }
        }
        result.sort(Comparator.comparingLong((WalletRecord r) -> r.createTime).reversed());
        return result;
    }

    // ---------------------------------------------------------------- homepage and messages

    /** The seeded banners, ads and mini programs with the counts of students and coaches. */
    private Object homepage(Call call) {
        Homepage h = gson.fromJson(gson.toJsonTree(seed.homepage), Homepage.class);
        h.studentNum = users.values().stream().filter(u -> ROLE_STUDENT.equals(u.role)).count();
        h.coachNum = seed.coaches.size();
        for (List<Banner> banners : Arrays.asList(h.banners, h.advertising)) {
            for (Banner b : banners == null ? Collections.<Banner>emptyList() : banners) {
                b.image = absolute(b.image, call);
                b.webUrl = b.webUrl == null || b.webUrl.isEmpty() ? b.webUrl : absolute(b.webUrl, call);
            }
        }
        for (Periphery p : h.peripherys == null ? Collections.<Periphery>emptyList() : h.peripherys) {
            p.image = absolute(p.image, call);
        }
        return h;
    }

    /** Unread messages (OTHERS, which the app never marks read, left out), unread notices and the latest notice. */
    private Object unreadNumber(Call call) {
        Unread unread = new Unread();
        for (Message m : messages) {
            unread.messageUnread += m.userId == call.user.userId && m.unread && !"OTHERS".equals(m.type) ? 1 : 0;
        }
        for (Message n : notices) {
            unread.noticeUnread += readNotices(call.user.userId).contains(n.messageId) ? 0 : 1;
            if (n.time >= unread.noticeTime) {
                unread.noticeTime = n.time;
                unread.noticeTitle = n.title;
            }
        }
        return unread;
    }

    /** The caller's messages (type MESSAGE) or the notices (NOTICE), newest first; notices listed count as read. */
    private Object messages(Call call) throws ApiException {
        String type = call.required("type", "缺少消息类型");
        List<Message> all = new ArrayList<>();
        if ("MESSAGE".equals(type)) {
            for (Message m : messages) {
                if (m.userId == call.user.userId) {
                    all.add(m);
                }
            }
        } else if ("NOTICE".equals(type)) {
            for (Message n : notices) {
                Message view = gson.fromJson(gson.toJsonTree(n), Message.class);
                view.unread = !readNotices(call.user.userId).contains(n.messageId);
                all.add(view);
            }
        } else {
            throw new ApiException(CODE_UNKNOWN_TYPE, "未知的消息类型：" + type);
        }
        all.sort(Comparator.comparingLong((Message m) -> m.time).thenComparingLong(m -> m.messageId).reversed());
        PageList<Message> page = page(all, call);
        if ("NOTICE".equals(type)) {
            page.content.forEach(n -> readNotices(call.user.userId).add(n.messageId));
        }
        return page;
    }

    private Object messageReaded(Call call) throws ApiException {
        long messageId = call.number("messageId", "缺少消息编号");
        for (Message m : messages) {
            if (m.messageId == messageId && m.userId == call.user.userId) {
                m.unread = false;
                return "已读";
            }
        }
        if (notices.stream().anyMatch(n -> n.messageId == messageId)) {
            readNotices(call.user.userId).add(messageId);
            return "已读";
        }
        throw new ApiException(CODE_BAD_PARAM, "消息不存在");
    }

    private Set<Long> readNotices(long userId) {
        return readNotices.computeIfAbsent(userId, id -> new HashSet<>());
    }

    // ---------------------------------------------------------------- booking and order helpers

    /** The lesson a periodPrice/usableCoupons/periodApply call describes, checked. */
    private static class Booking {
        String subject;
        String licenseType;
        Training training;
        /** The chosen coach (target COACH), else null */
        Coach coach;
        final List<Period> periods = new ArrayList<>();
        long total;
        /** The order being rescheduled (orderId), else null */
        Order changing;
    }

    private Booking booking(Call call) throws ApiException {
        Booking b = new Booking();
        String target = call.required("target", "缺少预约方式");
        if (!"TRAINING".equals(target) && !"COACH".equals(target)) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "未知的预约方式：" + target);
        }
        b.subject = subject(call);
        b.licenseType = license(call);
        b.training = periodTraining(call.number("trainingId", "请选择训练场"), b.subject);
        if ("COACH".equals(target)) {
            b.coach = coach(call.number("coachId", "请选择教练"));
            checkCoach(b.coach, b.training, b.subject, b.licenseType);
        }
        for (long id : ids(call.required("periodIds", "请先选择时间段"))) {
            Period p = seed.periods.stream().filter(x -> x.periodId == id).findFirst().orElse(null);
            if (p == null || b.periods.contains(p)) {
                throw new ApiException(CODE_BAD_PARAM, "时间段不存在");
            }
            b.periods.add(p);
            b.total += p.price;
        }
        if (b.periods.isEmpty()) {
            throw new ApiException(CODE_MISSING_PARAM, "请先选择时间段");
        }
        Long orderId = call.optionalNumber("orderId");
        if (orderId != null && orderId != 0) {
            b.changing = userOrder(call);
            OrderPeriod old = periodOf(b.changing);
            if (old == null || !ORDER_WAIT_EXECUTE.equals(b.changing.state)) {
                throw new ApiException(CODE_ORDER_STATE, "只有待上课的练车订单可以改签");
            }
            if (b.changing.fromChanging) {
                throw new ApiException(CODE_ORDER_STATE, "订单只能改签一次");
            }
            if (!b.changing.canChanging) {
                throw new ApiException(CODE_TOO_LATE, "已经超过了改签时间，不能改签");
            }
            if (old.periods.size() != b.periods.size()) {
                throw new ApiException(CODE_BAD_PARAM, "改签选择的时段数量与原订单不一致");
            }
            if (!old.subject.equals(b.subject)) {
                throw new ApiException(CODE_BAD_PARAM, "改签只能选择原订单的科目");
            }
        }
        return b;
    }

    /** couponIds "id,id" (and the unused couponId), checked against the booking as ChooseCoupon does. */
    private List<Coupon> chosenCoupons(Call call, Booking b) throws ApiException {
        List<Long> ids = ids(call.str("couponIds"));
        Long single = call.optionalNumber("couponId");
        if (single != null && !ids.contains(single)) {
            ids.add(single);
        }
        List<Coupon> chosen = new ArrayList<>();
        if (ids.isEmpty()) {
            return chosen;
        }
        if (b.changing != null) {
            throw new ApiException(CODE_COUPON, "改签订单不能使用优惠券");
        }
        if (vipFirstOrder(call.user.userId)) {
            throw new ApiException(CODE_COUPON, "首单优惠订单不能使用优惠券");
        }
        if (ids.size() > b.periods.size()) {
            throw new ApiException(CODE_COUPON, "优惠券的选择张数不能超过订单课时的数量");
        }
        long money = 0;
        long threshold = 0;
        for (long id : ids) {
            Coupon c = findCoupon(id);
            if (c == null || c.userId != call.user.userId) {
                throw new ApiException(CODE_COUPON, "优惠券不存在");
            }
            if (!usable(c, call.user.userId, b.subject)) {
                throw new ApiException(CODE_COUPON, "优惠券已使用、已过期或不适用于本订单");
            }
            chosen.add(c);
            money += c.money;
            threshold += c.threshold;
        }
        if (money > b.total) {
            throw new ApiException(CODE_COUPON, "优惠券的优惠金额之和不能超过订单金额");
        }
        if (threshold > b.total) {
            throw new ApiException(CODE_COUPON, "优惠券满减之和不能超过订单金额");
        }
        return chosen;
    }

    private static boolean usable(Coupon c, long userId, String subject) {
        return c.userId == userId && COUPON_NORMAL.equals(c.state) && c.startTime <= System.currentTimeMillis()
                && (subject.equals(c.range) || "COMMON".equals(c.range));
    }

    /** A student listed in the seed whose lesson orders so far were all cancelled. */
    private boolean vipFirstOrder(long userId) {
        if (!seed.vipFirstOrderUsers.contains(userId)) {
            return false;
        }
        for (Order o : ordersOf(userId)) {
            if (ORDER_PERIOD.equals(o.orderType) && !ORDER_CANCELED.equals(o.state)) {
                return false;
            }
        }
        return true;
    }

    /** For a site booking: the first coach there (subject, licence) free in all the periods; null = none. */
    private Coach matchCoach(Booking b, long day, long except) {
        for (Coach c : seed.coaches) {
            boolean free = c.trainings.contains(b.training.trainingId) && teaches(c, b.subject, b.licenseType);
            for (Period p : b.periods) {
                free = free && !taken(b.training, c, day, p.periodId, except);
            }
            if (free) {
                return c;
            }
        }
        return null;
    }

    /** The day's periods of the site (with the coach); taken or begun ones have appointment=false. */
    private List<Period> periodsOf(Training training, Coach coach, long day) {
        long now = System.currentTimeMillis();
        List<Period> result = new ArrayList<>();
        for (Period p : seed.periods) {
            boolean free = periodTime(day, p.name, 0) > now && !taken(training, coach, day, p.periodId, 0);
            result.add(new Period(p.periodId, p.name, free));
        }
        return result;
    }

    /** Whether an unpaid or booked lesson other than order except holds the period at the site or with the coach. */
    private boolean taken(Training training, Coach coach, long day, long periodId, long except) {
        for (Order o : orders) {
            OrderPeriod p = periodOf(o);
            if (p == null || o.orderId == except || startOfDay(p.day) != startOfDay(day)
                    || !(ORDER_WAIT_PAY.equals(o.state) || ORDER_WAIT_EXECUTE.equals(o.state))) {
                continue;
            }
            if (p.training.trainingId == training.trainingId || (coach != null && o.coach != null
                    && o.coach.get("userId").getAsLong() == coach.userId)) {
                for (PeriodName n : p.periods) {
                    if (n.periodId == periodId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Start of the latest completed lesson the student had with the coach; 0 = none. */
    private long lastTeachTime(long userId, long coachId) {
        long last = 0;
        for (Order o : ordersOf(userId)) {
            OrderPeriod p = periodOf(o);
            if (p != null && ORDER_COMPLETED.equals(o.state) && o.coach != null
                    && o.coach.get("userId").getAsLong() == coachId) {
                last = Math.max(last, periodTime(p.day, p.periods.get(0).name, 0));
            }
        }
        return last;
    }

    /** The coach as CoachEntity: training = the first site where the subject is taught. */
    private Coach coachView(Coach coach, String subject, long lastTeachTime) {
        Coach view = gson.fromJson(gson.toJsonTree(coach), Coach.class);
        for (Training t : seed.trainings) {
            if (view.training == null && coach.trainings.contains(t.trainingId) && t.subjects.contains(subject)) {
                view.training = t;
                view.trainingName = t.name;
            }
        }
        view.lastTeachTime = lastTeachTime;
        return view;
    }

    /** Lists the coach unless none of the coach's sites offers the subject (the app books at coach.training). */
    private static void addCoach(List<Coach> list, Coach view) {
        if (view.training != null) {
            list.add(view);
        }
    }

    private static boolean teaches(Coach c, String subject, String license) {
        return c.subjects.contains(subject) && c.licenseTypes.contains(license);
    }

    private static boolean matches(Coach c, String keyword) {
        return keyword.isEmpty() || c.name.contains(keyword) || c.mobile.contains(keyword)
                || c.carNumber.contains(keyword);
    }

    private static void checkCoach(Coach c, Training t, String subject, String license) throws ApiException {
        if (!c.trainings.contains(t.trainingId)) {
            throw new ApiException(CODE_BAD_PARAM, "该教练不在此训练场执教");
        }
        if (!teaches(c, subject, license)) {
            throw new ApiException(CODE_BAD_PARAM, "该教练不教授此科目或驾照类型");
        }
    }

    private Coach coach(long userId) throws ApiException {
        Coach coach = seed.coaches.stream().filter(c -> c.userId == userId).findFirst().orElse(null);
        if (coach == null) {
            throw new ApiException(CODE_BAD_PARAM, "教练不存在");
        }
        return coach;
    }

    /** A PERIOD site where the subject is practised. */
    private Training periodTraining(long trainingId, String subject) throws ApiException {
        Training training = seed.trainings.stream()
                .filter(t -> t.trainingId == trainingId && ORDER_PERIOD.equals(t.type)).findFirst().orElse(null);
        if (training == null) {
            throw new ApiException(CODE_BAD_PARAM, "训练场不存在");
        }
        if (!training.subjects.contains(subject)) {
            throw new ApiException(CODE_BAD_PARAM, "该训练场不提供此科目的练车");
        }
        return training;
    }

    private static String subject(Call call) throws ApiException {
        String subject = call.required("subject", "缺少科目");
        if (!subject.equals("B") && !subject.equals("C")) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "预约练车仅支持科目二和科目三");
        }
        return subject;
    }

    private static String license(Call call) throws ApiException {
        String license = call.required("licenseType", "请选择驾照类型");
        if (!license.equals("C1") && !license.equals("C2")) {
            throw new ApiException(CODE_UNKNOWN_TYPE, "未知的驾照类型：" + license);
        }
        return license;
    }

    /** "id,id" as ids ([] for null or blank); CODE_BAD_PARAM when one is no number. */
    private static List<Long> ids(String csv) throws ApiException {
        List<Long> ids = new ArrayList<>();
        for (String id : (csv == null ? "" : csv).split(",")) {
            try {
                if (!id.trim().isEmpty()) {
                    ids.add(Long.valueOf(id.trim()));
                }
            } catch (NumberFormatException e) {
                throw new ApiException(CODE_BAD_PARAM, "编号格式不正确：" + id);
            }
        }
        return ids;
    }

    /** The order (param orderId) if it is the caller's. */
    private Order userOrder(Call call) throws ApiException {
        Order o = findOrder(call.number("orderId", "缺少订单号"));
        if (o == null || o.student == null || o.student.userId != call.user.userId) {
            throw new ApiException(CODE_ORDER_NOT_FOUND, "订单不存在");
        }
        return o;
    }

    private Order findOrder(long orderId) {
        return orders.stream().filter(o -> o.orderId == orderId).findFirst().orElse(null);
    }

    private Coupon findCoupon(long couponId) {
        return coupons.stream().filter(c -> c.couponId == couponId).findFirst().orElse(null);
    }

    /** A PERIOD order's period, null for other orders. */
    private OrderPeriod periodOf(Order o) {
        OrderPeriod p = ORDER_PERIOD.equals(o.orderType) && o.period != null
                ? gson.fromJson(o.period, OrderPeriod.class) : null;
        return p == null || p.training == null || p.periods == null || p.periods.isEmpty() ? null : p;
    }

    /**
     * Brings the orders up to now: unpaid ones past PAY_WAIT_MS are cancelled (periods and coupons
     * freed), booked lessons past their end completed, countdowns recomputed; coupons past their
     * endTime expire.
     */
    private void sweep() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            OrderPeriod p = periodOf(o);
            if (ORDER_WAIT_PAY.equals(o.state) && o.createTime + PAY_WAIT_MS <= now) {
                cancel(o, now);
            }
            long start = Long.MAX_VALUE;
            long end = 0;
            for (PeriodName n : p == null ? Collections.<PeriodName>emptyList() : p.periods) {
                start = Math.min(start, periodTime(p.day, n.name, 0));
                end = Math.max(end, periodTime(p.day, n.name, 1));
            }
            if (p != null && ORDER_WAIT_EXECUTE.equals(o.state) && end <= now) {
                o.state = ORDER_COMPLETED;
            }
            boolean open = ORDER_WAIT_PAY.equals(o.state) || ORDER_WAIT_EXECUTE.equals(o.state);
            long cancelBy = p != null ? start + CANCEL_AFTER_START_MS
                    : (o.payTime > 0 ? o.payTime : o.createTime) + CANCEL_OTHER_MS;
            o.remainTime = ORDER_WAIT_PAY.equals(o.state) ? o.createTime + PAY_WAIT_MS - now : 0;
            o.canRemainCancelTime = open ? Math.max(0, cancelBy - now) : 0;
            o.remainCancel = o.canRemainCancelTime;
            o.remainChanging = p != null && ORDER_WAIT_EXECUTE.equals(o.state) ? start - CHANGE_BEFORE_START_MS : 0;
            o.canChanging = !o.fromChanging && o.remainChanging > now;
            if (p != null) {
                o.period.addProperty("remainStart", open ? Math.max(0, start - now) : 0);
            }
        }
        for (Coupon c : coupons) {
            if (COUPON_NORMAL.equals(c.state) && c.endTime < now) {
                c.state = COUPON_EXPIRED;
            }
        }
    }

    /** Cancels the order and gives its coupons back. */
    private void cancel(Order o, long now) {
        message(o.student.userId, "ORDER", o.orderId, "订单已取消", "您的" + orderTitle(o) + "订单（" + o.orderSn + "）已取消"
                + (ORDER_WAIT_EXECUTE.equals(o.state) && o.payMoney > 0 ? "，退款已退回钱包余额。" : "。"));
        o.state = ORDER_CANCELED;
        o.cancelTime = now;
        o.pendingPayType = null;
        for (long id : o.couponIds == null ? Collections.<Long>emptyList() : o.couponIds) {
            Coupon c = findCoupon(id);
            if (c != null && COUPON_USED.equals(c.state)) {
                c.state = COUPON_NORMAL;
            }
        }
    }

    private void paid(Order o, String payType) {
        boolean changing = "CHANGING".equals(payType);
        message(o.student.userId, "ORDER", o.orderId, changing ? "改签成功" : "支付成功",
                "您的" + orderTitle(o) + "订单（" + o.orderSn + "）" + (changing ? "已改签成功。" : "已支付成功。"));
        o.state = ORDER_WAIT_EXECUTE;
        o.payType = payType;
        o.payTime = System.currentTimeMillis();
        o.pendingPayType = null;
    }

    /** The limits and the lesson cancellations of the student today and this month. */
    private CancelInfo cancelInfo(long userId) {
        CancelInfo info = new CancelInfo();
        info.dayAllow = seed.cancelLimits.dayAllow;
        info.monthAllow = seed.cancelLimits.monthAllow;
        long today = startOfDay(System.currentTimeMillis());
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(today);
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (Order o : ordersOf(userId)) {
            if (o.userCanceled && o.cancelTime >= month.getTimeInMillis()) {
                info.monthUsed++;
                info.dayUsed += o.cancelTime >= today ? 1 : 0;
            }
        }
        return info;
    }

    private long balance(long userId) {
        Long balance = balances.get(userId);
        return balance == null ? 0 : balance;
    }

    private void record(Order o, String type, String title, long amount) {
        newRecord(o.student.userId, o.orderId, type, title, amount, "SUCCESS");
    }

    /** A new wallet record; SUCCESS ones end at once. */
    private WalletRecord newRecord(long userId, long orderId, String type, String title, long amount, String state) {
        WalletRecord r = new WalletRecord();
        r.recordId = nextRecordId++;
        r.orderId = orderId;
        r.type = type;
        r.title = title;
        r.amount = amount;
        r.createTime = System.currentTimeMillis();
        r.state = state;
        r.userId = userId;
        r.endTime = "SUCCESS".equals(state) ? r.createTime : 0;
        r.recordSn = String.format("R%tY%<tm%<td%d", new Date(r.createTime), r.recordId);
        walletRecords.add(r);
        return r;
    }

    /** A new unread message to the user. */
    private void message(long userId, String type, long relatedId, String title, String content) {
        Message m = new Message();
        m.messageId = nextMessageId++;
        m.userId = userId;
        m.type = type;
        m.relatedId = relatedId;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        m.unread = true;
        messages.add(m);
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String orderTitle(Order o) {
        switch (o.orderType) {
            case ORDER_PERIOD:
                return "预约练车";
            case "APPOINTMENT":
                return "课时报名";
            case "TRADITIONAL":
                return "普通报名";
            case "EXAM":
                return "模拟考试";
            default:
                return "订单";
        }
    }

    /** The start (edge 0) or end (edge 1) of the period "HH:mm-HH:mm" on the day containing day. */
    private static long periodTime(long day, String name, int edge) {
        String[] hm = name.split("-")[edge].trim().split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(day));
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        return c.getTimeInMillis();
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
