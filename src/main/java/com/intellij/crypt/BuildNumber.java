/*
 * Turns a Date into an int by formatting it with a date pattern and parsing the resulting text as
 * a number. The static initializer gets that pattern once, at class load, by DES-decrypting a
 * stored value under a key built from a KeyProvider-derived seed. A static counter sits alongside:
 * initialization sets it to 25, checkState reports 63 when the counter is zero and 0 otherwise,
 * and buildNumberOf writes that state plus one back into the counter when no SessionHolder session
 * is current.
 */
package com.intellij.crypt;

import check.errors.CheckException;
import com.intellij.ide.crypt.keys.KeyProvider;
import com.jetbrains.crypt.support.session.state.holder.SessionHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class BuildNumber
{
  private static int count;
  /**
   * Computed once at class load; the static block XORs it with a constant to build its DES key.
   */
  private static final long seed = KeyProvider.create(7813464929826700725L, -7313718604833779546L, null).derive(112698909113025L);
  private static final String datePattern;

  static
  {
    long x = seed ^ 0x26145f94c89L;
    try
    {
      // The counter is set before decryption, so it holds 25 even while the rest of initialization
      // runs.
      BuildNumber.setCount(25);

      Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

      byte[] bytes = new byte[8];
      for (int i = 0; i < 8; ++i)
      {
        // Takes byte i of x, most significant first: shift left by 8*i, then unsigned shift right
        // by 56, so 0x0102030405060708 yields bytes 01 through 08.
        bytes[i] = (byte)(x << i * 8 >>> 64 - 8);
      }

      DESKeySpec desKeySpec = new DESKeySpec(bytes);
      SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
      IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[8]);
      // Mode 2 is Cipher.DECRYPT_MODE, and the IV is eight zero bytes.
      cipher.init(2, secretKey, ivParameterSpec);
      byte[] input = "".getBytes("ISO-8859-1");
      byte[] decrypted = cipher.doFinal(input);
      datePattern = decodeChars(decrypted).intern();
    }
    catch (Throwable t)
    {
      // Any failure here, checked or not, propagates out of class initialization and leaves the
      // class unusable.
      throw sneakyThrow(t);
    }
  }

  public static int buildNumberOf(Date date, long key)
  {
    long kComposition = BuildNumber.seed ^ key;
    int state = checkState();
    try
    {
      // Locale.US fixes the digits and names the formatter emits, and a NumberFormatException
      // comes out if the formatted text is not a plain integer.
      int i = Integer.valueOf(new SimpleDateFormat(datePattern, Locale.US).format(date));

      if (SessionHolder.current() == null)
      {
        // With count 25, checkState gives 0 and count becomes 1, and later calls keep storing 1;
        // if count is 0, state is 63 and count becomes 64.
        state++;
        BuildNumber.setCount(state);
      }

      return i;
    }
    catch (CheckException xx)
    {
      throw xx;
    }
  }

  public static void setCount(int count)
  {
    BuildNumber.count = count;
  }

  public static int getCount()
  {
    return count;
  }

  public static int checkState()
  {
    // Only a counter of exactly zero is singled out; every other value maps to 0.
    int buildId = BuildNumber.getCount();

    if (buildId == 0)
    {
      return 63;
    }
    return 0;
  }

  // Bytes below 0xC0 map straight to chars; 0xC0.. and 0xE0.. lead bytes start two- and three-byte sequences
  private static String decodeChars(byte[] bytes)
  {
    int count = 0;
    int length = bytes.length;
    char[] chars = new char[length];
    for (int i = 0; i < length; i++)
    {
      // Masking with 0xff turns the signed byte into 0..255 before the range tests.
      int value = 0xff & bytes[i];
      if (value < 192)
      {
        chars[count++] = (char) value;
      }
      else if (value < 224)
      {
        // For example, 0xC3 0xA9 gives (3 << 6) | 0x29 = 233, the character é.
        char high = (char) ((char) (value & 0x1f) << 6);
        i++;
        chars[count++] = (char) (high | (char) (bytes[i] & 0x3f));
      }
      else if (i < length - 2)
      {
        char high = (char) ((char) (value & 0xf) << 12);
        i++;
        char middle = (char) (high | (char) (bytes[i] & 0x3f) << 6);
        i++;
        chars[count++] = (char) (middle | (char) (bytes[i] & 0x3f));
      }
    }
    // The output never has more chars than input bytes, so the array sized to bytes.length always
    // fits.
    return new String(chars, 0, count);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // Generic erasure makes this cast unchecked, so a checked Throwable is rethrown without being
    // declared, and the return type lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
