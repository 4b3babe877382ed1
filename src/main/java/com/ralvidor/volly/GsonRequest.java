/*
 * Fetches a URL with Volley and turns the JSON body into an object of the requested type. Volley
 * calls parseNetworkResponse on the raw bytes. A successful parse is later handed to
 * deliverResponse, which passes it to the listener, while any decoding or syntax failure becomes a
 * ParseError sent to the error listener.
 */
package com.ralvidor.volly;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request whose response Gson parses into clazz (a class or an array type). The params
 * map, when not null, is sent as form parameters.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is returned as given. A null map means the request carries no form body.
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded in the charset named by the Content-Type header, falling back to
            // UTF-8 when the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The cache entry comes from the response headers, so Volley's cache follows what the
            // server sent.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Both an unknown charset and malformed JSON end up here, so the listener never sees a
            // partly parsed object.
            return Response.error(new ParseError(e));
        }
    }
}
