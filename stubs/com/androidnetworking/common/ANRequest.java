// The project's replacement for Fast Android Networking (not the original library): builds a
// request, runs it on OkHttp's threads and hands the result to the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.ParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Request request;

    private ANRequest(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        fetch(response -> new JSONObject(successBody(response)), listener::onResponse, listener::onError);
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        fetch(response -> new JSONArray(successBody(response)), listener::onResponse, listener::onError);
    }

    /** Every HTTP reply goes to onResponse, whatever its status; only a failed exchange is an error. */
    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        fetch(response -> response, listener::onResponse, listener::onError);
    }

    private interface ResponseParser<T> {
        T parse(Response response) throws IOException, JSONException, ANError;
    }

    private static String successBody(Response response) throws IOException, ANError {
        String body = response.body().string();
        if (!response.isSuccessful()) {
            throw new ANError(response.code(), body, "responseFromServerError", null);
        }
        return body;
    }

    private <T> void fetch(ResponseParser<T> parser, Consumer<T> onResponse, Consumer<ANError> onError) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMainThread(() -> onError.accept(new ANError(0, null, "connectionError", e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ANError error;
                try (ResponseBody body = response.body()) {
                    // The body is read here, off the main thread, so the listener can read it there.
                    Response read = response.newBuilder()
                            .body(ResponseBody.create(body.bytes(), body.contentType())).build();
                    T result = parser.parse(read);
                    onMainThread(() -> onResponse.accept(result));
                    return;
                } catch (IOException e) {
                    error = new ANError(0, null, "connectionError", e);
                } catch (JSONException e) {
                    error = new ANError(0, null, "parseError", e);
                } catch (ANError e) {
                    error = e;
                }
                ANError failure = error;
                onMainThread(() -> onError.accept(failure));
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private final OkHttpClient client;
        private final ParserFactory parserFactory;
        private final String method;
        private final HttpUrl.Builder url;
        private final Request.Builder request = new Request.Builder();
        private RequestBody body;
        private FormBody.Builder form;

        public Builder(OkHttpClient client, ParserFactory parserFactory, String method, String url) {
            this.client = client;
            this.parserFactory = parserFactory;
            this.method = method;
            this.url = HttpUrl.get(url).newBuilder();
        }

        public Builder addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            url.addQueryParameter(name, value);
            return this;
        }

        /** A form field (application/x-www-form-urlencoded), as a token endpoint takes them. */
        public Builder addBodyParameter(String name, String value) {
            form = form != null ? form : new FormBody.Builder();
            form.add(name, value);
            return this;
        }

        public Builder addJSONObjectBody(JSONObject json) {
            body = RequestBody.create(json.toString(), JSON);
            return this;
        }

        /** Written as JSON by the parser factory that AndroidNetworking was given. */
        public Builder addApplicationJsonBody(Object object) {
            // With no parser factory set this fails on null, where the library falls back to its
            // default Gson factory.
            body = RequestBody.create(parserFactory.toJson(object), JSON);
            return this;
        }

        public Builder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        /** OkHttp's dispatcher has no priorities: requests start in the order they are made. */
        public Builder setPriority(Priority priority) {
            return this;
        }

        /**
         * When both form fields and a JSON body are given, the form is sent; Fast Android
         * Networking sends the JSON body instead.
         */
        public ANRequest build() {
            // OkHttp wants a body on every method but GET; one without a given body sends an empty one.
            if (form != null) body = form.build();
            RequestBody sent = body != null || method.equals("GET") ? body : RequestBody.create(new byte[0], null);
            return new ANRequest(client, request.url(url.build()).method(method, sent).build());
        }
    }
}
