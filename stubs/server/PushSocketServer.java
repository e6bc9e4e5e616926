// Stand-in for the app's push server (the long TCP connection of belvivo.sdk.netty.NettyClient), which can't be
// had here: a plain ServerSocket on 127.0.0.1 speaking the client's frames (int length, short cmd, 8 bytes of app
// version, long timeStamp, content XorCipher-ed). It answers the binds (1000, 1101) and the heartbeat (1002) as
// PushHandlers says, and sends PushHandlers' pushes to the connections bound to their user.
package server;

import belvivo.sdk.netty.util.XorCipher;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A push server on a free loopback port: each connection's frames are answered by PushHandlers. */
final class PushSocketServer {

    private static final int VERSION_LENGTH = 8;

    private final ServerSocket server;
    final List<Connection> connections = new CopyOnWriteArrayList<>();

    PushSocketServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "push-socket-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Connection connection = new Connection(server.accept());
                connections.add(connection);
                Thread reader = new Thread(connection::run, "push-socket-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One app connection: the user it bound as ("" before). */
    final class Connection {
        private final Socket socket;
        private final DataOutputStream out;
        volatile String phone = "";

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        private void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    int length = in.readInt();
                    short cmd = in.readShort();
                    in.readFully(new byte[VERSION_LENGTH]);
                    in.readLong();
                    byte[] body = new byte[length - 2 - VERSION_LENGTH - 8];
                    in.readFully(body);
                    PushHandlers.onFrame(this, cmd, new String(XorCipher.xor(body), StandardCharsets.UTF_8));
                }
            } catch (IOException | RuntimeException e) {
                connections.remove(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }

        /** Sends one frame to the app. */
        synchronized void send(int cmd, String content) throws IOException {
            byte[] body = XorCipher.xor(content.getBytes(StandardCharsets.UTF_8));
            out.writeInt(2 + VERSION_LENGTH + 8 + body.length);
            out.writeShort(cmd);
            out.write(new byte[VERSION_LENGTH]);
            out.writeLong(System.currentTimeMillis());
            out.write(body);
            out.flush();
        }
    }
}
