package com.gardenix.common.statistics;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Small HTTP helper of the statistics code: posts form fields and files as multipart/form-data.
 */
public class NetCore {
    private static final String BOUNDARY = "----NetCoreFormBoundary7MA4YWxkTrZu0gW";

    protected Context context;
    private HttpURLConnection connection;

    public NetCore(Context context) {
        this.context = context;
    }

    /**
     * Posts the text fields in params and the files in formList (FormData) to url. The answer's
     * body is in m_msg; m_code is the HTTP status, or -1 when the request failed.
     */
    public NetMsg HttpPost(String url, HashMap<String, String> params, ArrayList formList) {
        NetMsg msg = new NetMsg();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\n").getBytes());
                    out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n").getBytes());
                    out.write((e.getValue() != null ? e.getValue() : "").getBytes("UTF-8"));
                    out.write("\r\n".getBytes());
                }
            }
            if (formList != null) {
                for (int i = 0; i < formList.size(); i++) {
                    FormData data = (FormData) formList.get(i);
                    out.write(("--" + BOUNDARY + "\r\n").getBytes());
                    out.write(("Content-Disposition: form-data; name=\"" + data.m_name + "\"; filename=\"" + data.m_filename + "\"\r\n").getBytes("UTF-8"));
                    out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes());
                    if (data.m_data != null) {
                        out.write(data.m_data);
                    }
                    out.write("\r\n".getBytes());
                }
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes());
            out.flush();
            out.close();

            msg.m_code = connection.getResponseCode();
            InputStream in = msg.m_code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) > 0) {
                    bos.write(buf, 0, len);
                }
                in.close();
                msg.m_msg = new String(bos.toByteArray(), "UTF-8");
            }
        } catch (Exception e) {
            msg.m_code = -1;
        }
        return msg;
    }

    /**
     * Lets go of the last connection.
     */
    public void ClearAll() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * One file part of a form: field name, file name and content.
     */
    public static class FormData {
        public String m_name;
        public String m_filename;
        public byte[] m_data;
    }

    public static class NetMsg {
        public int m_code = -1;
        public String m_msg;
    }
}
