/*
 * Keeps up to 32 boolean flags packed into one int, with flag i stored at value 1 << i. Every set
 * and get checks the index against the configured count before touching the bits. getBits and
 * restoreState let a caller save the raw int and later reload it together with a count.
 */
package app.filesafe;

/** 提供固定长度的标志位及操作
 */
public final class BitFlags {
    /**
     * Packed flags, where bit i holds flag i, so flag 0 is the lowest bit.
     */
    private int bits;
    private int bitCount;

    public BitFlags(int bitCount){
        this.bitCount = bitCount;
        this.bits = 0;
        // A count above 32 is rejected because one int holds only 32 bits.
        if (this.bitCount > 32) {
            throw new RuntimeException("The bitcount must be less 32 and more than 0");
        }
    }

    public BitFlags() {
        this(32);
    }

    /** 设置某位为1或者0
     * @param index 位第几位
     * @param onOff 是否为1和0
     */
    public void set(int index, boolean onOff) {
        if (index < 0 || index >= bitCount) {
            throw new IndexOutOfBoundsException("The index " + index + " is out of bounds");
        }

        // Example: with bits 0b0101, set(1, true) gives 0b0111, and then set(0, false) gives
        // 0b0110.
        if (onOff)
            bits |= (1 << index);
        else
            bits &= ~(1 << index);
    }

    /** 设置所有标志位,可以只全部为1或者0
     * @param onOff 是否全部为1或者0
     */
    public void setAll(boolean onOff){
        // For bitCount 5, ~(0xffffffff << 5) is 0x1f, so only the five usable bits are set.
        if (onOff)
            // 移位数为32时Java会按0处理，需单独设为全1
            bits = bitCount >= 32 ? 0xffffffff : ~(0xffffffff << bitCount);
        else
            bits &= 0x00000000;
    }

    /** 获取某一个位的值
     * @param index 哪一位
     * @return boolean
     */
    public boolean get(int index) {
        if (index < 0 || index >= bitCount) {
            throw new IndexOutOfBoundsException("The index " + index + " is out of bounds");
        }

        // Index 31 maps to the sign bit, and that bit still tests as nonzero.
        return (bits & (1 << index)) == 0 ? false : true;
    }

    public void clear() {
        bits = 0;
    }

    public int countSetBits() {
        // Counts the 1 bits across the whole int.
        return Integer.bitCount(bits);
    }
    
    public int getBits() {
    	return bits;
    }
    
    /**
     * Replaces both fields with no range check, so the pair should come from getBits and size.
     */
    public void restoreState(int bits, int bitCount) {
        this.bits = bits;
        this.bitCount = bitCount;
    }

    /* 获取位储存长度
     */
    public int size(){
        return bitCount;
    }
}
