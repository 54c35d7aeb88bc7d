/*
 * Opens an HTTP or HTTPS connection through the MIDP Connector, reads a response body of declared
 * length into a byte array, and releases the streams and connection. The two-argument constructor
 * opens at once, and readResponse needs that open connection: it checks Content-Length and,
 * optionally, Content-Type, then reads exactly that many bytes through readBody. close resets
 * every field, so the object holds no connection afterwards.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;

public final class HttpClient {
    private HttpConnection connection;
    private DataOutputStream output;
    private DataInputStream input;

    public HttpClient() {
    }

    public HttpClient(String url, String method) throws IOException {
        open(url, method);
    }

    private void open(String url, String method) throws IOException {
        // Each instance holds one connection, so calling open again before close fails.
        if (connection != null) throw new IOException("Already connected!");
        try {
            if (url.startsWith("https")) {
                connection = (HttpsConnection) Connector.open(url);
            } else {
                connection = (HttpConnection) Connector.open(url);
            }
            System.out.println("Connection type: " + connection);
            connection.setRequestMethod(method);
            if (method == HttpConnection.GET || method == HttpConnection.HEAD) {
                // For GET and HEAD, getResponseCode sends the request right away, and any status
                // other than 200 fails here.
                int code = connection.getResponseCode();
                if (code != HttpConnection.HTTP_OK) {
                    throw new IOException("Bad HTTP code: " + code);
                }
            }
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception e) {
            // Failures that are not IOExceptions, such as a ClassCastException from the casts
            // above, are rethrown as IllegalArgumentException.
            throw new IllegalArgumentException(e.toString());
        }
    }
    public final byte[] readResponse(String type) throws IOException {
        if (connection == null) throw new IOException("Not connected!");

        int len;
        try {
            len = Integer.parseInt(connection.getHeaderField(
                    "Content-Length"));
        } catch (NumberFormatException nfe) {
            throw new IOException("Content length not supported!");
        }
        // A negative length is rejected just like a missing or non-numeric header, so only bodies
        // with a declared size are read.
        if (len < 0) {
            throw new IOException("Content length not supported!");
        }

        // A null type skips the content-type check.
        if (type != null && !connection.getHeaderField("Content-Type").equals(type)) {
            throw new IOException("Invalid content type: " +connection.getHeaderField("Content-Type"));

        }
        input = connection.openDataInputStream();
        return readBody(input, len);
    }

    private static byte[] readBody(DataInputStream in, int len) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // For example, a length of 10000 is read in pieces of at most 4096, 4096 and 1808 bytes; a
        // length of 0 skips the loop and returns an empty array.
        byte[] chunk = new byte[Math.min(len, 4096)];
        int remaining = len;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            // A stream that ends before len bytes fails instead of returning a short body.
            if (n < 0) {
                throw new EOFException();
            }
            body.write(chunk, 0, n);
            remaining -= n;
        }
        return body.toByteArray();
    }
    public final void close() {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // Clearing the fields lets open succeed again on this object.
        input = null;
        output = null;
        connection = null;
        System.gc();
    }

}
