/*
 * Turns server codes and raw strings into display text. It parses a comma-separated coordinate
 * pair into numbers, and maps role, subject, license, order, wallet, withdrawal and payment codes
 * to Chinese labels. It also trims a city-name suffix. The methods are independent and keep no
 * state, so the lazily created shared instance is only an access point. showAuthDialog is the one
 * UI method: it picks a verification prompt by state and, on confirm, opens the profile screen
 * unless review is pending.
 */
package com.dorrerio.drive.study.utils;

import android.text.TextUtils;

import com.dorrerio.drive.study.uis.activities.user.UserProfileActivity;
import com.dorrerio.drive.study.uis.dialogs.TipDialog;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

public class FormatUtils {
    private static FormatUtils formatUtils;

    private FormatUtils() {
    }

    public static FormatUtils getInstance() {
        if (formatUtils == null) {
            formatUtils = new FormatUtils();
        }
        return formatUtils;
    }

    /**
     * 获取经纬度
     */
    public double[] getCenterLatLon(String latLon) {
        // Null or empty input gives {0, 0}, and so does any string that does not split into
        // exactly two parts. For example, "1,2,3" gives {0, 0}, and so does "30.5,", because split
        // drops the trailing empty piece and leaves one part. "30.5,114.3" gives {30.5, 114.3},
        // while a non-numeric part makes parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(latLon)) {
            return new double[]{0, 0};
        } else {
            String[] split = latLon.split(",");
            if (split.length == 2) {
                return new double[]{Double.parseDouble(split[0]), Double.parseDouble(split[1])};
            } else {
                return new double[]{0, 0};
            }
        }
    }

    /**
     * 获取角色名
     */
    public String getRoleName(String role) {
        // Null becomes empty because switching on a null String throws NullPointerException, so
        // null, empty and unknown roles all map to an empty name.
        if (role == null) {
            role = "";
        }
        String name = "";
        switch (role) {
            case "COACH":
                name = "教练";
                break;
            case "STUDENT":
                name = "学员";
                break;
            case "FAHRSCHULE":
                name = "驾校";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * 获取科目
     */
    public String getSubjectStr(String subject) {
        // Null is normalized for the same reason; only "B" and "C" have labels, and every other
        // code returns empty.
        if (subject == null) {
            subject = "";
        }
        String subjectStr = "";
        switch (subject) {
            case "B":
                subjectStr = "科目二";
                break;
            case "C":
                subjectStr = "科目三";
                break;
            default:
                break;
        }
        return subjectStr;
    }

    /**
     * 获取地区名
     */
    public String getCityName(String city) {
        // Removes exactly one trailing 市 character; null, empty and names without that suffix come
        // back unchanged.
        if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }

    /**
     * 获取证照类型
     */
    public String getLicense(String license) {
        // There is no null normalization here, so license must be non-null or the switch throws
        // NullPointerException; codes other than C1 and C2 map to empty.
        switch (license) {
            case "C1":
                return "手动挡";
            case "C2":
                return "自动挡";
            default:
                return "";
        }
    }

    /**
     * 获取订单状态
     */
    public String getOrderState(String status, String orderType) {
        // status must be non-null, but orderType may be null because TextUtils.equals accepts
        // null. WAIT_EXECUTE reads as in progress only for PERIOD orders and as awaiting
        // confirmation otherwise. COMPLETED reads as completed for PERIOD or EXAM and as enrolled
        // for any other type.
        switch (status) {
            case "WAIT_PAY":
                return "待支付";
            case "WAIT_EXECUTE":
                return TextUtils.equals(orderType, "PERIOD") ? "进行中" : "待确认";
            case "COMPLETED":
                return (TextUtils.equals(orderType, "PERIOD") || TextUtils.equals(orderType, "EXAM")) ? "已完成" : "已报名";
            case "CANCELED":
                return "已取消";
            default:
                return "";
        }
    }

    /**
     * 获取钱包明细类型
     */
    public String getIncomeType(String type) {
        // type must be non-null for the switch; unmatched types give an empty label.
        switch (type) {
            case "GENERALIZE":
                return "推广返现";
            case "WITHDRAW":
                return "钱包提现";
            case "PAY":
                return "订单支付";
            default:
                return "";
        }
    }

    /**
     * 提现状态
     */
    public String getWithdrawState(String status) {
        if (status == null) {
            status = "";
        }
        String withdrawState = "";
        // Codes are matched exactly as spelled, FAILTURE included; with no default branch, an
        // unmatched status keeps the empty label.
        switch (status) {
            case "UNDERWAY":
                withdrawState = "待处理";
                break;
            case "SUCCESS":
                withdrawState = "已到账";
                break;
            case "FAILTURE":
                withdrawState = "已拒绝";
                break;
        }
        return withdrawState;
    }

    /**
     * 获取支付类型
     */
    public String getpayType(String payType) {
        if (payType == null) {
            payType = "";
        }
        String payTypeStr = "";
        switch (payType) {
            case "WX":
                payTypeStr = "微信";
                break;
            case "ALI":
                payTypeStr = "支付宝";
                break;
            case "BALANCE":
                payTypeStr = "余额";
                break;
            case "CHANGING":
                payTypeStr = "改签";
                break;
            default:
                break;
        }
        return payTypeStr;
    }

    //认证弹窗
    public void showAuthDialog(BaseActivity activity, String cerState) {
        if (activity == null) {
            return;
        }
        // The ensure callback compares its data with UNDERWAY, and cerState is passed to show as
        // the last argument. So under pending review, confirming only closes the prompt, while any
        // other state opens UserProfileActivity.
        TipDialog<String> tipDialog = new TipDialog(activity);
        tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
            @Override
            public void onEnsureClick(String data) {
                if (!TextUtils.equals("UNDERWAY", data)) {
                    activity.startActivity(UserProfileActivity.class);
                }
            }

            @Override
            public void onCancelClick(String data) {
            }
        });
        // Pending review gets an informational message; every other state, null included, gets the
        // prompt to go and verify.
        if (TextUtils.equals("UNDERWAY", cerState)) {
            tipDialog.show("你提交的认证在审核中，暂无法进行相关操作", "确定", "取消", cerState);
        } else {
            tipDialog.show("你还没有完成实名认证，认证通过后可进行预约练车等多种功能，是否前往？", "前往", "稍后", cerState);
        }

    }
}
