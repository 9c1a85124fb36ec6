/*
 * Holds one string, richText. The sample in the comment below shows the value carrying HTML
 * markup.
 */
package com.dorrerio.drive.study.entities;

public class RichTextEntity {

    /**
     * richText : <p>这个人还没有编辑，尽情期待~</p>
     */

    private String richText;

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }
}
