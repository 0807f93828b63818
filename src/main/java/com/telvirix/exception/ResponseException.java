/*
 * Checked exception that carries an integer code passed to its constructor.
 */
package com.telvirix.exception;

public class ResponseException extends Exception{

    private static final long serialVersionUID = 7312443881092182276L;

    private int code;

    public ResponseException(int code) {
        this.code = code;
    }

}
