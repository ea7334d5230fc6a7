package com.google.firebase.k;

import java.io.IOException;

/** Encodes an object as a single value, written to the given writer. */
public interface f_2<T> {

  void a(T obj, g_2 writer) throws IOException;
}
