#!/usr/bin/env bash
# Build steps Maven has no plugin for here:
#  1. copies ../src/main/java to target/src, leaving out the files in not-built.txt (the one list of the first
#     commit's files that do not build yet; it only shrinks);
#  2. compiles ../src/main/res with aapt2 and links it with the AAR resources (android-libs) against Debian's
#     framework-res.apk: R.java for the app and every library package, and target/resources.ap_;
#  3. writes Robolectric's test_config.properties.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
target=$app/target
libs=$root/android-libs/target/res
mkdir -p "$target/src" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
rm -rf "$target/src"; cp -a "$root/src/main/java" "$target/src"
grep -v '^#' "$app/not-built.txt" | while read -r f; do [ -n "$f" ] && rm -rf "$target/src/$f"; done
rm -f "$target/app-res.zip"
aapt2 compile --dir "$root/src/main/res" -o "$target/app-res.zip"
args=()
for z in "$libs"/*.zip; do args+=(-R "$z"); done
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${args[@]}" -R "$target/app-res.zip" --java "$target/generated-sources/r" \
  --extra-packages "$(sort -u "$libs/packages.txt" | paste -sd:)" -o "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanveren.drtrustscaleconnect
PROPS
