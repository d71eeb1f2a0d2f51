package com.google.android.exoplayer2.h.a;

import com.google.android.exoplayer2.h.e_2;
import com.google.android.exoplayer2.h.f;
import com.google.android.exoplayer2.h.g;
import com.google.android.exoplayer2.h.i;
import com.google.android.exoplayer2.h.j;

import java.util.LinkedList;
import java.util.TreeSet;

/**
 * Queues input objects taken from a pool of ten and hands out output objects from a pool of two.
 * An input reaches g() only once its c is at or below the position set by a(long).
 */
abstract class b implements f {
    private i d;
    private long e;
    private final LinkedList<i> a_4;
    private final LinkedList<j> b;
    private final TreeSet<i> c;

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
        this.a_4 = new LinkedList<>();
        for (index = 0; index < 10; index++) {
            this.a_4.add(new i());
        }
        this.b = new LinkedList<>();
        for (index = 0; index < 2; index++) {
            this.b.add(new c(this));
        }
        this.c = new TreeSet<>();
    }

    @Override
    public void a(long positionUs) {
        this.e = positionUs;
    }

    public i h() throws g {
        // Only one input may be held at a time, so each h() must be matched by b(i) before the
        // next call.
        com.google.android.exoplayer2.k.a.b(this.d == null);
        if (this.a_4.isEmpty()) {
            // Null when all ten pooled inputs are already queued or held.
            return null;
        }
        this.d = this.a_4.pollFirst();
        return this.d;
    }

    public void b(i inputBuffer) throws g {
        com.google.android.exoplayer2.k.a.a(inputBuffer != null);
        // Only the input last handed out by h() is accepted.
        com.google.android.exoplayer2.k.a.a(inputBuffer == this.d);
        this.c.add(inputBuffer);
        this.d = null;
    }

    public j g() throws g {
        j outputBuffer = null;
        if (!this.b.isEmpty()) {
            // The loop stops at the lowest queued input whose c is past position e. That input and
            // any after it wait for a later a(long).
            while (!this.c.isEmpty() && this.c.first().c <= this.e) {
                i inputBuffer = this.c.pollFirst();
                if (inputBuffer.c()) {
                    outputBuffer = this.b.pollFirst();
                    // The output carries flag 4 and the input goes back to the pool.
                    outputBuffer.b(4);
                    c(inputBuffer);
                    return outputBuffer;
                }
                a(inputBuffer);
                if (e()) {
                    e_2 format = f();
                    if (!inputBuffer.c_()) {
                        outputBuffer = this.b.pollFirst();
                        outputBuffer.a(inputBuffer.c, format, 0L);
                        c(inputBuffer);
                        return outputBuffer;
                    }
                }
                // Reached when e() is false or c_() is true. The input is recycled with no output,
                // and the loop tries the next one.
                c(inputBuffer);
            }
        }
        return null;
    }

    private void c(i inputBuffer) {
        inputBuffer.a();
        this.a_4.add(inputBuffer);
    }

    /**
     * Outputs must come back through here, or the pool of two runs dry and g() returns null.
     */
    protected void a(j outputBuffer) {
        outputBuffer.a();
        this.b.add(outputBuffer);
    }

    @Override
    public void c() {
        // Resets the position and returns every queued or held input to the pool. Outputs still
        // out with callers stay out until a(j).
        this.e = 0L;
        while (!this.c.isEmpty()) {
            c(this.c.pollFirst());
        }
        if (this.d != null) {
            c(this.d);
            this.d = null;
        }
    }

    @Override
    public void d() {
    }

    protected abstract void a(i inputBuffer);

    protected abstract e_2 f();

    protected abstract boolean e();
}
