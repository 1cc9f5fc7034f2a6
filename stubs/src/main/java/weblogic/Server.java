// Stand-in for the absent application server: its start. It reads the domain file (DomainFile) and runs
// an embedded servlet container on one port (setting weblogic.ListenPort, default 7001) hosting the
// domain's web components (the admin console, the examples' web application), and stays up until it is
// stopped.
package weblogic;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.w3c.dom.Element;

import weblogic.ejb20.internal.EJBDeployer;
import weblogic.jdbc.common.internal.ConnectionPool;
import weblogic.jms.internal.JMSService;
import weblogic.management.internal.DomainFile;
import weblogic.management.internal.StartupClasses;
import weblogic.rmi.internal.CallServlet;
import weblogic.security.internal.ServerSecurity;
import weblogic.transaction.internal.TxManager;

public class Server {

    private final Tomcat tomcat = new Tomcat();

    public static void main(String[] args) throws Exception {
        Server server = start(Integer.getInteger("weblogic.ListenPort", 7001));
        System.out.println("<Notice> Server up, listening on port " + server.getPort());
        server.tomcat.getServer().await();
    }

    /** Starts a server on the given port (0 takes a free one). */
    public static Server start(int port) throws Exception {
        Server server = new Server();
        ConnectionPool.startAll();
        JMSService.start();
        TxManager.start();
        server.startWebContainer(port);
        EJBDeployer.deployAll();
        StartupClasses.run();
        return server;
    }

    private void startWebContainer(int port) throws Exception {
        File base = Files.createTempDirectory("server").toFile();
        base.deleteOnExit();
        tomcat.setBaseDir(base.getPath());
        tomcat.setPort(port);
        tomcat.getConnector();
        tomcat.getHost().setAppBase(base.getPath());
        for (Element app : DomainFile.get().elements("WebAppComponent")) {
            deployWebApp(app.getAttribute("ContextPath"), app.getAttribute("URI"));
        }
        CallServlet.deploy(tomcat, this);
        weblogic.kernel.LogfileSearch.deploy(tomcat);
        ServerSecurity.install(tomcat);
        tomcat.start();
        weblogic.management.internal.ServerRuntimes.start(getPort(), tomcat);
    }

    /** Deploys the web application whose WEB-INF/web.xml is on the class path under folder, if it is there. */
    public Context deployWebApp(String contextPath, String folder) throws Exception {
        URL webXml = Thread.currentThread().getContextClassLoader().getResource(folder + "/WEB-INF/web.xml");
        if (webXml == null || !"file".equals(webXml.getProtocol())) return null;
        File docBase = new File(webXml.toURI()).getParentFile().getParentFile();
        Context context = tomcat.addWebapp(contextPath, docBase.getAbsolutePath());
        ((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
        return context;
    }

    public int getPort() {
        return tomcat.getConnector().getLocalPort();
    }

    public void stop() throws LifecycleException {
        weblogic.management.internal.ServerRuntimes.stop();
        tomcat.stop();
        tomcat.destroy();
        ConnectionPool.stopAll();
        JMSService.stop();
    }
}
