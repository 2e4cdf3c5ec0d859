/*
 * Stand-in for the aicare iWeight (AiFit) scale SDK's entry point: init marks the SDK ready.
 * Called members only.
 */
package aicare.net.cn.iweightlibrary;

import android.content.Context;

public class AiFitSDK {
    private static final AiFitSDK INSTANCE = new AiFitSDK();
    private boolean initOk;

    public static AiFitSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        initOk = context != null;
    }

    public boolean isInitOk() {
        return initOk;
    }
}
