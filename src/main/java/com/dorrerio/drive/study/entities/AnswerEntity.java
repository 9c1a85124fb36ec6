package com.dorrerio.drive.study.entities;

/**
 * One answer option of a question, built on the client. correct marks the right options.
 */
public class AnswerEntity {

    private String answer;
    private boolean correct;

    public AnswerEntity(String answer, boolean correct) {
        this.answer = answer;
        this.correct = correct;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
