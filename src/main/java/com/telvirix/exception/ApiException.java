/*
 * Checked exception that carries an integer code given at construction.
 */
package com.telvirix.exception;

public class ApiException extends Exception {

    private static final long serialVersionUID = 7312443881092182276L;

    private int code;

    public ApiException(int code) {
        this.code = code;
    }
}
