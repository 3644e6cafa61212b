package com.ralledor.project;

@SuppressWarnings("all")
public final class BuildConfig
{

    public static final boolean    DEBUG = false;
    public static final int        VERSION_CODE = 30;
    public static final String     VERSION_NAME = "0.9.9.9";
    public static final String     APPLICATION_ID = "com.ralledor.project";
    public static final String     BUILD_TYPE = "release";
    // The backend the app talks to; the stand-in in stubs/backend listens here.
    public static final String     API_BASE_URL = "http://localhost:8080/";


}
