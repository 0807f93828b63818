/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixsatro.avplayer;

class PlayerPlaceholder {
}
