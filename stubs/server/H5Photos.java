// Stand-in for the photos of the app's own H5 host: pages of the stand-in (H5Pages) link photos under
// "h5/photo/<name>.png"; each is a small PNG drawn from its name, so different names give different photos.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

final class H5Photos {

    static final String PREFIX = "h5/photo/";

    private H5Photos() {
    }

    /** Answers a photo request; false when the path is not a photo. */
    static boolean serve(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith(PREFIX) || !path.endsWith(".png")) {
            return false;
        }
        String name = path.substring(PREFIX.length(), path.length() - 4);
        int rgb = name.hashCode() & 0xFFFFFF;
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] out = png.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }
}
