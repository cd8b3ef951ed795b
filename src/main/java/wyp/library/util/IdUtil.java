/*
 * Hands out ids from one synchronized counter shared by all callers, offset by a power of ten
 * chosen by the digit count. For example, generate(6) first returns 100001, and a generate(3)
 * after it returns 102.
 */
package wyp.library.util;

/**
 * Makes ids that are unique within the process.
 */
public class IdUtil {
  private static int counter = 0;

  /**
   * Returns a new id of the given number of decimal digits (1 to 9): 10^(digits-1) plus a
   * process-wide counter, so ids never repeat while the counter stays below 9*10^(digits-1)
   * (900000 for 6 digits), and ids of different lengths differ by length. Being below 0x7f000000
   * they never equal an id aapt gives to an app resource.
   */
  public static synchronized int generate(int digits) {
    int first = 1;
    for (int i = 1; i < digits; i++) {
      first *= 10;
    }
    counter++;
    return first + counter;
  }
}
