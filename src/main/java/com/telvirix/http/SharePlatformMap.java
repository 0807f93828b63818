package com.telvirix.http;

/**
 * Empty class with no members.
 */
class SharePlatformMap {
}
