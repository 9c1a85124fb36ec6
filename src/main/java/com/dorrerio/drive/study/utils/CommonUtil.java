package com.dorrerio.drive.study.utils;

import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.EditText;

import com.amap.api.services.help.Tip;
import com.dorrerio.drive.study.constants.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

/**
 * 通用格式化工具: money is kept in cents (分) and shown in yuan.
 */
public class CommonUtil {

    /**
     * 分转元, always two decimals, e.g. 4000 -> "40.00". No grouping, '.' as decimal point.
     */
    public static String getTwoMoney(long cents) {
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 分转元, without trailing zeros, e.g. 4000 -> "40", 1250 -> "12.5".
     */
    public static String caculatePercentToYuan(long cents) {
        BigDecimal yuan = BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).stripTrailingZeros();
        return yuan.scale() < 0 ? yuan.setScale(0).toPlainString() : yuan.toPlainString();
    }

    /**
     * 分转元 for an input field: up to two decimals.
     */
    public static String getMayTwoMoney(long cents) {
        return caculatePercentToYuan(cents);
    }

    public static String getTwoFloat(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getEditText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    public static boolean isMan(String sex) {
        return TextUtils.equals(Constants.Sex.Male.getType(), sex);
    }

    public static String getCoachAgeFormat(int age) {
        return String.format(Locale.CHINA, "%d岁", age);
    }

    public static String getCoachTeachAgeFormat(int years) {
        return String.format(Locale.CHINA, "教龄%d年", years);
    }

    public static String getFahrschuleName(String name) {
        return TextUtils.isEmpty(name) ? "暂无驾校" : name;
    }

    public static String getTrainingAddress(String address) {
        return TextUtils.isEmpty(address) ? "暂无地址" : address;
    }

    /**
     * 隐藏手机号中间四位: 13800001234 -> 138****1234.
     */
    public static String getHideMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 米转公里: 3000 -> "3", 2500 -> "2.5".
     */
    public static String getKM(int metres) {
        BigDecimal km = BigDecimal.valueOf(metres).divide(BigDecimal.valueOf(1000), 1, RoundingMode.HALF_UP).stripTrailingZeros();
        return km.scale() < 0 ? km.setScale(0).toPlainString() : km.toPlainString();
    }

    /**
     * The index in tips of the drop-down row at position, which may be a row of a filtered list: the
     * row is found by its name and its rank among the rows of that name. position when no tip has it.
     */
    public static int getTipIndex(AdapterView<?> rows, int position, List<Tip> tips) {
        Object name = rows.getItemAtPosition(position);
        int rank = 0;
        for (int i = 0; i < position; i++) {
            if (name.equals(rows.getItemAtPosition(i))) rank++;
        }
        for (int i = 0; tips != null && i < tips.size(); i++) {
            if (name.equals(tips.get(i).getName()) && rank-- == 0) return i;
        }
        return position;
    }
}
