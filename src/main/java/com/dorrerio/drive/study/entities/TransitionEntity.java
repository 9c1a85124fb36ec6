/*
 * Holds display values: an int coverRes, two strings name and subName, and two ints subSize and
 * subStyle, all set through one constructor. The setters can change each value afterwards.
 */
package com.dorrerio.drive.study.entities;

public class TransitionEntity {
    private int coverRes,subSize,subStyle;
    private String name,subName;

    /**
     * Parameter order is not the field order: name and subName come between coverRes and subSize.
     * Positional calls must follow this signature, and because the three ints cannot be told apart
     * by type, a swap will not be caught at compile time.
     */
    public TransitionEntity(int coverRes, String name, String subName, int subSize, int subStyle) {
        this.coverRes = coverRes;
        this.name = name;
        this.subName = subName;
        this.subSize = subSize;
        this.subStyle = subStyle;
    }

    public int getCoverRes() {
        return coverRes;
    }

    public void setCoverRes(int coverRes) {
        this.coverRes = coverRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getSubSize() {
        return subSize;
    }

    public void setSubSize(int subSize) {
        this.subSize = subSize;
    }

    public int getSubStyle() {
        return subStyle;
    }

    public void setSubStyle(int subStyle) {
        this.subStyle = subStyle;
    }
}
