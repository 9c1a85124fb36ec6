package com.dorrerio.drive.study.entities;

/**
 * Unread counts of messages and notices, plus the title and time (epoch ms) of the latest notice.
 * Also posted on EventBus to update the homepage badge.
 */
public class UnreadEntity {

    private long messageUnread;
    private long noticeUnread;
    private String noticeTitle;
    private long noticeTime;

    public UnreadEntity() {
    }

    public long getMessageUnread() {
        return messageUnread;
    }

    public void setMessageUnread(long messageUnread) {
        this.messageUnread = messageUnread;
    }

    public long getNoticeUnread() {
        return noticeUnread;
    }

    public void setNoticeUnread(long noticeUnread) {
        this.noticeUnread = noticeUnread;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }
}
