/*
 * Models a closed two-member enumeration whose case objects, Article with code 1 and Snap with
 * code 2, extend a sealed trait built on Scrooge's ThriftEnum. The companion resolves integer
 * codes strictly through apply or optionally through get, and resolves names through valueOf.
 */
package rennorex.thrift

case object ArticleType {
  /**
   * The input is lowercased before matching, so "SNAP" and "Snap" both give Some(Snap); any other
   * name gives None.
   */
  def valueOf(name: String): Option[rennorex.thrift.ArticleType] = name.toLowerCase match {
    case "article" => _root_.scala.Some(rennorex.thrift.ArticleType.Article)
    case "snap" => _root_.scala.Some(rennorex.thrift.ArticleType.Snap)
    case _ => _root_.scala.None
  }

  def apply(value: Int): rennorex.thrift.ArticleType = {
    value match {
      case 1 => rennorex.thrift.ArticleType.Article
      case 2 => rennorex.thrift.ArticleType.Snap
      // An unknown code such as 3 throws with "3" as the message, whereas get returns None for the
      // same input.
      case _ => throw new NoSuchElementException(value.toString)
    }
  }

  def get(value: Int): _root_.scala.Option[rennorex.thrift.ArticleType] = {
    value match {
      case 1 => _root_.scala.Some(rennorex.thrift.ArticleType.Article)
      case 2 => _root_.scala.Some(rennorex.thrift.ArticleType.Snap)
      case _ => _root_.scala.None
    }
  }

  case object Article extends rennorex.thrift.ArticleType {
    val value: Int = 1
    val name: String = "Article"
    val originalName: String = "Article"
  }

  case object Snap extends rennorex.thrift.ArticleType {
    val value: Int = 2
    val name: String = "Snap"
    val originalName: String = "Snap"
  }

  lazy val list: scala.List[rennorex.thrift.ArticleType] =
    scala.List[rennorex.thrift.ArticleType](
      rennorex.thrift.ArticleType.Article,
      rennorex.thrift.ArticleType.Snap
    )}

sealed trait ArticleType extends _root_.com.twitter.scrooge.ThriftEnum with Serializable
