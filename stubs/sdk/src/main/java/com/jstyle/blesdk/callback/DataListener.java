// Stand-in for the fitness band SDK (com.jstyle.blesdk), which no registry serves: called members only.
package com.jstyle.blesdk.callback;

import com.jstyle.blesdk.cmdenum.SendCmdState;
import com.jstyle.blesdk.model.DeviceBean;

import java.util.Map;

/** Receives the band's parsed replies: {"DataType": String, "End": Boolean, "Data": Map<String, String>}. */
public interface DataListener {
    void dataCallback(Map<String, Object> maps);

    void dataCallback(Map<String, String> maps, SendCmdState sendCmdState);

    void dataCallback(DeviceBean deviceBean, SendCmdState sendCmdState);
}
