package com.lanveren.drtrustscaleconnect.adapters

/** Smallest form (home issue) of the scan list adapter that the Sunsen issue completes; the devices tab only names its type. */
class DeviceAdapter
