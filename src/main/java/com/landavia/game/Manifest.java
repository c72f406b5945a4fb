package com.landavia.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name for JPush messages, scoped to this package name.
         */
        public static final String JPUSH_MESSAGE="com.landavia.game.permission.JPUSH_MESSAGE";
    }
}
