/*
 * Exposes three static entry points that each box their arguments, resolve a class through
 * classLoader by a name decoded from the encodedStrings byte table, look up a public method by a
 * second decoded name and exact parameter types, and invoke it on receiver. The static initializer
 * fills the byte table before any entry point can run. Every entry point and decodeString read and
 * update the shared counters nextState and checksum as a side effect. Exceptions raised by the
 * invoked method are unwrapped to their cause and rethrown unchecked through rethrow.
 */
package com.amazonaws.waf.mobilesdk.d;

/**
 * Static facade that forwards each call by reflection to a method on receiver, found by
 * name in a class loaded through classLoader.
 */
public class SDKError {
  /** Reflective lookups cached by key; empty at start. */
  public static final java.util.Map<Integer, Object> methodCache = new java.util.HashMap<>();

  /**
   * Byte table the class and method names are decoded from; assigned once in initEncodedData.
   */
  private static byte[] encodedStrings;
  /**
   * Set to 19 or 62 in initEncodedData depending on which branch the clock comparison takes.
   */
  private static int offset;
  private static int nextState;
  private static int checksum;
  /**
   * Cast to ClassLoader for Class.forName; a null value makes the lookup use the bootstrap loader.
   */
  private static Object classLoader;
  /**
   * Instance passed to Method.invoke; it is ignored when the resolved method is static.
   */
  private static Object receiver;

