/*
 * Checks JsonDataEncoderBuilder end to end. One map holds strings, booleans, numbers, dates,
 * nested lists and arrays, a null and a registered object encoder. Separate checks cover unknown
 * types, dropped nulls, string escaping, swapping an object encoder for a value encoder, and
 * configureWith.
 */
package com.music.babysleeper

import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.config.Configurator
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.StringWriter
import java.util.Date

class JsonEncoderTest {

    class Person(val name: String, val nickname: String?)

    private val personEncoder = ObjectEncoder<Person> { person, context ->
        context.add("name", person.name).add("nickname", person.nickname)
    }

    @Test
    fun encodesValuesCollectionsMapsAndRegisteredObjects() {
        // linkedMapOf keeps insertion order, so the keys come out in the expected order.
        val value = linkedMapOf(
            "text" to "hi", "flag" to true, "count" to 42, "when" to Date(0),
            "list" to listOf(1, "two", intArrayOf(3)), "none" to null, "person" to Person("Ada", "A")
        )
        val expected = """{"text":"hi","flag":true,"count":42,"when":"1970-01-01T00:00:00.000Z",""" +
            """"list":[1,"two",[3]],"none":null,"person":{"name":"Ada","nickname":"A"}}"""
        val encoder = JsonDataEncoderBuilder().registerEncoder(Person::class.java, personEncoder).build()
        assertEquals(expected, encoder.encode(value))
        val writer = StringWriter()
        encoder.encode(value, writer)
        assertEquals(expected, writer.toString())
    }

    @Test
    fun encodingRules() {
        // Person is unregistered here, so the default fallback throws even from inside a list.
        val error = assertThrows(EncodingException::class.java) { JsonDataEncoderBuilder().build().encode(listOf(Person("Ada", null))) }
        assertTrue(error.message!!.contains(Person::class.java.canonicalName!!))

        val builder = JsonDataEncoderBuilder().registerEncoder(Person::class.java, personEncoder)
        assertEquals("""{"name":"Ada","nickname":null}""", builder.build().encode(Person("Ada", null)))
        // This changes builder itself, so it keeps ignoring nulls in the calls below.
        assertEquals("""{"name":"Ada"}""", builder.ignoreNullValues(true).build().encode(Person("Ada", null)))

        assertEquals("[\"q\\\"b\\\\n\\nt\\tc\\u0001\"]", JsonDataEncoderBuilder().build().encode(listOf("q\"b\\n\nt\tc\u0001")))

        // A value encoder for the same class replaces the object encoder, so Person encodes as its
        // bare name.
        builder.registerEncoder(Person::class.java, ValueEncoder<Person> { person, writer -> writer.add(person.name) })
        assertEquals("[\"Ada\"]", builder.build().encode(listOf(Person("Ada", "A"))))

        val configured = JsonDataEncoderBuilder().configureWith(Configurator { it.registerEncoder(Person::class.java, personEncoder) })
        assertEquals("""{"name":"Bo","nickname":"B"}""", configured.build().encode(Person("Bo", "B")))
    }
}
