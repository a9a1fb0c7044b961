/* Replacement for Fast Android Networking's listener (see com.androidnetworking.AndroidNetworking): the answer as a String, or the error. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
