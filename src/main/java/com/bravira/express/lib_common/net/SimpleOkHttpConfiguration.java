/*
 * Default OkHttpConfiguration that returns a new empty interceptor list on each call, 30-second
 * connect, read and write timeouts, and a null trust manager.
 */
package com.bravira.express.lib_common.net;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

public class SimpleOkHttpConfiguration implements OkHttpConfiguration {

    @Override
    public List<Interceptor> interceptors() {
        return new ArrayList<>();
    }

    @Override
    public int connectTimeoutSeconds() {
        return 30;
    }

    @Override
    public int readTimeoutSeconds() {
        return 30;
    }

    @Override
    public X509TrustManager trustManager() {
        return null;
    }

    @Override
    public int writeTimeoutSeconds() {
        return 30;
    }
}
