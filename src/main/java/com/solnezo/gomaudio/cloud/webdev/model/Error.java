package com.solnezo.gomaudio.cloud.webdev.model;

/**
 * Every Response starts with one of these, so its presence alone says nothing about a failure.
 */
public class Error {
    /*
     * 
     * "error" 태그 부분 입니다.
     * 
     */
    // 클래스 태그가 일단은 빈 태그이므로 클래스만 만들어 놓습니다.
    public Error() {
    }
}
