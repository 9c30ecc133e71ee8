/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.lanralia.qrmaster;

public final class Manifest {
    public static final class permission {
        public static final String
                PERMISSION_WITH_SIGNATURE = "com.lanralia.qrmaster.PERMISSION_WITH_SIGNATURE";
    }
}
