package com.dorrerio.drive.study.entities;

import java.util.List;

/**
 * One question of a study material as paged by student/questions with a numeric materialId. No
 * screen reads it; it has the same shape as QuestionsEntity.
 */
public class QuestionEntity {

    private String questionid;
    private String chapterid;
    private String chapterDesc;
    private String question;
    private String explain;
    private List<String> answers;
    /**
     * 1-based numbers of the correct options, e.g. [1, 3] means options A and C.
     */
    private List<Integer> answer_arr;
    /**
     * "1" image, "2" video, anything else no media.
     */
    private String mediatype;
    private String mediacontent;
    private int width;
    private int height;

    public QuestionEntity() {
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getChapterDesc() {
        return chapterDesc;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public List<Integer> getAnswer_arr() {
        return answer_arr;
    }

    public void setAnswer_arr(List<Integer> answer_arr) {
        this.answer_arr = answer_arr;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public String getMediacontent() {
        return mediacontent;
    }

    public void setMediacontent(String mediacontent) {
        this.mediacontent = mediacontent;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
