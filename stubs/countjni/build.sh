#!/usr/bin/env bash
# Builds target/libcountjni.so from src/countjni.c with gcc and the JDK's JNI headers.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$here/target"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$here/target/libcountjni.so" \
  "$here/src/countjni.c" -lm
