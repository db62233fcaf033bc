/*
 * Sends form-encoded POST requests and returns the body of an HTTP 200 answer as text.
 * submitPostData joins key=value pairs with &, URL-encoding only the values in the given charset,
 * and writes them as the request body. It reads the whole answer with the same charset. Any other
 * status, or any exception, is logged and yields an empty string.
 */
package com.jaldemex.swyouxi;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class HttpUtils {

    private static final String TAG = "---HttpUtils";

    /**
     * 以表单方式POST参数，返回服务器的应答；请求失败时返回空字符串
     */
    public static String submitPostData(String strUrlPath, Map<String, String> params, String encode) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append("&");
                }
                // Keys go in as they are; only values are encoded, e.g. {a: "x y"} in UTF-8
                // becomes a=x+y.
                body.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), encode));
            }
            byte[] data = body.toString().getBytes(encode);

            connection = (HttpURLConnection) new URL(strUrlPath).openConnection();
            // Connecting and reading each give up after 3 seconds, which lands in the catch and
            // returns "".
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream outputStream = connection.getOutputStream()) {
                outputStream.write(data);
            }

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Scanner scanner = new Scanner(connection.getInputStream(), encode).useDelimiter("\\A");
                // An empty body has no token, so the result is "" and not an exception.
                String response = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
                return response;
            }
            Log.e(TAG, "submitPostData: response code " + connection.getResponseCode());
        } catch (Exception e) {
            Log.e(TAG, "submitPostData: " + e);
        } finally {
            if (connection != null) {
                // Runs on every path, including after an exception, so the connection is always
                // released.
                connection.disconnect();
            }
        }
        return "";
    }
}
