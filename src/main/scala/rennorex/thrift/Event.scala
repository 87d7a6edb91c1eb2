/*
 * Defines a Thrift struct, Event, with three required fields: eventType as field 1 (an enum sent
 * as i32), packageId as field 2 (a string) and articles as field 3 (a list of Article structs).
 * The companion's decode reads fields in a loop until STOP, rejects wrong wire types, and keeps
 * fields with unknown ids as raw TFieldBlob passthrough entries. It builds an Immutable only after
 * all three known fields were seen. The trait's write validates, then emits the known fields
 * followed by every passthrough blob. getFieldBlob, setField, unsetField and copy each return a
 * new Immutable rather than mutating the receiver, and Proxy forwards all four accessors to a
 * wrapped Event.
 */
package rennorex.thrift

import com.twitter.scrooge.{
  TFieldBlob, ThriftStruct, ThriftStructCodec3, ThriftStructFieldInfo}
import org.apache.thrift.protocol._
import org.apache.thrift.transport.TMemoryBuffer
import java.util.Arrays
import scala.collection.immutable.{Map => immutable$Map}
import scala.collection.mutable.{
  Builder,
  ArrayBuffer => mutable$ArrayBuffer}

object Event extends ThriftStructCodec3[Event] with Serializable {
  /**
   * Shared by every decoded Event that met no unknown field ids, so decode allocates no builder or
   * map in the common case.
   */
  private val NoPassthroughFields = immutable$Map.empty[Short, TFieldBlob]
  val Struct = new TStruct("Event")
  /**
   * The ENUM-typed descriptor serves fieldInfos and getFieldBlob, while writeEventTypeField uses
   * the I32 variant below; decode accepts either wire type for id 1.
   */
  val EventTypeField = new TField("eventType", TType.ENUM, 1)
  val EventTypeFieldI32 = new TField("eventType", TType.I32, 1)
  val EventTypeFieldManifest = implicitly[Manifest[EventType]]
  val PackageIdField = new TField("packageId", TType.STRING, 2)
  val PackageIdFieldManifest = implicitly[Manifest[String]]
  val ArticlesField = new TField("articles", TType.LIST, 3)
  val ArticlesFieldManifest = implicitly[Manifest[Seq[Article]]]

  /**
   * Field information in declaration order.
   */
  lazy val fieldInfos: scala.List[ThriftStructFieldInfo] = scala.List(
    new ThriftStructFieldInfo(
      EventTypeField,
      false,
      EventTypeFieldManifest,
      None,
      None,
      immutable$Map[String, String](),
      immutable$Map[String, String]()
    )
    ,
    new ThriftStructFieldInfo(
      PackageIdField,
      false,
      PackageIdFieldManifest,
      None,
      None,
      immutable$Map[String, String](),
      immutable$Map[String, String]()
    )
    ,
    new ThriftStructFieldInfo(
      ArticlesField,
      false,
      ArticlesFieldManifest,
      None,
      Some(implicitly[Manifest[Article]]),
      immutable$Map[String, String](),
      immutable$Map[String, String]()
    )
  )

  lazy val structAnnotations: immutable$Map[String, String] =
    immutable$Map[String, String]()

  /**
   * Checks that all required fields are non-null.
   */
  def validate(_item: Event) {
    // Only null is rejected, so an empty articles list passes validation.
    if (_item.eventType == null) throw new TProtocolException("Required field eventType cannot be null")
    if (_item.packageId == null) throw new TProtocolException("Required field packageId cannot be null")
    if (_item.articles == null) throw new TProtocolException("Required field articles cannot be null")
  }

  override def encode(_item: Event, _oproto: TProtocol) {
    _item.write(_oproto)
  }

