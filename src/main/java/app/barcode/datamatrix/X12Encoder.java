package app.barcode.datamatrix;

import encodation.EncodationBase;

import barcode.SignalMapper;

public final class X12Encoder extends EncodationBase {

    public X12Encoder() {
    }

    @Override
    public int getEncodingMode() {
        return 3;
    }

    @Override
    public void encode(EncoderContext encoderContext) {
        StringBuilder stringBuilder = new StringBuilder();
        while (encoderContext.hasMore()) {
            char currentChar = encoderContext.getCurrentChar();
            encoderContext.pos++;
            encodeChar(currentChar, stringBuilder);
            if (stringBuilder.length() % 3 == 0) {
                EncodationBase.writeNextTriplet(encoderContext, stringBuilder);
                // Leave this mode once the look-ahead no longer picks mode 3
                if (SignalMapper.countEncodable(encoderContext.msg, encoderContext.pos, 3) != 3) {
                    encoderContext.newEncoding = 0;
                    break;
                }
            }
        }
        handleEOD(encoderContext, stringBuilder);
    }

    @Override
    public int encodeChar(char c, StringBuilder stringbuilder) {
        char cChar = c;
        StringBuilder sb = stringbuilder;
        if (cChar != ' ') {
            char c2;
            if (cChar == 'A' || cChar == 'B' || cChar == 'C' || cChar == 'D' || cChar == 'E' || cChar == 'F' || cChar == 'G' || cChar == 'H' || cChar == 'I' || cChar == 'J' || cChar == 'K' || cChar == 'L' || cChar == 'M' || cChar == 'N' || cChar == 'O' || cChar == 'P' || cChar == 'Q' || cChar == 'R' || cChar == 'S' || cChar == 'T' || cChar == 'U' || cChar == 'V' || cChar == 'W' || cChar == 'X' || cChar == 'Y' || cChar == 'Z') {
                c2 = (char) (cChar - 'A' + 14);
            } else if (cChar == '\r') {
                c2 = 0;
            } else if (cChar == '*') {
                c2 = 1;
            } else if (cChar == '>') {
                c2 = 2;
            } else if (cChar >= '0' && cChar <= '9') {
                c2 = (char) ((cChar - '0') + 4);
            } else {
                SignalMapper.rejectChar(cChar);
                throw null;
            }
            sb.append(c2);
            return 1;
        }
        sb.append('\u0003');
        return 1;
    }

    @Override
    public void handleEOD(EncoderContext encoderContext, StringBuilder stringBuilder) {
        encoderContext.updateSymbolInfo();
        int dataCapacity = encoderContext.symbolInfo.dataCapacity - encoderContext.getCodewordCount();
        int length = stringBuilder.length();
        encoderContext.pos -= length;
        if (encoderContext.getRemainingChars() > 1 || dataCapacity > 1 || encoderContext.getRemainingChars() != dataCapacity) {
            encoderContext.codewords.append('\u00fe');
        }
        if (encoderContext.newEncoding < 0) {
            encoderContext.newEncoding = 0;
        }
    }
}
