// The project's replacement for Fast Android Networking (not the original library): the request
// priorities its callers name.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    IMMEDIATE
}
