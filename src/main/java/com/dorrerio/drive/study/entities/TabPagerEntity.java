package com.dorrerio.drive.study.entities;

import com.leo.afbaselibrary.uis.adapters.ITabEntity;

/**
 * One tab of a tab screen, built on the client: the title shown on the tab, a name, and the type
 * value the tab's page is created for (e.g. "B" or "NORMAL").
 */
public class TabPagerEntity implements ITabEntity {

    private String title;
    private String name;
    private String type;

    public TabPagerEntity(String title, String name, String type) {
        this.title = title;
        this.name = name;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
