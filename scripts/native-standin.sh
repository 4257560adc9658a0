#!/usr/bin/env bash
# Build step run by Maven at generate-sources: compiles the native player stand-in (stubs/native)
# with gcc and the running JDK's JNI headers into target/native, which surefire puts on
# java.library.path. The first argument is the JDK's home.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
jdk=${1:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}
out=$root/target/native
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libopqplayer.so" \
  "$root/stubs/native/opqplayer.c" -lpthread
gcc -shared -fPIC -o "$out/libXBFXFfmpeg.so" "$root/stubs/native/xbfxffmpeg.c"