  override def decode(_iprot: TProtocol): Event = {
    var eventType: EventType = null
    var _got_eventType = false
    var packageId: String = null
    var _got_packageId = false
    // The empty default does not satisfy the field, because _got_articles stays false until a LIST
    // for id 3 is actually read.
    var articles: Seq[Article] = Seq[Article]()
    var _got_articles = false
    // Stays null until the first unknown field id appears, and the result is chosen from that null
    // check.
    var _passthroughFields: Builder[(Short, TFieldBlob), immutable$Map[Short, TFieldBlob]] = null
    var _done = false
    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      // STOP ends the struct, and readFieldEnd is deliberately skipped for it.
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          // If an id repeats in the stream, the later value overwrites the earlier one, since each
          // case simply reassigns its variable.
          case 1 => { // eventType
            _field.`type` match {
              case TType.ENUM | TType.I32 => {
                eventType =  {
                  readEventTypeValue(_iprot)
                }
                _got_eventType = true
              }
              case _actualType => {
                val _expectedType = TType.ENUM
                throw new TProtocolException(
                  "Received wrong type for field 'eventType' (expected=%s, actual=%s).".format(
                    ttypeToHuman(_expectedType),
                    ttypeToHuman(_actualType)
                  )
                )
              }
            }
          }
          case 2 => { // packageId
            _field.`type` match {
              case TType.STRING => {
                packageId =  {
                  readPackageIdValue(_iprot)
                }
                _got_packageId = true
              }
              case _actualType => {
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'packageId' (expected=%s, actual=%s).".format(
                    ttypeToHuman(_expectedType),
                    ttypeToHuman(_actualType)
                  )
                )
              }
            }
          }
          case 3 => { // articles
            _field.`type` match {
              case TType.LIST => {
                articles =  {
                  readArticlesValue(_iprot)
                }
                _got_articles = true
              }
              case _actualType => {
                val _expectedType = TType.LIST
                throw new TProtocolException(
                  "Received wrong type for field 'articles' (expected=%s, actual=%s).".format(
                    ttypeToHuman(_expectedType),
                    ttypeToHuman(_actualType)
                  )
                )
              }
            }
          }
          // TFieldBlob.read consumes the unknown field's whole value, keeping the protocol
          // positioned at the next field header.
          case _ => {
            if (_passthroughFields == null)
              _passthroughFields = immutable$Map.newBuilder[Short, TFieldBlob]
            _passthroughFields += (_field.id -> TFieldBlob.read(_field, _iprot))
          }
        }
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    // These checks run after readStructEnd, so a struct missing a required field is fully consumed
    // before the exception is thrown.
    if (!_got_eventType) throw new TProtocolException(
      "Required field 'eventType' was not found in serialized data for struct Event")
    if (!_got_packageId) throw new TProtocolException(
      "Required field 'packageId' was not found in serialized data for struct Event")
    if (!_got_articles) throw new TProtocolException(
      "Required field 'articles' was not found in serialized data for struct Event")
    new Immutable(
      eventType,
      packageId,
      articles,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  /**
   * Both directions delegate to Event, so encoding through this codec also validates.
   */
  object Immutable extends ThriftStructCodec3[Event] with Serializable {
    override def encode(_item: Event, _oproto: TProtocol) { _item.write(_oproto) }
    override def decode(_iprot: TProtocol): Event = Event.decode(_iprot)
  }

  /**
   * The default read-only implementation of Event.  You typically should not need to
   * directly reference this class; instead, use the Event.apply method to construct
   * new instances.
   */
  class Immutable(
      val eventType: EventType,
      val packageId: String,
      val articles: Seq[Article],
      override val _passthroughFields: immutable$Map[Short, TFieldBlob])
    extends Event {
    /**
     * Starts with no passthrough fields; apply constructs instances through this constructor.
     */
    def this(
      eventType: EventType,
      packageId: String,
      articles: Seq[Article] = Seq[Article]()
    ) = this(
      eventType,
      packageId,
      articles,
      Map.empty
    )
  }

  /**
   * This Proxy trait allows you to extend the Event trait with additional state or
   * behavior and implement the read-only methods from Event using an underlying
   * instance.
   */
  trait Proxy extends Event {
    /**
     * Implementors supply the wrapped instance; because _passthroughFields is forwarded too, write
     * and equals see the wrapped unknown fields.
     */
    protected def _underlying_Event: Event
    override def eventType: EventType = _underlying_Event.eventType
    override def packageId: String = _underlying_Event.packageId
    override def articles: Seq[Article] = _underlying_Event.articles
    override def _passthroughFields = _underlying_Event._passthroughFields
  }

  def apply(
    eventType: EventType,
    packageId: String,
    articles: Seq[Article] = Seq[Article]()
  ): Event = new Immutable(
    eventType,
    packageId,
    articles
  )

  /**
   * Always Some, returning the event itself as a Product3, so a pattern such as Event(t, p, a)
   * binds _1, _2 and _3.
   */
  def unapply(_item: Event): Option[Product3[EventType, String, Seq[Article]]] = Some(_item)

  private def readEventTypeValue(_iprot: TProtocol): EventType = {
    EventType(_iprot.readI32())
  }

  private def writeEventTypeField(eventType_item: EventType, _oprot: TProtocol) {
    _oprot.writeFieldBegin(EventTypeFieldI32)
    writeEventTypeValue(eventType_item, _oprot)
    _oprot.writeFieldEnd()
  }

  private def writeEventTypeValue(eventType_item: EventType, _oprot: TProtocol) {
    _oprot.writeI32(eventType_item.value)
  }

  private def readPackageIdValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  private def writePackageIdField(packageId_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(PackageIdField)
    writePackageIdValue(packageId_item, _oprot)
    _oprot.writeFieldEnd()
  }

  private def writePackageIdValue(packageId_item: String, _oprot: TProtocol) {
    _oprot.writeString(packageId_item)
  }

  /**
   * A zero-length list returns Nil without allocating. Otherwise the buffer is presized to the
   * declared count and exactly that many Article structs are decoded; a header of size 2 yields
   * two Article.decode calls, then readListEnd.
   */
  private def readArticlesValue(_iprot: TProtocol): Seq[Article] = {
    val _list = _iprot.readListBegin()
    if (_list.size == 0) {
      _iprot.readListEnd()
      Nil
    } else {
      val _rv = new mutable$ArrayBuffer[Article](_list.size)
      var _i = 0
      while (_i < _list.size) {
        _rv += {
          Article.decode(_iprot)
        }
        _i += 1
      }
      _iprot.readListEnd()
      _rv
    }
  }

  private def writeArticlesField(articles_item: Seq[Article], _oprot: TProtocol) {
    _oprot.writeFieldBegin(ArticlesField)
    writeArticlesValue(articles_item, _oprot)
    _oprot.writeFieldEnd()
  }

  private def writeArticlesValue(articles_item: Seq[Article], _oprot: TProtocol) {
    // The header declares STRUCT elements and the sequence's size, which must equal the number of
    // elements written after it.
    _oprot.writeListBegin(new TList(TType.STRUCT, articles_item.size))
    articles_item.foreach { articles_item_element =>
      articles_item_element.write(_oprot)
    }
    _oprot.writeListEnd()
  }

  /**
   * Used only to build error messages; any byte not listed maps to "UNKNOWN".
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

/**
 * Prefer the companion object's Event.apply
 * for construction if you don't need to specify passthrough fields.
 */
trait Event
  extends ThriftStruct
  with scala.Product3[EventType, String, Seq[Article]]
  with java.io.Serializable
{
  import Event._

  def eventType: EventType
  def packageId: String
  def articles: Seq[Article]
  /**
   * Empty by default; Immutable overrides it with its constructor argument.
   */
  def _passthroughFields: immutable$Map[Short, TFieldBlob] = immutable$Map.empty
  def _1 = eventType
  def _2 = packageId
  def _3 = articles

  /**
   * Gets a field value encoded as a binary blob using TCompactProtocol.  If the specified field
   * is present in the passthrough map, that value is returned.  Otherwise, if the specified field
   * is known and not null, then the field is serialized and returned.
   */
  def getFieldBlob(_fieldId: Short): Option[TFieldBlob] = {
    // Lazy, so the buffer and protocol are only built when a known, non-null field is encoded;
    // passthrough hits and unknown ids never create them.
    lazy val _buff = new TMemoryBuffer(32)
    lazy val _oprot = new TCompactProtocol(_buff)
    // A passthrough entry with this id takes priority over the typed field value.
    _passthroughFields.get(_fieldId) orElse {
      val _fieldOpt: Option[TField] =
        _fieldId match {
          case 1 =>
            if (eventType ne null) {
              writeEventTypeValue(eventType, _oprot)
              Some(EventTypeField)
            } else {
              None
            }
          case 2 =>
            if (packageId ne null) {
              writePackageIdValue(packageId, _oprot)
              Some(PackageIdField)
            } else {
              None
            }
          case 3 =>
            if (articles ne null) {
              writeArticlesValue(articles, _oprot)
              Some(ArticlesField)
            } else {
              None
            }
          case _ => None
        }
      _fieldOpt match {
        case Some(_field) =>
          // Copies only the bytes actually written, not the buffer's whole backing array. The blob
          // holds just the value, while its header comes from the TField.
          val _data = Arrays.copyOfRange(_buff.getArray, 0, _buff.length)
          Some(TFieldBlob(_field, _data))
        case None =>
          None
      }
    }
  }

  /**
   * Collects TCompactProtocol-encoded field values according to `getFieldBlob` into a map.
   */
  def getFieldBlobs(ids: TraversableOnce[Short]): immutable$Map[Short, TFieldBlob] =
    (ids flatMap { id => getFieldBlob(id) map { id -> _ } }).toMap

  /**
   * Sets a field using a TCompactProtocol-encoded binary blob.  If the field is a known
   * field, the blob is decoded and the resulting typed value is set in the returned instance.
   * Otherwise, the provided blob is added to the map of passthrough fields.
   */
  def setField(_blob: TFieldBlob): Event = {
    var eventType: EventType = this.eventType
    var packageId: String = this.packageId
    var articles: Seq[Article] = this.articles
    // The passthrough map changes only in the unknown-id case below.
    var _passthroughFields: immutable$Map[Short, TFieldBlob] = this._passthroughFields
    _blob.id match {
      // _blob.read yields a protocol over the blob's bytes, which the same value readers used by
      // decode consume.
      case 1 => eventType = readEventTypeValue(_blob.read)
      case 2 => packageId = readPackageIdValue(_blob.read)
      case 3 => articles = readArticlesValue(_blob.read)
      // Adding an id that is already present replaces the earlier blob.
      case _ => _passthroughFields += (_blob.id -> _blob)
    }
    new Immutable(
      eventType,
      packageId,
      articles,
      _passthroughFields
    )
  }

  /**
   * If the field is known, it is reverted to its default value.  The field is also
   * removed from the passthroughFields map, if present.
   */
  def unsetField(_fieldId: Short): Event = {
    var eventType: EventType = this.eventType
    var packageId: String = this.packageId
    var articles: Seq[Article] = this.articles

    // Fields 1 and 2 revert to null, but articles reverts to an empty Seq; writing after unsetting
    // field 1 or 2 throws in validate.
    _fieldId match {
      case 1 => eventType = null
      case 2 => packageId = null
      case 3 => articles = Seq[Article]()
      case _ =>
    }
    new Immutable(
      eventType,
      packageId,
      articles,
      _passthroughFields - _fieldId
    )
  }

  def unsetEventType: Event = unsetField(1)

  def unsetPackageId: Event = unsetField(2)

  def unsetArticles: Event = unsetField(3)


  override def write(_oprot: TProtocol) {
    // Runs before writeStructBegin, so a struct with a null field writes nothing before throwing.
    Event.validate(this)
    _oprot.writeStructBegin(Struct)
    if (eventType ne null) writeEventTypeField(eventType, _oprot)
    if (packageId ne null) writePackageIdField(packageId, _oprot)
    if (articles ne null) writeArticlesField(articles, _oprot)
    // Each blob writes its own field header and value after the known fields, in the map's
    // iteration order.
    _passthroughFields.values.foreach { _.write(_oprot) }
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  /**
   * No validation happens here; null arguments are accepted and only rejected at write time.
   */
  def copy(
    eventType: EventType = this.eventType,
    packageId: String = this.packageId,
    articles: Seq[Article] = this.articles,
    _passthroughFields: immutable$Map[Short, TFieldBlob] = this._passthroughFields
  ): Event =
    new Immutable(
      eventType,
      packageId,
      articles,
      _passthroughFields
    )

  /**
   * Any Event qualifies, so an Immutable and a Proxy holding the same values can compare equal.
   */
  override def canEqual(other: Any): Boolean = other.isInstanceOf[Event]

  /**
   * Compares the three product elements and also the passthrough maps, so events differing only in
   * unknown fields are unequal.
   */
  override def equals(other: Any): Boolean =
    _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[Event]._passthroughFields

  /**
   * Hashes only the product elements. Equal events therefore still share a hash, because
   * passthrough fields only narrow equality.
   */
  override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)


  override def productArity: Int = 3

  /**
   * Uses zero-based indices, so index 0 corresponds to _1 (eventType).
   */
  override def productElement(n: Int): Any = n match {
    case 0 => this.eventType
    case 1 => this.packageId
    case 2 => this.articles
    case _ => throw new IndexOutOfBoundsException(n.toString())
  }

  override def productPrefix: String = "Event"
}
