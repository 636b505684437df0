/*
 * Contract for writing and reading realizers through object streams under a serialization context,
 * and for mapping a value into a target context.
 */
package app.editor.internal;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface RealizerSerializer {
  void writeRealizer(SerializationContext context,Object realizer,ObjectOutputStream out) throws IOException;
  Object readRealizer(SerializationContext context,ObjectInputStream in) throws IOException;
  Object replaceValue(SerializationContext context,Object value,SerializationContext target);
}
