// Stand-in for the fitness band SDK (com.jstyle.blesdk), which no registry serves: called members only.
package com.jstyle.blesdk.model;

/** The value bytes sent after a request's code, e.g. {@link #DELETE} to erase what a read request would return. */
public class SendData {
    public static final int DELETE = 0x99;
    public final int[] values;

    public SendData(int... values) {
        this.values = values;
    }
}
