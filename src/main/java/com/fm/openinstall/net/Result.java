package com.fm.openinstall.net;

/**
 * The outcome of a task: its status and code, the service's answer as data, and a message.
 */
public class Result {
    private final Status status;
    private final int code;
    private String data;
    /**
     * data and message stay null until set; toString leaves null parts out, e.g. "FAIL 404 Not
     * Found".
     */
    private String message;

    public Result(Status status, int code) {
        this.status = status;
        this.code = code;
    }

    public Status getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return status + " " + code + (message == null ? "" : " " + message) + (data == null ? "" : " " + data);
    }
}
