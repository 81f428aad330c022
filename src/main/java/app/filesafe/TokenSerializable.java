/*
 * Lets parseObject fill a newly created object by reading its fields from a TokenReader.
 */
package app.filesafe;

public abstract interface TokenSerializable
{
  public abstract void decodeFrom(TokenReader reader);
}
