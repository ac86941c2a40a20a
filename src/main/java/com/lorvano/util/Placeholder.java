package com.lorvano.util;

/**
 * Declares nothing and is package-private, so it is visible only inside com.lorvano.util.
 */
class Placeholder {}
