// Stands in for android.support.v4.l.n, an obfuscated name of SparseArrayCompat: the support-v4 23.2.1 class.
package android.support.v4.l;

import android.support.v4.util.SparseArrayCompat;

public class n<E> extends SparseArrayCompat<E> {
}
