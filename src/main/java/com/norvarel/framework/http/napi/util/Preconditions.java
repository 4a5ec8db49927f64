/*
 * Throws a NullPointerException with no message, and otherwise returns its argument for inline
 * use.
 */
package com.norvarel.framework.http.napi.util;

public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
