/*
 * Holds a single SDK version string constant, set to 1.0.
 */
package com.lanritra.libs_guopanwl;

public class FixVersionConstants {
    public static final String SDK_VERSION = "1.0";//SDK 版本
}
