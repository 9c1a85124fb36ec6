package com.dorrerio.drive.study.uis.activities.material.utils;

import com.dorrerio.drive.study.entities.QuestionsEntity;

/**
 * One question as QuestionsDealUtils reads and writes it: the shape the app reads as
 * QuestionsEntity, as ChapterObject mirrors ChapterEntity.
 */
public class QuestionObject extends QuestionsEntity {
}
