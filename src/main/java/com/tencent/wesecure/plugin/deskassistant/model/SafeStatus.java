/*
 * Moves two ints across a Parcel. writeToParcel writes state and then dangerCount, and CREATOR
 * reads them back in that same order. The two sides must stay in step, because a Parcel holds no
 * field names.
 */
package com.tencent.wesecure.plugin.deskassistant.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Safe status passed from plugin 121 to 122: state 3 unknown, 4 risky, 5 danger; dangerCount threats. */
public class SafeStatus implements Parcelable {
    public int state;
    public int dangerCount;

    public SafeStatus() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(state);
        out.writeInt(dangerCount);
    }

    /**
     * Android's Parcelable contract requires this public static field named CREATOR to rebuild
     * instances from a Parcel.
     */
    public static final Creator<SafeStatus> CREATOR = new Creator<SafeStatus>() {
        public SafeStatus createFromParcel(Parcel in) {
            SafeStatus s = new SafeStatus();
            s.state = in.readInt();
            s.dangerCount = in.readInt();
            return s;
        }

        public SafeStatus[] newArray(int size) {
            return new SafeStatus[size];
        }
    };
}
