package com.google.firebase.k;

/** Thrown when an object can't be encoded, such as one of a type with no encoder. */
public final class b_2 extends RuntimeException {

  public b_2(String message) {
    super(message);
  }
}
