/*
 * Serves one local file over plain HTTP on a fixed port. startServer launches a background thread
 * that runs serverTask; that thread binds a ServerSocket and handles clients one at a time.
 * handleClient reads the request head, redirects a GET of "/" to the file's name, and otherwise
 * sends the file's bytes, or sends a 404 page when no path was set. closeServer sets closed and
 * closes the socket, which makes a blocked accept throw so the loop can see the flag and exit.
 */
package com.gardenix.common.appshare;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HttpFileServer
{
    /**
     * Also used by the share page to build the download URL.
     */
    public static final int PORT = 8010;
    boolean closed = false;
    private String localFilePath;
    /**
     * Written by the server thread and set to null by closeServer, so the two threads share it.
     */
    ServerSocket serverSocket;
    boolean started = false;
    // The thread of the latest startServer; an older one still exiting leaves started alone.
    volatile Thread serverThread;

    // Accepts connections on PORT until closeServer() is called
    private Runnable serverTask = new Runnable()
    {
        public void run()
        {
            try
            {
                // If binding fails, for example because the port is still held, the thread ends;
                // it resets started only if it is still the current server thread.
                HttpFileServer.this.serverSocket = new ServerSocket(PORT);
            }
            catch (IOException e)
            {
                if (HttpFileServer.this.serverThread == Thread.currentThread())
                    HttpFileServer.this.started = false;
                return;
            }

            while (true)
            {
                // Copied to a local because closeServer may set the field to null at any moment.
                ServerSocket server = HttpFileServer.this.serverSocket;
                boolean current = HttpFileServer.this.serverThread == Thread.currentThread();
                if (HttpFileServer.this.closed || server == null || !current)
                {
                    if (current)
                        HttpFileServer.this.started = false;
                    return;
                }

                try
                {
                    // accept blocks, and handleClient runs on this same thread, so a second client
                    // waits until the first one has been served.
                    Socket socket = server.accept();
                    HttpFileServer.this.handleClient(socket);
                }
                catch (IOException e)
                {
                    // A failure that did not come from closing gets a 40 ms pause so a repeating
                    // error does not spin the loop. After a close, the loop re-checks closed and
                    // exits.
                    if (!HttpFileServer.this.closed)
                    {
                        try
                        {
                            Thread.sleep(40L);
                        } catch (InterruptedException ee) {
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns the index just past the first CR LF CR LF, or 0 if there is none; a real end is
     * always at least 4. For "GET / HTTP/1.1\r\n\r\n" the terminator starts at 14, so it returns
     * 18.
     */
    private int findHeaderEnd(byte[] buf, int rlen)
    {
        int splitbyte = 0;
        while (splitbyte + 3 < rlen) {
            if ((buf[splitbyte] == 13) && (buf[(splitbyte + 1)] == 10) && (buf[(splitbyte + 2)] == 13) && (buf[(splitbyte + 3)] == 10))
            {
                return splitbyte + 4;
            }
            splitbyte++;
        }
        return 0;
    }

    private void sendNotFound(PrintStream ps)
    {
        ps.println("HTTP/1.1 404 Not Found");
        ps.println("text/html;");
        ps.println();
        ps.println("<html><head><title>android WebServer</title></head><body><h1>file don't exist!<h1></body></html>");
        ps.flush();
    }

    /**
     * Sends a 200 with Content-Length taken from file.length(), then copies the file in 10 KB
     * chunks. A read error after the headers are sent is swallowed, leaving the body short.
     */
    private void sendFile(PrintStream ps, File file)
    {
        // US locale keeps the day and month names in English, and the time zone is set to GMT to
        // match the literal suffix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);

        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateString = dateFormat.format(new Date());
        ps.print("HTTP/1.1 200 OK\r\n");
        ps.print("Date: " + dateString + "\r\n");
        ps.print("Content-Type: application/vnd.android.package-archive\r\n");
        ps.print("Content-Length: " + file.length() + "\r\n");
        ps.print("Connection: keep-alive\r\n");
        ps.print("\r\n");
        int retLen = 0;
        byte[] buf = new byte[10240];
        try
        {
            FileInputStream is = new FileInputStream(file);
            while ((retLen = is.read(buf)) > 0) {
                ps.write(buf, 0, retLen);
            }
            is.close();
        }
        catch (Exception e)
        {
        }
        ps.flush();
    }

    /**
     * Location is the bare file name, so it resolves against "/". For a file named base.apk the
     * browser then asks for "/base.apk", which is not "/" and gets the file.
     */
    private void sendRedirect(PrintStream ps, String path)
    {
        ps.println("HTTP/1.1 302 Moved Temporarily");
        ps.println("Location: " + path);
        ps.println("Content-Length: 0");
        ps.println("Content-Type: application/force-download");
        ps.println("Connection: keep-alive");
        ps.println();
    }

    /**
     * Handles one request per connection: it reads the head, picks a redirect, the file or a 404,
     * then shuts down and closes the socket. Any exception is printed, and the accept loop carries
     * on.
     */
    private void handleClient(Socket socket)
    {
        try
        {
            OutputStream writer = socket.getOutputStream();
            PrintStream ps = new PrintStream(writer);
            InputStream reader = socket.getInputStream();
            byte[] buf = new byte[8192];
            int headerEnd = 0;
            int readCount = 0;

            do {
                // When 8192 bytes fill the buffer without a terminator, the next read asks for 0
                // bytes and returns 0, which ends the loop; end of stream ends it the same way.
                int r = reader.read(buf, readCount, buf.length - readCount);
                if (r <= 0)
                    break;
                readCount += r;
                headerEnd = findHeaderEnd(buf, readCount);
            }
            while (headerEnd <= 0);

            // Decoded with the platform charset and may include body bytes read past the head.
            String header = new String(buf, 0, readCount);
            boolean needRedirect = false;
            // The target is the text from index 4 up to the next space. Only an exact "/"
            // redirects; "GET /base.apk HTTP/1.1" gives "/base.apk" and the file is sent.
            if ((header != null) && (header.indexOf("GET ") != -1)) {
                int keyEnd = 4;
                keyEnd = header.indexOf(" ", keyEnd);
                if (keyEnd != -1) {
                    String key = header.substring(4, keyEnd);
                    if (key.equals("/")) {
                        needRedirect = true;
                    }
                }
            }
            File file = null;
            // Built again for each request from the current path, so a later setLocalFile applies
            // to the next client.
            if (this.localFilePath != null) {
                file = new File(this.localFilePath);
            }
            if (file != null) {
                if (needRedirect)
                    sendRedirect(ps, file.getName());
                else
                    sendFile(ps, file);
            }
            else {
                sendNotFound(ps);
            }
            socket.shutdownInput();
            socket.shutdownOutput();
            socket.close();
        } catch (Exception e) {
            System.out.println(e.getMessage() + "");
        }
    }

    /**
     * Closing the socket makes the thread's pending accept throw; the loop then sees closed and
     * exits. The field is set to null so a second call skips the close.
     */
    public void closeServer()
    {
        this.closed = true;
        this.started = false;
        if (this.serverSocket != null)
        {
            try
            {
                this.serverSocket.close();
            } catch (IOException e) {
            }
            this.serverSocket = null;
        }
    }

    public void setLocalFile(String path)
    {
        this.localFilePath = path;
    }

    /**
     * A second call while running only clears closed. started is set here, before the thread runs,
     * and reset by closeServer or by the server thread when it exits.
     */
    public void startServer()
    {
        this.closed = false;
        if (!this.started)
        {
            this.started = true;
            // Recorded before start(), so an older thread that is still exiting sees it is no
            // longer current and leaves started and the new socket alone.
            this.serverThread = new Thread(this.serverTask);
            this.serverThread.start();
        }
    }
}
