/*
 * Carries a single flag, fixed when the event is created, read through isChange.
 */
package com.brabevel.tasktool.Bean;

/**
 * Event: the automation list changed.
 */
public class ChangeAutoBean {
    private boolean change;

    public ChangeAutoBean(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
