package com.fm.openinstall.model;

import com.fm.openinstall.net.Result;
import com.fm.openinstall.net.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel and custom data that an install or a wake-up link carried.
 */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    /**
     * @return the data of a SUCCESS result, whose answer is {"channel":..,"data":..}; null for
     * any other result
     */
    public static AppData from(Result result) {
        if (result.getStatus() != Status.SUCCESS) {
            return null;
        }
        try {
            // A SUCCESS without a body parses as {}, and optString gives "" for a missing key, so
            // both fields are empty.
            JSONObject json = new JSONObject(result.getData() == null ? "{}" : result.getData());
            return new AppData(json.optString("channel"), json.optString("data"));
        } catch (JSONException e) {
            // A body that is not JSON still counts as success, with both fields "" rather than
            // null.
            return new AppData("", "");
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
