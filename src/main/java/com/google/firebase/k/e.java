package com.google.firebase.k;

import java.io.IOException;

/** What an object encoder adds its named fields to. */
public interface e {

  e a(String name, Object value) throws IOException;
}
