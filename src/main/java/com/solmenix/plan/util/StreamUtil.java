/*
 * Helpers that read input streams, readers and sockets into byte arrays or strings, write strings
 * or files to output streams, copy streams, and deep-copy objects by serialization. Reader-based
 * decoding uses the static characterEncoding, which starts as UTF-8 and can be changed for every
 * caller through setCharacterEncoding. The write helpers and some socket readers use
 * String.getBytes or new String(byte[]) with the platform default charset instead. Several helpers
 * close the stream they are given, as noted at each one. Public helpers rethrow errors except
 * writeSocketStream and readSocketToFileWithSoUnClose, which only log them.
 */
package com.solmenix.plan.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.SocketException;

/**
 * * 输入输出流，的操作
 */
public class StreamUtil {
    private static final String TAG = "StreamUtil";
    /**
     * Shared mutable state: a change made through setCharacterEncoding applies to every later
     * decode on every thread. An unknown charset name makes those decodes throw
     * UnsupportedEncodingException.
     */
    private static String characterEncoding = "UTF-8";

    public static void setCharacterEncoding(String characterEncoding) {
        StreamUtil.characterEncoding = characterEncoding;
    }


    public StreamUtil() {

    }

    /**
     * 读取输入流到字节
     *
     * @param inputStream 输入流
     * @return
     * @throws Exception
     */
    public static byte[] readStreamToByte(InputStream inputStream) throws Exception {
        // Reads one byte per read() call until end of stream and leaves the stream open.
        return readStreamByArrStreamForBytes(inputStream);
    }

    /**
     * Returns null when available() reports 0.
     */
    private static byte[] readStreamForBytes(InputStream inputStream) throws Exception {
        int len = 0;
        byte[] buffer = null;
        try {

            len = getIsAvailable(inputStream);
            if (len == 0) {
                return null;
            }
            buffer = new byte[len];
            while ((len = inputStream.read(buffer)) != -1) {

            }
        } catch (Exception e) {
            throw e;
        }
        return buffer;
    }

    /**
     * 使用ByteArrayOutputStream 方式读取到byte[]
     *
     * @param inputStream
     * @return
     * @throws Exception
     */
    private static byte[] readStreamByArrStreamForBytes(InputStream inputStream) throws Exception {
        int len = 0;
        byte[] buffer = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // read() returns 0 to 255 per byte and -1 at the end, so write(len) stores the byte
            // itself.
            while ((len = inputStream.read()) != -1) {
                byteArrayOutputStream.write(len);
            }
            buffer = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (Exception e) {
            throw e;
        }
        return buffer;
    }

    /**
     * @param inputStream 输入流
     * @return 字符串
     * @throws Exception
     */
    public static String readStream(InputStream inputStream) throws Exception {
        return readStreamToStr(inputStream);
    }

    /**
     * 读取输入流到字符串中
     *
     * @param inputStream
     * @return
     * @throws Exception
     */
    private static String readStreamToStr(InputStream inputStream) throws Exception {
        String result = "";
        int len = 0;
        byte[] buffer = null;
        try {
            // If no bytes are available yet, this returns "" without waiting for data. The finally
            // block still closes the stream.
            len = getIsAvailable(inputStream);
            if (len == 0) {
                return result;
            }

            // Delegates the raw reading to readStreamByArrStreamForBytes and then decodes with
            // characterEncoding.
            buffer = readStreamByArrStreamForBytes(inputStream);
            result = new String(buffer, characterEncoding);
        } catch (Exception e) {
            throw e;
        } finally {
            inputStream.close();
        }

        return result;
    }

