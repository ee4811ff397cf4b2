/*
 * Opens HTTP connections with fixed settings: caches off, 60000 ms connect and 61000 ms read
 * timeouts, no automatic redirects and input enabled. isFallbackEnabled always reports false.
 */
package com.example;

import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class SslAwareConnectionFactory extends d93 {

    /**
     * A wrapping socket factory around the platform default is built only below API 19; otherwise
     * the field stays null and HTTPS connections keep their own factory.
     */
    public final SSLSocketFactory sslSocketFactory =Build.VERSION.SDK_INT < 19 ? new nd3(HttpsURLConnection.getDefaultSSLSocketFactory()) : null;
    public SslAwareConnectionFactory(i83 context) {
        super(context);
    }

    @Override
    public final boolean isFallbackEnabled() {
        return false;
    }

    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection openConnection = url.openConnection();
        // Non-HTTP schemes such as file: raise an IOException here rather than a
        // ClassCastException at the cast below.
        if (!(openConnection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        if (sslSocketFactory != null && (openConnection instanceof HttpsURLConnection)) {
            ((HttpsURLConnection) openConnection).setSSLSocketFactory(sslSocketFactory);
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
        httpURLConnection.setDefaultUseCaches(false);
        a.z();
        httpURLConnection.setConnectTimeout(60000);
        a.z();
        httpURLConnection.setReadTimeout(61000);
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setDoInput(true);
        return httpURLConnection;
    }
}
