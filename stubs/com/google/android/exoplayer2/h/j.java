// Replacement for the subtitle library's output buffer (outside code that can't be had): its flags and content.
package com.google.android.exoplayer2.h;

public abstract class j {
    public long c;
    public e_2 d;
    public long e;
    private int flags;

    /** clear */
    public void a() {
        c = 0;
        d = null;
        e = 0;
        flags = 0;
    }

    /** addFlag */
    public void b(int flag) {
        flags |= flag;
    }

    /** isEndOfStream */
    public boolean c() {
        return (flags & 4) != 0;
    }

    /** setContent: time, subtitle, subsample offset */
    public void a(long timeUs, e_2 subtitle, long subsampleOffsetUs) {
        c = timeUs;
        d = subtitle;
        e = subsampleOffsetUs;
    }
}
