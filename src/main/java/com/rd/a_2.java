package com.rd;

import eg.b_2;

public class a_2 implements b_2.a_2 {

    public a_3 c;
    public ig.a_2 a;
    public dg.a_2 b;

    public interface a_3 {
    }

    public a_2(a_3 c) {
        this.c = c;
        // The constructor fills attributes up front, because the next line hands them to the b
        // field and needs them to exist.
        a = new ig.a_2();
        // attributes are created on first access
        if (a.a == null) {
            a.a = new kg.a_2();
        }
        b = new dg.a_2(a.a, this);
    }

    public kg.a_2 a() {
        if (a.a == null) {
            a.a = new kg.a_2();
        }
        return a.a;
    }

    @Override
    public void b(fg.a_2 value) {
        a.b.a = value;
        if (c != null) {
            // the listener is the indicator view itself
            ((PageIndicatorView) c).invalidate();
        }
    }
}
