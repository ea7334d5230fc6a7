package com.google.firebase.k;

import java.io.IOException;
import java.io.Writer;

/** Encodes objects as text, to a String or to a Writer. */
public interface a {

  String a(Object object);

  void b(Object object, Writer writer) throws IOException;
}
