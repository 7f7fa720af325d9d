package com.beltato.xylive.tools.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * Description:
 * 接口返回数据的转换工厂
 * 把服务器返回的JSON按 ApiService 声明的返回类型解析，包括泛型的 ResultInfo<…>
 * （如 ResultInfo<ResultPageHotListDataInfo<HotLiveRoomInfo[]>>）和不带泛型的 ResultInfo。
 * 字段按名称一一对应（与 JsonUtil 一致），静态字段（CREATOR）不参与解析。
 * 请求都是 @FormUrlEncoded @FieldMap，所以不提供请求体转换。
 */
public class LoadConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static LoadConverterFactory create() {
        // One Gson serves every call and caches the adapter it builds for each type.
        return new LoadConverterFactory(new Gson());
    }

    private LoadConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        // The full generic type is kept, so nested type arguments reach the Data field.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // A converter is returned for every type, never null, so converter factories added after
        // this one are not asked for response bodies.
        return new LoadResponseBodyConverter<>(adapter);
    }

    /**
     * 把响应体读成指定类型的对象，读完后关闭响应体
     */
    static final class LoadResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;

        LoadResponseBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // Characters are decoded with the charset of the response's Content-Type, or UTF-8
            // when it has none.
            Reader reader = value.charStream();
            try {
                return adapter.read(new JsonReader(reader));
            } catch (RuntimeException e) {
                // A malformed body reaches the subscriber's onError as an IOException.
                throw new IOException("response is not the expected JSON: " + e.getMessage(), e);
            } finally {
                try {
                    // A failing close is ignored so it cannot hide the parsed value or the parse
                    // error.
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
