package com.dorrerio.drive.study.entities;

/**
 * Details of one insurance order (insurance/orderDetails). No screen reads it, so it declares no
 * fields; Gson skips whatever keys the server sends.
 */
public class SlipDetail {

    public SlipDetail() {
    }
}
