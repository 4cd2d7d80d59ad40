/*
 * Romanizes Korean text one precomposed syllable at a time and copies every other character
 * unchanged. convertRomanString walks the input and passes each syllable, with its neighbouring
 * characters, to convertHangul2Roman. That method decodes the syllable and its neighbours into
 * initial, vowel and final indices through getHangulCode, which writes the shared mChosung,
 * mJungsung and mJongsung fields, so each result must be read before the next decode. Where a
 * final consonant meets the next initial, the pair is looked up in jaeumdonghwa_always and the
 * rewritten jamo are mapped back to indices before the three roman tables are joined.
 */
package com.solnezo.gomaudio.synclyrics;

import java.util.HashMap;

public class Hangul2Roman {
	
	/**
	 * Roman spellings of the 19 initial consonants, indexed like order_chosung; entry 11 (ㅇ) is
	 * empty, so a silent initial adds no letter.
	 */
	private static final String[] cho_sung_roman_string = new String [] {
        "g","kk","n","d","tt","r","m","b","pp","s","ss","","j","jj","ch","k","t","p","h"
	};

    private static final String[] jung_sung_roman_string = new String [] {
        "a","ae","ya","yae","eo","e","yeo","ye","o","wa","wae","oe",
        "yo","u","wo","we","wi","yu","eu","ui","i"
    };

    /**
     * Roman spellings of the 28 final slots, indexed like order_jongsung; slot 0 means no final
     * and adds nothing, slot 4 (ㄴ) gives "n" and slot 21 (ㅇ) gives "ng".
     */
    private static final String[] jong_sung_roman_string = new String [] {
        ""	// 0
        ,"k"	// 1
        ,"k"	// 2
        ,"k"	// 3
        ,"n"	// 4
        ,"n"	// 5
        ,"n"	// 6
        ,"t"	// 7
        ,"l"	// 8
        ,"k"	// 9
        ,"m"	// 10
        ,"p"	// 11
        ,"t"	// 12
        ,"t"	// 13
        ,"p"		// 14
        ,"l"		// 15
        ,"m"		// 16
        ,"p"		// 17
        ,"p"		// 18
        ,"t"		// 19
        ,"t"		// 20
        ,"ng"	// 21
        ,"t"		// 22
        ,"t"		// 23
        ,"k"		// 24
        ,"t"		// 25
        ,"p"		// 26
        ,""		// 27
	};
	
	/**
	 * Keys are a previous syllable's final jamo followed by the next syllable's initial jamo; in
	 * the value, the first character replaces the final and the second replaces the initial. A
	 * leading space matches order_jongsung[0], so the final is dropped and its sound moves to the
	 * next syllable, as with "ㄱㅇ" to " ㄱ".
	 */
	private static HashMap<String, String> jaeumdonghwa_always = new HashMap<String, String>() {{
		put("ㄱㄴ", "ㅇㄴ");
		put("ㄱㄹ", "ㅇㄴ");
		put("ㄱㅁ", "ㅇㅁ");
		put("ㄱㅇ", " ㄱ");
		put("ㄱㅎ", " ㅋ");
		put("ㄲㄴ", "ㅇㄴ");
		put("ㄲㄹ", "ㅇㄴ");
		put("ㄲㅁ", "ㅇㅁ");
		put("ㄲㅇ", " ㄲ");
		put("ㄳㅇ", "ㄱㅅ");
		put("ㄴㄱ", "ㅇㄱ");
		put("ㄴㅁ", "ㅁㅁ");
		put("ㄴㅂ", "ㅁㅂ");
		put("ㄴㄹ", "ㄹㄹ");
		put("ㄴㅍ", "ㅁㅍ");
		put("ㄴㅋ", "ㅇㅋ");
		put("ㄵㄱ", "ㄴㄲ");
		put("ㄵㄷ", "ㄴㄸ");
		put("ㄵㄹ", "ㄹㄹ");
		put("ㄵㅂ", "ㄴㅃ");
		put("ㄵㅅ", "ㄴㅆ");
		put("ㄵㅇ", "ㄴㅈ");
		put("ㄵㅈ", "ㄴㅉ");
		put("ㄵㅋ", "ㅇㅋ");
		put("ㄵㅎ", "ㄴㅊ");
		put("ㄶㄱ", "ㄴㅋ");
		put("ㄶㄷ", "ㄴㅌ");
		put("ㄶㄹ", "ㄹㄹ");
		put("ㄶㅂ", "ㄴㅍ");
		put("ㄶㅈ", "ㄴㅊ");
		put("ㄷㄴ", "ㄴㄴ");
		put("ㄷㄹ", "ㄴㄴ");
		put("ㄷㅁ", "ㅁㅁ");
		put("ㄷㅂ", "ㅂㅂ");
		put("ㄷㅇ", " ㄷ");
		put("ㄹㄴ", "ㄹㄹ");
		put("ㄹㅇ", " ㄹ");
		put("ㄺㄴ", "ㄹㄹ");
		put("ㄺㅇ", "ㄹㄱ");
		put("ㄻㄴ", "ㅁㄴ");
		put("ㄻㅇ", "ㄹㅁ");
		put("ㄼㄴ", "ㅁㄴ");
		put("ㄼㅇ", "ㄹㅂ");
		put("ㄽㄴ", "ㄴㄴ");
		put("ㄽㅇ", "ㄹㅅ");
		put("ㄾㄴ", "ㄷㄴ");
		put("ㄾㅇ", "ㄹㅌ");
		put("ㄿㄴ", "ㅁㄴ");
		put("ㄿㅇ", "ㄹㅍ");
		put("ㅀㄴ", "ㄴㄴ");
		put("ㅀㅇ", " ㄹ");
		put("ㅁㄹ", "ㅁㄴ");
		put("ㅂㄴ", "ㅁㄴ");
		put("ㅂㄹ", "ㅁㄴ");
		put("ㅂㅁ", "ㅁㅁ");
		put("ㅂㅇ", " ㅂ");
		put("ㅂㅎ", " ㅍ");
		put("ㅄㄴ", "ㅁㄴ");
		put("ㅄㄹ", "ㅁㄴ");
		put("ㅄㄹ", "ㅁㄴ");
		put("ㅄㅁ", "ㅁㅁ");
		put("ㅄㅇ", "ㅂㅅ");
		put("ㅅㄴ", "ㄴㄴ");
		put("ㅅㄹ", "ㄴㄴ");
		put("ㅅㅁ", "ㅁㅁ");
		put("ㅅㅂ", "ㅂㅂ");
		put("ㅅㅇ", " ㅅ");
		put("ㅆㄴ", "ㄴㄴ");
		put("ㅆㄹ", "ㄴㄴ");
		put("ㅆㅁ", "ㅁㅁ");
		put("ㅆㅂ", "ㅂㅂ");
		put("ㅆㅇ", " ㅆ");
		put("ㅇㄹ", "ㅇㄴ");
		put("ㅈㅇ", " ㅈ");
		put("ㅊㅇ", " ㅊ");
		put("ㅋㅇ", " ㅋ");
		put("ㅌㅇ", " ㅌ");
		put("ㅍㅇ", " ㅍ");
		put("ㅎㄱ", " ㅋ");
		put("ㅎㄷ", " ㅌ");
		put("ㅎㅈ", " ㅊ");
	}};
    
