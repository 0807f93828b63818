package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK's share entity, handed to share listeners (no members are read). */
public class SocializeEntity {
}
