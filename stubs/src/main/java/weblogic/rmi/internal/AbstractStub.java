// Stand-in for the absent server's remote-call runtime: the base of every generated stub, holding the remote reference it calls through.
package weblogic.rmi.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import weblogic.rmi.extensions.server.RemoteReference;

public abstract class AbstractStub implements Externalizable {
    protected RemoteReference ror;

    public AbstractStub() {
    }

    public AbstractStub(RemoteReference ref) throws java.rmi.RemoteException {
        this.ror = ref;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(ror);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        ror = (RemoteReference) in.readObject();
    }

    public String toString() {
        return getClass().getName() + "[" + ror + "]";
    }
}
