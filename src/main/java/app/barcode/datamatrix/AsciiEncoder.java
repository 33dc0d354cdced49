package app.barcode.datamatrix;

import encodation.EncodationBase;

public final class AsciiEncoder extends EncodationBase {

    public AsciiEncoder() {
    }

    @Override
    public int getEncodingMode() {
        return 2;
    }

    @Override
    public int encodeChar(char c, StringBuilder stringbuilder) {
        char cChar = c;
        StringBuilder sb = stringbuilder;
        if (cChar == ' ') {
            sb.append('\u0003');
            return 1;
        } else if (cChar >= '0' && cChar <= '9') {
            sb.append((char) (cChar - '0' + 4));
            return 1;
        } else if (cChar >= 'a' && cChar <= 'z') {
            sb.append((char) (cChar - 'a' + 14));
            return 1;
        } else if (cChar < ' ') {
            sb.append('\0');
            sb.append(cChar);
            return 2;
        } else if (cChar <= '/') {
            sb.append('\u0001');
            sb.append((char) (cChar - '!'));
            return 2;
        } else if (cChar <= '@') {
            sb.append('\u0001');
            sb.append((char) (cChar - ':' + 15));
            return 2;
        } else if (cChar >= '[' && cChar <= '_') {
            sb.append('\u0001');
            sb.append((char) (cChar - '[' + 22));
            return 2;
        } else if (cChar == '`') {
            sb.append('\u0002');
            sb.append('\0');
            return 2;
        } else if (cChar <= 'Z') {
            sb.append('\u0002');
            sb.append((char) (cChar - 'A' + 1));
            return 2;
        } else if (cChar <= 127) {
            sb.append('\u0002');
            sb.append((char) (cChar - '{' + 27));
            return 2;
        } else {
            // Characters above 127 get a shift prefix and are encoded as (c - 128)
            sb.append("\u0001\u001e");
            return 2 + encodeChar((char) (cChar - 128), sb);
        }
    }
}
