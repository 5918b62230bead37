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
        float f = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * f + 0.5f);
    }
    public static int parseHexColor(String str) {
        int value = 0;

        if (str != null && !"".equals(str.trim())) {
            if (str.indexOf("#") > -1) {
                str = str.substring(str.indexOf("#") + 1);
            }
            value = new BigInteger(str, 16).intValue();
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

    public static String readStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while((read = is.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        String outString = new String(outputStream.toByteArray(), "UTF-8");
        return outString;
    }

    public static String formatFileSize(Object obj) {
        String str = "";
        try {
            DecimalFormat df = new DecimalFormat("##0.00");
            if((Long.parseLong(obj.toString()) / (1024 * 1024)) > 1000){
                str = df.format(Long.parseLong(obj.toString()) / (float)(1024 * 1024 * 1024)) + "GB";
            }else{
                str = df.format(Long.parseLong(obj.toString()) / (float)(1024 * 1024)) + "MB";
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
        if(minutes >= (0 + start * 60) && minutes <= (end * 60)){
            return true;
        }
        return false;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap){
        byte[] bytes = null;
        if(bitmap != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        }

        return bytes;
    }

    public static String formatMegabytes(Object obj) {
        String str = "";
        try {
            DecimalFormat df = new DecimalFormat("##0.00");
            str = df.format(Integer.parseInt(obj.toString()) / (1024f * 1024));
        } catch (Exception e) {
        }
        return str;
    }

    public static String formatKilobytes(Object obj) {
        String str = "";
        try {
            DecimalFormat df = new DecimalFormat("##0.00");
            str = df.format(Integer.parseInt(obj.toString()) / 1024f) + "K";
        } catch (Exception e) {
        }
        return str;
    }

    public static String formatCount(Object obj) {
        String str = "";
        try {
            DecimalFormat df = null;
            int n = Integer.parseInt(obj.toString());

            df = new DecimalFormat("##0.0");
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

    public static int toInt(Object obj) {
        int n = 0;
        try {
            if(obj != null) {
                if(obj instanceof Float) {
                    return ((Float) obj).intValue();
                }else if(obj instanceof Double) {
                    return ((Double) obj).intValue();
                }
                n = Integer.parseInt(obj.toString());
            }
        } catch (Exception e) {
        }

        return n;
    }

    public static Long toLong(Object obj) {
        if (obj != null) {
            return Long.parseLong(obj.toString());
        }
        return 0l;
    }

    public static boolean toBoolean(Object obj) {
        boolean result = false;
        if (obj != null) {
            result = "true".equals(obj.toString()) || "1".equals(obj.toString());
        }
        return result;
    }

    public static String toStringOrNull(Object obj) {
        return obj != null ? obj.toString() : null;
    }
}
