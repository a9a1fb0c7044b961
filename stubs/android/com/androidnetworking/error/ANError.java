/* Replacement for Fast Android Networking's ANError (see com.androidnetworking.AndroidNetworking): a failed request. */
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError() {
    }

    public ANError(String message) {
        super(message);
    }
}
