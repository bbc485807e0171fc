/*
 * A Retrofit converter that reads the whole response body as text and adjusts its JSON before Gson
 * parses it. A blank "result" string is dropped. When "message" is blank, the result text is moved
 * into "message". A "jump" value of "login" clears the stored user, finishes the current activity
 * and opens LoginActivity. The text, changed or not, is encoded back to bytes and read by the
 * TypeAdapter.
 */
package com.bravira.express.util.http;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.bravira.express.business.common.login.LoginActivity;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.lib_common.base.AppManager;
import com.bravira.express.lib_common.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }


    @Override
    public T convert(ResponseBody value) throws IOException {
       // string() reads the body fully; the body cannot be read again, so the text is re-encoded
       // into a new stream further down.
       String responseText = value.string();

        try {

            JSONObject obj = new JSONObject(responseText);
             final String httpResult = "result";
            final String httpMessage = "message";
             final String httpJump = "jump";

            Object jResult = obj.opt(httpResult);

            Object jMessage = obj.opt(httpMessage);
            Object jJump = obj.opt(httpJump);




            // Putting null removes the key in org.json. For example,
            // {"result":"fail","message":""} becomes {"message":"fail"}, and {"result":" "} loses
            // "result". A non-string result, or a non-blank message, leaves the text unchanged.
            if (jResult instanceof String) {

                if (((String) jResult).trim().length() == 0) {
                    obj.put("result", null);
                    responseText = obj.toString();
                } else if (jMessage instanceof String) {

                    if (((String) jMessage).trim().length() == 0) {
                        obj.put("result", null);
                        obj.put("message", jResult);
                        responseText = obj.toString();
                    }
                }
            }


            // Only the exact trimmed value "login" acts. NEW_TASK is needed because the start
            // comes from the application context, and CLEAR_TASK drops the existing back stack.
            // Conversion still goes on afterwards.
            if (jJump instanceof String) {
                String jumpPage = ((String) jJump).trim();
                if (!TextUtils.isEmpty(jumpPage) && jumpPage.equals("login")) {  //清空用户信息，到登陆页面
                    UserRepository.clearData();
                    AppManager.getAppManager().finishActivity();
                    Utils.getContext().startActivity(new Intent(Utils.getContext(), LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        } catch (JSONException e) {
            // A body that is not a JSON object only has its error printed; the text then goes to
            // Gson unchanged.
            e.printStackTrace();
        }

        //to operate string
        MediaType contentType = value.contentType();
        // The charset comes from the response content type, or UTF-8 if there is none. The same
        // charset is used for encoding and decoding, so the reader gets back the same characters.
        Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
        InputStream inputStream = new ByteArrayInputStream(responseText.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);

        try {
            return adapter.read(jsonReader);
        } finally {
            // The body is closed even when the adapter throws.
            value.close();
        }
    }
}
