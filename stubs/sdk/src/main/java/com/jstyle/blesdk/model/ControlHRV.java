// Stand-in for the fitness band SDK (com.jstyle.blesdk), which no registry serves: called members only.
package com.jstyle.blesdk.model;

/** HRV measuring on or off. */
public class ControlHRV {
    private boolean hrvState;

    public void setHrvState(boolean hrvState) {
        this.hrvState = hrvState;
    }
}
