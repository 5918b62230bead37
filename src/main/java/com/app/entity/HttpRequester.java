/*
 * Offers three ways to call the app's HTTP endpoints, each adding a sign header that is the MD5 of
 * a fixed key prefix plus part of the request URL. postData sends a form body over
 * HttpURLConnection and hands back the response stream; get reads a whole GET response into a
 * status array; postLog posts a JSON array of log entries with the Apache HttpClient and parses
 * status and msg from the reply. get and postLog report failures through their returned arrays,
 * and postData returns null for a non-200 status.
 */
package com.app.entity;

import android.os.Build;

import com.app.common.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequester {
    /**
     * Reassigned by every get call and disconnected when that call ends.
     */
    public HttpURLConnection connection = null;

    /**
     * The caller owns the returned stream and must close it; on success the connection stays open,
     * while any status other than 200 disconnects and returns null; connect and read timeouts are
     * 10 s each.
     */
    public InputStream postData(String urlStr, byte[] data) throws IOException {
        InputStream ret = null;
        URL url;
        HttpURLConnection conn;
        url = new URL(urlStr);
        conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(10000); //设置连接超时为10秒
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        // Only the text after the last "?" is signed: for ".../api?a=1&b=2" the hash covers the
        // prefix plus "a=1&b=2", and with no "?" lastIndexOf gives -1, so the whole URL is signed.
        String sign = Md5Util.md5("YOUR_SIGN_KEY"
                + urlStr.substring(urlStr.lastIndexOf("?") + 1, urlStr.length()));
        conn.setRequestProperty("sign", sign);
        conn.setRequestProperty("Content-Length", String.valueOf(data.length));
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream outStream = conn.getOutputStream();
        outStream.write(data);
        conn.connect();
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            ret = conn.getInputStream();
        } else {
            //释放连接资源
            conn.disconnect();
        }
        return ret;
    }

    /**
     * @return 第0位请求结果:正常状态时为json字符串，可能异常时为异常信息&nbsp;<br/>
     * 第1位操作状态:-1为执行出错，0为正常
     */
    public String[] get(final String url) {
        // Index 0 gets the body or the error body, index 1 is "0" or "-1", and index 2 holds an
        // exception message only when a call throws, which leaves index 0 null.
        String[] ret = new String[3];
        connection = null;
        URL atomUrl = null;
        try {
            try {
                atomUrl = new URL(url);
                connection = (HttpURLConnection) atomUrl.openConnection();
                connection.setRequestMethod("GET");
                String sign = Md5Util.md5("YOUR_SIGN_KEY"
                        + url.substring(url.lastIndexOf("?") + 1, url.length()));
                connection.setRequestProperty("sign", sign);
                // Connect and read timeouts of one minute each.
                connection.setConnectTimeout(1 * 60 * 1000);
                connection.setReadTimeout(1 * 60 * 1000);
                connection.setDoOutput(false);
                connection.setUseCaches(false);
                connection.setRequestProperty("keepAlive", "false");
                // An SDK_INT above HONEYCOMB_MR2 (13) adds Connection: close, so each request uses
                // a new connection.
                if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                    connection.setRequestProperty("Connection", "close");
                }
                connection.connect();
                int statusCode = connection.getResponseCode();
                // Both 200 and 206 count as success; any other code reads getErrorStream instead.
                if (statusCode == HttpStatus.SC_OK
                        || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {// 200 or 206

                    String json = CommonUtils
                            .readStreamToString(connection
                                    .getInputStream());
                    ret[1] = "0";
                    ret[0] = json;
                } else {
                    String error = CommonUtils
                            .readStreamToString(connection
                                    .getErrorStream());
                    ret[1] = "-1";
                    ret[0] = error;
                }
            } catch (final ClientProtocolException e) {
                e.printStackTrace();
                ret[1] = "-1";
                ret[2] = e.getMessage();
            } catch (final IOException e) {
                e.printStackTrace();
                ret[1] = "-1";
                ret[2] = e.getMessage();
            } catch (final Exception e) {
                e.printStackTrace();
                ret[1] = "-1";
                ret[2] = e.getMessage();
            }
            // The body is fully read before this return, so the finally block disconnects only
            // after the data is in the array.
            return ret;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * @return 第0位为status，第1位为msg；出错时第0位为"0"，第1位为异常信息
     */
    public String[] postLog(final String uri, Integer logType, final List bytes, List logs) {
        JSONArray json = new JSONArray();
        String[] ret = new String[2];//返回结果
        // The same tail appears in the query and is the only text signed, whereas get and postData
        // sign the whole query string.
        String tail = "time=" + System.currentTimeMillis();
        HttpPost request = new HttpPost(uri + "?uType=1&logType=" + logType + "&" + tail);

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // Each log entry becomes one array element; with null or empty logs the "json" field is
        // still sent as "[]".
        if (logs != null && logs.size() > 0) { // 有数据
            for (int i = 0; i < logs.size(); i++) {
                json.put(logs.get(i));
            }
        }
        parameters.add(new BasicNameValuePair("json", json.toString()));
        try {

            request.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
            String sign = Md5Util.md5("YOUR_SIGN_KEY" + tail);
            request.addHeader("sign", sign);

            HttpClient httpClient = new DefaultHttpClient();
            // the system's proxy, as the platform's DefaultHttpClient routes
            ((DefaultHttpClient) httpClient).setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), null));
            HttpResponse response = httpClient.execute(request);

            int statusCode = response.getStatusLine().getStatusCode();
            // Both branches parse status and msg from the body the same way; a body that isn't
            // JSON or lacks either key throws and falls into the generic catch.
            if (statusCode == HttpStatus.SC_OK
                    || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {// 200 or 206
                String str = EntityUtils.toString(response.getEntity());
                JSONObject res = new JSONObject(str);
                ret[0] = res.getString("status");
                ret[1] = res.getString("msg");
            } else {
                String str = EntityUtils.toString(response.getEntity());
                JSONObject resJson = new JSONObject(str);
                ret[0] = resJson.getString("status");
                ret[1] = resJson.getString("msg");
            }
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
            ret[0] = "0";
            ret[1] = e.getMessage();
        } catch (final ClientProtocolException e) {
            e.printStackTrace();
            ret[0] = "0";
            ret[1] = e.getMessage();
        } catch (final IOException e) {
            e.printStackTrace();
            ret[0] = "0";
            ret[1] = e.getMessage();
        } catch (final Exception e) {
            e.printStackTrace();
            ret[0] = "0";
            ret[1] = e.getMessage();
        }
        return ret;
    }
}
