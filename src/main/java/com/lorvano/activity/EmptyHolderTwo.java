/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package com.lorvano.activity;

class EmptyHolderTwo {
}
