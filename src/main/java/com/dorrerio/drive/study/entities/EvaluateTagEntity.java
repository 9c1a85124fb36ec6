package com.dorrerio.drive.study.entities;

/**
 * A tag offered when evaluating an order. choosed is client-side state only; the server sends
 * objectId and name.
 */
public class EvaluateTagEntity {

    private long objectId;
    private String name;
    private boolean choosed;

    public EvaluateTagEntity() {
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
