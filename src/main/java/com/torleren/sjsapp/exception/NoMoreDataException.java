/*
 * Checked exception whose getCause simply defers to the standard Throwable behaviour.
 */
package com.torleren.sjsapp.exception;

public class NoMoreDataException extends Exception {

    @Override
    public Throwable getCause() {
        return super.getCause();
    }
}
