/*
 * Empty class with only a no-argument constructor and no fields or state.
 */
package com.dorrerio.drive.study.entities;

public class EventCoschClear {
    public EventCoschClear() {
    }
}
