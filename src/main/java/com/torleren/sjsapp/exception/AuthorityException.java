/*
 * Checked exception whose getCause reports the exception itself.
 */
package com.torleren.sjsapp.exception;

public class AuthorityException extends Exception {

    @Override
    public Throwable getCause() {
        return this;
    }
}
