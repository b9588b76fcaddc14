package com.belvivia.master;

/**
 * App-wide settings. The API root and the image root are read from the system properties
 * "api.root" and "image.root", so a run can point the app at a server of its own.
 */
public class Config {
    public static final boolean DEBUG = true;

    public static final String API_ROOT = System.getProperty("api.root", "https://api.service.example/app");

    public static final String IMAGE_ROOT = System.getProperty("image.root", "http://api.service.example/api");
}
