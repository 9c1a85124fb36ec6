/*
 * Bundles an ApplyPriceEntity with a list of TrainingEntity. Both references are stored as passed,
 * not copied, so later changes to either object show through.
 */
package com.dorrerio.drive.study.entities;

import java.util.List;

public class ClassRegisterInfoCache {
    private ApplyPriceEntity price;
    private List<TrainingEntity> trainings;

    public ClassRegisterInfoCache(ApplyPriceEntity price, List<TrainingEntity> trainings) {
        this.price = price;
        this.trainings = trainings;
    }

    public ApplyPriceEntity getPrice() {
        return price;
    }

    public void setPrice(ApplyPriceEntity price) {
        this.price = price;
    }

    public List<TrainingEntity> getTrainings() {
        return trainings;
    }

    public void setTrainings(List<TrainingEntity> trainings) {
        this.trainings = trainings;
    }
}
