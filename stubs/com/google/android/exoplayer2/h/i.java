// Replacement for the subtitle library's input buffer (outside code that can't be had): its time c, its flags,
// and an order by time for the decoder's queue.
package com.google.android.exoplayer2.h;

public class i implements Comparable<i> {
    public long c;
    private int flags;

    /** clear */
    public void a() {
        c = 0;
        flags = 0;
    }

    /** addFlag: 4 is end of stream, Integer.MIN_VALUE decode only */
    public void b(int flag) {
        flags |= flag;
    }

    /** isEndOfStream */
    public boolean c() {
        return (flags & 4) != 0;
    }

    /** isDecodeOnly */
    public boolean c_() {
        return (flags & Integer.MIN_VALUE) != 0;
    }

    @Override
    public int compareTo(i other) {
        // Inputs of the same time stay distinct, so the queue keeps them all.
        int byTime = Long.compare(c, other.c);
        return byTime != 0 ? byTime : Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
    }
}
