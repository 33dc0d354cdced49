package encodation;

/**
 * A DataMatrix encodation: its mode and the code values it writes for one character.
 */
public abstract class EncodationBase {
    public abstract int getEncodingMode();

    public abstract int encodeChar(char c, StringBuilder sb);
}
