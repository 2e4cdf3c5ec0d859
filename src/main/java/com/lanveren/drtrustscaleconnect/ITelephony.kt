/*
 * Declares call-control operations: ending, answering and silencing calls.
 */
package com.lanveren.drtrustscaleconnect

interface ITelephony {
    fun endCall(): Boolean
    fun answerRingingCall()
    fun silenceRinger()
}
