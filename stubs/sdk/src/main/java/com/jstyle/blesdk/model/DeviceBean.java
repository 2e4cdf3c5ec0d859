// Stand-in for the fitness band SDK (com.jstyle.blesdk), which no registry serves: called members only.
package com.jstyle.blesdk.model;

/** A device record; the app uses it as a callback type only. */
public class DeviceBean {
}
