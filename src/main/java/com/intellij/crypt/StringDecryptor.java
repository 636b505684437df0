/*
 * Holds a table of DES-encrypted text and hands out decrypted messages on demand. The static
 * initializer decrypts length-prefixed chunks with a key derived from seed and stores them in
 * encryptedStrings. lookupMessage turns a method index and a caller key into a slot number and a
 * second DES key. decryptString decrypts that slot and caches the text in decryptedCache, so later
 * calls for the slot skip the cipher work.
 */
package com.intellij.crypt;

import com.intellij.ide.crypt.keys.KeyProvider;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor {
  /**
   * Every key in this class is XORed with seed, so it must be set before the static block runs,
   * which textual field order ensures.
   */
  private static final long seed = KeyProvider.create(7840622620699515291L, -7076698492930291180L, null).derive(160769332981342L);

  private static final String[] encryptedStrings = new String[10];
  private static final String[] decryptedCache = new String[10];

  private static final Map cipherByThread = new HashMap(13);

  static {
    try {
      final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      final long key = seed ^ 0x195270a19c53L;

      final byte[] bytes = new byte[8];
      // Splits the long into eight bytes, most significant first: shifting left by i*8 and then
      // unsigned right by 56 isolates byte i, so 0x0102030405060708 gives 01, 02 … 08.
      bytes[0] = (byte) (key >>> 56);
      for (int i = 1; i < 8; ++i) {
        bytes[i] = (byte) ((key << i * 8) >>> 56);
      }

      final DESKeySpec keySpec = new DESKeySpec(bytes);
      final SecretKey secretKey = keyFactory.generateSecret(keySpec);
      final IvParameterSpec ivSpec = new IvParameterSpec(new byte[8]);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

      int counter = 0;

      // Each chunk after the first (16 bytes) is preceded by a char holding its length.
      final String source = "";
      int index = -1;
      for (int step = 16; ; ) {
        encryptedStrings[counter++] =
          decodeModifiedUtf8(cipher.doFinal(source.substring(++index, index + step).getBytes("ISO-8859-1"))).intern();
        index += step;
        if (index >= source.length()) break;
        step = (int)source.charAt(index);
      }

      final String secondSource = "";
      int secondIndex = -1;
      for (int secondStep = 16; ; ) {
        encryptedStrings[counter++] =
          decodeModifiedUtf8(cipher.doFinal(secondSource.substring(++secondIndex, secondIndex + secondStep).getBytes("ISO-8859-1"))).intern();
        secondIndex += secondStep;
        if (secondIndex >= secondSource.length()) break;
        secondStep = (int)secondSource.charAt(secondIndex);
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public static String lookupMessage(final long messageKey, final int methodIndex) {
    // Each case XORs its own constant with seed ^ messageKey, so the same methodIndex yields a
    // different slot and DES key for a different messageKey.
    final long key = seed ^ messageKey;

    switch (methodIndex) {
      case 5:
        return decryptString(32701, 0x5417293a64a242e1L ^ key);
      case 4:
        return decryptString(19367, 0x7490207349acf6f8L ^ key);
      case 8:
        return decryptString(7838, 0x460bb2590bb6a3c5L ^ key);
      case 7:
        return decryptString(18494, 0x401ca6b39ca47564L ^ key);
      case 9:
        return decryptString(15316, 0x28a559fe6322068cL ^ key);
      case 1:
        return decryptString(4056, 0x3a4efd922383286L ^ key);
      case 6:
        return decryptString(12184, 0x636e2485165b92c5L ^ key);
      case 11:
        return decryptString(4170, 0x13a852c06325ad1cL ^ key);
      case 10:
        return decryptString(20323, 0x71118d72a816723aL ^ key);
      default:
        // Any index without a case throws, with a decrypted text followed by the index as the
        // message.
        throw new IllegalArgumentException(decryptString(30821, 0x4fd46c38b15b4532L ^ key) + methodIndex);
    }
  }

  private static String decodeModifiedUtf8(final byte[] bytes) {
    int count = 0;
    final int length = bytes.length;

    final char[] chars = new char[length];

    for (int i = 0; i < length; ++i) {
      int c;
      // Bytes below 0xC0 become one char; a lead byte below 0xE0 joins the next byte, so C3 A9
      // gives (3 << 6) | 0x29 = 0xE9.
      if ((c = bytes[i] & 0xFF) < 0xC0) {
        chars[count++] = (char)c;
      }
      else if (c < 0xE0) {
        chars[count++] = (char)((c & 0x1F) << 6 | bytes[++i] & 0x3F);
      }
      else {
        if (i < length - 2) {
          chars[count++] = (char)((c & 0xF) << 12 | (bytes[++i] & 0x3F) << 6 | bytes[++i] & 0x3F);
        }
      }
    }
    
    return new String(chars, 0, count);
  }

  private static String decryptString(final int index, final long key) {
    try {
      // The slot comes from the low 15 bits of the key: index 5 with low bits 0x581E gives 5 ^
      // 0x581E ^ 0x581B = 0.
      final int rr = (index ^ ((int)((key) & 0x7FFF))) ^ 0x581B;
      if (decryptedCache[rr] == null) {
        Object[] cipherData;
        try {
          // Keying by thread id gives each thread its own Cipher, since init and doFinal change a
          // Cipher's state.
          final Long threadId = Thread.currentThread().getId();
          cipherData = (Object[])cipherByThread.get(threadId);
          if (cipherData == null) {
            cipherData = new Object[3];
            cipherData[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipherData[1] = SecretKeyFactory.getInstance("DES");
            cipherData[2] = new IvParameterSpec(new byte[8]);
            cipherByThread.put(threadId, cipherData);
          }
        }
        catch (Exception e) {
          throw new RuntimeException("", e);
        }

        final byte[] bytes = new byte[8];
        bytes[0] = (byte) (key >>> 56);
        for (int i = 1; i < 8; ++i) {
          bytes[i] = (byte) ((key << i * 8) >>> 56);
        }

        final DESKeySpec keySpec = new DESKeySpec(bytes);
        final SecretKey secretKey = ((SecretKeyFactory)cipherData[1]).generateSecret(keySpec);
        ((Cipher)cipherData[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec)cipherData[2]);

        final byte[] source = encryptedStrings[rr].getBytes("ISO-8859-1");
        decryptedCache[rr] = decodeModifiedUtf8(((Cipher)cipherData[0]).doFinal(source));
      }

      return decryptedCache[rr];
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Rethrows any throwable unchanged without declaring checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    // Erasure makes this cast unchecked, so checked exceptions pass through; callers write throw
    // rethrow(e) so the compiler treats the branch as ending.
    throw (T) thrown;
  }

}
