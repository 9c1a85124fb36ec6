/*
 * Pairs an ApplyPriceEntity with a list of FashrschuleEntity so both can be kept and passed as one
 * object.
 */
package com.dorrerio.drive.study.entities;

import java.util.List;

public class NorRegisterInfoCache {
    private ApplyPriceEntity price;
    private List<FashrschuleEntity> fashrschules;

    /**
     * Keeps the list reference as given, so the caller and this holder share the same list. Null
     * is accepted.
     */
    public NorRegisterInfoCache(ApplyPriceEntity price, List<FashrschuleEntity> fashrschules) {
        this.price = price;
        this.fashrschules = fashrschules;
    }

    public ApplyPriceEntity getPrice() {
        return price;
    }

    public void setPrice(ApplyPriceEntity price) {
        this.price = price;
    }

    public List<FashrschuleEntity> getFashrschules() {
        return fashrschules;
    }

    public void setFashrschules(List<FashrschuleEntity> fashrschules) {
        this.fashrschules = fashrschules;
    }
}
