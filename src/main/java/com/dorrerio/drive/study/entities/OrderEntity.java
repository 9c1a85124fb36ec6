/*
 * Carries one order's data between Android components as a Parcelable. The outer class holds
 * scalar order fields, four nested beans (PeriodBean, CoachBean, StudentBean, FahrschuleBean) and
 * an ExamTrainingEntity. Each class here writes its fields in writeToParcel and reads them back in
 * a protected Parcel constructor in exactly the same sequence, and its static CREATOR calls that
 * constructor, so the two sides must stay aligned. Nested objects travel through writeParcelable
 * and readParcelable, PeriodBean's PeriodsBean entries go as a typed list, and booleans go as
 * single bytes. Public no-argument constructors and setters let instances be built empty and
 * filled field by field.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field declared here is also written in writeToParcel and read in the Parcel constructor. A
 * new field must be added to both at matching positions, or it is lost when the object crosses a
 * Parcel.
 */
public class OrderEntity implements Parcelable {

    private long orderId;
    private String orderType;
    private PeriodBean period;
    private CoachBean coach;
    private String licenseType;
    private StudentBean student;
    private FahrschuleBean fahrschule;
    /**
     * payTime, ensureTime, createTime and the remain values are plain longs. Nothing in this class
     * interprets or converts them, so their units are whatever the caller that sets them uses.
     */
    private long payTime;
    private String state;
    private boolean evaluate;
    /**
     * Money amounts are held as long rather than floating point and pass through the Parcel
     * unchanged.
     */
    private long payMoney;
    private long originalMoney;
    private String payType;
    private String orderSn;
    private long ensureTime;
    private long createTime;
    private String applyMobile;
    private long remainTime;
    private long remainCancel;
    private ExamTrainingEntity exam;
    private boolean fromChanging;
    private long remainChanging;
    private boolean canChanging;
    //剩余时间，取消留位费之类的
    private long canRemainCancelTime;

    public ExamTrainingEntity getExam() {
        return exam;
    }

