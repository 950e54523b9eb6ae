// The project's replacement for Fast Android Networking (not the original library): turns the
// objects given to addApplicationJsonBody into JSON.
package com.androidnetworking.interfaces;

public interface ParserFactory {
    String toJson(Object value);
}
