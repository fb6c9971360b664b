#!/bin/bash
# Puts the unpacked AARs' classes on the class paths and makes R and the resources APK with aapt.
# Called by the pom in generate-sources: aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
target="$1"; framework="$2"; base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$base/src/main/res" "$base/src/main/assets"
mkdir -p "$target/aar" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" \
         "$target/test-classes/com/android/tools"
res_args=(); packages=()
for file in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$file" .aar)"
  [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done
for aar in "$target"/aar/*/; do
  name=$(basename "$aar")
  dest="$target/classes"; [[ "$name" == androidx.test.* ]] && dest="$target/test-aar-classes"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  if [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ]; then
    res_args+=(-S "${aar}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
# The manifest as the build's application id has it (a development build: ".dev"); the resource
# table takes that name too, as Android's build gives it, while R stays br.com.caltavex.app.
mkdir -p "$target/merged"
sed 's/package="br.com.caltavex.app"/package="br.com.caltavex.app.dev"/' "$base/src/main/AndroidManifest.xml" > "$target/merged/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$target/merged/AndroidManifest.xml" --custom-package br.com.caltavex.app -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/merged/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=br.com.caltavex.app
PROPS
