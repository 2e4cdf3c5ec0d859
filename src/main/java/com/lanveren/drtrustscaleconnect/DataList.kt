package com.lanveren.drtrustscaleconnect

/**
 * Mutable holder. rawData and measured are lateinit and must be assigned before they are read.
 */
class DataList {
    lateinit var rawData: ByteArray
    var percent = 0
    var finished = 0
    var lost = 0
    var rbpCmd = 0
    var record: RecordList? = null
    var vDeviceID = 0
    var rformat = 0
    var FirmwareVersion: String? = null
    lateinit var measured: IntArray
}
