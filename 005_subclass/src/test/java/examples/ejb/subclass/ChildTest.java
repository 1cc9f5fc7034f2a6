/*
 * Starts an in-process server once for the class and, in its one test, creates a Child over t3 and
 * calls methods that Child declares and that it inherits from Parent.
 */
package examples.ejb.subclass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.Server;

/** The Child bean deployed in the in-process server, called from a t3 client through its stubs. */
class ChildTest {
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        server = Server.start(0);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @Test
    void childAndParentMethods() throws Exception {
        // The naming context and home lookup are built inside the test rather than in start.
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        env.put(Context.PROVIDER_URL, "t3://localhost:" + server.getPort());
        Child child = ((ChildHome) new InitialContext(env).lookup("subclass.ChildHome")).create();
        // Each expected string shows which class answered: ChildBean's override for sayHello,
        // ParentBean's inherited body for nonOverloadedMethod, and ChildBean for childOnlyMethod.
        assertEquals("Hello from ChildBean", child.sayHello());
        assertEquals("nonOverloadedMethod of ParentBean", child.nonOverloadedMethod());
        assertEquals("childOnlyMethod of ChildBean", child.childOnlyMethod());
        child.remove();
    }
}
