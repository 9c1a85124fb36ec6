/*
 * Stand-in for com.leo.afbaselibrary.nets.entities.PageListEntity (the app's base library, not
 * shipped with the sources). A page of a list as the server sends it:
 * {"content":[...],"totalPages":n,"totalElements":n}; Gson fills the fields by name.
 */
package com.leo.afbaselibrary.nets.entities;

import java.util.List;

public class PageListEntity<T> {

    private List<T> content;
    private int totalPages;
    private int totalElements;

    public List<T> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
