// Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: form fields, or a
// multipart/form-data body once a file is added.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    private final List<NameValuePair> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        fields.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        files.add(new Object[]{name, file, mimeType});
    }

    /**
     * In this stub, getEntity reads every added file fully into memory and builds the whole
     * multipart body as one byte array before sending. xUtils instead streams file parts while the
     * request is being written.
     */
    public HttpEntity getEntity() throws IOException {
        if (files.isEmpty()) return new UrlEncodedFormEntity(fields, "UTF-8");
        String boundary = "xutils" + System.nanoTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair p : fields)
            part(out, boundary, p.getName(), "", "text/plain; charset=UTF-8",
                    p.getValue().getBytes(StandardCharsets.UTF_8));
        for (Object[] f : files)
            part(out, boundary, (String) f[0], "; filename=\"" + ((File) f[1]).getName() + "\"", (String) f[2],
                    Files.readAllBytes(((File) f[1]).toPath()));
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    private static void part(ByteArrayOutputStream out, String boundary, String name, String fileName, String type,
                             byte[] data) throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"" + fileName
                + "\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(data);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }
}
