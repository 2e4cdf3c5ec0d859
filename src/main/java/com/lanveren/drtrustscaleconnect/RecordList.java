/*
 * Holds one ECG monitor record as BTUtils builds it. A measurement result header fills the
 * analysis, heart rate, pressures and rhythm in one frame. A downloaded header comes in four parts
 * that fill, in turn, the entry and date, the analysis, the pressures, and the device id. Seq
 * counts the parts taken so far, so that a record is only handed out whole.
 */
package com.lanveren.drtrustscaleconnect;

/**
 * Plain holder: unset numeric fields read as 0 and the string fields as null.
 */
public class RecordList {

    private String DeviceAddress;
    /**
     * Four payload bytes read high byte first, so bytes 0x01 0x02 0x03 0x04 give 0x01020304.
     */
    private int DeviceID;
    /**
     * Which stored entry this record is; download_file sends it back to ask for the record's raw
     * data blocks.
     */
    private int EntryPosition;

    private String sFilename;
    /**
     * Text of a four-digit year, taken as 2000 plus the sent byte, then two-digit month, day, hour
     * and minute, zero-padded.
     */
    private String sDatetime;
    private int Rhythm;
    private int BPHeartRate;
    private int LowBloodPressure;
    /**
     * From download header part 3 this is 0 to 255. From a measurement result header it keeps the
     * sign of the sent byte, so a byte of 200 arrives as -56.
     */
    private int HighBloodPressure;
    private int TachycardiaValue;
    private int BradycardiaValue;
    private int WHOIndicate;
    private int BPMNoiseFlag;
    private int HeartRate;
    private int Pause;
    private int AnalysisType;
    private int UserMode;
    /**
     * Header parts applied so far, 0 for a new record. header() takes part n only when this is n -
     * 1. A missing or repeated part drops the record, and part 4 completes it.
     */
    private int Seq;


    private int Waveform;
    private int Noise;

    public String getDeviceAddress() { return DeviceAddress; }
    public void setDeviceAddress(String deviceAddress) { DeviceAddress = deviceAddress; }
    public int getDeviceID() { return DeviceID; }
    public void setDeviceID(int deviceID) { DeviceID = deviceID; }
    public int getEntryPosition() { return EntryPosition; }
    public void setEntryPosition(int entryPosition) { EntryPosition = entryPosition; }
    public String getSFilename() { return sFilename; }
    public void setSFilename(String filename) { sFilename = filename; }
    public String getSDatetime() { return sDatetime; }
    public void setSDatetime(String datetime) { sDatetime = datetime; }
    public int getRhythm() { return Rhythm; }
    public void setRhythm(int rhythm) { Rhythm = rhythm; }
    public int getBPHeartRate() { return BPHeartRate; }
    public void setBPHeartRate(int bpHeartRate) { BPHeartRate = bpHeartRate; }
    public int getLowBloodPressure() { return LowBloodPressure; }
    public void setLowBloodPressure(int lowBloodPressure) { LowBloodPressure = lowBloodPressure; }
    public int getHighBloodPressure() { return HighBloodPressure; }
    public void setHighBloodPressure(int highBloodPressure) { HighBloodPressure = highBloodPressure; }
    public int getTachycardiaValue() { return TachycardiaValue; }
    public void setTachycardiaValue(int tachycardiaValue) { TachycardiaValue = tachycardiaValue; }
    public int getBradycardiaValue() { return BradycardiaValue; }
    public void setBradycardiaValue(int bradycardiaValue) { BradycardiaValue = bradycardiaValue; }
    public int getWHOIndicate() { return WHOIndicate; }
    public void setWHOIndicate(int whoIndicate) { WHOIndicate = whoIndicate; }
    public int getBPMNoiseFlag() { return BPMNoiseFlag; }
    public void setBPMNoiseFlag(int bpmNoiseFlag) { BPMNoiseFlag = bpmNoiseFlag; }
    public int getHeartRate() { return HeartRate; }
    public void setHeartRate(int heartRate) { HeartRate = heartRate; }
    public int getPause() { return Pause; }
    public void setPause(int pause) { Pause = pause; }
    public int getAnalysisType() { return AnalysisType; }
    public void setAnalysisType(int analysisType) { AnalysisType = analysisType; }
    public int getUserMode() { return UserMode; }
    public void setUserMode(int userMode) { UserMode = userMode; }
    public int getSeq() { return Seq; }
    public void setSeq(int seq) { Seq = seq; }
    public int getWaveform() { return Waveform; }
    public void setWaveform(int waveform) { Waveform = waveform; }
    public int getNoise() { return Noise; }
    public void setNoise(int noise) { Noise = noise; }
}
