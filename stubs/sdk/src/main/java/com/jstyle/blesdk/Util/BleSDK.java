// Stand-in for the fitness band SDK (com.jstyle.blesdk), which no registry serves: called members only.
package com.jstyle.blesdk.Util;

import com.jstyle.blesdk.callback.DataListener;
import com.jstyle.blesdk.cmdenum.SendCmdState;
import com.jstyle.blesdk.model.Clock;
import com.jstyle.blesdk.model.SendData;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the band's commands and parses its replies.
 * A command is [code, value bytes..., sum]; a reply is [code, flags, value bytes..., sum], where bit 0 of flags marks
 * the last packet of an answer (a list comes one row a packet) and sum is the low byte of the sum of the bytes before
 * it. Numbers are little-endian.
 */
public class BleSDK {
    static final int SET_DEVICE_TIME = 0x01, SET_PERSONAL_INFO = 0x02, SET_DEVICE_INFO = 0x03, SET_ACTIVITY_ALARM = 0x04,
            SET_AUTO_HEART = 0x05, SET_CLOCK = 0x06, DELETE_CLOCK = 0x07, ACTIVITY_MODE = 0x08, REAL_TIME_STEP = 0x09,
            CAMERA = 0x0A, SET_STEP_GOAL = 0x0B, NOTIFY = 0x0C, BLOOD_HISTORY = 0x37;

    /**
     * Each reply code's DataType and its value fields in order, as key:format, where the format is b (1 byte), s (2),
     * i (4), c (2 bytes, tenths), d (2 bytes, hundredths), t (a time: year-2000, month, day, hour, minute, second),
     * m (a 6-byte MAC) or z (the remaining bytes as UTF-8 text).
     */
    private static final Map<Integer, String[]> REPLIES = new HashMap<>();

    static {
        reply(SET_DEVICE_TIME, "SetDeviceTime", "");
        reply(SET_PERSONAL_INFO, "SetPersonalInfo", "");
        reply(SET_DEVICE_INFO, "SetDeviceInfo", "");
        reply(SET_ACTIVITY_ALARM, "SetActivityAlarm", "");
        reply(SET_AUTO_HEART, "SetAutoHeart", "");
        reply(SET_CLOCK, "SetClock", "");
        reply(DELETE_CLOCK, "DeleteClock", "");
        reply(ACTIVITY_MODE, "ActivityModeData", "heartRate:b step:i calories:c time:s");
        reply(REAL_TIME_STEP, "RealTimeStep", "totalSteps:i calories:c distance:d time:s heartValue:b");
        reply(CAMERA, "TakePhotoMode", "");
        reply(SET_STEP_GOAL, "SetStepGoal", "");
        reply(NOTIFY, "Notify", "");
        reply(0x21, "StepGoal", "stepGoal:i");
        reply(0x22, "DeviceTime", "deviceTime:t");
        reply(0x23, "PersonalInfo", "gender:b age:b height:b weight:b stride:b sleep:b");
        reply(0x24, "DeviceInfo", "timeMode:b distanceUnit:b hand:b display:b handLight:b");
        reply(0x25, "Battery", "batteryLevel:b");
        reply(0x26, "Mac", "macAddress:m");
        reply(0x27, "Version", "deviceVersion:z");
        reply(0x28, "Reset", "");
        reply(0x29, "McuReset", "");
        reply(0x2A, "ActivityAlarm", "startHour:b startMinute:b endHour:b endMinute:b week:b intervalTime:b leastStep:s");
        reply(0x2B, "AutoHeart", "mode:b startHour:b startMinute:b endHour:b endMinute:b week:b intervalTime:b");
        reply(0x2C, "AlarmClock", "id:b hour:b minute:b week:b enable:b content:z");
        reply(0x31, "DetailActivityData", "date:t step:s calories:c distance:d");
        reply(0x32, "DetailSleepData", "date:t sleepQuality:b");
        reply(0x33, "HeartData", "date:t heartValue:b");
        reply(0x34, "OnceHeartData", "date:t heartValue:b");
        reply(0x35, "TotalData", "date:t step:i calories:c distance:d exerciseMinutes:s");
        reply(0x36, "HrvData", "historyDate:t hrvValue:b hrvBloodValue:b heartValue:b hrvTired:b");
        reply(BLOOD_HISTORY, "BloodHistoryData", "date:t highPressure:b lowPressure:b");
        reply(0x40, "TelMode", "");
        reply(0x41, "RejectTelMode", "");
        reply(0x42, "FindMobilePhoneMode", "");
    }

