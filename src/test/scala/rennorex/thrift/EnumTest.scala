/*
 * Checks the lookups on EventType and ArticleType. valueOf takes a name and returns an Option,
 * apply takes an id and throws on an unknown one, get takes an id and returns an Option, and list
 * gives the values in id order.
 */
package rennorex.thrift

import java.util.NoSuchElementException
import org.junit.Assert._
import org.junit.Test
import rennorex.thrift.Wire.thrown

class EnumTest {
  @Test def looksUpEventTypes() {
    // The mixed-case name still matches, so valueOf ignores case here.
    assertEquals(Some(EventType.Delete), EventType.valueOf("DeLeTe"))
    assertEquals(EventType.Update, EventType(1))
    assertEquals(Some(EventType.Delete), EventType.get(2))
    assertEquals(List(EventType.Update, EventType.Delete), EventType.list)
  }

  @Test def looksUpArticleTypes() {
    assertEquals(Some(ArticleType.Snap), ArticleType.valueOf("SNAP"))
    assertEquals(ArticleType.Article, ArticleType(1))
    assertEquals(Some(ArticleType.Snap), ArticleType.get(2))
    assertEquals(List(ArticleType.Article, ArticleType.Snap), ArticleType.list)
  }

  @Test def otherEventTypeNamesAndIdsAreRefused() {
    assertEquals(None, EventType.valueOf("remove"))
    // Id 3 lies just past Delete's 2, and apply throws rather than returning None.
    thrown(classOf[NoSuchElementException])(EventType(3))
    assertEquals(None, EventType.get(0))
  }

  @Test def otherArticleTypeNamesAndIdsAreRefused() {
    assertEquals(None, ArticleType.valueOf("page"))
    thrown(classOf[NoSuchElementException])(ArticleType(0))
    assertEquals(None, ArticleType.get(3))
  }
}
