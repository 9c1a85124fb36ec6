/*
 * Wraps one int, residueCancel, which is read and written only through its getter and setter.
 */
package com.dorrerio.drive.study.entities;

public class ResidueCancelEntity {
    private int residueCancel;

    public int getResidueCancel() {
        return residueCancel;
    }

    public void setResidueCancel(int residueCancel) {
        this.residueCancel = residueCancel;
    }
}
