package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine
