package api.internal;

import java.security.SecureRandom;

public final class LocalValue extends ThreadLocal {
  public final int kind;

  public LocalValue(int kind) {
    this.kind = kind;
  }

  // Kind 0 holds a per-thread flag, any other kind a per-thread SecureRandom
  @Override
  public final Object initialValue() {
    switch(this.kind) {
      case 0:
        return Boolean.FALSE;
      default:
        SecureRandom random = new SecureRandom();
        random.nextLong();
        return random;
    }
  }
}
