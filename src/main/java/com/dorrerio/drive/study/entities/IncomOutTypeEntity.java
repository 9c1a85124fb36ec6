package com.dorrerio.drive.study.entities;

/**
 * One filter choice of the wallet record list, built on the client. type is the value sent to the
 * server (a comma-separated list of record types), typeName the label.
 */
public class IncomOutTypeEntity {

    private String type;
    private String typeName;
    private boolean select;

    public IncomOutTypeEntity(String type, String typeName, boolean select) {
        this.type = type;
        this.typeName = typeName;
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