  public static int findFromException(int code) {
    try {
      int state = nextState;
      Object target = receiver;
      // (s|25)*2 - (s^25) equals s + 25, so with nextState 110 the checksum becomes 135 % 128 = 7.
      checksum = (((state | 0x19) << 1) - (state ^ 0x19)) % 128;
      int result;
      try {
        Object[] args = {code};
        byte[] table = encodedStrings;
        // The byte at index 126 serves both as the first byte and, OR-ed with 0x243, as the key,
        // since (a^b)|(a&b) equals a|b.
        byte seed = table[126];
        // Initialization is requested, so the target class's static initializers run on first
        // lookup; a null return would fail the Integer unboxing with NullPointerException.
        result = (Integer) Class.forName(
                decodeString(seed, (short) (seed ^ 0x243 | seed & 0x243), table[14]),
                true,
                (ClassLoader) classLoader)
            .getMethod(
                decodeString(table[201], table[58], table[147]),
                int.class)
            .invoke(target, args);
      } catch (Throwable e) {
        // Method.invoke wraps exceptions from the called method in InvocationTargetException;
        // throwing the cause surfaces the original exception, while lookup errors with no cause
        // propagate as they are.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      int stateAfter = nextState;
      // (a&b)+(a|b) equals a+b, so checksum becomes (nextState + 107) % 128.
      checksum = ((stateAfter & 0x6b) + (stateAfter | 0x6b)) % 128;
      return result;
    } catch (Throwable thrown) {
      // rethrow never returns; the throw only satisfies the compiler while checked throwables
      // escape undeclared.
      throw rethrow(thrown);
    }
  }

  public static int valueOf(Object value) {
    try {
      int state = nextState;
      Object target = receiver;
      // Same sum identity: checksum becomes (nextState + 39) % 128.
      checksum = (((state | 0x27) << 1) - (state ^ 0x27)) % 128;
      int result;
      try {
        Object[] args = {value};
        byte[] table = encodedStrings;
        byte seed = table[126];
        result = (Integer) Class.forName(
                decodeString(seed, (short) (seed ^ 0x243 | seed & 0x243), table[14]),
                true,
                (ClassLoader) classLoader)
            .getMethod(
                decodeString(table[88], table[295], table[573]),
                Object.class)
            .invoke(target, args);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // Advances nextState to one past the checksum computed on entry, wrapping 127 to 0.
      nextState = (checksum + 1) % 128;
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static Object getValue(int first, int second, char symbol) {
    try {
      int state = nextState;
      Object target = receiver;
      // (s^17) + ((s&17)<<1) equals s + 17, so checksum becomes (nextState + 17) % 128.
      checksum = ((state ^ 0x11) + ((state & 0x11) << 1)) % 128;
      try {
        Object[] args = new Object[3];
        args[2] = symbol;
        args[1] = second;
        args[0] = first;
        byte[] table = encodedStrings;
        byte seed = table[126];
        Class<?> targetClass = Class.forName(
            decodeString(seed, (short) (seed | 0x243), table[14]),
            true,
            (ClassLoader) classLoader);
        String methodName = decodeString(table[18], table[135], table[276]);
        Class[] parameterTypes = new Class[3];
        // The chained assignment makes both leading parameters int, matching the boxed Integer
        // arguments.
        parameterTypes[1] = parameterTypes[0] = int.class;
        parameterTypes[2] = char.class;
        // The result is returned unconverted, unlike the other two entry points, which unbox it to
        // int.
        return targetClass.getMethod(methodName, parameterTypes).invoke(target, args);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static {
    initEncodedData();
  }

  private SDKError() {}

  /** Decodes an obfuscated string from the encoded byte table. */
  private static String decodeString(byte first, int key, short lengthSeed) {
    // Sets nextState to (checksum + 65) % 128 before decoding, so every decode moves the shared
    // counter.
    int state = (checksum + 65) % 128;
    nextState = state;
    int negKey = -key;
    // (a&b)+(a|b) equals a+b, so the starting read index is 1209 - key.
    int source = (negKey & 0x4b9) + (negKey | 0x4b9);
    int negLength = -lengthSeed;
    int invNegLength = ~negLength;
    int negLengthLow = ~(invNegLength ^ 0xffffffc7 | invNegLength & ~0x38);
    int invKey = ~key;
    int keyLow = ~(0xffffffc7 ^ invKey | ~0x38 & invKey);
    int complementLength = ~negLength;
    int lengthMask = complementLength & ~0x38 | complementLength ^ 0xffffffc7;
    int keyClear = ~(lengthMask & key | lengthMask ^ key);
    int keyMask = invKey | 0xffffffc7;
    int lengthClear = ~(keyMask & negLength | keyMask ^ negLength);
    int clearUnion = keyClear & lengthClear | keyClear ^ lengthClear;
    int lengthHigh = negLength | 0x38;
    int keyLengthClear = ~(lengthHigh & key | lengthHigh ^ key);
    // The output length is a bitwise and arithmetic mix of key and lengthSeed; a negative result
    // makes the array allocation throw NegativeArraySizeException.
    int length = negLength * 193 + 10808 + (~key | ~(invNegLength ^ 0x38 | invNegLength & 0x38)) * -192
        + (negLengthLow & keyLow | negLengthLow ^ keyLow) * -384
        + (keyLengthClear & clearUnion | clearUnion ^ keyLengthClear) * 192;
    byte[] table = encodedStrings;
    // The first output byte is always 119 - first.
    int current = 119 - first;
    byte[] output = new byte[length];
    int lastIndex = length - 1;
    decode: {
      int readIndex;
      int writeIndex;
      if (table == null) {
        state += 125;
        int updated = state % 128;
        checksum = updated;
        nextState = ((updated ^ 0x2b) + ((updated & 0x2b) << 1)) % 128;
        current = lastIndex;
        readIndex = source;
        writeIndex = -1;
      } else {
        // -1 - -1 is 0, so the first byte goes to index 0 and a length of 1 finishes here.
        writeIndex = -1 - -1;
        output[writeIndex] = (byte) current;
        if (writeIndex == lastIndex) {
          break decode;
        }
        byte nextByte = table[source];
        int snapshot = checksum;
        nextState = (((snapshot | 0x3d) << 1) - (snapshot ^ 0x3d)) % 128;
        readIndex = source;
        // source now holds a signed table byte rather than an index; readIndex keeps the position.
        source = nextByte;
      }
      while (true) {
        // Each following byte is computed from the previous output byte and the current table
        // byte; the byte cast keeps only the low 8 bits.
        int sum = current + source;
        int scaled = sum * -613;
        int scaledAdjusted = (~0x266 & scaled) + (scaled | 0xfffffd99);
        int sumOrKey = ~sum | key;
        int invSum = ~sum;
        int zero = ~(invSum | ~invSum);
        int keyTerm = -(-((sumOrKey & zero | sumOrKey ^ zero) * 614));
        int partial = (scaledAdjusted & keyTerm) + (keyTerm | scaledAdjusted);
        int invertedKey = ~key;
        int keyCopy = ~invertedKey;
        int sumInverse = ~sum;
        int mixTerm = (keyCopy & sumInverse | keyCopy ^ sumInverse | ~(invertedKey ^ sum | invertedKey & sum)) * -1228;
        int combined = ((partial | mixTerm) << 1) - (partial ^ mixTerm);
        int sumComplement = ~sum;
        int bothClear = ~(invertedKey & sumComplement | sumComplement ^ invertedKey);
        int emptyMask = ~(sum | 0xffffffff ^ sum);
        int correction = (emptyMask & bothClear | bothClear ^ emptyMask) * 614;
        current = ((correction & combined) << 1) + (combined ^ correction);
        // (r|6)*2 - (r^6) equals r + 6, so after subtracting 5 the read index moves forward
        // exactly one byte per output byte.
        readIndex = ((readIndex | 6) << 1) - (readIndex ^ 6) - 5;
        writeIndex -= -1;
        output[writeIndex] = (byte) current;
        if (writeIndex == lastIndex) {
          break;
        }
        byte nextByte = table[readIndex];
        int snapshot = checksum;
        nextState = (((snapshot | 0x3d) << 1) - (snapshot ^ 0x3d)) % 128;
        source = nextByte;
      }
    }
    // With a high byte of 0, each char takes the unsigned value of its byte, giving a Latin-1
    // reading of the output.
    return new String(output, 0);
  }

  /**
   * T is inferred as RuntimeException at each call site, so the compiler accepts the throw as
   * unchecked; the erased cast throws the original throwable unchanged.
   */
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Loads the encoded data; the time-based arithmetic only picks which offset is stored.
  static void initEncodedData() {
    byte[] decoded;
    try {

      int ii;
      int iii;
      iii = (int) System.currentTimeMillis();
      int iiii;
      iiii = ~(iii & (0xeeeffcde) | iii ^ 0xeeeffcde);
      int iiiii;
      iiiii = ~iii;
      int iiiv;
      iiiv = ~(iiiii & 0x1598bbb1 | iiiii ^ 0x1598bbb1 | 0x3356072b);
      int iv;
      iv = ~((0x1598bbb1 ^ iii) | 0x1598bbb1 & iii);
      int ivv;
      ivv = 974292071 - ~-(-((iiii & iiiv | iiii ^ iiiv) * -318))
                + (iv & 0x2246040A | 0x2246040a ^ iv) * -318;

      int v;
      v = (~((iii & 0xEA67444E) | 0xEA67444E ^ iii) | 0xcca9f8d4) * 318;

      ii = (int) System.currentTimeMillis();

      int vi;
      vi = 130558632 + (0xabd905b2 ^ ii | 0xabd905b2 & ii) * -50 ;

      iii = ~(0x7637fadd & ii | 0x7637fadd ^ ii) | ~(~ii & 0x6231e0d1 | 0x6231e0d1 ^ 
           ~ii | 0xabd905b2);

      iiii = vi + iii * 50;

      iiiii = ~ii;
      iiiv = ~((0x6231e0d1 ^ iiiii) | 0x6231e0d1 & iiiii);
      iiiv = iiiv & (0x14061a0c) | iiiv ^ 0x14061a0c;

      iv = ~(iiiii & 0xabd905b2 | iiiii ^ 0xabd905b2);
      iv = (iv & iiiv | iiiv ^ iv) * 50;

      // Both sides use sum identities, so this compares ivv + v against iv + iiii.
      if ((ivv ^ v) + ((v & ivv) << 1) > ((iv | iiii) + (iv & iiii))) {

        // Both branches fill a 1216-byte table in the same way and differ only in the offset they
        // store.
        decoded = new byte[1216];
        System.arraycopy("".getBytes("ISO-8859-1"),0, decoded, 0, decoded.length);
        encodedStrings = decoded;
        offset = 19;

      } else {

        decoded = new byte[1216];
        System.arraycopy("".getBytes("ISO-8859-1"),0, decoded, 0, decoded.length);
        encodedStrings = decoded;
        offset = 62;

      }

      int i = nextState;
      // (i&35)+(i|35) equals i + 35, so after the modulo, checksum becomes (nextState + 35) % 128.
      checksum = (i & 35) + (i | 35);
      checksum %= 128;

    } catch (final Throwable throwable) {
      // A failure here escapes the static initializer, so the JVM wraps non-Error throwables in
      // ExceptionInInitializerError and later uses of the class fail with NoClassDefFoundError.
      throw rethrow(throwable);
    }

  }
}
