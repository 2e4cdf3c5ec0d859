package com.lanveren.drtrustscaleconnect

/**
 * Plain holder: unset numeric fields read as 0 and the string fields as null.
 */
class RecordList {

    var DeviceAddress: String? = null
    var DeviceID = 0
    var EntryPosition = 0

    var sFilename: String? = null
    var sDatetime: String? = null
    var Rhythm = 0
    var BPHeartRate = 0
    var LowBloodPressure = 0
    var HighBloodPressure = 0
    var TachycardiaValue = 0
    var BradycardiaValue = 0
    var WHOIndicate = 0
    var BPMNoiseFlag = 0
    var HeartRate = 0
    var Pause = 0
    var AnalysisType = 0
    var UserMode = 0
    var Seq = 0


    var Waveform = 0
    var Noise = 0
}
