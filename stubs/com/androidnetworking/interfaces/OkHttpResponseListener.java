// The project's replacement for Fast Android Networking (not the original library): receives every
// HTTP reply, whatever its status, as an OkHttp Response, on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseListener {
    void onResponse(Response response);

    void onError(ANError anError);
}
