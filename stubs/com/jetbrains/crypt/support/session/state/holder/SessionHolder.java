/*
 * Stand-in for the session holder of the string-protection runtime, which is not part of this
 * library and cannot be had here. It keeps no session, so current() answers null.
 */
package com.jetbrains.crypt.support.session.state.holder;

public final class SessionHolder {
  private SessionHolder() {
  }

  public static Object current() {
    return null;
  }
}
