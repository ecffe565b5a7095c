/* Stand-in for Android's <android/log.h>, so that gobind's JNI glue builds for the desktop:
   __android_log_print writes to stderr. */
#pragma once
#include <stdarg.h>
#include <stdio.h>

enum { ANDROID_LOG_INFO = 4, ANDROID_LOG_FATAL = 7 };

static inline int __android_log_print(int prio, const char *tag, const char *fmt, ...) {
	va_list args;
	va_start(args, fmt);
	int n = fprintf(stderr, "%s: ", tag) + vfprintf(stderr, fmt, args) + fprintf(stderr, "\n");
	va_end(args);
	return n;
}
