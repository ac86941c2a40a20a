/*
 * Computes MD5 digests and turns them into lowercase hexadecimal text, either from a string's
 * bytes or from a file's contents read in chunks. Both methods use the same byte-to-hex loop. Both
 * return an empty string when the digest cannot be produced (for files, on any exception), so
 * callers must check for emptiness to tell a failure from a result.
 */
package com.lorvano.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 关于md5加密的编码,
 */
public class Md5Utils {
    /**
     * 32位加密，不可逆
     */
    public static String encode(String str) {
        String password = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the same text can hash differently
            // where that default differs.
            byte[] result = md.digest(str.getBytes());
            /*
             * byte转化为了16进制
			 */
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so toHexString gives
                // "ff" rather than "ffffffff".
                int number = b & 0xff;
                String hex = Integer.toHexString(number);
                // A value below 16 gives a single digit, for example 10 gives "a"; the leading
                // zero keeps every byte at two characters, so a 16-byte digest becomes 32
                // characters.
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            password = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return password;
    }

    public static String md5OfFile(String filePath) {
        String returnVal = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            File file = new File(filePath);
            try (FileInputStream in = new FileInputStream(file)) {
                // Reading 1024 bytes at a time keeps memory flat whatever the file size; update
                // takes only len bytes because the last read may fill the buffer partly.
                byte buffer[] = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    messageDigest.update(buffer, 0, len);
                }
            }
            byte b[] = messageDigest.digest();
			/*
			** 将b 转化为了16进制字符串
			 */
            StringBuilder stringBuilder = new StringBuilder();
            for (byte item : b) {
                int i = item & 0xff;// 取无符号值
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(hexString);
            }
            returnVal = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }
}
