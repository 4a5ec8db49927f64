/*
 * Holds the market tag, shell version and inner SDK version as fixed string constants.
 */
package com.quaveza.gcenter;

public class GcShellVersion {

    public final static String market                  ="qtt";
    public final static String shellVersion            ="4.0.0.000";
    public final static String innerSdkVersion         ="40000000";
}
