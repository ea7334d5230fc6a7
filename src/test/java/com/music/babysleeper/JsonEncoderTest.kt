package com.music.babysleeper

import com.google.firebase.k.b_2 as EncodingException
import com.google.firebase.k.d_2 as ObjectEncoder
import com.google.firebase.k.f_2 as ValueEncoder
import com.google.firebase.k.h.a as Configurator
import com.google.firebase.k.i.d_2 as JsonEncoderBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.StringWriter
import java.util.Date

class JsonEncoderTest {

    class Person(val name: String, val nickname: String?)

    private val personEncoder = ObjectEncoder<Person> { person, context ->
        context.a("name", person.name).a("nickname", person.nickname)
    }

    @Test
    fun encodesValuesCollectionsMapsAndRegisteredObjects() {
        val value = linkedMapOf(
            "text" to "hi", "flag" to true, "count" to 42, "when" to Date(0),
            "list" to listOf(1, "two", intArrayOf(3)), "none" to null, "person" to Person("Ada", "A")
        )
        val expected = """{"text":"hi","flag":true,"count":42,"when":"1970-01-01T00:00:00.000Z",""" +
            """"list":[1,"two",[3]],"none":null,"person":{"name":"Ada","nickname":"A"}}"""
        val encoder = JsonEncoderBuilder().a(Person::class.java, personEncoder).f()
        assertEquals(expected, encoder.a(value))
        val writer = StringWriter()
        encoder.b(value, writer)
        assertEquals(expected, writer.toString())
    }

    @Test
    fun encodingRules() {
        val error = assertThrows(EncodingException::class.java) { JsonEncoderBuilder().f().a(listOf(Person("Ada", null))) }
        assertTrue(error.message!!.contains(Person::class.java.canonicalName!!))

        val builder = JsonEncoderBuilder().a(Person::class.java, personEncoder)
        assertEquals("""{"name":"Ada","nickname":null}""", builder.f().a(Person("Ada", null)))
        assertEquals("""{"name":"Ada"}""", builder.h(true).f().a(Person("Ada", null)))

        assertEquals("\"q\\\"b\\\\n\\nt\\tc\\u0001\"", JsonEncoderBuilder().f().a("q\"b\\n\nt\tc\u0001"))

        builder.m(Person::class.java, ValueEncoder<Person> { person, writer -> writer.e(person.name) })
        assertEquals("\"Ada\"", builder.f().a(Person("Ada", "A")))

        val configured = JsonEncoderBuilder().g(Configurator { it.a(Person::class.java, personEncoder) })
        assertEquals("""{"name":"Bo","nickname":"B"}""", configured.f().a(Person("Bo", "B")))
    }
}
