/*
 * Defines two event kinds, Update with code 1 and Delete with code 2, as case objects of a sealed
 * trait extending Scrooge's ThriftEnum, so matches on EventType can be checked for exhaustiveness.
 * Codes resolve through the throwing apply or the Option-returning get, and names resolve through
 * the case-insensitive valueOf.
 */
package rennorex.thrift

case object EventType {
  def valueOf(name: String): Option[rennorex.thrift.EventType] = name.toLowerCase match {
    case "update" => _root_.scala.Some(rennorex.thrift.EventType.Update)
    case "delete" => _root_.scala.Some(rennorex.thrift.EventType.Delete)
    case _ => _root_.scala.None
  }

  def apply(value: Int): rennorex.thrift.EventType = {
    value match {
      case 1 => rennorex.thrift.EventType.Update
      case 2 => rennorex.thrift.EventType.Delete
      // A call such as apply(0), or any code other than 1 or 2, ends here with
      // NoSuchElementException.
      case _ => throw new NoSuchElementException(value.toString)
    }
  }

  def get(value: Int): _root_.scala.Option[rennorex.thrift.EventType] = {
    value match {
      case 1 => _root_.scala.Some(rennorex.thrift.EventType.Update)
      case 2 => _root_.scala.Some(rennorex.thrift.EventType.Delete)
      case _ => _root_.scala.None
    }
  }

  case object Update extends rennorex.thrift.EventType {
    val value: Int = 1
    val name: String = "Update"
    val originalName: String = "Update"
  }

  case object Delete extends rennorex.thrift.EventType {
    val value: Int = 2
    val name: String = "Delete"
    val originalName: String = "Delete"
  }

  /**
   * The list keeps code order, Update before Delete, and is built only on first access.
   */
  lazy val list: scala.List[rennorex.thrift.EventType] = scala.List[rennorex.thrift.EventType](
    rennorex.thrift.EventType.Update,
    rennorex.thrift.EventType.Delete
  )
}

sealed trait EventType extends _root_.com.twitter.scrooge.ThriftEnum with Serializable
