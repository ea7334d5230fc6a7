package com.google.firebase.k.i;

import com.google.firebase.k.e;
import com.google.firebase.k.f_2;
import com.google.firebase.k.g_2;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one value as JSON. It is both the context that object encoders add their fields to and
 * the writer that value encoders write to.
 */
final class e_2 implements e, g_2 {

  private final Writer a;
  private final Map<Class<?>, com.google.firebase.k.d_2<?>> b;
  private final Map<Class<?>, f_2<?>> c;
  private final com.google.firebase.k.d_2<Object> d;
  private final boolean f;
  /** Whether the object being written has no field yet, so the next one needs no comma. */
  private boolean g = true;

  e_2(Writer writer, Map<Class<?>, com.google.firebase.k.d_2<?>> objectEncoders,
      Map<Class<?>, f_2<?>> valueEncoders, com.google.firebase.k.d_2<Object> fallbackEncoder,
      boolean ignoreNullValues) {
    a = writer;
    b = objectEncoders;
    c = valueEncoders;
    d = fallbackEncoder;
    f = ignoreNullValues;
  }

  @Override
  public e_2 a(String name, Object value) throws IOException {
    if (value == null && f) {
      return this;
    }
    if (!g) {
      a.write(',');
    }
    g = false;
    e(name);
    a.write(':');
    return k(value, false);
  }

  @Override
  public e_2 e(String value) throws IOException {
    a.write('"');
    for (int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      switch (ch) {
        case '"': a.write("\\\""); break;
        case '\\': a.write("\\\\"); break;
        case '\n': a.write("\\n"); break;
        case '\r': a.write("\\r"); break;
        case '\t': a.write("\\t"); break;
        case '\b': a.write("\\b"); break;
        case '\f': a.write("\\f"); break;
        default:
          if (ch < 0x20) {
            a.write(String.format("\\u%04x", (int) ch));
          } else {
            a.write(ch);
          }
      }
    }
    a.write('"');
    return this;
  }

  @Override
  public e_2 f(boolean value) throws IOException {
    a.write(String.valueOf(value));
    return this;
  }

  /**
   * Writes a value. With inline set, the fields of an object go into the object being written
   * instead of an object of their own.
   */
  @SuppressWarnings("unchecked")
  e_2 k(Object o, boolean inline) throws IOException {
    if (o == null) {
      a.write("null");
      return this;
    }
    f_2<Object> valueEncoder = (f_2<Object>) c.get(o.getClass());
    com.google.firebase.k.d_2<Object> objectEncoder =
        (com.google.firebase.k.d_2<Object>) b.get(o.getClass());
    if (valueEncoder != null) {
      valueEncoder.a(o, this);
    } else if (objectEncoder != null) {
      l(objectEncoder, o, inline);
    } else if (o instanceof Number) {
      a.write(o.toString());
    } else if (o.getClass().isArray()) {
      Object[] items = new Object[Array.getLength(o)];
      for (int i = 0; i < items.length; i++) {
        items[i] = Array.get(o, i);
      }
      k(Arrays.asList(items), false);
    } else if (o instanceof Collection) {
      a.write('[');
      boolean first = true;
      for (Object item : (Collection<?>) o) {
        if (!first) {
          a.write(',');
        }
        first = false;
        k(item, false);
      }
      a.write(']');
    } else if (o instanceof Map) {
      l((map, context) -> {
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
          context.a(String.valueOf(entry.getKey()), entry.getValue());
        }
      }, o, false);
    } else {
      l(d, o, inline);
    }
    return this;
  }

  /** Writes the fields that the encoder adds, as an object of their own unless inline. */
  private void l(com.google.firebase.k.d_2<Object> encoder, Object o, boolean inline)
      throws IOException {
    boolean outer = g;
    if (!inline) {
      a.write('{');
      g = true;
    }
    encoder.a(o, this);
    if (!inline) {
      a.write('}');
      g = outer;
    }
  }

  void t() throws IOException {
    a.flush();
  }
}
