/*
 * Pairs a CoachEntity with a subject string. The constructor stores both as given, with no checks,
 * so either may be null, and the setters can replace them later.
 */
package com.dorrerio.drive.study.entities;

public class ChooseSubjectCoachEntity {
    private CoachEntity coachEntity;
    private String subject;

    public ChooseSubjectCoachEntity(CoachEntity coachEntity, String subject) {
        this.coachEntity = coachEntity;
        this.subject = subject;
    }

    public CoachEntity getCoachEntity() {
        return coachEntity;
    }

    public void setCoachEntity(CoachEntity coachEntity) {
        this.coachEntity = coachEntity;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
