package app.filesafe;

import java.util.Arrays;
import java.util.List;

/**
 * Reads '@'-separated tokens, so "1@hi@" reads as int 1 then "hi". Only the string constructor
 * turns parse mode on; with the no-argument constructor every read fails until parse mode is set.
 */
public final class TokenReader
{
  private StringBuilder builder = new StringBuilder();
  private boolean parseMode = false;
  private Tokenizer tokenizer;

  public TokenReader()
  {
    setParseMode(false);
  }

  public TokenReader(String paramString)
  {
    this.builder = new StringBuilder(paramString);
    setParseMode(true);
  }

  public void setParseMode(boolean paramBoolean)
  {
    // Turning parse mode on builds a tokenizer from the current text, starting at the first token.
    // Turning it off discards the read position.
    if (paramBoolean != this.parseMode)
    {
      this.parseMode = paramBoolean;
      if (this.parseMode)
        this.tokenizer = new Tokenizer(this.builder.toString(), '@');
      else
        this.tokenizer = null;
    }
  }

  public int readInt()
  {
    // A non-numeric token throws NumberFormatException.
    return Integer.parseInt(this.tokenizer.nextToken());
  }

  public String readString()
  {
    // A 0 prefix means null and consumes no further token; any other value is followed by the
    // string token. "0@" gives null, and "1@a||b@" gives "a@b".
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
    // The count is followed by that many readString entries, so "2@1@a@1@b@" gives {"a", "b"}. A
    // count of 0 gives null, not an empty array.
    int i = readInt();
    String[] localObject = null;
    if (i != 0)
    {
      localObject = new String[i];
      for (int j = 0; j < i; j++)
        localObject[j] = readString();
    }
    return localObject;
  }

  public List<String> readStringList()
  {
    String[] localObject1 = readStringArray();
    return localObject1 != null ? Arrays.asList(localObject1) : null;
  }

  public boolean readBoolean()
  {
    return Boolean.parseBoolean(this.tokenizer.nextToken());
  }

  public static <T extends TokenSerializable> T parseObject(Class<T> paramClass, String paramString)
  {
    T localObject1 = null;
    // Null or "0" gives null. Reflection failures are printed and return null, while exceptions
    // thrown by decodeFrom propagate.
    if ((paramString != null) && (!paramString.equals("0")))
    {
      TokenReader localTokenReader = new TokenReader(paramString);
      try
      {
        localObject1 = paramClass.newInstance();
        localObject1.decodeFrom(localTokenReader);
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
      catch (InstantiationException localInstantiationException)
      {
        localInstantiationException.printStackTrace();
      }
    }
    return localObject1;
  }

  private final class Tokenizer
  {
    private char[] chars;
    private char delimiter;
    private int length;
    private int position;
    private String text;

    private Tokenizer(String paramText, char paramDelimiter)
    {
      this.text = paramText;
      this.chars = this.text.toCharArray();
      this.delimiter = paramDelimiter;
      this.length = this.text.length();
    }

    /**
     * Returns the text up to the next delimiter, or to the end when none is left, and moves past
     * it: "3@ab@" yields "3", "ab", then "".
     */
    public String nextToken()
    {
      int i = this.position;
      int j;
      for (j = i + 1; (j <= this.length) && (this.chars[(j - 1)] != this.delimiter); j++)
      {
      }
      String localObject;
      if (i < j)
      {
        localObject = this.text.substring(i, j - 1);
        this.position = j;
      }
      else
      {
        localObject = null;
      }
      return localObject;
    }
  }
}
