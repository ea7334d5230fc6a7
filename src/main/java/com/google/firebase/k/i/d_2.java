package com.google.firebase.k.i;

import com.google.firebase.k.f_2;
import com.google.firebase.k.g_2;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Creates a JSON specific {@link com.google.firebase.k.a} instance.
 *
 * <p>By default, value encoders for String, Boolean and Date are registered.
 */
public final class d_2
    implements com.google.firebase.k.h.b_2<d_2> {

  /**
   * Fallback encoder for any type with no registered encoder; encoding such an object throws,
   * naming its class.
   */
  private static final com.google.firebase.k.d_2<Object> a_4 =
      (obj, context) -> {
        throw new com.google.firebase.k.b_2(
            "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
      };
  private static final f_2<String> b =
      (obj, writer) -> writer.e(obj);
  private static final f_2<Boolean> c =
      (obj, writer) -> writer.f(obj);
  private static final b_2 d = new b_2();

  private final Map<Class<?>, com.google.firebase.k.d_2<?>> e;
  private final Map<Class<?>, f_2<?>> f;
  private com.google.firebase.k.d_2<Object> g;
  private boolean h;

  public d_2() {
    e = new HashMap<>();
    f = new HashMap<>();
    // Unknown types fail by default; no setter for this fallback exists in this class.
    g = a_4;

    h = false;

    m(String.class, b);
    m(Boolean.class, c);
    m(Date.class, d);
  }

  /** Creates an {@link com.google.firebase.k.a} with the current configuration. */
  public com.google.firebase.k.a f() {
    return new com.google.firebase.k.a() {
      @Override
      public String a(Object object) {
        StringWriter stringWriter = new StringWriter();
        try {
          b(object, stringWriter);
        } catch (IOException ignored) {
          // Ignored. StringWriters don't throw IOExceptions.
        }
        return stringWriter.toString();
      }

      @Override
      public void b(Object object, Writer writer)
          throws IOException {
        // Fields are read on each call, so registrations and the flag changed after f() still
        // apply to later encodes.
        e_2 jsonValueWriter =
            new e_2(
                    writer, d_2.this.e, d_2.this.f, d_2.this.g, d_2.this.h);
        jsonValueWriter.k(object, false);
        jsonValueWriter.t();
      }
    };
  }

  public d_2 g(com.google.firebase.k.h.a configurator) {
    configurator.a(this);
    return this;
  }

  public d_2 h(boolean b) {
    h = b;
    return this;
  }

  @Override
  public <T> d_2 a(
      Class<T> type, com.google.firebase.k.d_2<? super T> encoder) {
    // A type lives in only one of the two maps; the latest registration of either kind replaces
    // the other.
    e.put(type, encoder);
    f.remove(type);
    return this;
  }

  /** Registers a {@link f_2} for Value serialization. */
  public <T> d_2 m(
      Class<T> type, f_2<? super T> encoder) {
    f.put(type, encoder);
    e.remove(type);
    return this;
  }

  private static final class b_2 implements f_2<Date> {

    private static final DateFormat a;

    static {
      // Always UTC with milliseconds and a literal Z, so the epoch encodes as
      // "1970-01-01T00:00:00.000Z".
      a = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      a.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void a(
        Date obj, g_2 writer)
        throws IOException {
      writer.e(a.format(obj));
    }
  }
}
