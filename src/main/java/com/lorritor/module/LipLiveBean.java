/*
 * Carries one request body of six public string fields: video, voice and photo values, two level
 * values and a code.
 */
package com.lorritor.module;

public class LipLiveBean extends BaseBean{
	public RequestBody body = new RequestBody();
	public static class RequestBody{
		public String living_video;
		public String living_voice;
		public String living_photo;
		public String hack_level;
		public String valid_code;
		public String voice_level;
	}
}