    public void setExam(ExamTrainingEntity exam) {
        this.exam = exam;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public PeriodBean getPeriod() {
        return period;
    }

    public void setPeriod(PeriodBean period) {
        this.period = period;
    }

    public CoachBean getCoach() {
        return coach;
    }

    public void setCoach(CoachBean coach) {
        this.coach = coach;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public FahrschuleBean getFahrschule() {
        return fahrschule;
    }

    public void setFahrschule(FahrschuleBean fahrschule) {
        this.fahrschule = fahrschule;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public long getOriginalMoney() {
        return originalMoney;
    }

    public void setOriginalMoney(long originalMoney) {
        this.originalMoney = originalMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public long getEnsureTime() {
        return ensureTime;
    }

    public void setEnsureTime(long ensureTime) {
        this.ensureTime = ensureTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getApplyMobile() {
        return applyMobile;
    }

    public void setApplyMobile(String applyMobile) {
        this.applyMobile = applyMobile;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getRemainCancel() {
        return remainCancel;
    }

    public void setRemainCancel(long remainCancel) {
        this.remainCancel = remainCancel;
    }

    public boolean isFromChanging() {
        return fromChanging;
    }

    public void setFromChanging(boolean fromChanging) {
        this.fromChanging = fromChanging;
    }

    public long getRemainChanging() {
        return remainChanging;
    }

    public void setRemainChanging(long remainChanging) {
        this.remainChanging = remainChanging;
    }

    /**
     * This boolean accessor uses the get prefix rather than is, unlike isEvaluate and
     * isFromChanging, so callers must use this exact name.
     */
    public boolean getCanChanging() {
        return canChanging;
    }

    public void setCanChanging(boolean canChanging) {
        this.canChanging = canChanging;
    }

    public long getCanRemainCancelTime() {
        return canRemainCancelTime;
    }

    public void setCanRemainCancelTime(long canRemainCancelTime) {
        this.canRemainCancelTime = canRemainCancelTime;
    }

    /**
     * Builds an empty order to be filled through setters. The protected Parcel constructor below
     * is the one CREATOR calls when unparcelling.
     */
    public OrderEntity() {
    }

    /**
     * Groups a TrainingEntity, a day value, a subject string, a list of PeriodsBean entries and a
     * remainStart value. It parcels them in the same order they are declared.
     */
    public static class PeriodBean implements Parcelable {

        private TrainingEntity training;
        private long day;
        private String subject;
        private List<PeriodsBean> periods;
        private long remainStart;

        public TrainingEntity getTraining() {
            return training;
        }

        public void setTraining(TrainingEntity training) {
            this.training = training;
        }

        public long getRemainStart() {
            return remainStart;
        }

        public void setRemainStart(long remainStart) {
            this.remainStart = remainStart;
        }

        public long getDay() {
            return day;
        }

        public void setDay(long day) {
            this.day = day;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public List<PeriodsBean> getPeriods() {
            return periods;
        }

        public void setPeriods(List<PeriodsBean> periods) {
            this.periods = periods;
        }

        public PeriodBean() {
        }


        /**
         * Holds an id and a name, parcelled as a long followed by a string.
         */
        public static class PeriodsBean implements Parcelable {

            private long periodId;
            private String name;

            public long getPeriodId() {
                return periodId;
            }

            public void setPeriodId(long periodId) {
                this.periodId = periodId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            public PeriodsBean() {
            }


            @Override
            public int describeContents() {
                // 0 means the parcelled contents include nothing special such as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The Parcel constructor expects periodId first and name second. Swapping either
                // side would read the string's bytes as the long.
                dest.writeLong(this.periodId);
                dest.writeString(this.name);
            }

            protected PeriodsBean(Parcel in) {
                this.periodId = in.readLong();
                this.name = in.readString();
            }

            /**
             * Android looks this static field up by the name CREATOR when unparcelling, so it must
             * stay public, static and named exactly so. PeriodBean also passes it directly to
             * createTypedArrayList.
             */
            public static final Creator<PeriodsBean> CREATOR = new Creator<PeriodsBean>() {
                @Override
                public PeriodsBean createFromParcel(Parcel source) {
                    return new PeriodsBean(source);
                }

                @Override
                public PeriodsBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null.
                    return new PeriodsBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the concrete class name before the contents and writes a
            // null marker for a null training. This lets readParcelable rebuild the right type or
            // return null.
            dest.writeParcelable(this.training, flags);
            dest.writeLong(this.day);
            dest.writeString(this.subject);
            // writeTypedList writes the element count and then each element without class names. A
            // null list is written as a negative count and comes back as null from
            // createTypedArrayList.
            dest.writeTypedList(this.periods);
            dest.writeLong(this.remainStart);
        }

        protected PeriodBean(Parcel in) {
            // The class loader lets readParcelable resolve the class name that writeParcelable
            // stored.
            this.training = in.readParcelable(TrainingEntity.class.getClassLoader());
            this.day = in.readLong();
            this.subject = in.readString();
            // Elements are rebuilt with PeriodsBean.CREATOR because the list carries no
            // per-element class names. An empty list comes back as an empty list, not null.
            this.periods = in.createTypedArrayList(PeriodsBean.CREATOR);
            this.remainStart = in.readLong();
        }

        public static final Creator<PeriodBean> CREATOR = new Creator<PeriodBean>() {
            @Override
            public PeriodBean createFromParcel(Parcel source) {
                return new PeriodBean(source);
            }

            @Override
            public PeriodBean[] newArray(int size) {
                return new PeriodBean[size];
            }
        };
    }

    /**
     * Holds coach details, five strings and three longs. They are parcelled in field declaration
     * order, not in the order of the accessors below.
     */
    public static class CoachBean implements Parcelable {

        private String name;
        private long userId;
        private String mobile;
        private String avatar;
        private String carNumber;
        private String sex;
        private long birth;
        private long teachTime;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public long getBirth() {
            return birth;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public long getTeachTime() {
            return teachTime;
        }

        public void setTeachTime(long teachTime) {
            this.teachTime = teachTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public CoachBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeLong(this.userId);
            dest.writeString(this.mobile);
            dest.writeString(this.avatar);
            dest.writeString(this.carNumber);
            dest.writeString(this.sex);
            dest.writeLong(this.birth);
            dest.writeLong(this.teachTime);
        }

        /**
         * A long read where a string was written, or the reverse, would misalign this read and
         * every field read after it.
         */
        protected CoachBean(Parcel in) {
            this.name = in.readString();
            this.userId = in.readLong();
            this.mobile = in.readString();
            this.avatar = in.readString();
            this.carNumber = in.readString();
            this.sex = in.readString();
            this.birth = in.readLong();
            this.teachTime = in.readLong();
        }

        public static final Creator<CoachBean> CREATOR = new Creator<CoachBean>() {
            @Override
            public CoachBean createFromParcel(Parcel source) {
                return new CoachBean(source);
            }

            @Override
            public CoachBean[] newArray(int size) {
                return new CoachBean[size];
            }
        };
    }

    /**
     * Holds student details, parcelled as name, userId, avatar and mobile. describeContents comes
     * after CREATOR here, which does not change behaviour.
     */
    public static class StudentBean implements Parcelable {

        private String name;
        private long userId;
        private String avatar;
        private String mobile;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public StudentBean() {
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeLong(this.userId);
            dest.writeString(this.avatar);
            dest.writeString(this.mobile);
        }

        protected StudentBean(Parcel in) {
            this.name = in.readString();
            this.userId = in.readLong();
            this.avatar = in.readString();
            this.mobile = in.readString();
        }

        public static final Creator<StudentBean> CREATOR = new Creator<StudentBean>() {
            @Override
            public StudentBean createFromParcel(Parcel source) {
                return new StudentBean(source);
            }

            @Override
            public StudentBean[] newArray(int size) {
                return new StudentBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds FahrschuleBean's name, id, address and two contact strings, parcelled in declaration
     * order.
     */
    public static class FahrschuleBean implements Parcelable {

        private String name;
        private long fahrschuleId;
        private String address;
        private String contactName;
        private String contactMobile;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getFahrschuleId() {
            return fahrschuleId;
        }

        public void setFahrschuleId(long fahrschuleId) {
            this.fahrschuleId = fahrschuleId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public FahrschuleBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeLong(this.fahrschuleId);
            dest.writeString(this.address);
            dest.writeString(this.contactName);
            dest.writeString(this.contactMobile);
        }

        protected FahrschuleBean(Parcel in) {
            this.name = in.readString();
            this.fahrschuleId = in.readLong();
            this.address = in.readString();
            this.contactName = in.readString();
            this.contactMobile = in.readString();
        }

        public static final Creator<FahrschuleBean> CREATOR = new Creator<FahrschuleBean>() {
            @Override
            public FahrschuleBean createFromParcel(Parcel source) {
                return new FahrschuleBean(source);
            }

            @Override
            public FahrschuleBean[] newArray(int size) {
                return new FahrschuleBean[size];
            }
        };
    }

    /**
     * Writes all 24 fields in declaration order. A Parcel stores values by position with no names,
     * so the Parcel constructor must read them in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orderId);
        dest.writeString(this.orderType);
        // Any nested bean may be null: writeParcelable writes a null marker, and readParcelable
        // returns null for it.
        dest.writeParcelable(this.period, flags);
        dest.writeParcelable(this.coach, flags);
        dest.writeString(this.licenseType);
        dest.writeParcelable(this.student, flags);
        dest.writeParcelable(this.fahrschule, flags);
        dest.writeLong(this.payTime);
        dest.writeString(this.state);
        // Each boolean is written as one byte, 1 for true and 0 for false. The constructor turns
        // any nonzero byte back into true.
        dest.writeByte(this.evaluate ? (byte) 1 : (byte) 0);
        dest.writeLong(this.payMoney);
        dest.writeLong(this.originalMoney);
        dest.writeString(this.payType);
        dest.writeString(this.orderSn);
        dest.writeLong(this.ensureTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.applyMobile);
        dest.writeLong(this.remainTime);
        dest.writeLong(this.remainCancel);
        // ExamTrainingEntity must implement Parcelable for this call to compile. Its own write and
        // read must consume the same data, or fromChanging and every later field would be misread.
        dest.writeParcelable(this.exam, flags);
        dest.writeByte(this.fromChanging ? (byte) 1 : (byte) 0);
        dest.writeLong(this.remainChanging);
        dest.writeByte(this.canChanging ? (byte) 1 : (byte) 0);
        dest.writeLong(this.canRemainCancelTime);
    }

    /**
     * Mirrors writeToParcel with 24 reads in the same sequence. For example, if a long were
     * written after orderId but not read here, orderType would be read from that long's bytes and
     * every later field would shift.
     */
    protected OrderEntity(Parcel in) {
        this.orderId = in.readLong();
        this.orderType = in.readString();
        // Each readParcelable is given the nested class's loader so the stored class name can be
        // resolved. Null entries come back as null.
        this.period = in.readParcelable(PeriodBean.class.getClassLoader());
        this.coach = in.readParcelable(CoachBean.class.getClassLoader());
        this.licenseType = in.readString();
        this.student = in.readParcelable(StudentBean.class.getClassLoader());
        this.fahrschule = in.readParcelable(FahrschuleBean.class.getClassLoader());
        this.payTime = in.readLong();
        this.state = in.readString();
        this.evaluate = in.readByte() != 0;
        this.payMoney = in.readLong();
        this.originalMoney = in.readLong();
        this.payType = in.readString();
        this.orderSn = in.readString();
        this.ensureTime = in.readLong();
        this.createTime = in.readLong();
        this.applyMobile = in.readString();
        this.remainTime = in.readLong();
        this.remainCancel = in.readLong();
        this.exam = in.readParcelable(ExamTrainingEntity.class.getClassLoader());
        this.fromChanging = in.readByte() != 0;
        this.remainChanging = in.readLong();
        this.canChanging = in.readByte() != 0;
        this.canRemainCancelTime = in.readLong();
    }

    /**
     * 0 marks that the outer object reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an OrderEntity through the protected Parcel constructor. newArray returns an array
     * of the given size with all slots null.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel source) {
            return new OrderEntity(source);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };
}
