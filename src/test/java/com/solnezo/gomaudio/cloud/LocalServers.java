package com.solnezo.gomaudio.cloud;

import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Tomcat;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.tomcat.util.descriptor.web.LoginConfig;
import org.apache.tomcat.util.descriptor.web.SecurityCollection;
import org.apache.tomcat.util.descriptor.web.SecurityConstraint;

import java.io.File;
import java.net.ServerSocket;
import java.util.Collections;

/** Real FTP (Apache FtpServer) and WebDAV (Tomcat's WebdavServlet) servers on 127.0.0.1 for the tests. */
public final class LocalServers {
    private LocalServers() {
    }

    public static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts an FTP server serving root for user/password on 127.0.0.1:port. */
    public static FtpServer startFtp(File root, int port, String user, String password) throws Exception {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(root.getAbsolutePath());
        account.setAuthorities(Collections.singletonList(new WritePermission()));
        serverFactory.getUserManager().save(account);
        FtpServer server = serverFactory.createServer();
        server.start();
        return server;
    }

    /** Starts a WebDAV server over root with Basic auth for user/password on 127.0.0.1:port. */
    public static Tomcat startWebDav(File root, File work, int port, final String user, final String password) throws Exception {
        // Each Robolectric sandbox loads Tomcat anew, and the JVM takes one URL handler factory only.
        org.apache.catalina.webresources.TomcatURLStreamHandlerFactory.disable();
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(work.getAbsolutePath());
        tomcat.setHostname("127.0.0.1");
        tomcat.setPort(port);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context context = tomcat.addContext("", root.getAbsolutePath());
        Wrapper dav = Tomcat.addServlet(context, "webdav", "org.apache.catalina.servlets.WebdavServlet");
        dav.addInitParameter("readonly", "false");
        dav.addInitParameter("listings", "true");
        context.addServletMappingDecoded("/*", "webdav");

        tomcat.addUser(user, password);
        tomcat.addRole(user, "dav");
        SecurityConstraint constraint = new SecurityConstraint();
        constraint.addAuthRole("dav");
        SecurityCollection collection = new SecurityCollection();
        collection.addPattern("/*");
        constraint.addCollection(collection);
        context.addConstraint(constraint);
        context.addSecurityRole("dav");
        LoginConfig login = new LoginConfig();
        login.setAuthMethod("BASIC");
        login.setRealmName("dav");
        context.setLoginConfig(login);
        context.getPipeline().addValve(new org.apache.catalina.authenticator.BasicAuthenticator());
        tomcat.start();
        return tomcat;
    }
}
