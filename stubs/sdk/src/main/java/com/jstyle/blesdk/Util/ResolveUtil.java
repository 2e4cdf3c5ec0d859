// Stand-in for the fitness band SDK (com.jstyle.blesdk), which no registry serves: called members only.
package com.jstyle.blesdk.Util;

public class ResolveUtil {
    /** The eight bits of b, lowest first, as "1"/"0" flags joined by "-". */
    public static String getByteString(byte b) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i > 0) s.append('-');
            s.append((b >> i) & 1);
        }
        return s.toString();
    }
}
