package cn.belvivo.security_location.shell;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Singleton wrapper that pipes a single command line into a fresh "sh" process and collects its
 * standard output.
 */
public class ShellExecutor {
    public static final ShellExecutor getInstance() {
        return ShellExecutor.SingletonHolder.INSTANCE;
    }

    private ShellExecutor() {
    }

    /**
     * Reads until end of stream. Returns an empty string for a null stream.
     */
    private static String readStream(BufferedInputStream inputStream) {
        if (inputStream == null) {
            return "";
        } else {
            byte[] buffer = new byte[512];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            try {
                int available;
                do {
                    available = inputStream.read(buffer);
                    if (available > 0) {
                        // Bytes are collected and decoded once at the end with the platform
                        // default charset.
                        bytes.write(buffer, 0, available);
                    }
                } while (available != -1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bytes.toString();
        }
    }

    // Runs the command in a "sh" process and returns its output, or null on failure
    public String execute(String command) {
        Process process = null;
        BufferedOutputStream writer = null;
        BufferedInputStream reader = null;

        String result;
        try {
            process = Runtime.getRuntime().exec("sh");
            writer = new BufferedOutputStream(process.getOutputStream());
            reader = new BufferedInputStream(process.getInputStream());
            writer.write(command.getBytes());
            // Writes a newline (byte 10) so the shell executes the command line.
            writer.write(10);
            writer.flush();
            // Closing stdin sends the shell end of input, so it exits after the command and
            // waitFor can return.
            writer.close();
            // Reads all output before waiting, so the process never blocks on a full pipe.
            result = readStream(reader);
            process.waitFor();
            // The finally block still runs after this return, closing both streams and destroying
            // the process.
            return result;
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }

        }

        // Reached only when any step above threw; the exception itself is only logged.
        return null;
    }

    private static class SingletonHolder {
        private static final ShellExecutor INSTANCE = new ShellExecutor();
    }
}
