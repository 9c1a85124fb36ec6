package com.dorrerio.drive.study.entities;

/**
 * An insurance product of insurance/productList. No screen reads it, so it declares no fields;
 * Gson skips whatever keys the server sends.
 */
public class ProduceEntity {

    public ProduceEntity() {
    }
}
