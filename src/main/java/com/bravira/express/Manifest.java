/*
 * Exposes one permission name string as a nested static constant.
 */
package com.bravira.express;

public final class Manifest
{
    public static final class permission
    {
        public static final String JPUSH_MESSAGE = "com.bravira.express.permission.JPUSH_MESSAGE";
    }
}
