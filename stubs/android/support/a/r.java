// Stands in for android.support.a.r, an obfuscated name of the support annotations' Nullable.
package android.support.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface r {
}
