/*
 * Returns strings by numeric id from a table of nine DES-encrypted entries. The static initializer
 * decrypts two length-prefixed data blocks with one seed-derived key to fill the strings table. A
 * request goes to cast, which XORs the caller's key with the seed and picks a slot number and key
 * constant for the id. It then calls lookupString, which turns those into a table index,
 * DES-decrypts that entry with the key bytes and keeps the plaintext in cache. Cipher objects are
 * kept per thread in cipherCache and re-keyed on every decryption.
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

public class StringTable
{
  /**
   * Plaintexts by table index; a null slot has not been decrypted yet.
   */
  private static final String[] cache = new String[9];
  /**
   * Keyed by thread id, each value holds a Cipher, a DES SecretKeyFactory and a zero
   * IvParameterSpec for that thread.
   */
  private static final Map cipherCache = new HashMap(9 + 4);
  private static final String[] strings;

  // Maps a string id to its table slot and the key that decrypts it
  public static String cast(long key, int stringId)
  {
    // Each case XORs this combined value with its own constant, so the key reaching lookupString
    // depends on the seed, the caller's key and the id.
    long kComposition = StringTable.seed ^ key;

    switch (stringId)
    {
      case 0:
        return lookupString(28895, 0x26d4cf8e248ba67L ^ kComposition);
      case 1:
        return lookupString(24273, 0x6526c09f4164146aL ^ kComposition);
      case 2:
        return lookupString(24189, 0x5b81db6e496094c1L ^ kComposition);
      case 3:
        return lookupString(13232, 0x1366dd562ffff909L ^ kComposition);
      case 4:
        return lookupString(7707, 0x202f922279e054a6L ^ kComposition);
      case 5:
        return lookupString(2920, 0xeae62cd9f5dc1d2L ^ kComposition);
      case 6:
        return lookupString(22690, 0x4dc6762ef1e0921cL ^ kComposition);
      case 7:
        return lookupString(10940, 0x37d3e0a0c8b4e003L ^ kComposition);
      default:
        // For an unknown id, the message text is itself a table lookup with the bad id appended.
        throw new IllegalArgumentException(lookupString(721, 0x2b82d065b0bc861L ^ kComposition) + stringId);
    }
  }

  private static String lookupString(int index, long key)
  {
    try
    {
      // Only the low 15 bits of key matter here; for example, index 5 with low bits 1130 gives 5 ^
      // 1130 ^ 1128 = 5 ^ 2 = 7, and the result must fall in 0..8 to index the nine-entry arrays.
      int dk = index ^ (int) (key & 32767L) ^ 1128;
      if (cache[dk] == null)
      {
        Object[] cachedObjects;
        try
        {
          // Cipher instances are stateful and not meant to be shared across threads, so each
          // thread gets its own set, keyed by its id.
          Long threadId = Thread.currentThread().getId();
          cachedObjects = (Object[])cipherCache.get(threadId);
          if (cachedObjects == null)
          {
            cachedObjects = new Object[3];
            cachedObjects[0] = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
            cachedObjects[1] = SecretKeyFactory.getInstance("DES");
            cachedObjects[2] = new IvParameterSpec(new byte[8]);
            cipherCache.put(threadId, cachedObjects);
          }
        }
        catch (Exception e)
        {
          throw new RuntimeException("", e);
        }
        byte[] keyBytesToGenerateSecret = new byte[8];
        for (int i = 0; i < 8; ++i)
        {
          // The full 64-bit key becomes the DES key, most significant byte first.
          keyBytesToGenerateSecret[i] = (byte)(key << i * 8 >>> 64 - 8);
        }
        DESKeySpec desKeySpec = new DESKeySpec(keyBytesToGenerateSecret);
        SecretKey secretKey = ((SecretKeyFactory)cachedObjects[1]).generateSecret(desKeySpec);

        ((javax.crypto.Cipher)cachedObjects[0]).init(2, secretKey, (IvParameterSpec)cachedObjects[2]);
        // ISO-8859-1 maps each char 0..255 to one byte, so the stored chars come back as the raw
        // ciphertext bytes.
        byte[] input = strings[dk].getBytes("ISO-8859-1");
        byte[] decrypted = ((javax.crypto.Cipher)cachedObjects[0]).doFinal(input);
        cache[dk] = decodeChars(decrypted);
      }
      return cache[dk];
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  /**
   * Declared after the methods but before the static block, so textual initialization order makes
   * it ready when that block runs.
   */
  private static final long seed = KeyProvider.create(1864935085066819995L, -3890131788993580726L, null).derive(223641127995538L);

  static
  {
    long x = 0x6859406c81b4L;
    long composition = seed ^ x;

    try
    {
      Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] bytes = new byte[8];
      for (int i = 0; i < 8; ++i)
      {
        // The DES key is the eight bytes of seed XOR x, most significant first.
        bytes[i] = (byte)(composition << i * 8 >>> 64 - 8);
      }

      DESKeySpec desKeySpec = new DESKeySpec(bytes);
      SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
      IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[8]);
      cipher.init(2, secretKey, ivParameterSpec);

      // Chunks from both blocks go into this one array, so the two blocks together must hold at
      // most nine chunks.
      String[] decryptedStrings = new String[9];
      int count = 0;

      // Each blob holds length-prefixed chunks; the first chunk length is fixed
      String data = "";
      int length = "".length();
      char chunkLength = ' ';
      // Starting at -1 lets the first increment land on index 0, while each later increment skips
      // past the length character just read.
      int offset = -1;
      while (true)
      {
        offset++;
        // For example, with the first length 32, chars 0..31 are decrypted and offset becomes 32;
        // if a length of 16 is stored there, the next pass reads chars 33..48.
        byte[] input = data.substring(offset, offset + chunkLength).getBytes("ISO-8859-1");
        decryptedStrings[count++] = decodeChars(cipher.doFinal(input)).intern();
        if ((offset += chunkLength) >= length)
        {
          break;
        }
        // Each following chunk's length is the char value stored right after the previous chunk.
        chunkLength = data.charAt(offset);
      }

      String moreData = "";
      int moreLength = "".length();
      // The second block's first chunk is 24 chars long, and the layout is the same as the first
      // block's.
      char moreChunkLength = '\u0018';
      int moreOffset = -1;
      while (true)
      {
        moreOffset++;
        byte[] input = moreData.substring(moreOffset, moreOffset + moreChunkLength).getBytes("ISO-8859-1");
        decryptedStrings[count++] = decodeChars(cipher.doFinal(input)).intern();
        if ((moreOffset += moreChunkLength) >= moreLength)
        {
          break;
        }
        moreChunkLength = moreData.charAt(moreOffset);
      }

      // The table is published only after both blocks decode, so a failure leaves the class
      // uninitialised and never half-filled.
      strings = decryptedStrings;
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  // Bytes below 0xC0 map straight to chars; 0xC0.. and 0xE0.. lead bytes start two- and three-byte sequences
  private static String decodeChars(byte[] bytes)
  {
    int count = 0;
    int length = bytes.length;
    char[] chars = new char[length];
    for (int i = 0; i < length; i++)
    {
      // Masking gives 0..255, which the lead-byte ranges below are tested against.
      int value = 0xff & bytes[i];
      if (value < 192)
      {
        chars[count++] = (char) value;
      }
      else if (value < 224)
      {
        // A two-byte sequence combines the low five bits of the lead byte with the low six bits of
        // the next byte.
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
    return new String(chars, 0, count);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The erased cast rethrows any Throwable as though it were unchecked.
    throw (T) thrown;
  }
}
