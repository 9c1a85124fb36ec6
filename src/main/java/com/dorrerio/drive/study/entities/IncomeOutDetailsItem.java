package com.dorrerio.drive.study.entities;

/**
 * One label/value row of a wallet record's detail page, built on the client, e.g. ("返现金额",
 * "12.00元").
 */
public class IncomeOutDetailsItem {

    private String label;
    private String value;

    public IncomeOutDetailsItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
