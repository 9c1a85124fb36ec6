package com.dorrerio.drive.study.entities;

/**
 * EventBus event carrying how many bookable periods are currently selected.
 */
public class EventCoschSize {

    private int size;

    public EventCoschSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
