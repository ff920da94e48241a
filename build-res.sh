#!/bin/bash
# Called by exec-maven-plugin in generate-sources.  $1 = basedir, $2 = app package.
# Needs target/aars/*.aar (maven-dependency-plugin copy-dependencies, includeTypes=aar).
set -euo pipefail
B=$1; PKG=$2; T=$B/target; O=$T/res-build
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$O"; mkdir -p "$O/aar" "$O/flat" "$O/assets" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
# 1. unpack AARs: classes.jar + libs/*.jar -> target/classes (on the compile and test class path); res -> aapt2 compile
OVERLAYS=(); LIBR=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$O/aar/$n
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -s "$d/R.txt" ]; then LIBR+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)" "$d/R.txt"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$O/flat/$n.zip"
    OVERLAYS+=(-R "$O/flat/$n.zip")
  fi
done
# 2. app res; link app + all libraries -> resources.apk, app R.java, full R.txt; then one small R.java a library
aapt2 compile --dir "$B/src/main/res" -o "$O/flat/app.zip"
# this aapt2 (API 29) does not know <queries>: link with a copy of the manifest without it
sed '/<queries>/,/<\/queries>/d' "$B/src/main/AndroidManifest.xml" > "$O/AndroidManifest.xml"
aapt2 link -o "$O/resources.apk" -I "$FW" \
  --manifest "$O/AndroidManifest.xml" --auto-add-overlay --no-version-vectors \
  --java "$T/generated-sources/r" --output-text-symbols "$O/R.txt" \
  "${OVERLAYS[@]}" -R "$O/flat/app.zip"
bash "$B/gen-lib-r.sh" "$O/R.txt" "$T/generated-sources/r" "${LIBR[@]}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$O/assets
android_resource_apk=$O/resources.apk
android_custom_package=$PKG
P
