// Stand-in for the fitness band SDK (com.jstyle.blesdk), which no registry serves: called members only.
package com.jstyle.blesdk.model;

import java.io.Serializable;

/** One alarm clock of the band: id 0 asks the band for a new slot; week holds one bit per day, bit 0 the first. */
public class Clock implements Serializable {
    private int id;
    private int hour;
    private int minute;
    private int week;
    private boolean enable;
    private String content;

    public Clock(int id, int hour, int minute, int week, boolean enable, String content) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.week = week;
        this.enable = enable;
        this.content = content;
    }

    public int getId() { return id; }

    public int getHour() { return hour; }

    public int getMinute() { return minute; }

    public int getWeek() { return week; }

    public boolean isEnable() { return enable; }

    public void setEnable(boolean enable) { this.enable = enable; }

    public String getContent() { return content; }
}