    private static void reply(int code, String dataType, String fields) {
        REPLIES.put(code, new String[]{dataType, fields});
    }

    /** A command: the code, then each value's bytes (a value's width is given by its entry in widths), then the sum. */
    static byte[] command(int code, int[] values, int... widths) {
        int length = 2;
        for (int i = 0; i < values.length; i++) length += i < widths.length ? widths[i] : 1;
        byte[] bytes = new byte[length];
        bytes[0] = (byte) code;
        int at = 1;
        for (int i = 0; i < values.length; i++) {
            int width = i < widths.length ? widths[i] : 1;
            for (int k = 0; k < width; k++) bytes[at++] = (byte) (values[i] >> (8 * k));
        }
        bytes[at] = sum(bytes, at);
        return bytes;
    }

    private static byte sum(byte[] bytes, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) sum += bytes[i] & 0xFF;
        return (byte) sum;
    }

    public static byte[] sendData(SendCmdState sendCmdState) {
        return command(sendCmdState.code, new int[0]);
    }

    public static byte[] sendData(SendCmdState sendCmdState, SendData sendData) {
        return command(sendCmdState.code, sendData.values);
    }

    public static byte[] RealTimeStep(boolean start) {
        return command(REAL_TIME_STEP, new int[]{start ? 1 : 0});
    }

    public static byte[] SetStepGoal(int stepGoal) {
        return command(SET_STEP_GOAL, new int[]{stepGoal}, 4);
    }

    public static byte[] GetBloodHistoryData() {
        return command(BLOOD_HISTORY, new int[0]);
    }

    public static byte[] SetDeviceTime(int year, int month, int day, int hour, int minute, int second) {
        return command(SET_DEVICE_TIME, new int[]{year - 2000, month, day, hour, minute, second});
    }

    /** gender 1 male, 0 female; height cm, weight kg, stride cm; sleep 1 for sleep tracking on. */
    public static byte[] SetPersonalInfo(int gender, int age, int height, int weight, int stride, int sleep) {
        return command(SET_PERSONAL_INFO, new int[]{gender, age, height, weight, stride, sleep});
    }

    /** timeMode 1 for 24 h, distanceUnit 1 for miles, hand 1 for the right hand, display 1 horizontal, handLight 1 on. */
    public static byte[] SetDeviceInfo(int timeMode, int distanceUnit, int hand, int display, int handLight) {
        return command(SET_DEVICE_INFO, new int[]{timeMode, distanceUnit, hand, display, handLight});
    }

    /** The sedentary reminder: from start to end on the week's days, after intervalTime minutes under leastStep steps. */
    public static byte[] SetActivityAlarm(int startHour, int startMinute, int endHour, int endMinute, int week,
                                          int intervalTime, int leastStep) {
        return command(SET_ACTIVITY_ALARM,
                new int[]{startHour, startMinute, endHour, endMinute, week, intervalTime, leastStep}, 1, 1, 1, 1, 1, 1, 2);
    }

    /** Automatic heart-rate measuring: mode 0 off, 1 all day, 2 from start to end; every intervalTime minutes. */
    public static byte[] SetAutoHeart(int mode, int startHour, int startMinute, int endHour, int endMinute, int week,
                                      int intervalTime) {
        return command(SET_AUTO_HEART, new int[]{mode, startHour, startMinute, endHour, endMinute, week, intervalTime});
    }

    public static byte[] SetClock(Clock clock) {
        return withText(command(SET_CLOCK, new int[]{clock.getId(), clock.getHour(), clock.getMinute(),
                clock.getWeek(), clock.isEnable() ? 1 : 0}), clock.getContent());
    }

    public static byte[] DeleteClock(int id) {
        return command(DELETE_CLOCK, new int[]{id});
    }

    /** Starts (start true) or stops a sport mode, mode being its index in the band's list. */
    public static byte[] ActivityMode(int mode, boolean start) {
        return command(ACTIVITY_MODE, new int[]{mode, start ? 1 : 0});
    }

    /** The band's key takes photos while enter is true. */
    public static byte[] EnterCamera(boolean enter) {
        return command(CAMERA, new int[]{enter ? 1 : 0});
    }

    /** Shows a message on the band; type 0 a call, 1 a text message, 2 any other app. */
    public static byte[] SendNotify(int type, String text) {
        return withText(command(NOTIFY, new int[]{type}), text);
    }

    /** The command with text's UTF-8 bytes put before its sum, and the sum taken again. */
    private static byte[] withText(byte[] command, String text) {
        byte[] textBytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = Arrays.copyOf(command, command.length + textBytes.length);
        System.arraycopy(textBytes, 0, bytes, command.length - 1, textBytes.length);
        bytes[bytes.length - 1] = sum(bytes, bytes.length - 1);
        return bytes;
    }

    /**
     * Parses one reply packet and hands {"DataType", "End", "Data"} to the listener. A packet whose sum does not match,
     * or whose code the band does not answer with, is dropped.
     */
    public static void DataParsingWithData(byte[] value, DataListener dataListener) {
        if (value == null || value.length < 3 || sum(value, value.length - 1) != value[value.length - 1]) return;
        String[] reply = REPLIES.get(value[0] & 0xFF);
        if (reply == null) return;
        Map<String, String> data = new LinkedHashMap<>();
        int at = 2, end = value.length - 1;
        if (end > at) {
            for (String field : reply[1].split(" ")) {
                if (field.isEmpty()) continue;
                String key = field.substring(0, field.indexOf(':'));
                char format = field.charAt(field.length() - 1);
                String text;
                switch (format) {
                    case 't':
                        text = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", 2000 + number(value, at, 1),
                                number(value, at + 1, 1), number(value, at + 2, 1), number(value, at + 3, 1),
                                number(value, at + 4, 1), number(value, at + 5, 1));
                        at += 6;
                        break;
                    case 'm':
                        StringBuilder mac = new StringBuilder();
                        for (int k = 0; k < 6; k++) {
                            if (k > 0) mac.append(':');
                            mac.append(String.format(Locale.US, "%02X", value[at + k] & 0xFF));
                        }
                        text = mac.toString();
                        at += 6;
                        break;
                    case 'z':
                        text = new String(value, at, end - at, StandardCharsets.UTF_8);
                        at = end;
                        break;
                    case 'c':
                        text = String.format(Locale.US, "%.1f", number(value, at, 2) / 10.0);
                        at += 2;
                        break;
                    case 'd':
                        text = String.format(Locale.US, "%.2f", number(value, at, 2) / 100.0);
                        at += 2;
                        break;
                    default:
                        int width = format == 'i' ? 4 : format == 's' ? 2 : 1;
                        text = String.valueOf(number(value, at, width));
                        at += width;
                }
                data.put(key, text);
            }
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("DataType", reply[0]);
        maps.put("End", (value[1] & 1) != 0);
        maps.put("Data", data);
        dataListener.dataCallback(maps);
    }

    private static int number(byte[] value, int at, int width) {
        int n = 0;
        for (int k = 0; k < width; k++) n |= (value[at + k] & 0xFF) << (8 * k);
        return n;
    }
}
