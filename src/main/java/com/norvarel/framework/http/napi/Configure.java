package com.norvarel.framework.http.napi;

/**
 * Options of one request.
 */
public class Configure {

    /**
     * Parameters go out UTF-8 percent-encoded (the query of a GET, the form body of a POST), the
     * one encoding this module sends.
     */
    public static class NewEncodeConfigure extends Configure {
    }
}
