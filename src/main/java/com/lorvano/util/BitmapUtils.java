/*
 * Provides bitmap helpers: downsampled decoding of a file, looking up a file path from a media
 * Uri, and re-encoding a bitmap as JPEG until it is about 100 KB or smaller.
 */
package com.lorvano.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils
{

    // ========== 采样解码 ==========
    public static Bitmap decodeSampledFile(String pathName, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size into options.outWidth and outHeight and returns no
        // bitmap. A zero reqWidth or reqHeight makes the divisions below throw
        // ArithmeticException.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        int widthScale = options.outWidth / reqWidth;
        int heightScale = options.outHeight / reqHeight;
        // Takes the larger ratio so both sides shrink enough. Example: 4000x3000 with 800x600
        // gives 5 and 5, so scale is 5; the decoder rounds that down to a power of two, 4, and
        // yields 1000x750.
        int scale = widthScale > heightScale ? widthScale : heightScale;
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    // ========== URI 路径 ==========
    public static String getFilePathFromUri(ContentResolver resolver, Uri uri)
    {
        String[] columns = {MediaStore.Images.Media.DATA};
        String filePath;
        Cursor cursor = resolver.query(uri, columns, null, null, null);
        // Moves to the first row; if the query matched no row, the getString call below throws.
        cursor.moveToNext();
        filePath = cursor.getString(0);
        cursor.close();
        return filePath;
    }

    // ========== 压缩 ==========
    public static Bitmap compressToLimit(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // 质量降到 0 后停止，避免传入负的压缩质量
        while ((baos.toByteArray().length / 1024) > 100 && options > 0)
        {
            baos.reset();
            options -= 10;
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // Returns a new bitmap decoded from the last JPEG bytes; the bitmap passed in is left as
        // it was.
        bm = BitmapFactory.decodeStream(bais, null, null);
        return bm;
    }
}