    private static String[] order_chosung = new String [] {
        "ㄱ","ㄲ","ㄴ","ㄷ","ㄸ","ㄹ","ㅁ","ㅂ","ㅃ","ㅅ","ㅆ","ㅇ","ㅈ","ㅉ","ㅊ","ㅋ","ㅌ","ㅍ","ㅎ"
    };

    private static String[] order_junsung = new String [] {
        "ㅏ","ㅐ","ㅑ","ㅒ","ㅓ","ㅔ","ㅕ","ㅖ","ㅗ","ㅘ","ㅙ","ㅚ",
        "ㅛ","ㅜ","ㅝ","ㅞ","ㅟ","ㅠ","ㅡ","ㅢ","ㅣ"
        };

    /**
     * Slot 0 is a space, which lets a space in a jaeumdonghwa_always value resolve to the no-final
     * index.
     */
    private static String[] order_jongsung = new String [] {
        " ","ㄱ","ㄲ","ㄳ","ㄴ","ㄵ","ㄶ","ㄷ","ㄹ","ㄺ","ㄻ","ㄼ","ㄽ","ㄾ",
        "ㄿ","ㅀ","ㅁ","ㅂ","ㅄ","ㅅ","ㅆ","ㅇ","ㅈ","ㅊ","ㅋ","ㅌ","ㅍ","ㅎ"
        };
    
    /**
     * Scratch results of the latest getHangulCode call, overwritten on every call and set to 0xFF
     * for non-syllables.
     */
    private int mChosung;
    private int mJungsung;
    private int mJongsung;
    
    // Hangul Compatibility Jamo
    private boolean isHangulCompatibilityJamo(char c) {
        return (c >= 0x3131 && c <= 0x318E) ? true : false;
    }
    
    // Hangul Jamo
    private boolean isHangulJamo(char c) {
    	return ((c >= 0x1100 && c <= 0x1159) || (c >= 0x1161 && c <= 0x11A2) || (c >= 0x11A8 && c <= 0x11F9)) ? true : false;
    }

    // Hangul Syllables
    private boolean isHangulSyllables(char c) {
        return (c >= 0xAC00 && c <= 0xD7A3) ? true : false;
    }
    
    /**
     * Only precomposed syllables U+AC00 to U+D7A3 count, so standalone jamo are copied through
     * unchanged by convertRomanString.
     */
    public boolean isHangul(char c) {
    	return isHangulSyllables(c);
    }
    
