package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for the Umeng social SDK's share configuration: the platforms the share panel offers. */
public class SocializeConfig {
    private final List<SHARE_MEDIA> platforms = new ArrayList<>(Arrays.asList(SHARE_MEDIA.values()));

    public void removePlatform(SHARE_MEDIA... removed) {
        platforms.removeAll(Arrays.asList(removed));
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }
}
