package com.dorrerio.drive.study.entities;

/**
 * A bookable time period of a day. appointment is true when the period can still be booked.
 * select is client-side state only.
 */
public class PeriodEntity {

    private long periodId;
    private String name;
    private boolean appointment;
    private boolean select;

    public PeriodEntity() {
    }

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

    public boolean isAppointment() {
        return appointment;
    }

    public void setAppointment(boolean appointment) {
        this.appointment = appointment;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
