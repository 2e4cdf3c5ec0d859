// Stand-in for the fitness band SDK (com.jstyle.blesdk), which no registry serves: called members only.
package com.jstyle.blesdk.cmdenum;

/** The band's requests that take no value; each carries its command code, which the band echoes in its reply. */
public enum SendCmdState {
    GET_GOAL(0x21), GET_DEVICE_TIME(0x22), GET_PERSONAL_INFO(0x23), GET_DEVICE_INFO(0x24),
    GET_DEVICE_BATTERY(0x25), GET_DEVICE_MAC(0x26), GET_DEVICE_VERSION(0x27), RESET(0x28), MCU_RESET(0x29),
    GET_ACTIVITY_ALARM(0x2A), GET_AUTO_HEART(0x2B), GET_ALARM_CLOCK(0x2C),
    GET_DETAIL_ACTIVITY_DATA(0x31), GET_DETAIL_SLEEP_DATA(0x32), GET_HEART_DATA(0x33), GET_ONCE_HEART_DATA(0x34),
    GET_TOTAL_DATA(0x35), GET_HRV_DATA(0x36);

    public final int code;

    SendCmdState(int code) {
        this.code = code;
    }
}