    // input String Text -> result Roman String
    public String convertRomanString( String source ) {
        
        long lSize = source.length();

        StringBuffer sbWord = new StringBuffer();

        // prevChar stays 0 for the first character, which is not a syllable, so no final-initial
        // rule applies there.
        char prevChar = (char) 0;
        char lastChar = (char) 0;

        for ( int i = 0 ; i < lSize ; i++ )
        {
        	char currentChar = source.charAt(i);
            
            // 한글 입력값 아니면 편입처리
            if ( isHangul(currentChar) == false )
            {
                sbWord.append(currentChar);
                continue;
            }
            
            // Neighbours are raw characters, so a space or punctuation between two syllables stops
            // the rules across it.
            if(i > 0) {
                prevChar = source.charAt(i-1);
            }
            if((i+1) < lSize) {
                lastChar = source.charAt(i+1);
            }
            else {
                // Reset at the end of input so the lookahead from the previous iteration is not
                // reused.
                lastChar = (char) 0;
            }
            
            // 한글 로마자 컨버팅
            String romanString = convertHangul2Roman(prevChar, currentChar, lastChar);
            
            if(romanString == null)
                continue;
            
            if(!romanString.equals("")) {
                sbWord.append(romanString);
            }
        }
        
        // A final next to a doubled initial can give three identical letters: 박 then 까 gives "bak"
        // + "kka" = "bakkka", which becomes "bakka".
        return sbWord.toString().replaceAll("kkk", "kk").replaceAll("ppp", "pp").replaceAll("ttt", "tt");
    }

    // 한글 여부 및 초성, 중성, 종성 추출
    private boolean getHangulCode(char hangul) {
    	if(isHangul(hangul) == false) {
            mChosung = 0xFF;
            mJungsung = 0xFF;
            mJongsung = 0xFF;
            return false;
    	}

        // 초성/중성/ 종성 구분
        int unicode = (int) (hangul  - 0xAC00);
        int onset = unicode % 28;
        unicode = (int) (unicode / 28);
        int nucleus = unicode % 21;
        int coda = (int) (unicode / 21);

        mChosung = coda;
        mJungsung = nucleus;
        mJongsung = onset;
        
        return true;
    }

    // (한글) -> (영어)로 변환하기
    private String convertHangul2Roman( char prevChar, char currentChar, char lastChar) {
        
    	boolean hasPrevHangul = isHangul(prevChar);
        boolean hasLastHangul = isHangul(lastChar);
        
        // 현재 글자가 한글이면 호출(한글 받침 및 초성,중성,종성 값 추출) )
        if(getHangulCode(currentChar) == false) {
    		return null;
    	}
        
        int currChosungIdx = mChosung;
        int currJungsungIdx = mJungsung;
        int currJongsungIdx = mJongsung;
		
        // 0xFF marks a missing neighbour and turns off the matching rule below.
        int prevJongsungIdx = 0xFF;
        int lastChosungIdx = 0xFF;
        
        if(hasPrevHangul == true) {
            // 앞의 글자가 한글이면 받침값을 추출
        	getHangulCode(prevChar);
            prevJongsungIdx = this.mJongsung;
        }
        
        if(hasLastHangul == true) {
            // 뒤의 글자가 한글이면 초성값을 추출
        	getHangulCode(lastChar);
            lastChosungIdx = mChosung;
        }

        // 글자의 위치에 따른 한글의 음가 변동 - 1
        if( prevJongsungIdx != 0xFF && currChosungIdx != 0xFF )
        {
            String key = order_jongsung[prevJongsungIdx] + order_chosung[currChosungIdx];
            String jong_to_cho = jaeumdonghwa_always.get(key);
            if( jong_to_cho != null)
            {
                // 찾은 자모의 현재글자의 초성을 구한다.
            	currChosungIdx = getJaeumdonghwaCurrent_Chosung( jong_to_cho.substring(1,2) );
            }
        }

        // 글자의 위치에 따른 한글의 음가 변동 - 2
        if( currJongsungIdx != 0xFF && lastChosungIdx != 0xFF )
        {
            String key = order_jongsung[currJongsungIdx] + order_chosung[lastChosungIdx];
            String cho_to_jong = jaeumdonghwa_always.get(key);
            if( cho_to_jong != null)
            {
                // 찾은 자모의 현재글자의 종성을 구한다.
            	currJongsungIdx = getJaeumdonghwaPrevJongsung( cho_to_jong.substring(0,1) );
            }
        }
 
        // Both rules change only local copies; each neighbour applies the mirror rule on its own
        // turn, so a pair is rewritten from both sides.
        String choRoman = cho_sung_roman_string[currChosungIdx];
        String jongRoman = jong_sung_roman_string[currJongsungIdx]; 
        
        return choRoman+jung_sung_roman_string[currJungsungIdx]+jongRoman;
    }

    // 자모에 해당하는 종성 위치를 구한다 (없으면 종성 목록의 길이)
    private int getJaeumdonghwaPrevJongsung( String maxChosung )
    {
        int listSize = order_jongsung.length;

        int cho;
        for(cho=0 ; cho < listSize ; cho++) {        
            if(order_jongsung[cho].equals(maxChosung)) return cho; 
        }
        return cho;
    }

    // 자모에 해당하는 초성 위치를 구한다
    private int getJaeumdonghwaCurrent_Chosung( String maxJongsung )
    {
        int listSize = order_jongsung.length;
        
        int cho;
        for(cho=0 ; cho < listSize ; cho++) {
           if(order_chosung[cho].equals(maxJongsung)) return cho;
        }

        return cho;
    }
}
