/*
 * Stand-in for the key provider of the string-protection runtime, which is not part of this
 * library and cannot be had here. It only lets the classes of com.intellij.crypt compile and load:
 * it derives a number from the two values it was created with and its argument, and knows no key.
 */
package com.intellij.ide.crypt.keys;

public final class KeyProvider {
  private final long first;
  private final long second;

  private KeyProvider(long first, long second) {
    this.first = first;
    this.second = second;
  }

  public static KeyProvider create(long first, long second, Object context) {
    return new KeyProvider(first, second);
  }

  /** A fixed mix of the two created values and the argument */
  public long derive(long value) {
    return first ^ Long.rotateLeft(second, 21) ^ (value * 0x9E3779B97F4A7C15L);
  }
}
