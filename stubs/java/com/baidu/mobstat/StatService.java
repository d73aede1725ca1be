/* Stand-in for the Baidu Mobile Statistics SDK (not served by any registry): analytics calls that do nothing. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    private StatService() {
    }

    public static void start(Context context) {
    }
}
