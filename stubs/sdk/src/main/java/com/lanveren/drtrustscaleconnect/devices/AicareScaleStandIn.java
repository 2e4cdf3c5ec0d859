/*
 * Stand-in for an aicare body-composition scale (the device behind the iWeight SDK stand-in). A run or test installs
 * it under a name and address and steps on it with a weight and an impedance; the SDK's WBYService connects to it by
 * address and reports what it was handed. Its advertising is the run's part (the platform's LE scan).
 */
package com.lanveren.drtrustscaleconnect.devices;

import aicare.net.cn.iweightlibrary.wby.WBYService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AicareScaleStandIn {
    private static final Map<String, AicareScaleStandIn> SCALES = new ConcurrentHashMap<>();

    private final String name;
    private final String address;
    private WBYService link;
    private double weightKg;
    private int impedance;

    private AicareScaleStandIn(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public static AicareScaleStandIn install(String name, String address) {
        AicareScaleStandIn scale = new AicareScaleStandIn(name, address);
        SCALES.put(address, scale);
        return scale;
    }

    public static AicareScaleStandIn at(String address) {
        return address == null ? null : SCALES.get(address);
    }

    public static void removeAll() {
        SCALES.clear();
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public double getWeightKg() { return weightKg; }
    public int getImpedance() { return impedance; }

    public synchronized void attach(WBYService service) {
        link = service;
    }

    public synchronized void detach(WBYService service) {
        if (link == service) link = null;
    }

    /** A person of [kg] stands on it; the connected app (if any) gets the weight, then the impedance [ohms]. */
    public synchronized void stepOn(double kg, int ohms) {
        weightKg = kg;
        impedance = ohms;
        if (link != null) link.weighed(kg, ohms);
    }
}
