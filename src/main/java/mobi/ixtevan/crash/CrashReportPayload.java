package mobi.ixtevan.crash;

/**
 * The crash report sent as JSON; Gson writes each field under its own name. CrashReportSender
 * fills them: a package, b app version, c Android version, d phone model, e custom data, f stack
 * trace, h report kind, i Android id, j manufacturer, k project name, l screen name, m platform.
 */
class CrashReportPayload {
	String a;
	String b;
	String c;
	String d;
	String e;
	String f;
	String h;
	String i;
	String j;
	String k;
	String l;
	String m;
}
