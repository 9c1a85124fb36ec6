package com.dorrerio.drive.study.entities;

/**
 * One question of a study material as paged by student/questions with a numeric materialId. No
 * screen reads it; it has the same shape as QuestionsEntity.
 */
public class QuestionEntity extends QuestionsEntity {
}
