/*
 * Builds a Date for midnight on a given year, month and day in a fixed time zone. The static
 * initializer gets the zone's ID once, at class load, by DES-decrypting a stored value under a key
 * derived from a KeyProvider seed. The overload that takes a key makes a Locale.US Calendar in
 * that zone and passes it to the Calendar overload, which does the field work.
 */
package com.intellij.crypt;

import com.intellij.ide.crypt.keys.KeyProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateFactory
{
  private static final String timeZoneId;
  private static final long seed = KeyProvider.create(4487974044187459417L, 1531718425378177533L, null).derive(103921530667787L);

  static
  {
    // The eight bytes of this XOR become the DES key.
    long x = seed ^ 0x54b91751da3dL;
    try
    {
      Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

      byte[] bytes = new byte[8];
      for (int i = 0; i < 8; ++i)
      {
        // Byte i is taken most significant first, so x = 0x0102030405060708 gives bytes 01..08.
        bytes[i] = (byte)(x << i * 8 >>> 64 - 8);
      }

      DESKeySpec desKeySpec = new DESKeySpec(bytes);
      SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
      IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[8]);
      // Mode 2 is Cipher.DECRYPT_MODE, with an all-zero eight-byte IV.
      cipher.init(2, secretKey, ivParameterSpec);
      byte[] input = "".getBytes("ISO-8859-1");
      byte[] decrypted = cipher.doFinal(input);
      timeZoneId = decodeChars(decrypted).intern();
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  /**
   * The key argument sits between month and day, so callers must pass the values in that order.
   */
  public static Date dateOf(int year, int month, long key, int day)
  {
    long kComposition = DateFactory.seed ^ key;

    // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
    return dateOf(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), Locale.US));
  }

  public static Date dateOf(int year, int month, int day, Calendar calendar)
  {
    // Clearing first zeroes the time fields, so the result is midnight and does not carry the
    // current time.
    calendar.clear();
    // The month is zero-based as in Calendar, so 0 is January; out-of-range values roll over under
    // the default lenient calendar.
    calendar.set(year, month, day);
    return calendar.getTime();
  }

  // Bytes below 0xC0 map straight to chars; 0xC0.. and 0xE0.. lead bytes start two- and three-byte sequences
  private static String decodeChars(byte[] bytes)
  {
    int count = 0;
    int length = bytes.length;
    char[] chars = new char[length];
    for (int i = 0; i < length; i++)
    {
      int value = 0xff & bytes[i];
      if (value < 192)
      {
        chars[count++] = (char) value;
      }
      else if (value < 224)
      {
        char high = (char) ((char) (value & 0x1f) << 6);
        i++;
        chars[count++] = (char) (high | (char) (bytes[i] & 0x3f));
      }
      else if (i < length - 2)
      {
        // The top four bits come from the lead byte and six from each of the next two bytes, for
        // 16 bits in all.
        char high = (char) ((char) (value & 0xf) << 12);
        i++;
        char middle = (char) (high | (char) (bytes[i] & 0x3f) << 6);
        i++;
        chars[count++] = (char) (middle | (char) (bytes[i] & 0x3f));
      }
    }
    return new String(chars, 0, count);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The unchecked cast lets a checked Throwable leave without a throws clause.
    throw (T) thrown;
  }
}
