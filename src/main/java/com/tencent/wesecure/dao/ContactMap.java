/*
 * Looks up a contact name for a phone number, using exact entries keyed by a normalized number and
 * wildcard entries stored as regular expressions. put() decides where an entry goes: a number with
 * no '*' is normalized through ConfigItem and stored by the String hash of the result, while a
 * number containing '*' becomes a regex key with each '*' turned into ".*". get() tries the exact
 * map first and then scans the patterns. The first entry stored for a key is kept and later
 * duplicates are ignored.
 */
package com.tencent.wesecure.dao;

import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.filesafe.ConfigItem;

public class ContactMap
{
  private final String TAG = "ContactMap";
  private HashMap<Integer, String> exactNames = new HashMap<Integer, String>();
  private HashMap<String, String> patternNames = new HashMap<String, String>();

  public void clear()
  {
    this.exactNames.clear();
    this.patternNames.clear();
  }

  public String get(String number)
  {
    String name;
    if ((number != null) && (number.length() >= 2))
    {
      // 42 is the char code of '*'. A query containing the wildcard itself never matches an exact
      // entry or a pattern, so it returns null.
      if (number.indexOf(42) < 0)
        name = this.exactNames.get(ConfigItem.trimNumber(ConfigItem.formatNumber(number)).hashCode());
      else
        name = null;
      // Numbers without an exact entry are matched against the wildcard patterns
      if ((name == null) && (number.indexOf(42) < 0) && (!this.patternNames.isEmpty()))
      {
        try
        {
          if (ConfigItem.isPhoneNumber(number))
          {
            String formatted = ConfigItem.formatNumber(number);
            // Both the formatted and the raw number are tried against each pattern. HashMap order
            // is unspecified, so when several patterns match, which name is returned is not fixed.
            for (String pattern : this.patternNames.keySet())
            {
              Pattern compiled = Pattern.compile(pattern);
              if ((!compiled.matcher(formatted).matches()) && (!compiled.matcher(number).matches()))
                continue;
              return this.patternNames.get(pattern);
            }
          }
          else
          {
            for (String pattern : this.patternNames.keySet())
            {
              if (Pattern.compile(pattern).matcher(number).matches())
                return this.patternNames.get(pattern);
            }
          }
        }
        catch (PatternSyntaxException e)
        {
          // A pattern that fails to compile ends the whole scan with null, even if a later pattern
          // would have matched.
          name = null;
        }
      }
    }
    else
    {
      name = null;
    }
    return name;
  }

  public void put(String number, String name)
  {
    if (number != null)
      if (number.indexOf("*") < 0)
      {
        number = ConfigItem.trimNumber(ConfigItem.formatNumber(number));
        // An empty normalized number is not stored. An existing entry with the same hash is left
        // in place, so the first name wins.
        if ((number.length() <= 0) || (this.exactNames.containsKey(number.hashCode())))
          return;
        this.exactNames.put(number.hashCode(), name);
      }
      else
      {
        String key;
        if (ConfigItem.isPhoneNumber(number))
        {
          if (ConfigItem.hasPlusPrefix(number))
          {
            // The '+' is stripped before conversion, so it never reaches the regex as a
            // quantifier. Example: "+86*" becomes the key "86.*".
            key = number.replace("+", "").replace("*", ".*");
            if (!this.patternNames.containsKey(key))
              this.patternNames.put(key, name);
          }
          else
          {
            key = ConfigItem.formatNumber(number).replace("*", ".*");
            if (!this.patternNames.containsKey(key))
              this.patternNames.put(key, name);
          }
        }
        else
        {
          // Example: when ConfigItem.isPhoneNumber is false, "abc*" is stored as the pattern
          // "abc.*".
          key = number.replace("*", ".*");
          if (!this.patternNames.containsKey(key))
            this.patternNames.put(key, name);
        }
      }
  }

  public int getSize()
  {
    // Sums both maps, so one exact entry and one pattern give 2.
    return this.exactNames.size() + this.patternNames.size();
  }
}
