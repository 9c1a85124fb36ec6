/*
 * Mutable holder for two price pairs, appointment and tradition, each with an original and a
 * current amount as long. It also carries a forceInit flag and a GeoDistrictEntity.
 */
package com.dorrerio.drive.study.entities;

public class ApplyPriceEntity {
    private long appointmentOriginal;
    private long appointmentPrice;
    private long traditionOriginal;
    private long traditionPrice;
    /**
     * forceInit is read and written only through isForceInit and setForceInit; nothing in this
     * class acts on it.
     */
    private boolean forceInit;
    private GeoDistrictEntity geoDistrictEntity;

    public ApplyPriceEntity(){}
    /**
     * Sets only the flag and the district; all four prices stay 0 until their setters run. The
     * no-arg form also leaves forceInit false and the district null.
     */
    public ApplyPriceEntity(boolean forceInit, GeoDistrictEntity geoDistrictEntity) {
        this.forceInit = forceInit;
        this.geoDistrictEntity = geoDistrictEntity;
    }

    public boolean isForceInit() {
        return forceInit;
    }

    public void setForceInit(boolean forceInit) {
        this.forceInit = forceInit;
    }

    public long getAppointmentPrice() {
        return appointmentPrice;
    }

    public void setAppointmentPrice(long appointmentPrice) {
        this.appointmentPrice = appointmentPrice;
    }

    public long getTraditionPrice() {
        return traditionPrice;
    }

    public void setTraditionPrice(long traditionPrice) {
        this.traditionPrice = traditionPrice;
    }

    public long getAppointmentOriginal() {
        return appointmentOriginal;
    }

    public void setAppointmentOriginal(long appointmentOriginal) {
        this.appointmentOriginal = appointmentOriginal;
    }

    public long getTraditionOriginal() {
        return traditionOriginal;
    }

    public void setTraditionOriginal(long traditionOriginal) {
        this.traditionOriginal = traditionOriginal;
    }

    public GeoDistrictEntity getGeoDistrictEntity() {
        return geoDistrictEntity;
    }

    public void setGeoDistrictEntity(GeoDistrictEntity geoDistrictEntity) {
        this.geoDistrictEntity = geoDistrictEntity;
    }
}
