package rennorex.thrift

import org.apache.thrift.protocol.{TBinaryProtocol, TField, TProtocol, TStruct}
import org.apache.thrift.transport.TMemoryBuffer

/**
 * Test helpers: Thrift bytes written by hand, and the exception that a block throws.
 */
object Wire {
  /** Writes with `body` into a buffer; the buffer's bytes are then read by `bytes` or `reader`. */
  def buffer(body: TProtocol => Unit): TMemoryBuffer = {
    val buffer = new TMemoryBuffer(64)
    body(new TBinaryProtocol(buffer))
    buffer
  }

  def bytes(buffer: TMemoryBuffer): Seq[Byte] = buffer.getArray.take(buffer.length).toSeq

  def reader(body: TProtocol => Unit): TProtocol = new TBinaryProtocol(buffer(body))

  /** A struct of the given fields, then the stop. */
  def struct(p: TProtocol)(fields: (TProtocol => Unit)*) {
    p.writeStructBegin(new TStruct("S"))
    fields.foreach(_(p))
    p.writeFieldStop()
    p.writeStructEnd()
  }

  def field(ttype: Byte, id: Int)(value: TProtocol => Unit)(p: TProtocol) {
    p.writeFieldBegin(new TField("f" + id, ttype, id.toShort))
    value(p)
    p.writeFieldEnd()
  }

  def thrown[T <: Throwable](kind: Class[T])(body: => Any): T = {
    try body catch { case e: Throwable if kind.isInstance(e) => return kind.cast(e) }
    throw new AssertionError("expected " + kind.getName)
  }
}
