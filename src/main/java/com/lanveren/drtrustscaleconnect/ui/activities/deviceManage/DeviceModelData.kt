/*
 * Plain mutable holder for one device row. The device management screen fills it and its adapter
 * reads it, and every field starts as null, false or 0.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.deviceManage

class DeviceModelData {
    var name: String? = null
    var type: String? = null
    var lastTime: String? = null
    var isConnected = false
    var lastConnected: String? = null
    var bpUnitType = 0
    var heightUnitType = 0
    var weightUnitType = 0
    var battery = 0
    var firmwareVersion: String? = null
    var modelNumber: String? = null
    var productImageUrl: String? = null
    var productInfo: String? = null
    /**
     * Passed as the 'dbPosition' extra to the settings screen; 0 is both the default and the value
     * the blood pressure monitor keeps.
     */
    var dbPosition = 0

    /**
     * Prints every field and shows nulls as the word null. The unit types are quoted even though
     * they are numbers.
     */
    override fun toString(): String {
        return "DeviceModelData{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", lastTime='" + lastTime + '\'' +
                ", connected=" + isConnected +
                ", lastConnected='" + lastConnected + '\'' +
                ", bpUnitType='" + bpUnitType + '\'' +
                ", heightUnitType='" + heightUnitType + '\'' +
                ", weightUnitType='" + weightUnitType + '\'' +
                ", battery=" + battery +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", productImageUrl='" + productImageUrl + '\'' +
                ", productInfo='" + productInfo + '\'' +
                ", dbPosition=" + dbPosition +
                '}'
    }
}
