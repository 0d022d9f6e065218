package com.cn.zendalio.cyberwayframework2_0.classes.config;

/**
 * Base of the app's configuration.
 */
public class AppBaseConfig {

    /**
     * How a request is sent: GET with a query string, POST with a form body, UPLOAD as a
     * multipart form with files.
     */
    public enum Method {
        GET, POST, UPLOAD
    }

    public enum AppCacheMode {
        APP_CONFIG_NETWORK
    }
}
