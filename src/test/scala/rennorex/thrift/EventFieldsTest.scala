/*
 * Exercises Event's field-level API: getFieldBlob(s), setField, the unset methods, and how unknown
 * ids fall into the passthrough map. It also covers copy, equality, hashCode, toString, unapply,
 * productElement, the delegating Proxy and the fieldInfos metadata, and checks that nested Article
 * passthroughs count toward equality.
 */
package rennorex.thrift

import com.twitter.scrooge.TFieldBlob
import org.apache.thrift.protocol.{TBinaryProtocol, TField, TProtocolException, TType}
import org.junit.Assert._
import org.junit.Test
import rennorex.thrift.Wire._

class EventFieldsTest {
  val event = Event(EventType.Update, "pkg-1", Seq(Article(ArticleType.Snap)))
  val other = Event(EventType.Delete, "pkg-2", Seq(Article(ArticleType.Article)))
  val unknown = TFieldBlob(new TField("extra", TType.I32, 9), Array[Byte](4))

  @Test def editsFieldsAsBlobs() {
    // Id 7 is no Event field, so it is left out of the returned map.
    val blobs = other.getFieldBlobs(Seq[Short](1, 2, 3, 7))
    assertEquals(Set[Short](1, 2, 3), blobs.keySet)
    // Setting other's three blobs onto event replaces every field, which turns event into other.
    assertEquals(other, blobs.values.foldLeft(event)(_ setField _))
    assertNull(event.unsetEventType.eventType)
    assertNull(event.unsetPackageId.packageId)
    // Unset articles become an empty Seq, unlike the other two fields, which become null.
    assertEquals(Seq(), event.unsetArticles.articles)
  }

  @Test def getFieldBlobPrefersAPassthroughAndKnowsNoOtherIds() {
    val passthrough = other.getFieldBlob(2).get
    // assertSame shows that a passthrough under id 2 wins over the field's own encoding.
    assertSame(passthrough, event.copy(_passthroughFields = Map(2.toShort -> passthrough)).getFieldBlob(2).get)
    assertEquals(None, event.getFieldBlob(9))
  }

  @Test def setAndUnsetAnUnknownIdGoToThePassthroughs() {
    // Id 9 is unknown to Event, so setField stores the blob as a passthrough and unsetField(9)
    // removes it.
    val withExtra = event.setField(unknown)
    assertEquals(Map(9.toShort -> unknown), withExtra._passthroughFields)
    assertEquals(event, withExtra.unsetField(9))
  }

  @Test def unsetArticlesStillWritesButUnsetRequiredFieldsFail() {
    // Articles being unset still writes and decodes as an empty list, while a missing packageId or
    // eventType makes write throw.
    assertEquals(Seq(), Event.decode(new TBinaryProtocol(buffer(event.unsetArticles.write))).articles)
    thrown(classOf[TProtocolException])(buffer(event.unsetPackageId.write))
    thrown(classOf[TProtocolException])(buffer(event.unsetEventType.write))
  }

  @Test def copiesComparesAndWrapsEvents() {
    val copied = event.copy(packageId = "pkg-2")
    assertEquals(Event(EventType.Update, "pkg-2", Seq(Article(ArticleType.Snap))), copied)
    assertEquals(Event(EventType.Update, "pkg-2", Seq(Article(ArticleType.Snap))).hashCode, copied.hashCode)
    assertNotEquals(event, copied)
    assertEquals("Event(Update,pkg-2,List(Article(Snap)))", copied.toString)
    val Event(unappliedType, unappliedId, _) = copied
    assertEquals((EventType.Update, "pkg-2"), (unappliedType, unappliedId))
    assertEquals("pkg-2", copied.productElement(1))
    // The proxy forwards every member to _underlying_Event, so it compares equal to copied and
    // reads its fields.
    val proxy = new Event.Proxy { protected def _underlying_Event: Event = copied }
    assertEquals(copied, proxy)
    assertEquals("pkg-2", proxy.packageId)
  }

  @Test def passthroughsCountForEqualityButNotForHashCode() {
    val withExtra = event.setField(unknown)
    assertNotEquals(event, withExtra)
    // The extra blob changes equality but not hashCode.
    assertEquals(event.hashCode, withExtra.hashCode)
  }

  @Test def articlesCountForEquality() {
    assertNotEquals(event, event.copy(articles = Seq(Article(ArticleType.Article))))
    val extraArticle = new Article.Immutable(ArticleType.Snap, Map(9.toShort -> unknown))
    // The only difference is a passthrough inside the nested article, which is enough because Seq
    // equality calls Article.equals.
    assertNotEquals(event, event.copy(articles = Seq(extraArticle)))
  }

  @Test def proxyWritesAndComparesAsItsUnderlyingEvent() {
    val underlying = event.setField(unknown)
    val proxy = new Event.Proxy { protected def _underlying_Event: Event = underlying }
    assertEquals(bytes(buffer(underlying.write)), bytes(buffer(proxy.write)))
    // The underlying event carries a passthrough, so the proxy differs from plain event.
    assertNotEquals(event, proxy)
  }

  @Test def describesTheFieldsInDeclarationOrder() {
    val infos = Event.fieldInfos
    // Ids 1 to 3 follow declaration order, and all three fields are required.
    assertEquals(Seq("eventType" -> 1, "packageId" -> 2, "articles" -> 3), infos.map(i => i.tfield.name -> i.tfield.id))
    assertEquals(Seq(false, false, false), infos.map(_.isOptional))
    assertEquals(Seq(manifest[EventType], manifest[String], manifest[Seq[Article]]), infos.map(_.manifest))
    assertEquals(Some(manifest[Article]), infos(2).valueManifest)
    assertEquals(Map(), Event.structAnnotations)
  }
}
