/*
 * Declares an empty class with no fields or methods.
 */
package com.telvirix.model;

public class ListList{

}
