/*
 * Holds a list of FashrschuleEntity together with an original and a current price as long values,
 * all set in the constructor and replaceable through setters.
 */
package com.dorrerio.drive.study.entities;

import java.util.List;

public class ClassRegisterCache {
    private List<FashrschuleEntity> fashrschule;
    private long original;
    private long price;

    public List<FashrschuleEntity> getFashrschule() {
        return fashrschule;
    }

    public void setFashrschule(List<FashrschuleEntity> fashrschule) {
        this.fashrschule = fashrschule;
    }

    public ClassRegisterCache(List<FashrschuleEntity> fashrschule, long original, long price) {
        // The list reference is kept as passed, not copied, so later changes to the caller's list
        // show up here.
        this.fashrschule = fashrschule;
        this.original = original;
        this.price = price;
    }

    public long getOriginal() {
        return original;
    }

    public void setOriginal(long original) {
        this.original = original;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
