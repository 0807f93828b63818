/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telvirix.view;

class EmptyStub {
}
