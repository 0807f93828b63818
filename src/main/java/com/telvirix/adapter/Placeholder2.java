/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telvirix.adapter;

class Placeholder2 {

}
