/*
 * Manages two fixed pools for a subclass: ten i objects and two c objects built with this. h hands
 * out one i at a time, and b(i) queues it. g takes queued entries in the TreeSet's order while
 * their c field is at or below the position set by a(long). For each entry, g either returns an
 * output marked with b(4), returns one filled through a(inputBuffer.c, format, 0) when the hooks
 * a(i), e() and f() allow it, or puts the entry back in the pool and moves on. Outputs come back
 * through a(j), and c() returns every queued and outstanding input and zeroes the position.
 */
package com.google.android.exoplayer2.h.a;

import com.google.android.exoplayer2.h.e_2;
import com.google.android.exoplayer2.h.f;
import com.google.android.exoplayer2.h.g;
import com.google.android.exoplayer2.h.i;
import com.google.android.exoplayer2.h.j;

import java.util.LinkedList;
import java.util.TreeSet;

abstract class b implements f {
    /**
     * Holds the object handed out by h and not yet passed back to b(i). It is null when none is
     * outstanding.
     */
    private i dequeuedInputBuffer;
    private long playbackPositionUs;
    private final LinkedList<i> availableInputBuffers;
    private final LinkedList<j> availableOutputBuffers;
    private final TreeSet<i> queuedInputBuffers;

    @Override
    public Object a() throws Exception {
        return h();
    }

    @Override
    public void a(Object obj) throws Exception {
        b((i) obj);
    }

    @Override
    public Object b() throws Exception {
        return g();
    }

    public b() {
        int index;
        this.availableInputBuffers = new LinkedList<>();
        for (index = 0; index < 10; index++) {
            this.availableInputBuffers.add(new i());
        }
        this.availableOutputBuffers = new LinkedList<>();
        // Only two outputs exist, so g returns null while both are held, until a(j) gives one
        // back.
        for (index = 0; index < 2; index++) {
            this.availableOutputBuffers.add(new c(this));
        }
        this.queuedInputBuffers = new TreeSet<>();
    }

    @Override
    public void a(long positionUs) {
        this.playbackPositionUs = positionUs;
    }

    public i h() throws g {
        // The condition passed here is that no object is outstanding, so h expects each handout to
        // be queued before the next.
        com.google.android.exoplayer2.k.a.b(this.dequeuedInputBuffer == null);
        // Returns null once all ten are queued or held.
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        this.dequeuedInputBuffer = this.availableInputBuffers.pollFirst();
        return this.dequeuedInputBuffer;
    }

    public void b(i inputBuffer) throws g {
        com.google.android.exoplayer2.k.a.a(inputBuffer != null);
        // Only the object most recently handed out by h is accepted.
        com.google.android.exoplayer2.k.a.a(inputBuffer == this.dequeuedInputBuffer);
        // The order comes from i's own comparison. An entry that compares equal to one already
        // queued is not added.
        this.queuedInputBuffers.add(inputBuffer);
        this.dequeuedInputBuffer = null;
    }

    public j g() throws g {
        j outputBuffer = null;
        if (!this.availableOutputBuffers.isEmpty()) {
            // The loop stops at the lowest queued input whose c is past the position. That input and
            // any after it wait for a later a(long).
            while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.first().c <= this.playbackPositionUs) {
                i inputBuffer = this.queuedInputBuffers.pollFirst();
                if (inputBuffer.c()) {
                    outputBuffer = this.availableOutputBuffers.pollFirst();
                    outputBuffer.b(4);
                    releaseInputBuffer(inputBuffer);
                    return outputBuffer;
                }
                // The subclass hook always sees the entry first. If e() is false or c_() is true,
                // the entry is released and the loop tries the next one. Example: at position 5000
                // with entries whose c are 3000 then 7000, the first is taken. If it yields no
                // output, the loop stops at 7000 and g returns null.
                a(inputBuffer);
                if (e()) {
                    e_2 format = f();
                    if (!inputBuffer.c_()) {
                        outputBuffer = this.availableOutputBuffers.pollFirst();
                        outputBuffer.a(inputBuffer.c, format, 0L);
                        releaseInputBuffer(inputBuffer);
                        return outputBuffer;
                    }
                }
                releaseInputBuffer(inputBuffer);
            }
        }
        return null;
    }

    private void releaseInputBuffer(i inputBuffer) {
        inputBuffer.a();
        this.availableInputBuffers.add(inputBuffer);
    }

    /**
     * Returns an output to the pool after calling its a(). g can hand out no more than two outputs
     * until this is called.
     */
    protected void a(j outputBuffer) {
        outputBuffer.a();
        this.availableOutputBuffers.add(outputBuffer);
    }

    @Override
    public void c() {
        // After the reset, only entries with c at or below 0 pass g until a(long) sets a new
        // position.
        this.playbackPositionUs = 0L;
        while (!this.queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(this.queuedInputBuffers.pollFirst());
        }
        // Outputs already handed out are not reclaimed here; they come back only through a(j).
        if (this.dequeuedInputBuffer != null) {
            releaseInputBuffer(this.dequeuedInputBuffer);
            this.dequeuedInputBuffer = null;
        }
    }

    @Override
    public void d() {
    }

    protected abstract void a(i inputBuffer);

    protected abstract e_2 f();

    protected abstract boolean e();
}
