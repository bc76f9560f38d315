package com.zennorel.listener;

/** Receives a request manager's result: a status code (or "ERROR"/"ELSE") and the server's message. */
public interface ResponseListener {
    void onResult(String code, String message);
}
