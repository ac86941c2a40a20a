// Stands in for com.nostra13.universalimageloader.a.a.b.c, an obfuscated name of a disk cache file-name generator
// (cache.disc.naming): the served Md5FileNameGenerator of universal-image-loader 1.9.5.
package com.nostra13.universalimageloader.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
