#!/usr/bin/env bash
# Run by Maven before compiling. gobind writes the JNI glue of the bound packages, and its go.*
# Java classes, into target/gobind; the glue, written for Android, is built for this machine as
# target/native/libgojni.so.
set -euo pipefail
root=$(cd "$(dirname "$0")/../../.." && pwd)
out=$root/target/gobind
rm -rf "$out" && mkdir -p "$root/target/native"
cd "$root/src/main/go"
go tool gobind -lang=go,java -outdir="$out" ./garnorix ./zendevio ./RalsaLix ./client
# The classes in src/main/java are the Java side, not gobind's copies of them.
find "$out/java" -mindepth 1 -maxdepth 1 ! -name go -exec rm -rf {} +
cd "$out/src/gobind"
for f in *_android.go *_android.c; do mv "$f" "${f/_android/_jni}"; done
sed -i '/-llog/d' seq_jni.go
printf 'module gobind\n' > go.mod
printf 'go 1.26.0\nuse (\n%s\n%s\n.\n)\n' "$root/src/main/go" "$root/stubs/broker" > go.work
export GOWORK=$PWD/go.work
go build -o "$root/target/broker" "$root/stubs/broker"
CGO_CFLAGS="-D__GOBIND_ANDROID__ -Wno-incompatible-pointer-types -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -I$root/stubs" \
	go build -buildmode=c-shared -o "$root/target/native/libgojni.so" .
