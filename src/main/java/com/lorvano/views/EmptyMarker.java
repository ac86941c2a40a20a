/*
 * Package-private class with no fields or methods beyond its constructor.
 */
package com.lorvano.views;

class EmptyMarker
{

    EmptyMarker()
    {
        super();
    }
}
