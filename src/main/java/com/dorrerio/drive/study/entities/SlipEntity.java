package com.dorrerio.drive.study.entities;

/**
 * One insurance order of insurance/orderList. No screen reads it, so it declares no fields; Gson
 * skips whatever keys the server sends.
 */
public class SlipEntity {

    public SlipEntity() {
    }
}
