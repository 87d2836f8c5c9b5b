/*
 * Holds the app's custom permission names as string constants, grouped in a nested class so code
 * can refer to them by name.
 */
package com.alririo.xlxq;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.alririo.xlxq.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.alririo.xlxq.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.alririo.xlxq.permission.MIPUSH_RECEIVE";
    }
}
