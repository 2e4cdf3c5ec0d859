package com.lanveren.drtrustscaleconnect.adapters

/** Smallest form (home issue) of the BP readings adapter that the BP issue completes; the devices tab only names its type. */
class BpDataAdapter
