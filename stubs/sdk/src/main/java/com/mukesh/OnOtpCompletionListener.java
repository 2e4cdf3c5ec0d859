// Stand-in for the com.mukesh OtpView library (JitPack), written for this project from its callers only.
package com.mukesh;

/**
 * Told once the OTP box holds as many digits as it has items.
 */
public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