    /**
     * 读取输入流到字符串中
     *
     * @param inputStream
     * @return
     * @throws Exception
     */
    private static String readStreamByStrReader(InputStream inputStream) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        int len = 0;
        char[] buffer = null;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, characterEncoding);
            buffer = new char[1024];
            while ((len = inputStreamReader.read(buffer)) != -1) {
                stringBuffer.append(new String(buffer, 0, len));
            }
            inputStreamReader.close();
        } catch (Exception e) {
            throw e;
        }
        return stringBuffer.toString();
    }

    /**
     * 使用ByteArrayOutputStream方式读取输入流到字符串中
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    private static String readStreamByArrStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        // Writes only the temp bytes each read returned, so a short last read adds no stale bytes
        // from the previous chunk.
        for (int temp = 0; (temp = inputStream.read(bytes)) != -1; ) {
            byteArrayOutputStream.write(bytes, 0, temp);
        }
        byte[] bytes2 = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return new String(bytes2, characterEncoding);
    }

    /**
     * 使用StreamReader读取输入流到
     *
     * @param inputStream
     * @return
     * @throws Exception
     */
    private static String readStreamBySteamRead(InputStream inputStream) throws Exception {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, characterEncoding);
        StringBuffer stringBuffer = new StringBuffer();
        try {
            int character = 0;
            char[] charBuff = new char[1024];
            while ((character = inputStreamReader.read(charBuff)) != -1) {
                stringBuffer.append(new String(charBuff, 0, character));
            }
            inputStream.close();
            inputStreamReader.close();
        } catch (Exception e) {
            throw e;
        }
        return stringBuffer.toString();
    }

    /**
     * 使用BufferReadered读到输入流到字符串中
     *
     * @param inputStream
     * @return
     * @throws Exception
     */
    public static String readStreamByBuffReader(InputStream inputStream) throws Exception {
        String tempString = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // readLine strips \n, \r\n or \r, and the lines are appended with nothing between
            // them, so "a\r\nb\n" becomes "ab". Closing the reader also closes the given stream.
            BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(inputStream, characterEncoding));
            while ((tempString = inputStreamReader.readLine()) != null) {
                stringBuffer.append(tempString);
            }
            inputStreamReader.close();
        } catch (Exception e) {
            throw e;
        }
        return stringBuffer.toString();
    }

    /**
     * 读取流成字符串
     *
     * @param reader
     * @return
     * @throws Exception
     */
    public static String readReader(Reader reader) throws Exception {
        return readReaderToStr(reader);
    }

    /**
     * 读取reader的成字符串
     *
     * @param reader
     * @return
     * @throws Exception
     */
    private static String readReaderToStr(Reader reader) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        int character = 0;
        try {
            char[] buffer = new char[1024];
            // Reads until the reader ends, then closes it.
            while ((character = reader.read(buffer)) != -1) {
                stringBuffer.append(new String(buffer, 0, character));
            }
            reader.close();
        } catch (Exception e) {
            throw e;
        }
        return stringBuffer.toString();
    }

    /**
     * 使用CharArrayWriter读取Reader到字符串中
     *
     * @param reader
     * @return
     * @throws Exception
     */
    private static String readStrReaderByCharArr(Reader reader) throws Exception {
        CharArrayWriter charArrayWriter = new CharArrayWriter();
        char[] charBuff = new char[1024];
        int character = 0;
        while ((character = reader.read(charBuff)) != -1) {
            charArrayWriter.write(charBuff, 0, character);
        }
        charBuff = charArrayWriter.toCharArray();
        charArrayWriter.close();
        return new String(charBuff);
    }

    /**
     * 使用BufferReader读取Reader到字符串中
     *
     * @param reader
     * @return
     * @throws Exception
     */
    private static String readReaderByBuffReader(Reader reader) throws Exception {
        String str = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader bufferedReader = new BufferedReader(reader);
            while ((str = bufferedReader.readLine()) != null) {
                stringBuffer.append(str);
            }
            bufferedReader.close();
        } catch (Exception e) {
            throw e;
        }

        return stringBuffer.toString();
    }

    /**
     * 按行读取BufferedReader到字符串中
     *
     * @param reader
     * @return
     * @throws Exception
     */
    public static String readBufferReader(BufferedReader reader) throws Exception {
        String str = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // Same joining rule as readStreamByBuffReader, and the given reader is closed
            // afterwards.
            while ((str = reader.readLine()) != null) {
                stringBuffer.append(str);
            }
            reader.close();
        } catch (Exception e) {
            throw e;
        }
        return stringBuffer.toString();
    }


    /**
     * 写字符串到流中，这里写字符串可以完全改成数组来进行操作
     *
     * @param outputStream
     * @param content
     * @throws Exception
     */
    public static void writeStream(OutputStream outputStream, String content)
            throws Exception {

        try {
            // getBytes uses the platform default charset, not characterEncoding. The stream is
            // closed afterwards, so the caller cannot write to it again.
            outputStream.write(content.getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * 写流，并同步到磁盘
     *
     * @param outputStream
     * @param content
     * @throws Exception
     */
    public static void writeStreamSync(FileOutputStream outputStream, String content)
            throws Exception {

        try {
            // Encoded with the platform default charset, as in writeStream.
            outputStream.write(content.getBytes());
            outputStream.flush();
            //完成了 fsync 调用才返回
            outputStream.getFD().sync();
            // close comes only after getFD().sync() has returned, since the descriptor cannot be
            // synced once closed. After sync the bytes have been handed to the storage device.
            outputStream.close();
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * 这种方式使用的前提是，obj对应的类，需要实现Serializable这个接口
     * 可以保存对象都以 二进制的方式读写入 bytearrayoutputstream
     *
     * @param obj
     * @return
     * @throws Exception
     */
    public static Object getClonObject(Object obj) throws Exception {
        // Makes a deep copy by serializing the object graph into memory and reading it back. Every
        // object reachable from obj must be Serializable, or writeObject throws
        // NotSerializableException; a null obj comes back as null.
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            obj = oi.readObject();
        } catch (Exception e) {
            throw e;
        }
        return obj;
    }


    private static int getIsAvailable(InputStream inputStream) {
        try {
            // Returns 0 both when nothing is buffered and when available() throws, so callers
            // treat an error the same as an empty stream.
            if (inputStream.available() == 0) {
                return 0;
            } else {
                return inputStream.available();
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * 将文件内容写入输出流
     */

    public static void writeSocketStream(OutputStream outputStream, String filePath) {

        int len = 0;
        FileInputStream fileInputStream = null;
        try {
            byte[] buffer = new byte[4096];
            fileInputStream = new FileInputStream(filePath);
            // Copies the file in chunks of up to 4096 bytes and flushes after each one, so the
            // receiver gets data as it is read. A missing file or a write error is only logged,
            // and the output stream is left open.
            while ((len = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                outputStream.flush();
            }
        } catch (Exception e) {
            GLog.log(e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 使用时间长的方法读取， ，这种情况每次读取如果socket没有写好内容，那已经读出的socket长度一直为0 太长时间了
     *
     * @param inputStream
     * @return
     * @throws Exception
     */
    @Deprecated
    public static String readSocketByAvailableLength(InputStream inputStream) throws Exception {
        DataInputStream dis = new DataInputStream(inputStream);
        String result = null;
        int length = 0;
        try {
            // Loops without pausing until available() is nonzero, so the call does not return
            // before data arrives.
            while ((length = dis.available()) == 0) {

            }

            // Reads at most the bytes available at that moment, and a single read may take fewer.
            // The result is decoded as UTF-8 whatever characterEncoding is set to.
            byte[] buff = new byte[length];
            dis.read(buff);
            result = new String(buff, "utf-8");
        } catch (SocketException e1) {
            GLog.logE(e1.getMessage());
            throw e1;
        } catch (Exception e) {
            throw e;
        }
        return result;
    }


    /**
     * 读取socket中的内容 ，关闭连接的。
     *
     * @param sockInputstream
     * @return
     * @throws Exception
     */
    public static String readSocketWithSoClose(InputStream sockInputstream) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        int len = 0;
        try {
            byte[] buff = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads until end of stream, which on a socket comes only once the peer closes its
            // side. The bytes are decoded with the platform default charset.
            while ((len = sockInputstream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            stringBuffer.append(new String(byteArrayOutputStream.toByteArray()));
            sockInputstream.close();
        } catch (Exception e) {
            throw e;
        }
        return stringBuffer.toString();
    }


    /**
     * 读取socket中的一行内容，不关闭连接
     *
     * @param sockInputstream
     * @return
     * @throws Exception
     */
    public static String readSocketToLineWithSoUnClose(InputStream sockInputstream) throws Exception {
        String result = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(sockInputstream, characterEncoding));
            // Returns "" at end of stream, and the socket stream stays open for further use.
            String line = bufferedReader.readLine();
            if (line != null) {
                result = line;
            }
        } catch (Exception e) {
            throw e;
        }
        return result;
    }


    /**
     * 适用于下载文件的，后面的content.length 字段是字节数组的长度。
     *
     * @param filepath
     * @param sockInputstream
     * @param fileSize
     */
    public static void readSocketToFileWithSoUnClose(String filepath, InputStream sockInputstream, long fileSize) {
        int len = 0;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filepath);
            byte[] buff = new byte[8192];
            // Each read asks for at most the bytes still owed: fileSize 20000 gives reads of up to
            // 8192, 8192 and 3616. The int cast holds because min never exceeds 8192. The loop
            // also stops when read returns 0 or -1.
            while (fileSize > 0 && (len = sockInputstream.read(buff, 0, (int) Math.min(buff.length, fileSize))) > 0) {

                fileOutputStream.write(buff, 0, len);
                fileSize -= len;
            }
        } catch (Exception e) {
            // Errors are logged rather than thrown, so the method returns normally either way. The
            // socket stream is not closed here.
            GLog.logE(e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }


    public static void copyStream(OutputStream outputStream, InputStream inputStream) throws Exception {
        try {
            byte[] buff = new byte[1024];
            int len = 0;
            // Copies until read returns no bytes. Both streams are closed only after the copy
            // finishes; on an error the method logs and rethrows, leaving them open.
            while ((len = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            GLog.logE(e);
            throw e;
        }
    }
}
