/*
 * Keeps one bit per slot in a byte array. Slot n lives in byte n/8 at bit n%8, so slot 10 is bit 2
 * of byte 1.
 */
package app.filesafe;

public class SlotBitmap
{
  private static final byte[] BIT_MASKS = { 1, 2, 4, 8, 16, 32, 64, -128 };
  private static final byte[] CLEAR_MASKS = { -2, -3, -5, -9, -17, -33, -65, 127 };
  private final int capacity;
  private byte[] bits;

  public SlotBitmap(int capacity)
  {
    this.capacity = capacity;
    // One extra byte covers capacities that are not a multiple of 8, so some bits lie past
    // capacity.
    this.bits = new byte[capacity / 8 + 1];
  }

  public void setBit(int slot)
  {
    if (slot < this.capacity)
      this.bits[(slot / 8)] = ((byte)(this.bits[(slot / 8)] | BIT_MASKS[(slot % 8)]));
  }

  public void clearBit(int slot)
  {
    if (slot < this.capacity)
      this.bits[(slot / 8)] = ((byte)(this.bits[(slot / 8)] & CLEAR_MASKS[(slot % 8)]));
  }

  // Marks the first free slot as used and returns its index, or -1 when none is free.
  public int allocate()
  {
    for (int i = 0; i < this.bits.length; i++)
    {
      byte b = this.bits[i];
      if (b != -1)
        for (int j = 0; j < 8; j++)
        {
          if ((BIT_MASKS[j] & b) != 0)
            continue;
          // Bits past capacity are never handed out: with capacity 10 and slots 0 through 9 used,
          // the first free bit is index 10, so -1 is returned.
          if (i * 8 + j >= this.capacity)
            return -1;
          this.bits[i] = ((byte)(BIT_MASKS[j] | this.bits[i]));
          return i * 8 + j;
        }
    }
    return -1;
  }
}
