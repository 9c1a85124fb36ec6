package com.dorrerio.drive.study.entities;

import java.util.List;

/**
 * Plain holder, not Parcelable. It groups training grounds with the district they were fetched
 * for. Both references are stored as passed, nulls included.
 */
public class TrainingsWithGeoDistrict {
    private List<TrainingEntity> trainings;
    private GeoDistrictEntity district;

    public TrainingsWithGeoDistrict(List<TrainingEntity> trainings, GeoDistrictEntity district) {
        this.trainings = trainings;
        this.district = district;
    }

    public List<TrainingEntity> getTrainings() {
        return trainings;
    }

    public void setTrainings(List<TrainingEntity> trainings) {
        this.trainings = trainings;
    }

    public GeoDistrictEntity getDistrict() {
        return district;
    }

    public void setDistrict(GeoDistrictEntity district) {
        this.district = district;
    }
}
