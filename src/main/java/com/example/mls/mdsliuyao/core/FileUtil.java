/*
 * Small file helpers: readFile loads a text file, writeFile overwrites one with a string, and
 * downloadFile streams an HTTP response into a local file. Each method catches its own exceptions,
 * prints them and reports failure through its return value instead of throwing.
 */
package com.example.mls.mdsliuyao.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

// 文件读写工具类
public class FileUtil {

    /**
     * Returns null for a missing file, a read error or a file with no text. Lines are joined
     * without their line breaks, so "a" and "b" on two lines read back as "ab".
     */
    public String readFile(String filename) {
        // 读取本地文件并拼接为文本内容
        String response = "";

        File file = new File(filename);
        if (!file.exists()) {
            response = null;
        } else {
            InputStream inputStream;
            try {
                inputStream = new FileInputStream(file);
                if (inputStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String receiveString = "";
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        response = response + receiveString;
                    }
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (response.length() == 0) {
                response = null;
            }
        }

        return response;
    }

    public boolean writeFile(String content, String filename) {
        // 将文本内容写入本地文件

        boolean success = false;
        File newFile = new File(filename);
        try {
            if (!newFile.exists())
                newFile.createNewFile();
            // 获取FileOutputStream对象,默认为覆盖模式。
            FileOutputStream fos = new FileOutputStream(newFile);
            // OutputStreamWriter without a charset argument encodes with the platform default
            // charset.
            OutputStreamWriter osr = new OutputStreamWriter(fos);
            // 写入内容
            osr.write(content);
            // 注意关闭
            osr.close();
            // osr.close()内部会实际调用fos.close()
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Returns true only when the whole body was copied. A bad or non-HTTP URL, an HTTP error
     * status, or a connect or read timeout of 5 seconds ends in false.
     */
    public boolean downloadFile(String urlString, String filename) {
        // 下载文件到本地

        boolean success = false;
        try {
            // 统一资源
            URL url = new URL(urlString);
            // 连接类的父类，抽象类
            URLConnection urlConnection = url.openConnection();
            // http的连接类
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;

            //设置参数
            httpURLConnection.setConnectTimeout(5000); // 设置连接超时5秒
            httpURLConnection.setReadTimeout(5000); // 设置读取超时5秒
            httpURLConnection.setRequestProperty("User-Agent", "Internet Explorer");

            // 定义数据缓冲区
            byte[] buf = new byte[102400];
            // 获取输入流，打开本地文件输出流（出错时也都会关闭）
            try (InputStream input = urlConnection.getInputStream();
                 FileOutputStream fos = new FileOutputStream(filename)) {
                int read = 0;
                // read returns -1 at the end of the stream, which stops the loop.
                while ((read = input.read(buf)) > 0) {
                    // 边下边写入文件中
                    fos.write(buf, 0, read);
                }
                fos.flush();
            }
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }


}
