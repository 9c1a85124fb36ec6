package com.dorrerio.drive.study.others;

/**
 * Base for list items that can be chosen on screen. It is an abstract class, not an interface, so
 * that it can hold the choose flag itself. The flag is client-side state only: subclasses do not
 * write it into their Parcel, and the server never sends it.
 */
public abstract class OnChoosedInterface {

    private boolean choosed;

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    /**
     * The label shown for the item when it is offered for choosing.
     */
    public abstract String getStringName();
}
