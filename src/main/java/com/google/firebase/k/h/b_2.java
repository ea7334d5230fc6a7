package com.google.firebase.k.h;

/** A config that object encoders are registered on, by the type they encode. */
public interface b_2<T extends b_2<T>> {

  <U> T a(Class<U> type, com.google.firebase.k.d_2<? super U> encoder);
}
