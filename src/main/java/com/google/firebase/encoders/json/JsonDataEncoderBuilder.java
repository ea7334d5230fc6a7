/*
 * Turns Java objects into JSON using two registries keyed by class, one of object encoders and one
 * of value encoders, together with a fallback for unregistered types and a flag for null values.
 * build() returns an encoder that, on every call, passes the current maps, fallback and flag to a
 * new JsonValueObjectEncoderContext. It then adds the single top-level value and closes the
 * context.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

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
 * Creates a JSON specific {@link DataEncoder} instance.
 *
 * <p>By default, value encoders for String, Boolean and Date are registered.
 */
public final class JsonDataEncoderBuilder
    implements EncoderConfig<JsonDataEncoderBuilder> {

  /**
   * Fallback encoder for any type with no registered encoder; encoding such an object throws,
   * naming its class.
   */
  private static final ObjectEncoder<Object> DEFAULT_FALLBACK_ENCODER =
      (obj, context) -> {
        throw new EncodingException(
            "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
      };
  /**
   * Passes the string to the context unchanged, so any quoting and escaping happen inside the
   * context's add.
   */
  private static final ValueEncoder<String> STRING_ENCODER =
      (obj, writer) -> writer.add(obj);
  private static final ValueEncoder<Boolean> BOOLEAN_ENCODER =
      (obj, writer) -> writer.add(obj);
  /**
   * One shared instance, registered for Date by every constructor; the instance itself holds no
   * state.
   */
  private static final TimestampEncoder TIMESTAMP_ENCODER = new TimestampEncoder();

  private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  private ObjectEncoder<Object> fallbackEncoder;
  private boolean ignoreNullValues;

  public JsonDataEncoderBuilder() {
    objectEncoders = new HashMap<>();
    valueEncoders = new HashMap<>();
    // Unknown types fail by default; no setter for this fallback exists in this class.
    fallbackEncoder = DEFAULT_FALLBACK_ENCODER;

    // False means nulls are written out, as in {"nickname":null}; ignoreNullValues(true) drops
    // such fields instead.
    ignoreNullValues = false;

    // All three constants are ValueEncoder types, so each goes through the ValueEncoder overload.
    // A later registerEncoder for the same class, of either kind, overrides these defaults.
    registerEncoder(String.class, STRING_ENCODER);
    registerEncoder(Boolean.class, BOOLEAN_ENCODER);
    registerEncoder(Date.class, TIMESTAMP_ENCODER);
  }

  /** Creates a {@link DataEncoder} with the current configuration. */
  public DataEncoder build() {
    return new DataEncoder() {
      @Override
      public String encode(Object object) {
        StringWriter stringWriter = new StringWriter();
        try {
          encode(object, stringWriter);
        } catch (IOException ignored) {
          // Ignored. StringWriters don't throw IOExceptions.
        }
        return stringWriter.toString();
      }

      @Override
      public void encode(Object object, Writer writer)
          throws IOException {
        // Fields are read on each call, so registrations and the flag changed after build() still
        // apply to later encodes.
        JsonValueObjectEncoderContext jsonValueObjectEncoderContext =
            new JsonValueObjectEncoderContext(
                    writer, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
        // One top-level value per call, and a fresh context per call, so nothing carries over from
        // an earlier encode.
        jsonValueObjectEncoderContext.add(object, false);
        jsonValueObjectEncoderContext.close();
      }
    };
  }

  /**
   * Runs the configurator against this builder at once. Its registrations follow the same replace
   * rules as direct calls, and later calls can override them.
   */
  public JsonDataEncoderBuilder configureWith(Configurator configurator) {
    configurator.configure(this);
    return this;
  }

  public JsonDataEncoderBuilder ignoreNullValues(boolean ignoreNullValues) {
    this.ignoreNullValues = ignoreNullValues;
    return this;
  }

  @Override
  public <T> JsonDataEncoderBuilder registerEncoder(
      Class<T> type, ObjectEncoder<? super T> encoder) {
    // A type lives in only one of the two maps; the latest registration of either kind replaces
    // the other.
    objectEncoders.put(type, encoder);
    valueEncoders.remove(type);
    return this;
  }

  /** Registers a {@link ValueEncoder} for Value serialization. */
  public <T> JsonDataEncoderBuilder registerEncoder(
      Class<T> type, ValueEncoder<? super T> encoder) {
    valueEncoders.put(type, encoder);
    objectEncoders.remove(type);
    return this;
  }

  private static final class TimestampEncoder implements ValueEncoder<Date> {

    private static final DateFormat dateFormat;

    static {
      // Always UTC with milliseconds and a literal Z, so the epoch encodes as
      // "1970-01-01T00:00:00.000Z".
      dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      // Without this, the default time zone would shift the date and hour while the pattern still
      // printed a literal Z. In UTC+2, for example, the epoch would read 02:00:00.000Z.
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(
        Date obj, ValueEncoderContext writer)
        throws IOException {
      // The date reaches the context as a plain String, so it is written like any other string, in
      // quotes.
      writer.add(dateFormat.format(obj));
    }
  }
}
