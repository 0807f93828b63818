package com.telvirix.http;

/**
 * Takes one finished result; the result may be null if building it failed.
 */
public interface ResultCallback<T> {
    public void onResult(T result);
}
