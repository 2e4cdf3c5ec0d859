// Stand-in for the Sunsen SDK's (drarebex.blelib) log helper, not served by any registry: writes to the Android log.
package drarebex.blelib.utils;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
