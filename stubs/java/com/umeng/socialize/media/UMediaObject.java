package com.umeng.socialize.media;

/** Stand-in for the Umeng social SDK's share media type (an image or a platform's share content). */
public interface UMediaObject {
}
