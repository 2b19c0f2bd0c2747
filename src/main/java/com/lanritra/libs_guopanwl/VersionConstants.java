/*
 * Holds an SDK version string constant, equal to FixVersionConstants.SDK_VERSION.
 */
package com.lanritra.libs_guopanwl;

public class VersionConstants {
    public static final String SDK_VERSION = "1.0";//SDK 版本
}
