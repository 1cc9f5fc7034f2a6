// Stand-in for the absent server's remote-call runtime: the writing side of a call message. Values are
// written by their declared type (primitives as such); remote objects are sent as stubs (ObjectTable).
package weblogic.rmi.internal;

import java.io.IOException;
import java.io.OutputStream;

import weblogic.rmi.spi.MsgOutput;

public class BasicMsgOutput extends java.io.ObjectOutputStream implements MsgOutput {
    public BasicMsgOutput(OutputStream out) throws IOException {
        super(out);
        enableReplaceObject(true);
    }

    public void writeObject(Object value, Class declaredType) throws IOException {
        if (declaredType == int.class) writeInt((Integer) value);
        else if (declaredType == long.class) writeLong((Long) value);
        else if (declaredType == double.class) writeDouble((Double) value);
        else if (declaredType == boolean.class) writeBoolean((Boolean) value);
        else if (declaredType == float.class) writeFloat((Float) value);
        else if (declaredType == short.class) writeShort((Short) value);
        else if (declaredType == byte.class) writeByte((Byte) value);
        else if (declaredType == char.class) writeChar((Character) value);
        else if (declaredType != void.class) writeObject(value);
    }

    protected Object replaceObject(Object obj) throws IOException {
        return ObjectTable.toStub(obj);
    }
}
