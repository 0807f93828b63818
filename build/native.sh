#!/bin/bash
# Compiles the native stand-ins in stubs/native (one library per .c file) into TARGETDIR/native/lib<name>.so
# for this machine (x86_64 or arm64), with the JNI headers of the JDK that runs javac.
set -e
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
jdk="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}"
mkdir -p "$target/native"
for src in "$base"/stubs/native/*.c; do
    out="$target/native/lib$(basename "$src" .c).so"
    if [ ! -e "$out" ] || [ "$src" -nt "$out" ]; then
        gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out" "$src" -lpthread
    fi
done
