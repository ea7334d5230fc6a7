package com.google.firebase.k.h;

/** Registers a set of encoders on an encoder config. */
public interface a {

  void a(b_2<?> config);
}
