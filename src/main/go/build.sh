#!/usr/bin/env bash
# Run by Maven before compiling: gobind writes the JNI glue of the bound packages into
# target/gobind, and its go.* Java classes (Seq, Universe, error) become generated sources.
# The glue is written for Android; it is built here for this machine as target/native/libgojni.so.
set -euo pipefail
root=$(cd "$(dirname "$0")/../../.." && pwd)
out=$root/target/gobind
rm -rf "$out" && mkdir -p "$root/target/native"
cd "$root/src/main/go"
go tool gobind -lang=go,java -outdir="$out" ./garnorix ./zendevio
# The classes in src/main/java are the Java side; gobind's copies of them are not used.
find "$out/java" -mindepth 1 -maxdepth 1 ! -name go -exec rm -rf {} +
cd "$out/src/gobind"
for f in *_android.go *_android.c; do mv "$f" "${f/_android/_jni}"; done
sed -i '/-llog/d' seq_jni.go
printf 'module gobind\n' > go.mod
printf 'go 1.26.0\n\nuse (\n\t%s\n\t.\n)\n' "$root/src/main/go" > go.work
GOWORK=$PWD/go.work CGO_CFLAGS="-D__GOBIND_ANDROID__ -Wno-incompatible-pointer-types -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -I$root/stubs" \
	go build -buildmode=c-shared -o "$root/target/native/libgojni.so" .
