// Stand-in for the app's own server (backend replacement): serves uploaded files and a plain
// placeholder PNG for every other image path.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Images {
    private static final int SIZE = 64;
    private static byte[] placeholder;

    private Images() {
    }

    /** True for GET paths that name an image: under /res/, /upload/, /pic/, or ending in an image type. */
    static boolean isImagePath(String path) {
        String p = path.toLowerCase();
        return p.startsWith("/res/") || p.startsWith("/upload/") || p.startsWith("/pic/")
                || p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif");
    }

    /** The uploaded file at the path (also under IMAGE_URL's "/res" or BASE_URL's "/app"), or null. */
    static byte[] uploaded(Store store, String path) {
        byte[] data = store.file(path);
        for (String prefix : new String[]{"/res", "/app"}) {
            if (data == null && path.startsWith(prefix + "/")) data = store.file(path.substring(prefix.length()));
        }
        return data;
    }

    /** A 64x64 PNG: a grey square with one blue disc. */
    static synchronized byte[] placeholder() {
        if (placeholder == null) placeholder = encode();
        return placeholder;
    }

    private static byte[] encode() {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double c = (SIZE - 1) / 2.0;
        for (int y = 0; y < SIZE; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < SIZE; x++) {
                boolean disc = (x - c) * (x - c) + (y - c) * (y - c) <= (SIZE / 3.0) * (SIZE / 3.0);
                raw.write(disc ? 0x3f : 0xdd);
                raw.write(disc ? 0x6f : 0xdd);
                raw.write(disc ? 0xc8 : 0xdd);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(SIZE);
            h.writeInt(SIZE);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", packed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
