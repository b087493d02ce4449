package com.example.shahnawaz.fifawc;

/**
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.example.fifafever.permission.C2D_MESSAGE";
    }
}
