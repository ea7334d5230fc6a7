package com.google.firebase.k;

import java.io.IOException;

/** Encodes an object as named fields, added to the given context. */
public interface d_2<T> {

  void a(T obj, e context) throws IOException;
}
