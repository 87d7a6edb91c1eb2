/*
 * Holds a Thrift struct with one required enum field, articleType, under id 1, and the codec that
 * reads and writes it. decode walks the field headers until STOP. It turns field 1 into an
 * ArticleType through its I32 id and keeps every other id as a raw TFieldBlob in a passthrough
 * map, so unknown fields survive a round trip. write runs validate first, then emits field 1 as
 * I32, then the passthrough blobs, then the stop. Equality compares articleType and the
 * passthroughs, but hashCode uses articleType alone.
 */
package rennorex.thrift

import com.twitter.scrooge.{
  TFieldBlob, ThriftStruct, ThriftStructCodec3}
import org.apache.thrift.protocol._
import scala.collection.immutable.{Map => immutable$Map}
import scala.collection.mutable.Builder

object Article extends ThriftStructCodec3[Article] with Serializable {
  /**
   * Shared result for the common case of no unknown fields, so decode allocates no builder then.
   */
  private val NoPassthroughFields = immutable$Map.empty[Short, TFieldBlob]
  val Struct = new TStruct("Article")
  val ArticleTypeField = new TField("articleType", TType.ENUM, 1)
  /**
   * The field header that write emits: the enum goes on the wire as a plain I32.
   */
  val ArticleTypeFieldI32 = new TField("articleType", TType.I32, 1)

  /**
   * Checks that all required fields are non-null.
   */
  def validate(_item: Article) {
    // write calls this before writeStructBegin, so a null articleType fails before any byte
    // reaches the protocol.
    if (_item.articleType == null) throw new TProtocolException("Required field articleType cannot be null")
  }

  override def encode(_item: Article, _oproto: TProtocol) {
    _item.write(_oproto)
  }

  /**
   * Fields may arrive in any order, and a repeated id 1 keeps the last value read. For example,
   * field 1 tagged I32 holding 2 plus a string field 5 decodes to Immutable(ArticleType(2), Map(5
   * -> blob)).
   */
  override def decode(_iprot: TProtocol): Article = {
    var articleType: ArticleType = null
    var _got_articleType = false
    // Stays null until the first unknown id, so the builder is created only when needed.
    var _passthroughFields: Builder[(Short, TFieldBlob), immutable$Map[Short, TFieldBlob]] = null
    var _done = false
    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 => { // articleType
            _field.`type` match {
              // Both tags carry the same I32 payload, so data written by either a strict ENUM
              // writer or write below is accepted.
              case TType.ENUM | TType.I32 => {
                articleType =  {
                  // An id unknown to ArticleType, such as 0, raises NoSuchElementException, which
                  // decode lets propagate.
                  readArticleTypeValue(_iprot)
                }
                _got_articleType = true
              }
              case _actualType => {
                val _expectedType = TType.ENUM
                throw new TProtocolException(
                  "Received wrong type for field 'articleType' (expected=%s, actual=%s).".format(
                    ttypeToHuman(_expectedType),
                    ttypeToHuman(_actualType)
                  )
                )
              }
            }
          }
          case _ => {
            if (_passthroughFields == null)
              _passthroughFields = immutable$Map.newBuilder[Short, TFieldBlob]
            // Reading the whole field as a blob keeps the stream aligned at the next header; a
            // repeated unknown id keeps the last blob.
            _passthroughFields += (_field.id -> TFieldBlob.read(_field, _iprot))
          }
        }
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    // Checked only after readStructEnd, so the field may have appeared anywhere in the struct.
    if (!_got_articleType) throw new TProtocolException(
      "Required field 'articleType' was not found in serialized data for struct Article")
    new Immutable(
      articleType,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  /**
   * The default read-only implementation of Article. Use the Article.apply method to construct
   * new instances.
   */
  class Immutable(
      val articleType: ArticleType,
      override val _passthroughFields: immutable$Map[Short, TFieldBlob])
    extends Article {
    /**
     * Used by apply; a value built this way has no passthrough fields.
     */
    def this(
      articleType: ArticleType
    ) = this(
      articleType,
      Map.empty
    )
  }

  def apply(
    articleType: ArticleType
  ): Article = new Immutable(
    articleType
  )

  /**
   * articleType is the only element, so this always matches, even when articleType is null.
   */
  def unapply(_item: Article): Option[ArticleType] = Some(_item.articleType)

  private def readArticleTypeValue(_iprot: TProtocol): ArticleType = {
    ArticleType(_iprot.readI32())
  }

  private def writeArticleTypeField(articleType_item: ArticleType, _oprot: TProtocol) {
    // Writes the I32 header, not ENUM, so the bytes match what an I32-tagged reader expects.
    _oprot.writeFieldBegin(ArticleTypeFieldI32)
    writeArticleTypeValue(articleType_item, _oprot)
    _oprot.writeFieldEnd()
  }

  private def writeArticleTypeValue(articleType_item: ArticleType, _oprot: TProtocol) {
    _oprot.writeI32(articleType_item.value)
  }

  /**
   * This is used only to build the wrong-type error messages.
   */
  private def ttypeToHuman(byte: Byte) = {
    byte match {
      case TType.STOP => "STOP"
      case TType.VOID => "VOID"
      case TType.BOOL => "BOOL"
      case TType.BYTE => "BYTE"
      case TType.DOUBLE => "DOUBLE"
      case TType.I16 => "I16"
      case TType.I32 => "I32"
      case TType.I64 => "I64"
      case TType.STRING => "STRING"
      case TType.STRUCT => "STRUCT"
      case TType.MAP => "MAP"
      case TType.SET => "SET"
      case TType.LIST => "LIST"
      case TType.ENUM => "ENUM"
      case _ => "UNKNOWN"
    }
  }
}

trait Article
  extends ThriftStruct
  with scala.Product1[ArticleType]
  with java.io.Serializable
{
  import Article._

  def articleType: ArticleType
  /**
   * Empty unless the value came from decode or was built with an explicit map, as Immutable
   * allows.
   */
  def _passthroughFields: immutable$Map[Short, TFieldBlob] = immutable$Map.empty
  def _1 = articleType

  /**
   * Known field first, then passthroughs, so a decoded value whose unknown fields came last
   * rewrites the same bytes.
   */
  override def write(_oprot: TProtocol) {
    Article.validate(this)
    _oprot.writeStructBegin(Struct)
    if (articleType ne null) writeArticleTypeField(articleType, _oprot)
    // Each blob writes its own header and raw payload, in the map's iteration order.
    _passthroughFields.values.foreach { _.write(_oprot) }
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  override def canEqual(other: Any): Boolean = other.isInstanceOf[Article]

  /**
   * Passthrough fields count toward equality but not toward hashCode.
   */
  override def equals(other: Any): Boolean =
    // _equals compares the product elements after canEqual; the cast is reached only when that
    // already proved other an Article.
    _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[Article]._passthroughFields

  /**
   * Leaving passthroughs out keeps the contract: equal values still hash alike, and values
   * differing only in unknown fields merely collide.
   */
  override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)


  override def productArity: Int = 1

  override def productElement(n: Int): Any = n match {
    case 0 => this.articleType
    case _ => throw new IndexOutOfBoundsException(n.toString())
  }

  override def productPrefix: String = "Article"
}
