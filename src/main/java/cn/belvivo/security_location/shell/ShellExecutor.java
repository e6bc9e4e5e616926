package cn.belvivo.security_location.shell;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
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
     * Reads until a read returns fewer than 512 bytes, so output that fills the buffer exactly at
     * the end forces one more blocking read. Returns an empty string for a null stream.
     */
    private static String readStream(BufferedInputStream inputStream) {
        if (inputStream == null) {
            return "";
        } else {
            byte[] buffer = new byte[512];
            StringBuilder stringBuilder = new StringBuilder();

            try {
                int available;
                do {
                    available = inputStream.read(buffer);
                    if (available > 0) {
                        // Each chunk is decoded with the platform default charset, so a multi-byte
                        // character split across two chunks can come out garbled.
                        stringBuilder.append(new String(buffer, 0, available));
                    }
                } while (available >= 512);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return stringBuilder.toString();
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
            // Waits before reading; output larger than the pipe buffer can block the process
            // before it exits.
            process.waitFor();
            result = readStream(reader);
            // The finally block still runs after this return, closing both streams and destroying
            // the process.
            return result;
        } catch (Exception e) {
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

        // Reached only when any step above threw; the exception itself is discarded.
        return null;
    }

    private static class SingletonHolder {
        private static final ShellExecutor INSTANCE = new ShellExecutor();
    }
}
