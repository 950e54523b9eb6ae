// The project's replacement for Fast Android Networking (not the original library): holds the
// OkHttp client and the parser factory, and starts the request builders.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.ParserFactory;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AndroidNetworking {
    private static OkHttpClient client;
    private static ParserFactory parserFactory;

    /** May be called again (a new Application per test); the first client is kept. */
    public static void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(AndroidNetworking::toBackend).build();
        }
    }

    public static void setParserFactory(ParserFactory factory) {
        parserFactory = factory;
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder(client, parserFactory, "GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder(client, parserFactory, "POST", url);
    }

    public static ANRequest.Builder put(String url) {
        return new ANRequest.Builder(client, parserFactory, "PUT", url);
    }

    public static ANRequest.Builder delete(String url) {
        return new ANRequest.Builder(client, parserFactory, "DELETE", url);
    }

    /** With the system property backend.url set, sends every request there, keeping path and query. */
    private static Response toBackend(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String backend = System.getProperty("backend.url");
        if (backend != null && !backend.isEmpty()) {
            HttpUrl target = HttpUrl.get(backend);
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
