/*
 * Supplies the base URL, converter factory and OkHttp settings for building Retrofit.
 */
package com.bravira.express.lib_common.net;

import retrofit2.Converter;

public interface RetrofitProvider {

    String provideBaseUrl();

    Converter.Factory provideConverterFactory();

    OkHttpConfiguration provideOkHttpConfig();
}
