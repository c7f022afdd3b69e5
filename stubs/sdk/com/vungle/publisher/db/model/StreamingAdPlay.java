// Stand-in for a Vungle SDK internal that the generated StreamingAdPlay$Factory_Factory builds.
package com.vungle.publisher.db.model;

public class StreamingAdPlay {
	public static class Factory {
	}
}
