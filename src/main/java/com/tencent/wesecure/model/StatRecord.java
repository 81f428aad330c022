package com.tencent.wesecure.model;

/** One counted statistic: its type id, first time (ms), count and an optional error code. */
public class StatRecord {
    /** Every action/switch id the app counts; StatReporter collects these keys. */
    public static final int[] TYPE_IDS = {
            26477, 26479, 26483, 26489, 26491, 26492, 26496, 26497, 26499, 26503, 26504, 26505, 26600,
            26601, 26602, 26603, 26604, 26605, 26606, 26643, 26644, 26649, 26682, 26683, 26684, 26685,
            26743, 26752, 26753, 26761, 26762, 26763, 26768, 26770, 26771, 26776, 26845, 26846, 26883,
            26957, 26961, 26967, 26968, 26999, 28036, 28037, 28040, 28052, 28073, 28074, 28075, 28076,
            28199, 28201, 28202, 28203, 28204, 28205, 28207, 28208, 28209, 28210, 28211, 28212, 28213,
            28214, 28215, 28216, 28217, 28218, 28219, 28220, 28221, 28222, 28223, 28225, 28226, 28227,
            28229, 28231, 28232, 28233, 28234, 28235, 28236, 28237, 28271, 28272, 28273, 28275, 28276,
            28369, 28370, 28371, 28372, 28373, 28374, 28375, 28376, 28377, 28378, 28379, 28380, 28381,
            28382, 28383, 28384, 28385, 28386, 28387
    };
    /** Groups of mutually exclusive states: recording one removes the others of its group. */
    public static final int[][] PATTERN_IDS = {
            {26499},
            {28381, 28382, 28383, 28384},
    };

    public int type;
    public long time;
    public int count;
    public int errorCode;
}
