/*
 * Holder for one chapter's summary, as knifeJson in QuestionsDealUtils builds it and writes it to
 * the chapter index JSON: its id, description, icon and question count, and where its question
 * list is stored.
 */
package com.dorrerio.drive.study.uis.activities.material.utils;

public class ChapterObject {

    private String chapterid;
    private String chapterDesc;
    /**
     * Number of questions grouped under this chapter id.
     */
    private int questionNumber;
    private String chapterIcon;
    /**
     * File name of the chapter's question list, such as "subject_d_chapter_3.json".
     */
    private String chapterJsonName;
    /**
     * Folder holding that file, the question set's type such as "subject_d"; joined as
     * folder/name, it has the same form MaterialDetailsActivity reads from its chapter.
     */
    private String chapterJsonFile;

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

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getChapterIcon() {
        return chapterIcon;
    }

    public void setChapterIcon(String chapterIcon) {
        this.chapterIcon = chapterIcon;
    }

    public String getChapterJsonName() {
        return chapterJsonName;
    }

    public void setChapterJsonName(String chapterJsonName) {
        this.chapterJsonName = chapterJsonName;
    }

    public String getChapterJsonFile() {
        return chapterJsonFile;
    }

    public void setChapterJsonFile(String chapterJsonFile) {
        this.chapterJsonFile = chapterJsonFile;
    }
}
