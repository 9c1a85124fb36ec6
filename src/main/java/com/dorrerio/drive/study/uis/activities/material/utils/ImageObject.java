/*
 * Holds the width and height read from an image's info answer; a field that is never set reads 0.
 */
package com.dorrerio.drive.study.uis.activities.material.utils;

/**
 * The size part of an image's "?imageInfo" answer.
 */
public class ImageObject {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
