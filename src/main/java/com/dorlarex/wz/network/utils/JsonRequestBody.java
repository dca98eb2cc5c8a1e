/*
 * Wraps a string as an OkHttp request body labelled as UTF-8 JSON. contentType returns one fixed
 * media type, and writeTo encodes the held string to UTF-8 bytes and writes all of them into the
 * sink. If the string is null, nothing is written and NullPointerException is thrown.
 */
package com.dorlarex.wz.network.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class JsonRequestBody extends RequestBody {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;
    public final String content;

    public JsonRequestBody(String content) {
        this.content = content;
    }

    @Nullable
    @Override
    public final MediaType contentType() {
        return JSON_MEDIA_TYPE;
    }

    @Override
    public final void writeTo(@NonNull BufferedSink sink) throws IOException {
        if (content != null) {
            byte[] bytes = content.getBytes(UTF8_CHARSET);
            int length = bytes.length;
            // Offset 0 with a count equal to the array length stays inside the array, so a 5-byte
            // payload is checked as (5, 0, 5) and passes.
            okhttp3.internal.Util.checkOffsetAndCount(length, 0, length);
            sink.write(bytes, 0, length);
            return;
        }
        throw new NullPointerException("content == null");
    }
}
