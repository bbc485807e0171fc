// Backend stand-in for the app's server: reads the first file part of a multipart/form-data body.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class Multipart {
    String name;
    String type;
    byte[] bytes;

    static Multipart firstFile(byte[] body, String boundary) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Multipart first = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            Multipart part = new Multipart();
            for (String line : new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) {
                    part.type = line.substring(13).trim();
                } else if (lower.startsWith("content-disposition:") && line.contains("filename=\"")) {
                    int i = line.indexOf("filename=\"") + 10;
                    part.name = line.substring(i, line.indexOf('"', i));
                }
            }
            part.bytes = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (part.name != null) {
                return part;
            }
            if (first == null) {
                first = part;
            }
            start = next;
        }
        return first;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
