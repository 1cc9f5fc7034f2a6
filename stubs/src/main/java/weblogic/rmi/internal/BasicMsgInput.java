// Stand-in for the absent server's remote-call runtime: the reading side of a call message. Values are
// read by their expected type (primitives come back boxed); classes resolve through the thread's loader too.
package weblogic.rmi.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamClass;

import weblogic.rmi.spi.MsgInput;

public class BasicMsgInput extends java.io.ObjectInputStream implements MsgInput {
    public BasicMsgInput(InputStream in) throws IOException {
        super(in);
    }

    public Object readObject(Class expectedType) throws IOException, ClassNotFoundException {
        if (expectedType == int.class) return readInt();
        if (expectedType == long.class) return readLong();
        if (expectedType == double.class) return readDouble();
        if (expectedType == boolean.class) return readBoolean();
        if (expectedType == float.class) return readFloat();
        if (expectedType == short.class) return readShort();
        if (expectedType == byte.class) return readByte();
        if (expectedType == char.class) return readChar();
        if (expectedType == void.class) return null;
        return readObject();
    }

    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        try {
            return super.resolveClass(desc);
        } catch (ClassNotFoundException e) {
            return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
        }
    }
}
