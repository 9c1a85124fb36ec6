/*
 * Stand-in for an obfuscated internal class of the AMap SDK (package com.amap.api.col.sl3), needed
 * only so that src/main/java/com/amap/api/col/sl3/ll.java compiles: no AMap jar holds these classes
 * and nothing in the app reaches ll. Only the members ll uses, without behaviour.
 */
package com.amap.api.col.sl3;

import android.content.Context;

class lo {
    static boolean b(Context context, ln item) {
        return false;
    }
}
