/*
 * Supplies interceptors, per-phase timeouts in seconds and a trust manager for building an OkHttp
 * client.
 */
package com.bravira.express.lib_common.net;

import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

public interface OkHttpConfiguration {

    List<Interceptor> interceptors();

    int connectTimeoutSeconds();

    int readTimeoutSeconds();

    X509TrustManager trustManager();

    int writeTimeoutSeconds();
}
