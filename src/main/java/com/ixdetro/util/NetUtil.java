/*
 * Checks connectivity and performs a plain HttpURLConnection GET that reads the whole body into
 * memory; the GET blocks, so it belongs off the UI thread.
 */
package com.ixdetro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No ConnectivityManager and no active network both count as offline, and a network that
        // exists but is still connecting also gives false.
        return info != null && info.isConnected();
    }

    /**
     * A blocking GET that returns the body as UTF-8 text. Throws on a connection failure or a
     * status other than 200.
     */
    public static String requestData(Context context, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 15 s, so a stalled connect or a stalled read fails after that long
        // instead of hanging.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4 KB at a time until read returns -1; decoding happens once at the end, so a
            // multibyte UTF-8 character split across two chunks still decodes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
