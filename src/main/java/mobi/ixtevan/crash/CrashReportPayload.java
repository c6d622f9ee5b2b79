package mobi.ixtevan.crash;

import com.google.gson.annotations.SerializedName;

/**
 * The crash report sent as JSON. Java field names may change, but the SerializedName keys that
 * the crash server reads must not.
 */
class CrashReportPayload {
	@SerializedName("a")
	String packageName;
	@SerializedName("b")
	String appVersion;
	@SerializedName("c")
	String androidVersion;
	@SerializedName("d")
	String phoneModel;
	@SerializedName("e")
	String customData;
	@SerializedName("f")
	String stackTrace;
	@SerializedName("h")
	String reportKind;
	@SerializedName("i")
	String androidId;
	@SerializedName("j")
	String manufacturer;
	@SerializedName("k")
	String projectName;
	@SerializedName("l")
	String screenName;
	@SerializedName("m")
	String platform;
}
