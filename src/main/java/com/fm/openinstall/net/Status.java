package com.fm.openinstall.net;

/**
 * How a request ended: SUCCESS with the service's answer, FAIL when it could not be had, ERROR
 * when the SDK's own checks refused it.
 */
public enum Status {
    /**
     * Only SUCCESS is read as carrying data by AppData.from.
     */
    SUCCESS,
    FAIL,
    ERROR
}
