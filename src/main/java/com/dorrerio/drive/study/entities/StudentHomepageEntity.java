/*
 * Holds student and coach counts plus three lists: banners and advertising, both lists of
 * BannerEntity, and peripherys, a list of BeanPeripherys. The getters return the stored list
 * references, so callers share and can change the same list objects. Any list that was never set
 * stays null rather than empty.
 */
package com.dorrerio.drive.study.entities;

import java.util.List;

public class StudentHomepageEntity {

    private long studentNum;
    private long coachNum;
    private List<BannerEntity> banners;
    /**
     * Uses the same BannerEntity element type as banners, so one item class serves both lists.
     */
    private List<BannerEntity> advertising;
    private List<BeanPeripherys> peripherys;

    public long getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(long studentNum) {
        this.studentNum = studentNum;
    }

    public long getCoachNum() {
        return coachNum;
    }

    public void setCoachNum(long coachNum) {
        this.coachNum = coachNum;
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerEntity> banners) {
        this.banners = banners;
    }

    public List<BannerEntity> getAdvertising() {
        return advertising;
    }

    public void setAdvertising(List<BannerEntity> advertising) {
        this.advertising = advertising;
    }

    public List<BeanPeripherys> getPeripherys() {
        return peripherys;
    }

    public void setPeripherys(List<BeanPeripherys> peripherys) {
        this.peripherys = peripherys;
    }
}
