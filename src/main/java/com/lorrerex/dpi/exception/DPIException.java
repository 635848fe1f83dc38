/*
 * Checked exception whose four constructors pass an optional message and cause straight to
 * Exception, adding no state of its own.
 */
package com.lorrerex.dpi.exception;

public class DPIException extends Exception {

    public DPIException() {
        super();
    }

    public DPIException(String message) {
        super(message);
    }

    public DPIException(Throwable cause) {
        super(cause);
    }

    public DPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
