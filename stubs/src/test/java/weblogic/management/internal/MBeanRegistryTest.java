package weblogic.management.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.management.InstanceNotFoundException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weblogic.Server;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.JMSDestinationMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

class MBeanRegistryTest {

    @BeforeEach
    void freshDomain() throws Exception {
        File dir = Files.createTempDirectory("domain").toFile();
        System.setProperty("weblogic.ConfigFile", new File(dir, "config.xml").getPath());
        DomainFile.reset();
    }

    @Test
    void configurationMBeansReadWriteAndSaveTheDomainFile() throws Exception {
        ServerMBean server = (ServerMBean) MBeanRegistry.get("mydomain:Name=myserver,Type=Server");
        assertEquals(7001, server.getListenPort());
        assertEquals("localhost", server.getListenAddress());
        assertSame(MBeanRegistry.get("mydomain:Name=mymachine,Type=Machine"), server.getMachine());
        assertSame(MBeanRegistry.getDomain(), server.getParent());

        ApplicationMBean teller = (ApplicationMBean) MBeanRegistry.get("mydomain:Name=teller,Type=Application");
        ComponentMBean[] components = teller.getComponents();
        assertEquals(1, components.length);
        assertSame(teller, components[0].getApplication());
        assertEquals(teller.getObjectName(), components[0].getObjectName().getParent());

        teller.setDeployed(true);
        MBeanRegistry.save("mydomain");
        DomainFile.reset();
        assertTrue(((ApplicationMBean) MBeanRegistry.get(teller.getObjectName())).isDeployed());

        assertEquals(4, MBeanRegistry.getByClass(JMSDestinationMBean.class).size());
        MBeanRegistry.unregister(teller.getObjectName());
        MBeanRegistry.save("mydomain");
        DomainFile.reset();
        assertThrows(InstanceNotFoundException.class, () -> MBeanRegistry.get(teller.getObjectName().toString()));
        assertThrows(InstanceNotFoundException.class, () -> MBeanRegistry.get(components[0].getObjectName().toString()));
    }

    @Test
    void serverRuntimeReportsTheRunningServer() throws Exception {
        long before = System.currentTimeMillis();
        Server server = Server.start(0);
        ServerMBean config = (ServerMBean) MBeanRegistry.get(new WebLogicObjectName("myserver", "Server", "mydomain"));
        ServerRuntimeMBean runtime;
        try {
            runtime = config.lookupServerRuntime();
            assertEquals("myserver", runtime.getName());
            assertEquals(ServerRuntimeMBean.RUNNING, runtime.getState());
            assertEquals(server.getPort(), runtime.getListenPort());
            assertEquals("localhost", runtime.getListenAddress());
            assertTrue(runtime.getActivationTime() >= before);
            assertEquals(System.getProperty("java.version"), runtime.getJVMRuntime().getJavaVersion());
            assertTrue(runtime.getJVMRuntime().getHeapSizeCurrent() > 0);
            assertEquals(0, runtime.getSockets().length);
            WebLogicMBean queue = MBeanRegistry.getByType("ExecuteQueueRuntime").get(0);
            assertEquals(runtime.getObjectName(), queue.getObjectName().getParent());
        } finally {
            server.stop();
        }
        assertNull(config.lookupServerRuntime());
        assertEquals(ServerRuntimeMBean.UNKNOWN, runtime.getState());
        assertArrayEquals(new Object[0], MBeanRegistry.getByType("JVMRuntime").toArray());
    }
}
