/*
 * Closes many kinds of I/O resources without letting close errors escape. Each overload treats
 * null as a no-op and calls the resource's own close. Any IOException is logged through one shared
 * logger instead of being rethrown. The overloads differ only in parameter type, so the compiler
 * picks one from the argument's static type: a FileInputStream goes to the InputStream overload,
 * while a value typed only as Writer or Closeable matches none.
 */
package com.quaterio.license.library.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.Socket;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.zip.ZipFile;

/**
 * This class is a utility class for closing streams quietly, i.e. handle the IOException in an inbuilt manner.
 *
 */
public class StreamHelper {

    /**
     * Shared by every overload; it records only close failures, at error level.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(StreamHelper.class);

    /**
     * Throwing here makes instantiation fail even through reflection, since all members are
     * static.
     */
    private StreamHelper() {
        throw new IllegalStateException("This is an utility class");
    }

    /**
     * Closes the AbstractInterruptibleChannel.
     * @param channel
     */
    public static void closeQuiet(AbstractInterruptibleChannel channel) {
        // Null means nothing was opened, so the call does nothing.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                // A failed close is only logged; the caller is not told and nothing is retried.
                LOGGER.error("Error closing AbstractInterruptibleChannel caused by {}", e);
            }
        }
    }

    /**
     * Closes the BufferedWriter.
     * @param writer
     */
    public static void closeQuiet(BufferedWriter writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                LOGGER.error("Error closing BufferedWriter caused by {}", e);
            }
        }
    }

    /**
     * Closes the InputStream.
     * @param inputStream
     */
    public static void closeQuiet(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LOGGER.error("Error closing InputStream caused by {}", e);
            }
        }
    }

    /**
     * Closes the OutputStream.
     * @param outputStream
     */
    public static void closeQuiet(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                // For filtering streams such as BufferedOutputStream, close flushes first, so a
                // failure writing pending bytes also ends up logged here.
                outputStream.close();
            } catch (IOException e) {
                LOGGER.error("Error closing OutputStream caused by {}", e);
            }
        }
    }

    /**
     * Closes the OutputStreamWriter.
     * @param writer
     */
    public static void closeQuiet(OutputStreamWriter writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                LOGGER.error("Error closing OutputStreamWriter caused by {}", e);
            }
        }
    }

    /**
     * Closes the PrintWriter.
     * @param writer
     */
    public static void closeQuiet(PrintWriter writer) {
        if (writer != null) {
            // PrintWriter.close declares no IOException, so no catch is needed; a write or close
            // failure is only kept in its error flag, readable through checkError.
            writer.close();
        }
    }

    /**
     * Closes the Reader.
     * @param reader
     */
    public static void closeQuiet(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                LOGGER.error("Error closing Reader caused by {}", e);
            }
        }
    }

    /**
     * Closes the Socket.
     * @param socket
     */
    public static void closeQuiet(Socket socket) {
        if (socket != null) {
            try {
                // Closing the socket also closes its input and output streams.
                socket.close();
            } catch (IOException e) {
                LOGGER.error("Error closing socket caused by {}", e);
            }
        }
    }

    /**
     * Closes the ZipFile.
     * @param zipFile
     */
    public static void closeQuiet(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                // Closing the zip file also closes any entry streams opened from it.
                zipFile.close();
            } catch (IOException e) {
                LOGGER.error("Error closing ZipFile caused by {}", e);
            }
        }
    }
}
