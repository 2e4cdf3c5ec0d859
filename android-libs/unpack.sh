#!/usr/bin/env bash
# Unzips each copied AAR: its classes (and libs/*.jar) into target/classes, its resources compiled by aapt2
# into target/res/<aar>.zip, and its package name into target/res/packages.txt (for R of each library).
set -euo pipefail
target=$1
cd "$target"
mkdir -p classes res unpacked
: > res/packages.txt
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d classes -x META-INF/MANIFEST.MF 2>/dev/null
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "res/$name.zip" ] && [ "res/$name.zip" -nt "$aar" ] || aapt2 compile --dir "$dir/res" -o "res/$name.zip"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> res/packages.txt
  fi
done
