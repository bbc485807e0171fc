/*
 * A Retrofit converter factory that decodes every response body with one shared Gson through
 * CustomGsonResponseBodyConverter. It offers no request body converter, so Retrofit looks to its
 * other factories for those.
 */
package com.bravira.express.util.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 CustomGsonResponseBodyConverter 解析所有响应
 */
public final class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Gson adapter is chosen from the declared response type of each service method.
        return new CustomGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
