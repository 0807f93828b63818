package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK's request type (the SDK is not served by any registry). */
public enum RequestType {
    SOCIAL
}
