package com.solnezo.gomaudio.cloud;

import com.solnezo.gomaudio.cloud.dropbox2.DropBox2ClientFactory;
import com.solnezo.gomaudio.cloud.ftp.FTPSite;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.cloud.uplusbox.FragmentUPlusBoxLogin;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST;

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

import standin.DropboxStandInServer;
import standin.GoogleDriveStandInServer;
import standin.OneDriveStandInServer;
import standin.StandInHttpServer;
import standin.UPlusBoxStandInServer;

/**
 * Real FTP (Apache FtpServer) and WebDAV (Tomcat's WebdavServlet) servers on 127.0.0.1 for the
 * tests, and the cloud services' stand-ins with the app's settings pointed at them.
 */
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

    /** The app's entry for the FTP server on 127.0.0.1:port, signing in as user with the password. */
    public static FTPSite ftpSite(int port, String password) {
        FTPSite site = new FTPSite();
        site.mSiteAddr = "127.0.0.1";
        site.mSitePort = port;
        site.mUsername = "user";
        site.mPassword = password;
        return site;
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

    /** Points the app's settings at a started stand-in; closing clears them and stops it. */
    private static AutoCloseable pointAt(StandInHttpServer server, String url, String... properties) {
        for (String property : properties)
            System.setProperty(property, url);
        return () -> {
            for (String property : properties)
                System.clearProperty(property);
            server.stop();
        };
    }

    /** Starts the Dropbox stand-in over root for listener@example.com with quota bytes. */
    public static AutoCloseable startDropbox(File root, long quota) throws Exception {
        DropboxStandInServer server = new DropboxStandInServer(root, "listener@example.com", quota);
        return pointAt(server, server.getBaseUrl(), DropBox2ClientFactory.PROPERTY_API_BASE);
    }

    /** Starts the Google Drive stand-in over root for drive@example.com with quota bytes. */
    public static AutoCloseable startGoogleDrive(File root, long quota) throws Exception {
        GoogleDriveStandInServer server = new GoogleDriveStandInServer(root, "drive@example.com", quota);
        return pointAt(server, server.getBaseUrl() + "/", GoogleDriveUtils.PROPERTY_ROOT_URL);
    }

    /** Starts the OneDrive stand-in over root for the user named Listener with quota bytes. */
    public static AutoCloseable startOneDrive(File root, long quota) throws Exception {
        OneDriveStandInServer server = new OneDriveStandInServer(root, "Listener", quota);
        return pointAt(server, server.getApiBase(), "com.microsoft.live.api_base");
    }

    /** Starts the U+Box stand-in (sign-in and files) over root for listener@example.com, password secret, with quota bytes. */
    public static AutoCloseable startUPlusBox(File root, long quota) throws Exception {
        return pointAtUPlusBox(new UPlusBoxStandInServer(root, "listener@example.com", "secret", quota));
    }

    /** Points the app's U+Box settings at a started U+Box stand-in; closing clears them and stops it. */
    public static AutoCloseable pointAtUPlusBox(UPlusBoxStandInServer server) {
        return pointAt(server, server.getBaseUrl(), FragmentUPlusBoxLogin.PROPERTY_LOGIN_BASE, UPlusBoxREST.PROPERTY_API_BASE);
    }
}
