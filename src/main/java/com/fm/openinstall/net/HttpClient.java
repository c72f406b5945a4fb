/*
 * Builds a URL-encoded form body from the parameters, opens a POST connection with the given
 * headers, writes the body and turns the reply into a Result, using UTF-8 for both writing and
 * reading.
 */
package com.fm.openinstall.net;

import com.fm.openinstall.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form parameters to the service; a 200 answer is SUCCESS with the body as data, anything
 * else is FAIL with the HTTP code, or -1 when the service could not be reached.
 */
public class HttpClient {
    public Result post(String url, Map<String, String> headers, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // An '&' goes before every pair but the first: a map that iterates a="x y" and
                // then b="1&2" gives "a=x+y&b=1%262".
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read may each wait at most 10 s; a timeout raises an IOException and so
            // ends as FAIL with code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Caller headers are set after the content type, so a header named Content-Type
            // replaces it.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // For a non-200 reply the body is not read; only the code and the reason phrase
                // are kept.
                Result result = new Result(Status.FAIL, code);
                result.setMessage(connection.getResponseMessage());
                return result;
            }
            Result result = new Result(Status.SUCCESS, 0);
            try (InputStream in = connection.getInputStream()) {
                result.setData(FileUtil.readAll(in));
            }
            return result;
        } catch (IOException e) {
            Result result = new Result(Status.FAIL, -1);
            result.setMessage(e.toString());
            return result;
        }
    }
}
