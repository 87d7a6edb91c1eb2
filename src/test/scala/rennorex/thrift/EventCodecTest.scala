/*
 * Round-trips Event and Article through TBinaryProtocol and TCompactProtocol, and compares
 * generated output with structs written by hand through Wire. Each helper here returns a TProtocol
 * => Unit so that struct, articles and article can nest them. The tests cover field order, enum
 * tags, missing and mistyped fields, unknown enum ids, passthrough fields and validation before
 * writing.
 */
package rennorex.thrift

import java.util.NoSuchElementException
import org.apache.thrift.protocol.{TBinaryProtocol, TCompactProtocol, TList, TProtocol, TProtocolException, TType}
import org.apache.thrift.transport.TMemoryBuffer
import org.junit.Assert._
import org.junit.Test
import rennorex.thrift.Wire._

class EventCodecTest {
  val event = Event(EventType.Delete, "pkg-7", Seq(Article(ArticleType.Snap), Article(ArticleType.Article)))

  /**
   * The trailing underscore leaves the protocol argument open; ttype lets a test tag the id as
   * ENUM instead of I32.
   */
  def eventType(id: Int, ttype: Byte = TType.I32) = field(ttype, 1)(_.writeI32(id)) _
  def packageId(id: String) = field(TType.STRING, 2)(_.writeString(id)) _
  /**
   * The list header declares STRUCT elements and a count of items.size, so an empty call writes a
   * valid empty list.
   */
  def articles(items: (TProtocol => Unit)*) = field(TType.LIST, 3) { p =>
    p.writeListBegin(new TList(TType.STRUCT, items.size))
    items.foreach(_(p))
    p.writeListEnd()
  } _
  def article(fields: (TProtocol => Unit)*) = (p: TProtocol) => struct(p)(fields: _*)
  def articleType(id: Int, ttype: Byte = TType.I32) = field(ttype, 1)(_.writeI32(id)) _

  @Test def writesAnEventInTheBinaryAndTheCompactProtocol() {
    // The write and the read share one buffer and one protocol kind, so decode consumes exactly
    // what encode produced.
    for (protocol <- Seq((b: TMemoryBuffer) => new TBinaryProtocol(b), (b: TMemoryBuffer) => new TCompactProtocol(b))) {
      val buffer = new TMemoryBuffer(64)
      Event.encode(event, protocol(buffer))
      assertEquals(event, Event.decode(protocol(buffer)))
    }
  }

  @Test def readsAnEventWhoseFieldsComeInAnyOrder() {
    // Field ids come as 3, 2, 1, the reverse of the order write uses.
    val in = reader(struct(_)(articles(article(articleType(2))), packageId("pkg-7"), eventType(2)))
    assertEquals(Event(EventType.Delete, "pkg-7", Seq(Article(ArticleType.Snap))), Event.Immutable.decode(in))
  }

  @Test def writesTheEnumsAsI32() {
    // Hand-written bytes with both enums tagged I32 must equal write's output byte for byte.
    val expected = buffer(struct(_)(eventType(2), packageId("pkg-7"), articles(article(articleType(2)))))
    val written = buffer(Event(EventType.Delete, "pkg-7", Seq(Article(ArticleType.Snap))).write)
    assertEquals(bytes(expected), bytes(written))
  }

  @Test def readsEnumsTaggedAsEnum() {
    val in = reader(struct(_)(eventType(1, TType.ENUM), packageId("p"), articles(article(articleType(1, TType.ENUM)))))
    assertEquals(Event(EventType.Update, "p", Seq(Article(ArticleType.Article))), Event.decode(in))
  }

  @Test def decodeNamesTheMissingRequiredField() {
    assertEquals("Required field 'packageId' was not found in serialized data for struct Event",
      thrown(classOf[TProtocolException])(Event.decode(reader(struct(_)(eventType(1), articles())))).getMessage)
    assertEquals("Required field 'articleType' was not found in serialized data for struct Article",
      thrown(classOf[TProtocolException])(
        Event.decode(reader(struct(_)(eventType(1), packageId("p"), articles(article())))))
        .getMessage)
  }

  @Test def decodeNamesTheExpectedAndTheActualType() {
    assertEquals("Received wrong type for field 'packageId' (expected=STRING, actual=I32).",
      thrown(classOf[TProtocolException])(
        Event.decode(reader(struct(_)(eventType(1), field(TType.I32, 2)(_.writeI32(7)))))).getMessage)
    assertEquals("Received wrong type for field 'articleType' (expected=ENUM, actual=STRING).",
      thrown(classOf[TProtocolException])(
        Article.decode(reader(struct(_)(field(TType.STRING, 1)(_.writeString("Snap")))))).getMessage)
  }

  @Test def decodeThrowsOnAnUnknownEnumId() {
    // Id 3 is outside EventType and id 0 is outside ArticleType, so each decode fails inside the
    // enum lookup.
    thrown(classOf[NoSuchElementException])(Event.decode(reader(struct(_)(eventType(3)))))
    thrown(classOf[NoSuchElementException])(Article.decode(reader(struct(_)(articleType(0)))))
  }

  @Test def unknownFieldsSurviveDecodeAndAreWrittenAgain() {
    // Field 5 sits last inside the article and field 9 last in the event, so rewriting them after
    // the known fields reproduces the input exactly.
    val sent = buffer(struct(_)(eventType(1), packageId("p"),
      articles(article(articleType(2), field(TType.STRING, 5)(_.writeString("kept")))),
      field(TType.I64, 9)(_.writeI64(42L))))
    val decoded = Event.decode(new TBinaryProtocol(sent))
    assertEquals(Set(9.toShort), decoded._passthroughFields.keySet)
    assertEquals(Set(5.toShort), decoded.articles.head._passthroughFields.keySet)
    assertEquals(bytes(sent), bytes(buffer(decoded.write)))
  }

  @Test def writeChecksRequiredFieldsBeforeAnyByte() {
    val out = new TMemoryBuffer(64)
    // A null packageId fails validation before any header is written, which the empty buffer then
    // confirms.
    thrown(classOf[TProtocolException])(Event(EventType.Update, null).write(new TBinaryProtocol(out)))
    assertEquals(0, out.length)
    thrown(classOf[TProtocolException])(Article(null).write(new TBinaryProtocol(out)))
  }
}
