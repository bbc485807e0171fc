/*
 * Backend URLs come from JVM system properties and fall back to fixed defaults; reportCount is a
 * mutable shared string.
 */
package com.bravira.express.business.base;

/**
 * 配置相关的常量
 */
public class Config
{
    public static final String BASE_URL = System.getProperty("express.baseUrl", "http://user.backend.example/app-user/");
    public static final String UPLOAD_FILE_URL = System.getProperty("express.uploadUrl", "http://file.backend.example/upload");
    public static String reportCount = "0";
}
