/*
 * A lazily created single instance that forwards requests to h. sendData and postData both call
 * h.d with the same arguments, and postCombination calls h.c with a fixed endpoint address.
 */
package com.lorvano.core;

import com.cjj.http.h;

import java.util.Map;

public class HttpApi {
    private static HttpApi instance;

    public static HttpApi getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new HttpApi();
        }
        return instance;
    }

    public void sendData(String url, Map<String, String> body, Map<String, String> headers, com.cjj.a.b_2 callback) {
        h.d(url, body, headers, callback);
    }

    public void postData(String url, Map<String, String> body, Map<String, String> headers, com.cjj.a.b_2 callback) {
        h.d(url, body, headers, callback);
    }


    public void postCombination(Map<String, String> body, Map<String, String> headers, com.cjj.a.b_2 callback) {
        String url = "https://www.lender.example/Generalsituationnewmobile/combination";
        h.c(url, body, headers, callback);
    }
}
