package com.dorrerio.drive.study.entities;

/**
 * A server configuration value. For MAX_RADIUS the content is two radii in metres, e.g.
 * "3000,5000".
 */
public class ConfigEntity {

    private String content;

    public ConfigEntity() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
