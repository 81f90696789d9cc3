/*
 * Sends one file as a single multipart/form-data POST field named file and returns the server's
 * reply body as UTF-8 text. The request runs on the calling thread. Any exception is printed and
 * turned into an empty string, so callers cannot tell a failed upload from an empty reply.
 */
package com.velrodex.easy.weiliao.utils;

import com.velrodex.easy.weiliao.constant.Constant;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking multipart upload of one file to {base}api/upload. */
public class HttpAssist {

    /**
     * Must match both the boundary in the Content-Type header and the part delimiters written
     * below.
     */
    private static final String BOUNDARY = "----weiliaoUpload";

    /**
     * Uploads the file and returns the reply text (or "" on failure). fileName replaces the
     * file's own name when not empty; isVideo sends the part as video/mp4 instead of an image.
     */
    public static String uploadFile(File file, String fileName, boolean isVideo) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Constant.BASE_URL + "api/upload").openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            String name = fileName == null || fileName.isEmpty() ? file.getName() : fileName;
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // Part header: the boundary line, the disposition with the chosen filename, the
            // content type, then a blank line before the raw bytes.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: " + (isVideo ? "video/mp4" : "image/jpeg") + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // The closing delimiter carries two trailing dashes to end the multipart body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            // Getting the input stream waits for the server's response to the request written
            // above.
            InputStream reply = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            while ((n = reply.read(buf)) != -1) {
                text.write(buf, 0, n);
            }
            reply.close();
            conn.disconnect();
            return text.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
