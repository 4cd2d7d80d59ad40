/*
 * Holds a fixed table of language names paired with two-letter codes and answers lookups by table
 * position. getLanguageIndex turns a code into a position. getLanguageName and getLanguageCode
 * turn a position back into a column value, and the two list methods copy one column in table
 * order, so list positions match the indices the other methods use.
 */
package com.solnezo.gomaudio.synclyrics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageList {
	
	/**
	 * Each row is {display name, code}; the name methods read column 0 and the code methods read
	 * column 1, and a row's position is its index in every method.
	 */
	public static String[][] LANGUAGES = {
		{"Korean", "KO"},
		{"English", "EN"},
		{"Japanese", "JA"},
		{"Chinese", "ZH"},
		{"Twi", "TW"},	
		{"Thai", "TH"},
		{"Russian", "RU"},
		{"Spanish", "ES"},
		{"Abkhazian", "AB"},
		{"Afar", "AA"},
		{"Afrikaans", "AF"},
		{"Albanian", "SQ"},
		{"Amharic", "AM"},
		{"Arabic", "AR"},
		{"Armenian", "HY"},
		{"Assamese", "AS"},
		{"Aymara", "AY"},
		{"Azerbaijani", "AZ"},
		{"Bashkir", "BA"},
		{"Basque", "EU"},
		{"Bengali, Bangla", "BN"},
		{"Bhutani", "DZ"},
		{"Bihari", "DH"},
		{"Bislama", "BI"},
		{"Breton", "BR"},
		{"Bulgarian", "BG"},
		{"Burmese", "MY"},
		{"Byelorussian", "BE"},
		{"Cambodian", "KM"},
		{"Catalan", "CA"},
		{"Corsican", "CO"},
		{"Croatian", "HR"},
		{"Czech", "CS"},
		{"Danish", "DA"},
		{"Dutch", "NL"},
		{"Esperanto", "EO"},
		{"Estonian", "ET"},
		{"Faeroese", "FO"},
		{"Fiji", "FJ"},
		{"Finnish", "FI"},
		{"French", "FR"},
		{"Frisian", "FY"},
		{"Gaelic (Scots Gaelic)", "GD"},
		{"Galician", "GL"},
		{"Georgian", "KA"},
		{"German", "DE"},
		{"Greek", "EL"},
		{"Greenlandic", "KL"},
		{"Guarani", "GN"},
		{"Gujarati", "GU"},
		{"Hausa", "HA"},
		{"Hebrew", "IW"},
		{"Hindi", "HI"},
		{"Hungarian", "HU"},
		{"Icelandic", "IS"},
		{"Indonesian", "IN"},
		{"Interlingua", "IA"},
		{"Interlingue", "IE"},
		{"Inupiak", "IK"},
		{"Irish", "GA"},
		{"Italian", "IT"},
		{"Javanese", "JW"},
		{"Kannada", "KN"},
		{"Kashmiri", "KS"},
		{"Kazakh", "KK"},
		{"Kinyarwanda", "RW"},
		{"Kirghiz", "KY"},
		{"Kirundi", "RN"},
		{"Kurdish", "KU"},
		{"Laothian", "LO"},
		{"Latin", "LA"},
		{"Latvian, Lettish", "LV"},
		{"Lingala", "LN"},
		{"Lithuanian", "LT"},
		{"Macedonian", "MK"},
		{"Malagasy", "MG"},
		{"Malay", "MS"},
		{"Malayalam", "ML"},
		{"Maltese", "MT"},
		{"Maori", "MI"},
		{"Marathi", "MR"},
		{"Moldavian", "MO"},
		{"Mongolian", "MN"},
		{"Nauru", "NA"},
		{"Nepali", "NE"},
		{"Norwegian", "NO"},
		{"Occitan", "OC"},
		{"Oriya", "OR"},
		{"Oromo, Afan", "OM"},
		{"Pashto, Pushto", "PS"},
		{"Persian", "FA"},
		{"Polish", "PL"},
		{"Portuguese", "PT"},
		{"Punjabi", "PA"},
		{"Quechua", "QU"},
		{"Rhaeto-Romance", "RM"},
		{"Romanian", "RO"},
		{"Samoan", "SM"},
		{"Sangro", "SG"},
		{"Sanskrit", "SA"},
		{"Serbian", "SR"},
		{"Serbo-Croatian", "SH"},
		{"Sesotho", "ST"},
		{"Setswana", "TN"},
		{"Shona", "SN"},
		{"Sindhi", "SD"},
		{"Singhalese", "SI"},
		{"Siswati", "SS"},
		{"Slovak", "SK"},
		{"Slovenian", "SL"},
		{"Somali", "SO"},
		{"Sudanese", "SU"},
		{"Swahili", "SW"},
		{"Swedish", "SV"},
		{"Tagalog", "TL"},
		{"Tajik", "TG"},
		{"Tamil", "TA"},
		{"Tatar", "TT"},
		{"Tegulu", "TE"},
		{"Tibetan", "BO"},
		{"Tigrinya", "TI"},
		{"Tonga", "TO"},
		{"Tsonga", "TS"},
		{"Turkish", "TR"},
		{"Turkmen", "TK"},
		{"Ukrainian", "UK"},
		{"Urdu", "UR"},
		{"Uzbek", "UZ"},
		{"Vietnamese", "VI"},
		{"Volapuk", "VO"},
		{"Welsh", "CY"},
		{"Wolof", "WO"},
		{"Xhosa", "XH"},
		{"Yiddish", "JI"},
		{"Yoruba", "YO"},
		{"Zulu", "ZU"},
	};

	/**
	 * Compares both codes lowercased and returns the first matching row, so "ko" and "KO" both
	 * give 0; null, empty or unknown codes give -1.
	 */
	public static int getLanguageIndex(String code) {
		int index = -1;
		
		if(!TextUtils.isEmpty(code)) {
			int count = LANGUAGES.length;
			for(int i=0; i<count; i++) {
				if(LANGUAGES[i][1].toLowerCase().equals(code.toLowerCase())) {
					index = i;
					break;
				}
			}
		}
		
		return index;
	}

	public static String getLanguageCode(int index) {
		String code = null;

		// Indices outside 0 to LANGUAGES.length - 1, including the -1 from getLanguageIndex, give
		// null instead of throwing.
		if((index >= 0) && (LANGUAGES.length > index)){
			code = LANGUAGES[index][1];
		}
				
		return code;
	}
	
	public static String getLanguageName(int index) {
		String name = null;

		// Same bounds rule as getLanguageCode, reading the name column instead.
		if((index >= 0) && (LANGUAGES.length > index)){
			name = LANGUAGES[index][0];
		}
				
		return name;
	}
	
	/**
	 * Builds a new list on every call, so adding to or removing from it leaves LANGUAGES as it is.
	 */
	public static List<String> getLanguageCodeList() {
		List<String> resultList = new ArrayList<String>();
		
		int count = LANGUAGES.length;
		for(int i=0; i<count; i++) {
			resultList.add(LANGUAGES[i][1]);
		}
		
		return resultList;
	}
	
	/**
	 * Names come out in table order, so element i pairs with element i of getLanguageCodeList.
	 */
	public static List<String> getLanguageNameList() {
		List<String> resultList = new ArrayList<String>();
		
		int count = LANGUAGES.length;
		for(int i=0; i<count; i++) {
			resultList.add(LANGUAGES[i][0]);
		}
		
		return resultList;
	}
}
