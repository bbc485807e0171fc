/*
 * Sets up the process once at start: a shared utility helper gets the application context, and
 * RetrofitManager receives a provider naming the base URL, the response converter and the OkHttp
 * setup for the network services it creates later.
 */
package com.bravira.express;

import android.app.Application;

import com.bravira.express.business.base.Config;
import com.bravira.express.lib_common.net.OkHttpConfiguration;
import com.bravira.express.lib_common.net.RetrofitManager;
import com.bravira.express.lib_common.net.RetrofitProvider;
import com.bravira.express.lib_common.utils.Utils;
import com.bravira.express.util.http.CustomGsonConverterFactory;
import com.bravira.express.util.http.CustomOKHttpConfiguration;

import retrofit2.Converter;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // Each provider method builds a new converter or configuration object every time it is
        // called; when and how often it is asked is up to RetrofitManager.
        RetrofitManager.init(new RetrofitProvider() {
            @Override
            public String provideBaseUrl() {
                return Config.BASE_URL;
            }

            @Override
            public Converter.Factory provideConverterFactory() {
                return new CustomGsonConverterFactory();
            }

            @Override
            public OkHttpConfiguration provideOkHttpConfig() {
                return new CustomOKHttpConfiguration();
            }
        });
    }
}
