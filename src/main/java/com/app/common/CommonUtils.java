/*
 * Static converters used across the app: dp to pixels, hex colours, bitmaps to and from bytes,
 * stream reading, size and count formatting, and lenient parsing of loosely typed values. Most
 * formatters and toInt swallow parse errors and return an empty string or zero instead.
 */
package com.app.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Calendar;

public class CommonUtils {
    public static boolean enabled = false;

    public static int dpToPx(Activity activity, float dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dp * density + 0.5f);
    }
    public static int parseHexColor(String hex) {
        int value = 0;

        if (hex != null && !"".equals(hex.trim())) {
            if (hex.indexOf("#") > -1) {
                // Drops everything up to and including the first '#'.
                hex = hex.substring(hex.indexOf("#") + 1);
            }
            // intValue keeps the low 32 bits, so an eight-digit ARGB value such as FF000000
            // becomes a negative int; non-hex text throws NumberFormatException.
            value = new BigInteger(hex, 16).intValue();
        }

        return value;
    }

    public static Bitmap decodeBitmap(byte[] data) {
        Bitmap resultObj = null;
        if (data != null && data.length != 0) {
            resultObj = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return resultObj;
    }

    /**
     * Reads to the end of the stream and decodes it as UTF-8; the stream is left open for the
     * caller to close.
     */
    public static String readStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while((read = is.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        return new String(outputStream.toByteArray(), "UTF-8");
    }

    public static String formatFileSize(Object bytes) {
        String str = "";
        try {
            DecimalFormat df = new DecimalFormat("##0.00");
            // Integer division in megabytes: 1,073,741,824 bytes is 1024 MB, above 1000, so it
            // prints 1.00GB. Null or non-numeric input leaves the empty string.
            if((Long.parseLong(bytes.toString()) / (1024 * 1024)) > 1000){
                str = df.format(Long.parseLong(bytes.toString()) / (float)(1024 * 1024 * 1024)) + "GB";
            }else{
                str = df.format(Long.parseLong(bytes.toString()) / (float)(1024 * 1024)) + "MB";
            }
        } catch (Exception e) {
            System.out.println("报错" + e);
        }
        return str;
    }
    public static boolean isInTimeRange(int start, int end){
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        minutes = hours * 60 + minutes;
        // Compares minutes since midnight, inclusive at both ends: start 8 and end 18 accept 08:00
        // through 18:00 but not 18:01.
        if(minutes >= (0 + start * 60) && minutes <= (end * 60)){
            return true;
        }
        return false;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap){
        byte[] bytes = null;
        if(bitmap != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        }

        return bytes;
    }

    public static String formatMegabytes(Object bytes) {
        String str = "";
        try {
            DecimalFormat df = new DecimalFormat("##0.00");
            // Integer.parseInt limits input to int range; larger values return the empty string.
            str = df.format(Integer.parseInt(bytes.toString()) / (1024f * 1024));
        } catch (Exception e) {
        }
        return str;
    }

    public static String formatKilobytes(Object bytes) {
        String str = "";
        try {
            DecimalFormat df = new DecimalFormat("##0.00");
            str = df.format(Integer.parseInt(bytes.toString()) / 1024f) + "K";
        } catch (Exception e) {
        }
        return str;
    }

    public static String formatCount(Object count) {
        String str = "";
        try {
            DecimalFormat df = null;
            int n = Integer.parseInt(count.toString());

            df = new DecimalFormat("##0.0");
            // For example 25000 gives 2.5 plus its unit suffix; from 98,000,000 the divisor
            // becomes 100,000,000, so 98,000,000 prints as 1.0. Values under 10000, negatives
            // included, print as plain integers.
            if (n >= 10000 && n < 10000000) {
                str = df.format(n / 10000f) + "万";
            } else if (n >= 10000000 && n < 98000000) {
                str = df.format(n / 10000000f) + "千万";
            } else if (n >= 98000000) {
                str = df.format(n / 100000000f) + "亿";
            }else{
                str = n + "";
            }
        } catch (Exception e) {
        }
        return str;
    }

    public static int toInt(Object value) {
        int n = 0;
        try {
            if(value != null) {
                // Float and Double are truncated toward zero; any other type goes through its
                // string form, so the string 3.5 fails to parse and yields 0.
                if(value instanceof Float) {
                    return ((Float) value).intValue();
                }else if(value instanceof Double) {
                    return ((Double) value).intValue();
                }
                n = Integer.parseInt(value.toString());
            }
        } catch (Exception e) {
        }

        return n;
    }

    public static Long toLong(Object value) {
        if (value != null) {
            // Unlike toInt this does not catch, so non-numeric text throws NumberFormatException.
            return Long.parseLong(value.toString());
        }
        return 0l;
    }

    public static boolean toBoolean(Object value) {
        boolean result = false;
        if (value != null) {
            // Case-sensitive: only the exact strings true or 1 count as true.
            result = "true".equals(value.toString()) || "1".equals(value.toString());
        }
        return result;
    }

    public static String toStringOrNull(Object value) {
        return value != null ? value.toString() : null;
    }
}
