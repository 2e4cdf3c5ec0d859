/*
 * Carries what BTUtils.functionBLE decodes from one ECG monitor reply: the frame's format and
 * command bytes, plus whichever result that pair yields, such as a measurement, a record header, a
 * raw-data block with its progress, or the device id and firmware version. Only the fields of the
 * matching result are set; the rest keep their defaults.
 */
package com.lanveren.drtrustscaleconnect;

/**
 * Mutable holder. rawData and measured stay null until they are assigned.
 */
public class DataList {
    /**
     * Payload of one raw-data block: the bytes after its block number and block count.
     */
    private byte[] rawData;
    /**
     * Blocks taken in order as a share of the block count, e.g. 3 of 12 blocks in gives 3 * 100 /
     * 12 = 25; a count of 0 gives 100.
     */
    private int percent;
    /**
     * 1 once the next expected block reaches the block count, else 0.
     */
    private int finished;
    /**
     * 1 on the first block that arrives past a gap, when the missing block is asked for again.
     */
    private int lost;
    private int rbpCmd;
    private RecordList record;
    private int vDeviceID;
    /**
     * Stays 0 when the frame was too short or failed its sum, since functionBLE returns before
     * setting it.
     */
    private int rformat;
    private String FirmwareVersion;
    /**
     * Eight values: a channel, then its signed 16-bit reading, four times over.
     */
    private int[] measured;

    public byte[] getRawData() { return rawData; }
    public void setRawData(byte[] rawData) { this.rawData = rawData; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
    public int getFinished() { return finished; }
    public void setFinished(int finished) { this.finished = finished; }
    public int getLost() { return lost; }
    public void setLost(int lost) { this.lost = lost; }
    public int getRbpCmd() { return rbpCmd; }
    public void setRbpCmd(int rbpCmd) { this.rbpCmd = rbpCmd; }
    public RecordList getRecord() { return record; }
    public void setRecord(RecordList record) { this.record = record; }
    public int getVDeviceID() { return vDeviceID; }
    public void setVDeviceID(int vDeviceID) { this.vDeviceID = vDeviceID; }
    public int getRformat() { return rformat; }
    public void setRformat(int rformat) { this.rformat = rformat; }
    public String getFirmwareVersion() { return FirmwareVersion; }
    public void setFirmwareVersion(String firmwareVersion) { FirmwareVersion = firmwareVersion; }
    public int[] getMeasured() { return measured; }
    public void setMeasured(int[] measured) { this.measured = measured; }
}
