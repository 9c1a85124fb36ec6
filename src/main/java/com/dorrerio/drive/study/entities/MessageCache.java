/*
 * Bundles an unread entity with one page of MessageEntity items into a single holder, with no
 * checks, copying or parceling.
 */
package com.dorrerio.drive.study.entities;

import com.leo.afbaselibrary.nets.entities.PageListEntity;

public class MessageCache {
    private UnreadEntity unread;
    private PageListEntity<MessageEntity> pageList;

    /**
     * Either argument may be null, and nothing here guards against it.
     */
    public MessageCache(UnreadEntity unread, PageListEntity<MessageEntity> pageList) {
        this.unread = unread;
        this.pageList = pageList;
    }

    public UnreadEntity getUnread() {
        return unread;
    }

    public void setUnread(UnreadEntity unread) {
        this.unread = unread;
    }

    public PageListEntity<MessageEntity> getPageList() {
        return pageList;
    }

    public void setPageList(PageListEntity<MessageEntity> pageList) {
        this.pageList = pageList;
    }
}
