package model;

/**
 * One probe frame: when it was sent, when its reply came back (0 while none has) and the short
 * that the reply header carries after its magic.
 */
public class PingSample {
    public long sendTimeMillis;
    public long sendNanos;
    public long receiveNanos;
    public short size;
}
