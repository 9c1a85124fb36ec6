/*
 * Bundles a RecordsStatisticsEntity with a PageListEntity of RecordsEntity into one object. Both
 * are passed to the constructor and stored as given, with no null checks, and each can be replaced
 * later through its setter.
 */
package com.dorrerio.drive.study.entities;

import com.leo.afbaselibrary.nets.entities.PageListEntity;

public class StudentRecordinfo {

    private RecordsStatisticsEntity recordsStatisticsEntity;
    /**
     * Generic type from the afbaselibrary package, parameterised here with RecordsEntity.
     */
    private PageListEntity<RecordsEntity> recordsEntity;

    public StudentRecordinfo(RecordsStatisticsEntity recordsStatisticsEntity, PageListEntity<RecordsEntity> recordsEntity) {
        this.recordsStatisticsEntity = recordsStatisticsEntity;
        this.recordsEntity = recordsEntity;
    }

    public RecordsStatisticsEntity getRecordsStatisticsEntity() {
        return recordsStatisticsEntity;
    }

    public void setRecordsStatisticsEntity(RecordsStatisticsEntity recordsStatisticsEntity) {
        this.recordsStatisticsEntity = recordsStatisticsEntity;
    }

    public PageListEntity<RecordsEntity> getRecordsEntity() {
        return recordsEntity;
    }

    public void setRecordsEntity(PageListEntity<RecordsEntity> recordsEntity) {
        this.recordsEntity = recordsEntity;
    }
}
