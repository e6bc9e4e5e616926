/*
 * Singleton offering two ways to read system state. execShell runs one command in a fresh sh
 * process and returns its standard output. getSystemProperty reads an Android system property
 * through reflection on the SystemProperties class. Both return null on failure instead of
 * throwing, so callers must handle null.
 */
package cn.belvivo.runtimechecker.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellExecutor {

    private ShellExecutor() {
    }

    private static class ShellExecutorHolder {
        private final static ShellExecutor INSTANCE = new ShellExecutor();
    }

    public final static ShellExecutor getInstance() {
        return ShellExecutorHolder.INSTANCE;
    }


    /**
     * 将流中的内容读取到字符串中
     *
     * @param inputStream 输入流
     * @return 字符串
     */
    private static String readStream(BufferedInputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        int readCount;
        byte[] buff = new byte[512];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // The loop stops when read returns 0 or -1. A read error ends it early and keeps what
            // was collected so far, decoded with the platform default charset.
            while ((readCount = inputStream.read(buff)) > 0) {
                bytes.write(buff, 0, readCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes.toString();
    }

    /**
     * 执行shell命令.
     *
     * @param command 命令
     */
    public String execShell(String command) {
        Process shellProcess = null;
        BufferedInputStream inputstream = null;
        BufferedOutputStream outputstream = null;

        try {
            // 启动shell进程
            shellProcess = Runtime.getRuntime().exec("sh");
            outputstream = new BufferedOutputStream(shellProcess.getOutputStream());
            inputstream = new BufferedInputStream(shellProcess.getInputStream());

            // 执行命令
            outputstream.write(command.getBytes());
            // The newline ends the command line so sh executes it.
            outputstream.write('\n');
            outputstream.flush();

            // Closing stdin lets sh exit after the command, so its stdout reaches end of stream
            // and readStream can return. Otherwise the read would block.
            outputstream.close();

            // Only standard output is read; standard error is not consumed. Output is drained
            // before waitFor so the child cannot stall on a full pipe.
            String res = readStream(inputstream);

            // 等待命令执行完成
            shellProcess.waitFor();

            return res;
        } catch (Exception e) {
            // Restores the interrupt flag that waitFor cleared, so callers up the stack can still
            // see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        } finally {
            if (outputstream != null) {
                try {
                    outputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // destroy ends the sh process even when an exception cut the normal path short.
            if (shellProcess != null) {
                shellProcess.destroy();
            }
        }
        return null;
    }

    /**
     * 获取属性值
     *
     * @param property 属性字段
     * @return String
     */
    public String getSystemProperty(String property) {
        try {
            // Any failure during lookup or invocation, including a missing class or method, is
            // swallowed and yields null.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            Object ret = method.invoke(null, property);
            if (ret != null) {
                return (String) ret;
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
