package com.dorrerio.drive.study.entities;

/**
 * One saved search keyword with the time it was last used (epoch ms). It is kept in a local
 * database, not sent to the server; id is the database row id.
 */
public class SearchPointHistoryEntity {

    private long id;
    private String keyword;
    private long time;

    public SearchPointHistoryEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The history list shows an item through String.valueOf and searches with that text, so this
     * returns the keyword.
     */
    @Override
    public String toString() {
        return keyword;
    }
}
