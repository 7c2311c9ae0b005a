package com.selmevo.mobile.push;

public class PushPlatform extends PushTypeUtil {

	public static int platformOf(String plaform) {
		int result;//"and" Android, "ios" iOS, "bb" Blackberry, "sym" Symbian, "pc" Desktop; anything else as "pc"
		if ("and".equals(plaform)) {
			result = 0;
		} else if("ios".equals(plaform)) {
			result = 1;
		} else if("bb".equals(plaform)) {
			result = 2;
		} else if("sym".equals(plaform)) {
			result = 3;
		} else if("pc".equals(plaform)) {
			result = 4;
		} else {
			// Null and unknown values fall back to 4, so callers cannot tell them apart from "pc".
			result = 4;
		}
		return result;
	}
	
	
}
