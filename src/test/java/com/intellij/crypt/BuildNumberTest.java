/*
 * Checks the value of BuildNumber.checkState for a count of zero and for a count of one.
 */
package com.intellij.crypt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BuildNumberTest {

  @Test
  public void checkStateIs63OnlyWhileTheCountIsZero() {
    int count = BuildNumber.getCount();
    try {
      BuildNumber.setCount(0);
      assertEquals(63, BuildNumber.checkState());
      BuildNumber.setCount(1);
      assertEquals(0, BuildNumber.checkState());
    } finally {
      BuildNumber.setCount(count);
    }
  }
}
