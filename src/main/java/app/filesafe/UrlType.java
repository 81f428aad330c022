/*
 * Defines five fixed UrlType constants, each with a number and a label, and looks them up by label
 * or by number.
 */
package app.filesafe;

public final class UrlType
{
  public static final UrlType BLACK_LIST;
  public static final int BLACK_LIST_VALUE = 3;
  public static final UrlType REGULAR;
  public static final int REGULAR_VALUE = 0;
  public static final UrlType SHADINESS;
  public static final int SHADINESS_VALUE = 2;
  public static final UrlType URL_MAX;
  public static final int URL_MAX_VALUE = 4;
  public static final UrlType WHITE_LIST;
  public static final int WHITE_LIST_VALUE = 1;
  /**
   * This array must stay declared above the static block: static initializers run in text order,
   * and each constructor stores itself into this array.
   */
  private static UrlType[] values = new UrlType[5];
  private String label = new String();
  private int number;
  
  static
  {
    REGULAR = new UrlType(0, 0, "E_URL_REGULAR");
    WHITE_LIST = new UrlType(1, 1, "E_URL_WHITE_LIST");
    SHADINESS = new UrlType(2, 2, "E_URL_SHADINESS");
    BLACK_LIST = new UrlType(3, 3, "E_URL_BLACK_LIST");
    URL_MAX = new UrlType(4, 4, "E_URL_MAX");
  }
  
  private UrlType(int slot, int number, String label)
  {
    this.label = label;
    this.number = number;
    values[slot] = this;
  }
  
  /**
   * Matches against toString, which returns the label, so names look like E_URL_REGULAR; an
   * unknown name fails the assertion when assertions are on and otherwise returns null.
   */
  public static UrlType fromName(String name)
  {
    for (int i = 0; i < values.length; i++) {
      if (values[i].toString().equals(name)) {
        return values[i];
      }
    }
    assert (false);
    return null;
  }
  
  public static UrlType fromValue(int value)
  {
    // Compares against value() rather than the array slot, though the two are equal for all five
    // constants.
    for (int i = 0; i < values.length; i++) {
      if (values[i].value() == value) {
        return values[i];
      }
    }
    assert (false);
    return null;
  }
  
  @Override
  public String toString()
  {
    return this.label;
  }
  
  public int value()
  {
    return this.number;
  }
}
