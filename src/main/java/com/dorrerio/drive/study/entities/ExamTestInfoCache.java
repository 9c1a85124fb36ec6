/*
 * Groups a list of exam training entries, a district and an exam price entity into one plain
 * holder. It is not Parcelable and does no copying or checking.
 */
package com.dorrerio.drive.study.entities;

import java.util.List;

public class ExamTestInfoCache {
    private ExamPriceEntity examPriceEntity;
    private List<ExamTrainingEntity> examTrainingEntities;
    private GeoDistrictEntity geoDistrictEntity;

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getExamTrainingEntities. The price entity stays null until setExamPriceEntity is called.
     */
    public ExamTestInfoCache(List<ExamTrainingEntity> examTrainingEntities, GeoDistrictEntity geoDistrictEntity) {
        this.examTrainingEntities = examTrainingEntities;
        this.geoDistrictEntity = geoDistrictEntity;
    }

    public ExamPriceEntity getExamPriceEntity() {
        return examPriceEntity;
    }

    public void setExamPriceEntity(ExamPriceEntity examPriceEntity) {
        this.examPriceEntity = examPriceEntity;
    }

    public List<ExamTrainingEntity> getExamTrainingEntities() {
        return examTrainingEntities;
    }

    public void setExamTrainingEntities(List<ExamTrainingEntity> examTrainingEntities) {
        this.examTrainingEntities = examTrainingEntities;
    }

    public GeoDistrictEntity getGeoDistrictEntity() {
        return geoDistrictEntity;
    }

    public void setGeoDistrictEntity(GeoDistrictEntity geoDistrictEntity) {
        this.geoDistrictEntity = geoDistrictEntity;
    }
}
