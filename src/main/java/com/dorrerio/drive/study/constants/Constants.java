/*
 * Holds app-wide constants: map tuning numbers, enums that pair a display label with a string
 * code, and nested interfaces of string codes. The enums with lookups turn a code back into an
 * entry or a label by scanning values() in declaration order with TextUtils.equals. That
 * comparison is case-sensitive, and null matches only null, so a null input finds nothing. A miss
 * yields null from getDriveLicenseByType and an empty string from the label lookups.
 */
package com.dorrerio.drive.study.constants;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public interface Constants {

    int Max_Generalize_Tier = 1;
    float MAP_DEFAULT_ZOOM_LEVEL = 12f;
    int MAP_LOCATION_ANIM_DURATION = 500;
    int MAP_RESULT_ANIMATE_TIME = 800;

    /**
     * Each entry keeps a label in name and its code in type. toString returns the label, so
     * anything that prints the enum shows the label rather than C1 or C2.
     */
    enum DriveLicenseType {
        C1("手动挡", "C1"),
        C2("自动挡", "C2");

        /**
         * This field is separate from Enum.name(): C2.getName() gives the label field, while
         * C2.name() still gives "C2".
         */
        private String name;
        private String type;

        DriveLicenseType(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns null for an unknown or null code, so callers must check the result. "C2" gives
         * C2, while "c2" gives null because matching is exact.
         */
        public static DriveLicenseType getDriveLicenseByType(String type) {
            for (DriveLicenseType drive : DriveLicenseType.values()) {
                if (TextUtils.equals(type, drive.getType())) {
                    return drive;
                }
            }
            return null;
        }

        /**
         * Uses the same scan as above, but a miss returns "" so the result can go straight into
         * text.
         */
        public static String getDriveLicenseNameByType(String type) {
            for (DriveLicenseType drive : DriveLicenseType.values()) {
                if (TextUtils.equals(type, drive.getType())) {
                    return drive.name;
                }
            }
            return "";
        }

        /**
         * Wraps a fresh values() array with Arrays.asList, so the list has a fixed size. Add or
         * remove throws UnsupportedOperationException, and edits to the list never touch the enum.
         */
        public static List<DriveLicenseType> getDriveLicenseTypes() {
            return Arrays.asList(DriveLicenseType.values());
        }

        @Override
        public String toString() {
            return name;
        }
    }

    enum Sex {
        Male("男", "M"),
        Female("女", "F"),
        /**
         * Other has an empty label, so getName() on it returns "".
         */
        Other("", "S");

        private String name;
        private String type;

        Sex(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    enum CouponRange {
        SUBJECT_B("科目二", "B"),
        SUBJECT_C("科目三", "C"),
        COMMON("通用", "COMMON"),
        APPOINTMENT("课时报名", "APPOINTMENT"),
        TRADITION("普通报名", "TRADITION"),
        SIMULATE("模拟考试", "SIMULATE");

        private String name;
        private String type;

        CouponRange(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * Looks up a label by its code: "SIMULATE" returns the SIMULATE label, and an unmatched
         * code such as "D" returns "".
         */
        public static String getCouponRangeByType(String type) {
            for (CouponRange range : CouponRange.values()) {
                if (TextUtils.equals(type, range.getType())) {
                    return range.name;
                }
            }
            return "";
        }
    }

    /**
     * Each value equals the constant's own name, so getValue() and name() agree for every entry.
     */
    enum AgreementType {
        SERVICE_TERMS("SERVICE_TERMS"),
        AGREEMENT("AGREEMENT"),
        PRIVACY("PRIVACY"),
        WITHDRAW("WITHDRAW"),
        ABOUT("ABOUT"),
        LAW("LAW");

        private String value;

        AgreementType(String type) {
            value = type;
        }

        public String getValue() {
            return value;
        }
    }

    interface BANNER_TYPE {
        String IMAGE = "IMAGE";
        String LINK = "LINK";
    }

    interface MainTab {
        String Homepage = "首页";
        String Material = "资料";
        String Share = "分享";
        String Mine = "我的";
    }

    interface RoleType {
        String STUDENT = "STUDENT";
        String COACH = "COACH";
        String FAHRSCHULE = "FAHRSCHULE";
    }

    interface AuthState {
        String UNVERIFIED = "UNVERIFIED";
        String SUCCESS = "SUCCESS";
        String FAILURE = "FAILURE";
        String UNDERWAY = "UNDERWAY";
    }

    interface Withdraw_State{
        String UNDERWAY = "UNDERWAY";
        String SUCCESS = "SUCCESS";
        String FAILTURE = "FAILTURE";
    }

    interface OrderStateType {
        //ALL,COMPLETED,WAIT_EXECUTE,CANCELED,WAIT_PAY
        String WAIT_PAY = "WAIT_PAY";
        String ALL = "ALL";
        String WAIT_EXECUTE = "WAIT_EXECUTE";
        String CANCELED = "CANCELED";
        String COMPLETED = "COMPLETED";
    }

    interface OrderType {
        //PERIOD,APPOINTMENT,TRADITIONAL,EXAM
        String ALL = "PERIOD,APPOINTMENT,TRADITIONAL,EXAM";
        String PERIOD = "PERIOD";
        String APPOINTMENT = "APPOINTMENT";
        String TRADITIONAL = "TRADITIONAL";
        String EXAM = "EXAM";
    }

    interface InComeOutType {
        String PAY = "PAY";
        String PERIOD = "PERIOD";
        String GENERALIZE = "GENERALIZE";
        String APPOINTMENT = "APPOINTMENT";
        String TRADITIONAL = "TRADITIONAL";
        String WITHDRAW = "WITHDRAW";
        String REFUND = "REFUND";
    }

    interface CouponType {
        String NORMAL = "NORMAL";
        String USED = "USED";
        String EXPIRED = "EXPIRED";
    }

    interface PayType {
        String BALANCE = "BALANCE";
        String WX = "WX";
        String ALI = "ALI";
        String CHANGING = "CHANGING";
    }

    interface BindPhone {
        String NEW = "NEW";
        String OLD = "OLD";
    }

    /**
     * DRIVE_TYPE is a key name, while C1 and C2 equal the type codes of DriveLicenseType.
     */
    interface DRIVETYPE {
        String DRIVE_TYPE = "DRIVE_TYPE";
        String C1 = "C1";
        String C2 = "C2";
    }

    interface DRIVER_COURSE {
        String COURSE1 = "A";
        String COURSE2 = "B";
        String COURSE3 = "C";
        String COURSE4 = "D";
    }

    interface CoachOrTrainingType {
        String COACH = "COACH";
        String TRAINING = "TRAINING";
    }

    interface Question_Media{
        /**
         * Media kinds are digit strings, so they must be compared as strings, not as ints.
         */
        String Image = "1";
        String Mp4 = "2";
    }
}
