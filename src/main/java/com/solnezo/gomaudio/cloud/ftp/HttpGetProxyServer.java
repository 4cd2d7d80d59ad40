/*
 * Runs a small HTTP server on the loopback address that streams files from one FTP site, so a
 * local player can fetch them by URL. The constructor binds the listening socket to a free port,
 * getServerInfo gives the base URL, and starting the thread makes run accept connections. Each
 * connection gets its own ProxyAgent thread, which reads the GET request and opens its own FTP
 * session. The agent then looks up the file size, honours a byte range through the FTP restart
 * offset, and writes HTTP headers followed by the raw file bytes. stopProxyServer ends the accept
 * loop; agents that are already running carry on until their transfer ends.
 */
package com.solnezo.gomaudio.cloud.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class HttpGetProxyServer extends Thread {
    private static final String TAG = "JAVA::HttpGetProxyServer";
    private static final String LOCAL_HOST = "127.0.0.1";
    /**
     * 10000 ms, used both as the FTP connect timeout and as the read timeout on the FTP control
     * socket.
     */
    private static final int CONNECTION_TIMEOUT = 10 * 1000;
    /**
     * run keeps accepting while this is true; stopProxyServer clears it from the caller's thread.
     */
    private boolean mStartProxy;
    private int mConnectMax;
    private ServerSocket mProxyServerSocket;
    private int mProxyServerPort;
    private FTPSite mFtpSite;
    /**
     * Only the most recently started agent is kept here; earlier agents keep running on their own
     * threads.
     */
    private ProxyAgent mProxyAgent;

    public HttpGetProxyServer(FTPSite ftpInfo) throws Exception {
        mFtpSite = ftpInfo;

        // 포트를 0으로 지정하면, 포트가 할당됨.
        mStartProxy = true;
        // Reported to clients as the "max" value of the Keep-Alive header and lowered by one per
        // accepted connection.
        mConnectMax = 100;
        mProxyServerSocket = new ServerSocket(0, 1, InetAddress.getByName(LOCAL_HOST));
        mProxyServerPort = mProxyServerSocket.getLocalPort();
    }

    public String getServerInfo() {
        return String.format("http://%s:%d", LOCAL_HOST, mProxyServerPort);
    }

    @Override
    public void run() {
        while (mStartProxy) {
            try {
                // Blocks until a client connects; once stopProxyServer closes the socket, this
                // throws, the exception is ignored and the loop condition ends the thread.
                Socket connectedSocket = mProxyServerSocket.accept();
                // Checked again because the flag may have been cleared while accept was blocked,
                // in which case the new connection is closed unused.
                if (mStartProxy) {
                    mProxyAgent = new ProxyAgent(connectedSocket);
                    mProxyAgent.start();

                    // Counts 100, 99, … 0 and then starts again, so the 101st connection resets
                    // the value to 100.
                    if (mConnectMax == 0)
                        mConnectMax = 100;
                    else
                        mConnectMax--;
                } else
                    connectedSocket.close();
            } catch (IOException e) {
            }
        }
    }

    public void stopProxyServer() {
        // The flag is cleared before the socket is closed, so the accept loop sees false as soon
        // as accept is woken by the close.
        mStartProxy = false;

        try {
            if (mProxyServerSocket != null) {
                mProxyServerSocket.close();
                mProxyServerSocket = null;
            }
        } catch (IOException e) {
        } finally {
            try {
                if (mProxyServerSocket != null) {
                    mProxyServerSocket.close();
                    mProxyServerSocket = null;
                }
            } catch (Exception e) {
            }
        }
    }

    private class ProxyAgent extends Thread {
        private Socket mAgentSocket;
        private HttpParser.ProxyRequest httpRequest;
        private HttpParser httpParser;
        private long urlsize;
        private FTPClient mFtpClient;
        private InputStream mInputStreamFtp;

        public ProxyAgent(Socket socket) {
            mAgentSocket = socket;
        }

        /**
         * Replaces any earlier client with a fresh one and returns true only if the server's
         * greeting is a positive reply and login succeeds; any exception gives false.
         */
        private boolean connectFtpSite() {
            boolean isSuccess = false;
            try {
                if (mFtpClient != null && mFtpClient.isConnected()) {
                    mFtpClient.disconnect();
                }

                mFtpClient = new FTPClient();
                mFtpClient.setControlEncoding(mFtpSite.mSiteEncoding);
                mFtpClient.setAutodetectUTF8(true);
                mFtpClient.setBufferSize(1024 * 1024);
                mFtpClient.setConnectTimeout(CONNECTION_TIMEOUT);
                mFtpClient.connect(mFtpSite.mSiteAddr, mFtpSite.mSitePort);
                if (FTPReply.isPositiveCompletion(mFtpClient.getReplyCode())) {
                    mFtpClient.setFileType(FTP.BINARY_FILE_TYPE);

                    // Active or passive data connections follow the site's setting and must be
                    // chosen before any transfer is started.
                    if (mFtpSite.mIsActiveMode) {
                        mFtpClient.enterLocalActiveMode();
                    } else {
                        mFtpClient.enterLocalPassiveMode();
                    }

                    isSuccess = mFtpClient.login(mFtpSite.mUsername, mFtpSite.mPassword);
                    mFtpClient.setFileType(FTP.BINARY_FILE_TYPE);
                } else {
                    mFtpClient.disconnect();
                }

                mFtpClient.setSoTimeout(CONNECTION_TIMEOUT);
            } catch (Exception e) {
            }
            return isSuccess;
        }

        /**
         * Closing the client socket first stops any further writes to it; the FTP transfer is then
         * aborted and the control connection dropped, and all errors are ignored so this can run
         * from finally blocks.
         */
        public void closeSockets() {
            try {
                if (mAgentSocket != null) {
                    mAgentSocket.close();
                    mAgentSocket = null;
                }

                if (mInputStreamFtp != null) {
                    try {
                        mFtpClient.abort();
                    } catch (Exception e) {
                        mFtpClient.disconnect();
                    }
                    int replay = mFtpClient.getReplyCode();
                    // After an abort, 426 (transfer aborted) or 226 (transfer complete) means the
                    // server has closed the transfer, so its pending reply is consumed; any other
                    // code leaves the data stream to be closed directly.
                    if (replay == 426 || replay == 226) {
                        mFtpClient.completePendingCommand();
                    } else {
                        mInputStreamFtp.close();
                    }

                    mInputStreamFtp = null;
                }
            } catch (Exception e) {
            }

            try {
                if (mFtpClient != null && mFtpClient.isConnected()) {
                    mFtpClient.disconnect();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void run() {
            StringBuffer strResponseHeader = new StringBuffer();
            byte[] byteBuf = new byte[1024];
            // Request chunks are read into the 1024-byte buffer; file data is copied in chunks of
            // up to 72400 bytes.
            byte[] ftpBuf = new byte[724 * 100];
            long fileBytePos = 0;
            urlsize = 0;

            httpParser = new HttpParser(mFtpSite.mSiteAddr, -1, LOCAL_HOST, mProxyServerPort);
            try {
                // Reads the request in chunks until the parser returns a request body; end of
                // stream before that leaves httpRequest null and the client gets 404.
                while (true) {
					/* 요청 메시지를 읽기 위한 버퍼 설정 */
                    int dataLength = mAgentSocket.getInputStream().read(byteBuf);

                    if (dataLength == -1) {
                        break;
                    }

					/* 최초 recv일 경우는 Request Header및 Body를 분리함 */
                    byte[] requestBody = httpParser.getRequestBody(byteBuf, dataLength);
                    if (requestBody != null) {
						/* 음악 파일에 대한 각종 정보 */
                        httpRequest = httpParser.getProxyRequest(requestBody, urlsize);
                        break;
                    }
                }

                if (httpRequest == null) {
                    sendResponseMessage("404 Not Found");
                    return;
                } else {
                    String remoteAddress;
                    try {
                        remoteAddress = getRemotePathFromRequest(httpRequest);
                        try {
                            // http 한글주소 처리
                            remoteAddress = URLDecoder.decode(remoteAddress, "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                            sendResponseMessage("400 Bad Request");
                            return;
                        }
                    } catch (Exception e) {
                        sendResponseMessage("500 Internal Server Error");
                        return;
                    }

                    // The decoded path is sent as text on the FTP control connection, where a CR,
                    // LF or NUL would break the command line, so such paths are refused.
                    if (remoteAddress.indexOf('\r') >= 0 || remoteAddress.indexOf('\n') >= 0
                            || remoteAddress.indexOf('\0') >= 0) {
                        sendResponseMessage("400 Bad Request");
                        return;
                    }

                    // Tries to connect twice before answering 400.
                    if (mFtpClient == null || !mFtpClient.isConnected()) {
                        if (!connectFtpSite()) {
                            if (!connectFtpSite()) {
                                sendResponseMessage("400 Bad Request");
                                return;
                            }
                        }
                    }

                    try {
                        // The size is looked up only once per agent; "/music/a.mp3" splits into
                        // the directory "/music/" and the name "a.mp3", and a path without a slash
                        // gives an empty directory.
                        if (urlsize == 0) {
                            int endCharacter = remoteAddress.lastIndexOf("/") + 1;
                            String dirPath = remoteAddress.substring(0, endCharacter);
                            String fileName = remoteAddress.substring(endCharacter);

                            mFtpClient.changeWorkingDirectory(dirPath);
                            FTPFile[] files = mFtpClient.listFiles(fileName);

                            if (files.length == 1 && files[0].isFile()) {
                                urlsize = files[0].getSize();
                            }

                            // If the listing did not give exactly one regular file, SIZE is used
                            // instead; a reply "213 12345" yields 12345, and any other reply code
                            // gives 404.
                            if (urlsize == 0) {
                                mFtpClient.sendCommand("SIZE " + fileName);
                                if (mFtpClient.getReplyCode() != 213) {
                                    sendResponseMessage("404 Not Found");
                                    return;
                                } else {
                                    urlsize = Long.parseLong(mFtpClient.getReplyString().replaceFirst("213 ", "").replace("\r\n", ""));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failed lookup is not fatal; the transfer below is still tried with
                        // whatever size was found.
                        mInputStreamFtp = null;
                    }

                    try {
                        // Hands the now-known size to the parser before the range fields of the
                        // request are read.
                        httpParser.getProxyRequest(httpRequest, urlsize);

                        if (httpRequest._rangePosition > 0) {
                            // The restart offset makes the following RETR start at the requested
                            // byte instead of at the file's start.
                            mFtpClient.setRestartOffset(httpRequest._rangePosition);
                        }

                        if (httpRequest._rangePosition > 0) {
                            mFtpClient.setRestartOffset(httpRequest._rangePosition);
                        }

                        int endCharacter = remoteAddress.lastIndexOf("/") + 1;
                        String dirPath = remoteAddress.substring(0, endCharacter);
                        String fileName = remoteAddress.substring(endCharacter);

                        mFtpClient.changeWorkingDirectory(dirPath);
                        // If the server refuses the transfer this can be null, and then only the
                        // headers are sent.
                        mInputStreamFtp = mFtpClient.retrieveFileStream(fileName);

                        // With a size of 1000 and a range start of 200 this sends Content-Length
                        // 800 and "Content-Range: bytes 200-999/1000".
                        if (httpRequest._rangePosition > 0 || httpRequest._overRange) {
                            strResponseHeader.append("HTTP/1.1 206 Partial Content\r\n");
                            strResponseHeader.append("Accept-Ranges: bytes\r\n");
                            strResponseHeader.append("Content-Length: ");
                            strResponseHeader.append(Long.toString(urlsize - httpRequest._rangePosition));
                            strResponseHeader.append("\r\nContent-Range: bytes ");
                            strResponseHeader.append(Long.toString(httpRequest._rangePosition));
                            strResponseHeader.append("-");
                            strResponseHeader.append(Long.toString(urlsize - 1));
                            strResponseHeader.append("/");
                            strResponseHeader.append(urlsize);

                            // Keep-Alive headers are added only when the request text contains
                            // "Keep-Alive".
                            if (httpRequest._body.contains("Keep-Alive")) {
                                strResponseHeader.append("\r\nKeep-Alive: ");
                                strResponseHeader.append("timeout=5, max=").append(mConnectMax);
                                strResponseHeader.append("\r\nConnection: Keep-Alive");
                            }

                            strResponseHeader.append("\r\nContent-Type: application/octet-stream\r\n");
                            strResponseHeader.append("\r\n");
                        } else {
                            // A request without a range gets the whole file with its full size and
                            // an attachment disposition.
                            strResponseHeader.append("HTTP/1.1 200 OK\r\n");
                            strResponseHeader.append("Accept-Ranges: bytes\r\n");
                            strResponseHeader.append("Content-Length: ");
                            strResponseHeader.append(Long.toString(urlsize));
                            if (httpRequest._body.contains("Keep-Alive")) {
                                strResponseHeader.append("\r\nKeep-Alive: ");
                                strResponseHeader.append("timeout=5, max=").append(mConnectMax);
                                strResponseHeader.append("\r\nConnection: Keep-Alive");
                            }
                            strResponseHeader.append("\r\nContent-Disposition: attachment");
                            strResponseHeader.append("\r\nContent-Type: application/octet-stream\r\n");

                            strResponseHeader.append("\r\n");
                        }
                        String strResponse = strResponseHeader.toString();
                        // The header holds only ASCII, so its string length equals its byte count.
                        mAgentSocket.getOutputStream().write(strResponse.getBytes(), 0, strResponse.length());

                        long dataPos = 0;
                        // Copies until the FTP stream reports end of file; fileBytePos counts
                        // chunks, not bytes.
                        while (mInputStreamFtp != null) {
                            int count = mInputStreamFtp.read(ftpBuf);
                            if (count == -1) {
                                break;
                            }

                            dataPos = fileBytePos % 10000;

                            mAgentSocket.getOutputStream().write(ftpBuf, 0, count);

                            fileBytePos++;
                        }

                        mAgentSocket.getOutputStream().flush();
                    } catch (Exception e) {
                        // Any failure while opening or copying the file is answered with 500.
                        sendResponseMessage("500 Internal Server Error");
                    }
                }
            } catch (IOException e) {
                sendResponseMessage("500 Internal Server Error");
            } finally {
                // Runs on every exit, including the early returns, so the client socket and the
                // FTP session are always released.
                closeSockets();
            }
        }

        /**
         * Sends only a status line and a content type with no body or length; if the write fails,
         * both connections are closed at once.
         */
        private void sendResponseMessage(String strErrorCode) {
            StringBuffer strResponseHeader = new StringBuffer();
            strResponseHeader.append("HTTP/1.1 ");
            strResponseHeader.append(strErrorCode);
            strResponseHeader.append("\r\nContent-Type: text/html;charset=utf-8\r\n\r\n");
            String strResponse = strResponseHeader.toString();

            try {
                mAgentSocket.getOutputStream().write(strResponse.getBytes(), 0, strResponse.length());
            } catch (IOException e) {
                closeSockets();
            }
        }

        /**
         * Takes the text between "GET" and "HTTP" on the first request line, so "GET /music/a.mp3
         * HTTP/1.1" gives "/music/a.mp3"; without "HTTP" the substring call throws and run answers
         * 500.
         */
        private String getRemotePathFromRequest(HttpParser.ProxyRequest httpRequest) {
            String path;
            String[] requestParam = httpRequest._body.split("\\n");

            int startCharacter = requestParam[0].indexOf("GET") + 3;
            int endCharacter = requestParam[0].indexOf("HTTP");
            path = requestParam[0].substring(startCharacter, endCharacter).trim();

            return path;
        }
    }
}
