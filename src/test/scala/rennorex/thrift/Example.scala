package rennorex.thrift

import org.apache.thrift.protocol.TBinaryProtocol
import org.apache.thrift.transport.TMemoryBuffer

/**
 * The README's example: builds an Event from an event type name, a package id and article type
 * names, writes it as Thrift binary bytes, reads it back and prints it.
 */
object Example {
  def main(args: Array[String]) {
    if (args.length < 2) {
      println("usage: Example EVENT_TYPE PACKAGE_ID [ARTICLE_TYPE ...]")
      return
    }
    val eventType = EventType.valueOf(args(0))
    val articleTypes = args.drop(2).map(name => name -> ArticleType.valueOf(name))
    if (eventType.isEmpty) {
      println("unknown event type: " + args(0))
    } else articleTypes.find(_._2.isEmpty) match {
      case Some((name, _)) => println("unknown article type: " + name)
      case None =>
        val event = Event(eventType.get, args(1), articleTypes.map(a => Article(a._2.get)).toSeq)
        val buffer = new TMemoryBuffer(64)
        event.write(new TBinaryProtocol(buffer))
        println("wrote " + buffer.length + " bytes")
        println("read back: " + Event.decode(new TBinaryProtocol(buffer)))
    }
  }
}
