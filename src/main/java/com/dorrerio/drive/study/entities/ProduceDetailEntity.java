package com.dorrerio.drive.study.entities;

/**
 * Details of an insurance product (insurance/productDetail, also the answer of
 * insurance/orderPay). No screen reads it, so it declares no fields; Gson skips whatever keys the
 * server sends.
 */
public class ProduceDetailEntity {

    public ProduceDetailEntity() {
    }
}
