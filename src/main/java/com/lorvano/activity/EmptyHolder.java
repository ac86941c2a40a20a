/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lorvano.activity;

class EmptyHolder {
}
