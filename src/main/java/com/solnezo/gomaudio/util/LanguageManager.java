/*
 * Fetches an XML document from a URL on a background thread and reads the text of its country
 * element into a LanguageData, which goes to one registered listener. check stores the URL and
 * starts a new LanguageCheckTask. The task opens the connection, runs a SAX parse with
 * DataHandler, and then calls onCheckComplete or onException. The listener runs on that worker
 * thread and is called only if it was set before the task finished.
 */
package com.solnezo.gomaudio.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 다국어 지원 매니져
 */
public class LanguageManager {

    public interface OnCompleteLinstener {
        public void onCheckComplete(LanguageData langData);
        public void onException();
    }

    public class LanguageData{

        private String country;

        public LanguageData(){
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }

    private OnCompleteLinstener mCompleteLinstener;

    private LanguageCheckTask mLanguageCheckTask; //언어정보체크쓰레드
    private String mUpdateUrl;

    private Context mContext;

    public LanguageManager(Context context) {
        mContext = context;
    }

    /**
     * A null or blank URL returns at once, starting no task and calling no listener.
     */
    public void check(String url) {

        // URL 정보
        if (url == null || url.trim().length() == 0) {
            return;
        }

        mUpdateUrl = url;

        // 언어 정보 체크 쓰레드
        mLanguageCheckTask = new LanguageCheckTask();
        // Each call starts a new thread and keeps only the newest one in mLanguageCheckTask.
        mLanguageCheckTask.start();
    }

    /**
     * Sends an interrupt to the most recently started task; when no task was ever started, it does
     * nothing.
     */
    public void cancel() {
        if (mLanguageCheckTask != null) {
            mLanguageCheckTask.interrupt();
        }
    }

    public void setOnCompleteListener(OnCompleteLinstener linstener) {
        mCompleteLinstener = linstener;
    }

    // 언어 정보 체크 후 결과 전달
    private class LanguageCheckTask extends Thread {

        private LanguageData languageData;

        @Override
        public void run() {

            super.run();

            boolean isSuccess = false;

            try {

                // 언어 정보 url 접근
                URL url = new URL(mUpdateUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // Connecting and reading each time out after 3000 ms, and the resulting exception
                // leads to onException.
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.setReadTimeout(3000);

                // 파서
                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                // Namespace-aware, so the handler's localName carries the element name.
                parserFactory.setNamespaceAware(true);
                SAXParser parser = parserFactory.newSAXParser();
                DataHandler dataHandler = new DataHandler();
                XMLReader reader = parser.getXMLReader();

                // 외부 엔티티는 읽지 않는다.
                reader.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        // Every external entity resolves to empty input, so the parser fetches
                        // nothing beyond the URL itself.
                        return new InputSource(new StringReader(""));
                    }
                });
                reader.setContentHandler(dataHandler);
                reader.parse(new InputSource(new BufferedInputStream(httpURLConnection.getInputStream()) ));

                // 데이터 전달
                languageData = dataHandler.getData();
                isSuccess = true;

            }
            catch (Exception e) {
                // 예외 처리 지점
            }

            // 결과 전달
            if (mCompleteLinstener != null) {

                // Failure covers any exception, and also a document with no ROOT element, for
                // which getData returns null.
                if (isSuccess && languageData != null) {
                    // 검사 성공
                    mCompleteLinstener.onCheckComplete(languageData);
                }
                else {
                    // 검사 실패
                    mCompleteLinstener.onException();
                }
            }
        }
    }

    private class DataHandler extends DefaultHandler {

        /**
         * Exists only after a ROOT start tag has been seen; country end tags that come before it
         * are ignored.
         */
        private LanguageData languageData;
        private String country;

        /**
         * Set on each start tag and cleared after the first text chunk, so country holds only the
         * first text after the latest start tag; "<country>US</country>" leaves "US".
         */
        private boolean isElement;

        public DataHandler() {

        }

        public LanguageData getData() {

            return languageData;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // 태그 시작 지점

            isElement = true;

            if (localName.equals("ROOT")) {
                languageData = new LanguageData();
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {

            isElement = false;

            // 태그 종료 지점
            if (languageData == null) {
                return;
            }

            // 각 태그 별로 데이터를 결합한다.

            if (localName.equals("country")) {
                languageData.setCountry(country);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {

            if (!isElement) {
                return;
            }


            // When a text run is split across several characters calls, only its first piece is
            // kept.
            country = new String(ch, start, length);
            isElement = false;
        }
    }
}
