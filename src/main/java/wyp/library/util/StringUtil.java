/*
 * Null-tolerant string checks plus a cleanup for typed numbers. normalize strips whitespace and
 * commas anywhere in the text, so inner spaces go too and "1 234" gives "1234".
 */
package wyp.library.util;

/**
 * String checks and clean-up.
 */
public class StringUtil {
  /** True if text is null or has no characters; callers trim first when blanks count as empty. */
  public static boolean isEmpty(String text) {
    return text == null || text.length() == 0;
  }

  public static boolean isNotEmpty(String text) {
    return !isEmpty(text);
  }

  /**
   * Cleans a typed number: null gives "", and whitespace and digit-group commas are removed, so
   * " 1,000.5 " gives "1000.5".
   */
  public static String normalize(String text) {
    if (text == null) {
      return "";
    }
    return text.replaceAll("[\\s,]", "");
  }
}
