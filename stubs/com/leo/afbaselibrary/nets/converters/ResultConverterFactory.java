/*
 * Part of the stand-in for com.leo.afbaselibrary.nets (the app's base library, not shipped with
 * the sources). The app's NetApi returns bare payload types, so the library's Retrofit converter
 * must unwrap the server envelope {"code":int,"msg":String,"data":payload}:
 * code 0 -> data converted to the method's type (null when data is null or absent);
 * 8001/8002 -> PayApiException carrying data as PayResultEntity; other codes -> ResultException.
 * String-typed methods take any data: a JSON string gives its value, other JSON gives its text.
 */
package com.leo.afbaselibrary.nets.converters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.leo.afbaselibrary.nets.entities.PayResultEntity;
import com.leo.afbaselibrary.nets.exceptions.PayApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResultConverterFactory extends Converter.Factory {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_PAY_WX = 8001;
    public static final int CODE_PAY_ALI = 8002;

    private final Gson gson;

    public ResultConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResultConverter<>(gson, type);
    }

    private static class ResultConverter<T> implements Converter<ResponseBody, T> {

        private final Gson gson;
        private final Type type;

        ResultConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String text;
            try {
                text = value.string();
            } finally {
                value.close();
            }
            JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonObject()) {
                throw new JsonParseException("Not a result envelope: " + text);
            }
            JsonObject envelope = root.getAsJsonObject();
            JsonElement codeElement = envelope.get("code");
            if (codeElement == null || codeElement.isJsonNull()) {
                throw new JsonParseException("No code in result envelope: " + text);
            }
            int code = codeElement.getAsInt();
            JsonElement msgElement = envelope.get("msg");
            String msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
            JsonElement data = envelope.get("data");
            if (data != null && data.isJsonNull()) {
                data = null;
            }
            if (code == CODE_SUCCESS) {
                return convertData(data);
            }
            if (code == CODE_PAY_WX || code == CODE_PAY_ALI) {
                throw new PayApiException(code, msg, payEntity(data));
            }
            throw new ResultException(code, msg);
        }

        @SuppressWarnings("unchecked")
        private T convertData(JsonElement data) {
            if (data == null) {
                return null;
            }
            if (type == String.class) {
                if (data.isJsonPrimitive()) {
                    return (T) data.getAsString();
                }
                return (T) data.toString();
            }
            TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(type));
            return adapter.fromJsonTree(data);
        }

        private PayResultEntity payEntity(JsonElement data) {
            if (data == null || !data.isJsonObject()) {
                return null;
            }
            try {
                return gson.fromJson(data, PayResultEntity.class);
            } catch (JsonParseException e) {
                return null;
            }
        }
    }
}
