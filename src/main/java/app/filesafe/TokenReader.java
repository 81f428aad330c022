/*
 * Reads values in order from text whose tokens are separated by '@', all through one Tokenizer
 * cursor. Before each string or array, a count or flag token tells how many tokens follow, and 0
 * means null. parseObject creates the target by its no-argument constructor and lets decodeFrom
 * call these reads, so the reads must follow the order the text was written in.
 */
package app.filesafe;

import java.util.Arrays;
import java.util.List;

public final class TokenReader
{
  private StringBuilder builder = new StringBuilder();
  private boolean parseMode = false;
  private Tokenizer tokenizer;

  public TokenReader()
  {
    setParseMode(false);
  }

  public TokenReader(String text)
  {
    this.builder = new StringBuilder(text);
    setParseMode(true);
  }

  /**
   * Turning parse mode on builds a new Tokenizer over the text, so switching off and on again
   * restarts at the first token. The no-argument constructor leaves the tokenizer null, so reads
   * then fail.
   */
  public void setParseMode(boolean parseMode)
  {
    if (parseMode != this.parseMode)
    {
      this.parseMode = parseMode;
      if (this.parseMode)
        this.tokenizer = new Tokenizer(this.builder.toString(), '@');
      else
        this.tokenizer = null;
    }
  }

  public int readInt()
  {
    return Integer.parseInt(this.tokenizer.nextToken());
  }

  public String readString()
  {
    // For "1@hello@" this returns "hello"; for "0@" it returns null after consuming one token.
    int i = readInt();
    String str = null;
    if (i != 0)
    {
      str = this.tokenizer.nextToken();
      // "||" inside a token stands for the '@' delimiter
      if (str != null)
        str = str.replace("||", "@");
    }
    return str;
  }

  public String[] readStringArray()
  {
    // Each element carries its own flag, so "2@1@a@1@b@" yields {a, b}.
    int i = readInt();
    String[] array = null;
    if (i != 0)
    {
      array = new String[i];
      for (int j = 0; j < i; j++)
        array[j] = readString();
    }
    return array;
  }

  public List<String> readStringList()
  {
    String[] array = readStringArray();
    return array != null ? Arrays.asList(array) : null;
  }

  public boolean readBoolean()
  {
    return Boolean.parseBoolean(this.tokenizer.nextToken());
  }

  public static <T extends TokenSerializable> T parseObject(Class<T> clazz, String text)
  {
    T result = null;
    // The text "0" stands for a null object, matching the 0 flag used by readString.
    if ((text != null) && (!text.equals("0")))
    {
      TokenReader reader = new TokenReader(text);
      try
      {
        // Needs an accessible no-argument constructor. Reflection failures are printed and give
        // null, while parse errors thrown by decodeFrom reach the caller.
        result = clazz.newInstance();
        result.decodeFrom(reader);
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
      catch (InstantiationException e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }

  private final class Tokenizer
  {
    private char[] chars;
    private char delimiter;
    private int length;
    private int position;
    private String text;

    private Tokenizer(String text, char delimiter)
    {
      this.text = text;
      this.chars = this.text.toCharArray();
      this.delimiter = delimiter;
      this.length = this.text.length();
    }

    public String nextToken()
    {
      int i = this.position;
      int j;
      // Scans until index j-1 holds a delimiter or j passes the end. For "12@x" from position 0 it
      // stops at j=3, returns "12" and moves to 3; the next call returns "x" with j=5.
      for (j = i + 1; (j <= this.length) && (this.chars[(j - 1)] != this.delimiter); j++)
      {
      }
      String token;
      if (i < j)
      {
        token = this.text.substring(i, j - 1);
        this.position = j;
      }
      else
      {
        token = null;
      }
      return token;
    }
  }
}
